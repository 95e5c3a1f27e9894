/*
 * Loads ads for the given sources with no delay by passing 1 to AdLoaderRunner.loadAds and
 * returning its keyed bid details.
 */
package app.bidding

import android.content.Context
import android.util.LongSparseArray
import app.bidding2.BidDetails
import app.netconfig.AdUnit
import app.netconfig.Rule
import bidresponse.AdLoaderRunner

suspend fun prefetchFirst(
    context: Context,
    dataSource: Rule,
    sources: ArrayList<AdUnit>
): LongSparseArray<BidDetails> {
    return AdLoaderRunner.loadAds(context, 1, dataSource, sources)
}
