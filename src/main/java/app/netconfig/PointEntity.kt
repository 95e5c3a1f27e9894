package app.netconfig

/**
 * A bidding key of an ad unit: the ad network (adn_id), its instance, and the price, which starts
 * at the configured ecpm and is replaced by the recorded average.
 */
data class PointEntity(
    @JvmField val id: Int,
    @JvmField val instanceId: Long,
    @JvmField var averagePrice: Double
)
