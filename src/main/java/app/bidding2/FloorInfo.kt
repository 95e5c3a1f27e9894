package app.bidding2

/**
 * The dynamic floor a bid response gives one unit (matched by the unit's timestamp): its eCPM and
 * the id of the strategy that set it.
 */
data class FloorInfo(
    @JvmField val timestamp: Long,

    @JvmField val dynamicFloorEcpm: Double,

    @JvmField val strategyId: Int
) {
    /**
     * Printing an instance gives an empty string, as for the other bid response parts.
     */
    override fun toString(): String = ""
}
