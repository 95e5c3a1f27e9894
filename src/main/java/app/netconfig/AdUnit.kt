package app.netconfig

import app.bidding2.BidDetails

/**
 * Represents a single ad unit entry inside the response.
 */
data class AdUnit(
    val timestamp: Long,
    val format: Int,
    val adId: String,
    val adType: Int,
    val network: Int,
    val keys: List<PointEntity>,
    var cpm: Double,
    val rate: Int,
    var targetBid: Double,
    var sort: Int,
    val pool: Int,
    val targeting: FrequencyInterval?,
    val extraParams: Map<Any?, Any?>,
    val settings: ImpressionInterval?
) {
    // runtime state, filled in while the configuration is indexed
    var minBid: Double = 0.0
    /**
     * Set by NetworkRouter to the name of the placement that indexed this unit most recently.
     */
    var placement: String? = null
    var position: Int = 0
    var trace: Account? = null
    var loadMode: Int = 0
    var sortWeight: Double = 0.0
    var score: Double = 0.0
    var source: BidDetails? = null
    var bid: Double = 0.0
    var level: Int = 0
    var count: Int = 0
    var active: Boolean = false
    var rank: Int = 0

    /**
     * Always returns an empty string. Equality and hashing still use the constructor fields only.
     */
    override fun toString(): String = ""
}
