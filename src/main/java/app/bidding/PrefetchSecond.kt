/*
 * Loads ads by passing 2 to AdLoaderRunner.loadAds. The coordinator runs it once over all sources,
 * beside the per-row loads.
 */
package app.bidding

import android.content.Context
import android.util.LongSparseArray
import app.bidding2.BidDetails
import app.netconfig.AdUnit
import app.netconfig.Rule
import bidresponse.AdLoaderRunner

suspend fun prefetchSecond(
    context: Context,
    dataSource: Rule,
    sources: ArrayList<AdUnit>
): LongSparseArray<BidDetails> {
    return AdLoaderRunner.loadAds(context, 2, dataSource, sources)
}
