package app.netconfig

/**
 * Wrapper holding slot-level routing information.
 */
data class SlotConfig(
    val priority: Int,
    val window: Frequency?,
    val rules: List<AdUnit>
) {
    /**
     * Always returns an empty string, so logs show none of the fields.
     */
    override fun toString(): String = ""
}
