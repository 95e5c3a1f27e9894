package app.netconfig

/**
 * A container wrapping the actual configuration and info.
 */
data class ConfigPayload(
    val entries: List<PlacementConfig>,
    val placementIds: List<ConfigGroup>,
    val section: ConfigSection?,
    val info: AppInfo?
) {
    /**
     * Always returns an empty string, so logs show none of the fields.
     */
    override fun toString(): String = ""
}
