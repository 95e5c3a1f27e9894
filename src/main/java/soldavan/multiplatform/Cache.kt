/*
 * Keeps loaded ads in a process-wide cache keyed by ad unit id and picks the best one for a
 * strategy. callOnAdLoadStart must register a strategy's ad units before consumeCacheAd or the
 * strategy-id hasCacheAd can find anything for that strategy. Each map has its own lock, and
 * lookups copy a unit's list under its lock before sorting or scanning.
 */
package soldavan.multiplatform

import androidx.collection.MutableIntObjectMap
import java.util.concurrent.locks.ReentrantLock
import kotlin.concurrent.withLock

private val adUnitIdToCacheAdsMap: HashMap<String, ArrayList<CacheAd<AdBase>>> = hashMapOf()
private val adUnitIdToCacheAdsMapLock = ReentrantLock()

private val strategyIdToAdUnitsMap: MutableIntObjectMap<List<AdUnit>> =
    MutableIntObjectMap()
private val strategyIdToAdUnitsMapLock = ReentrantLock()

fun <T : AdBase> addCacheAd(cacheAd: CacheAd<T>) {
    adUnitIdToCacheAdsMapLock.withLock {
        // The unchecked cast lets ads of every AdBase subtype share one list per ad unit.
        adUnitIdToCacheAdsMap.getOrPut(cacheAd.adUnitId) { arrayListOf() }
            .add(cacheAd as CacheAd<AdBase>)
    }
}

fun consumeCacheAd(strategyId: Int): CacheAd<out AdBase>? {
    val AdUnits =
        strategyIdToAdUnitsMapLock.withLock { strategyIdToAdUnitsMap[strategyId] }
    AdUnits ?: return null
    if (AdUnits.isEmpty()) {
        return null
    }
    // Merges the copied lists of all units and sorts them highest first by CacheAd's ordering, so
    // the first element is the best ad across the strategy.
    val sortedDescending =
        AdUnits.asSequence()
            .map { it.id }
            .map { adUnitIdToCacheAdsMapLock.withLock { adUnitIdToCacheAdsMap[it]?.toList() } }
            .filterNotNull().flatten()
            .sortedDescending()

    logInfo(tag = TAG) {
        "${strategyId}EC$AdUnits $sortedDescending"
    }
    val find = sortedDescending.firstOrNull()
    find ?: return null
    logInfo(tag = TAG) { "${strategyId}EC$AdUnits $find" }
    val removed =
        adUnitIdToCacheAdsMapLock.withLock { adUnitIdToCacheAdsMap[find.adUnitId]?.remove(find) == true }
    // Another thread may take the ad between the copy and this removal, so the search repeats with
    // the ads that remain.
    if (!removed) return consumeCacheAd(strategyId)
    return find
}

fun callOnAdLoadStart(strategy: Strategy) {
    strategyIdToAdUnitsMapLock.withLock {
        // Replaces any earlier ad-unit list stored for the same strategy id.
        strategyIdToAdUnitsMap.put(strategy.id, strategy.adUnits)
    }
}

/**
 * Whether there is a usable (non-expired) cache ad for the given ad unit and number.
 * Expired ads found on the way are removed.
 */
fun hasCacheAd(adUnitId: String, number: Int?): Boolean {
    adUnitIdToCacheAdsMapLock.withLock {
        val list = adUnitIdToCacheAdsMap[adUnitId]
        list ?: return false
        if (list.isEmpty()) return false
        val iterator = list.iterator()
        while (iterator.hasNext()) {
            val cacheAd = iterator.next()
            // A null number matches any number, and since && binds tighter than ||, an ad stored
            // under a different unit id is always skipped.
            if (number != null && cacheAd.number != number || cacheAd.adUnitId != adUnitId) continue
            if (cacheAd.isExpired()) {
                iterator.remove()
                continue
            }
            return true
        }
    }
    return false
}

/**
 * Whether there is a cache ad for any ad unit of the given strategy with the given number.
 */
fun hasCacheAd(strategyId: Int, number: Int?): Boolean {
    val AdUnits =
        strategyIdToAdUnitsMapLock.withLock { strategyIdToAdUnitsMap[strategyId] } ?: return false
    if (AdUnits.isEmpty()) return false
    val list =
        AdUnits
            .asSequence()
            .map { it.id }
            .map { adUnitIdToCacheAdsMapLock.withLock { adUnitIdToCacheAdsMap[it]?.toList() } }
            .filterNotNull()
            .flatten()
    // Unlike the ad-unit overload, this one counts expired ads and removes nothing.
    for (ca in list) {
        if (number != null && ca.number != number) continue
        return true
    }
    return false
}

inline fun CacheAd<*>.isExpired(): Boolean {
    val timeDeltaInMillis = currentTimeInMillis() - loadSuccessTimeInMillis
    // Cached ads expire after 50 minutes
    val expireTimeInMillis = 50 * 60 * 1000
    // Fifty minutes is 3,000,000 ms, so an ad loaded 3,000,001 ms ago is expired, while one loaded
    // exactly 3,000,000 ms ago is not.
    return timeDeltaInMillis > expireTimeInMillis
}

private const val TAG = "Cache"
