/*
 * Pairs a buyer token with an ad unit id and optional BidDetails.
 */
package app.bidding2

data class BidSlot(
    val buyerUid: String,

    val adUnitId: String,
    val extras: BidDetails?
) {
    override fun toString(): String = ""
}
