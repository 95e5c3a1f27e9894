/*
 * Suspends for 200 ms without blocking the thread, then makes the same loadAds call as
 * prefetchFirst, passing 1, on the given sources.
 */
package app.bidding

import android.content.Context
import android.util.LongSparseArray
import app.bidding2.BidDetails
import app.netconfig.AdUnit
import app.netconfig.Rule
import bidresponse.AdLoaderRunner
import kotlinx.coroutines.delay

suspend fun delayedPrefetchFirst(
    context: Context,
    dataSource: Rule,
    sources: ArrayList<AdUnit>
): LongSparseArray<BidDetails> {
    delay(200L)
    return AdLoaderRunner.loadAds(context, 1, dataSource, sources)
}
