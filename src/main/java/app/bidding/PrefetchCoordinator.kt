/*
 * Splits sources into groups by format, then starts one delayed load per row, where row i holds
 * the i-th source of each group. Beside these it starts one loadAds call with 2 over every source.
 * All results are merged into one LongSparseArray and handed to the callback once.
 */
package app.bidding

import android.content.Context
import android.util.LongSparseArray
import app.bidding2.BidDetails
import app.netconfig.AdUnit
import app.netconfig.Rule
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.async
import prefetch.PrefetchCallback

suspend fun CoroutineScope.prefetchCoordinator(
    context: Context,
    sources: ArrayList<AdUnit>,
    dataSource: Rule,
    callback: PrefetchCallback,
) {
    // Groups keep first-seen format order and source order. For formats A=[a1,a2,a3] and B=[b1],
    // the rows are [a1,b1], [a2], [a3].
    val podSourcesWithFormatMap = mutableMapOf<Int, ArrayList<AdUnit>>()
    sources.forEach { shadowRule ->
        podSourcesWithFormatMap.getOrPut(shadowRule.format) { arrayListOf() }.add(shadowRule)
    }
    val maxSourceList = podSourcesWithFormatMap.values.maxByOrNull { it.size }
        ?: emptyList()
    val deferreds = mutableListOf<Deferred<LongSparseArray<BidDetails>>>()
    for (i in 0 until maxSourceList.size) {
        val rows = arrayListOf<AdUnit>()
        // take the i-th source of every format group
        podSourcesWithFormatMap.values.forEach { rule ->
            rule.getOrNull(i)?.let { rows.add(it) }
        }
        val deferred = async { delayedPrefetchFirst(context, dataSource, rows) }
        deferreds.add(deferred)
    }
    val secondLoadDeferred = async { prefetchSecond(context, dataSource, sources) }
    val rewardInfoMap = LongSparseArray<BidDetails>()
    deferreds.forEach {
        it.await().let { source ->
            for (j in 0 until source.size()) {
                rewardInfoMap.put(source.keyAt(j), source.valueAt(j))
            }
        }
    }
    // Merged last, so its entries replace earlier ones on a shared key. A failed load rethrows
    // from await, and the callback is then not reached.
    secondLoadDeferred.await().let { source ->
        for (j in 0 until source.size()) {
            rewardInfoMap.put(source.keyAt(j), source.valueAt(j))
        }
    }
    callback.onPrefetched(rewardInfoMap)
}
