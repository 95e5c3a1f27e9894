package app.netconfig

/**
 * The settings object of a routing rule.
 */
data class AdFlags(
    @JvmField val mode: Int,
    /** flowSetting */
    @JvmField val fetchFlag: Int,
    @JvmField val cacheLimit: Int,
    @JvmField val levelPreload: Int,
    @JvmField val levelPreloadInterval: Int,
    @JvmField val concurrencyLimit: Int,
    /** priority: the position NetworkRouter gives the rule's units */
    @JvmField val position: Int
)
