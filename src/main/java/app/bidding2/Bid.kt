package app.bidding2

/**
 * Token entry sent in the `tokens` array of a [BidRequest].
 *
 * @param buyerUid Sent as `token`
 * @param instanceId Sent as `id`
 * @param adnId Sent as `sourceId`
 * @param floorPrice Floor price
 */
data class Bid(
    /** Buyer token */
    val buyerUid: String,

    /** Instance id */
    val instanceId: Long,

    /** Ad network id */
    val adnId: Int,

    /** Floor price */
    val floorPrice: Double
)
