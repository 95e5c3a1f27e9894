/*
 * Holds context for one bid; isActive, slot and consentGiven are mutable and, being outside the
 * constructor, are ignored by equals and hashCode.
 */
package app.bidding2

data class BidDetails(
    val timestamp: Long,
    val appId: String,
    val bundleId: String,
    val floorPrice: Double,
    val countryCode: String,
    val currency: String,
    val creativeType: String,
    val placement: String,
    val sessionId: String
) {
    var isActive: Boolean = false

    var slot: AdRevenueListener? = null
    var consentGiven: Boolean? = null

    override fun toString(): String = ""
}
