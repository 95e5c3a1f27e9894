package app.netconfig

/**
 * Configuration for a single placement.
 */
data class PlacementConfig(
    val name: String,
    val minVersion: Int,
    val maxVersion: Int,
    val weight: Int,
    val slots: List<Rule>
) {
    /**
     * Always returns an empty string, so logs show none of the fields.
     */
    override fun toString(): String = ""
}
