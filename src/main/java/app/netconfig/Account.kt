package app.netconfig

/**
 * The routing trace NetworkRouter gives each rule and its ad units: which app, placement, ad type
 * and rule (guideline) a load belongs to, under which config version and mode.
 */
data class Account(
    @JvmField val appId: String,
    @JvmField val placementId: String,
    @JvmField val adType: Int,
    @JvmField val guidelineId: Int,
    @JvmField val version: String,
    @JvmField val mode: Int
)
