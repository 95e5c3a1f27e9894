package app.ads6

import androidx.collection.SparseArrayCompat
import soldavan.multiplatform.AdBase
import soldavan.multiplatform.AdUnit
import soldavan.multiplatform.CacheAd
import soldavan.multiplatform.Strategy
import soldavan.multiplatform.getHighEcpmThreshold
import soldavan.multiplatform.selectPriorityWinnerAd
import java.util.concurrent.locks.ReentrantLock
import kotlin.concurrent.withLock
import kotlin.time.ExperimentalTime

private const val TAG = "Cache"

// Each [AdUnit] can have multiple [CacheAd]s.
private val adsByUnitId: MutableMap<String, MutableList<CacheAd<out AdBase>>> = HashMap()
/**
 * adLock guards adsByUnitId and strategyLock guards adsByStrategy. The code never holds both at
 * once: each is taken and released before the other.
 */
private val adLock = ReentrantLock()

fun <T : AdBase> addToCache(cacheAd: CacheAd<out T>) {
    adLock.withLock {
        val adUnitId = cacheAd.adUnitId
        adsByUnitId.getOrPut(adUnitId) { mutableListOf() }.add(cacheAd)
    }
}

// Each [Strategy] can have multiple [AdUnit]s.
private val adsByStrategy: SparseArrayCompat<List<AdUnit>> = SparseArrayCompat()
private val strategyLock = ReentrantLock()

fun refreshStrategy(strategy: Strategy) {
    strategyLock.withLock {
        adsByStrategy.put(strategy.id, strategy.adUnits)
    }
}

// Orders two ads by price; a missing price falls back to the type priority,
// then the priority and finally the number.
fun compareAds(
    price1: Double?, price2: Double?,
    number1: Int, number2: Int,
    @AdTypeValue type1: Int, @AdTypeValue type2: Int,
    priority1: Int, priority2: Int,
    threshold: Double
): Int {
    // A present price beats a missing one only at or above threshold; below it, the present price
    // is ignored.
    return when {
        // if both prices are null, then ...
        price1 == null && price2 == null -> when {
            // if the types are different, compare the priority with type
            type1 != type2 -> AdType.getPriority(type1).compareTo(AdType.getPriority(type2))
            // else only compare the priorities
            priority1 != priority2 -> priority1.compareTo(priority2)
            // if the priorities are equal, then compare the numbers
            else -> number1.compareTo(number2)
        }
        // if one of the prices is null, then ...
        price1 == null || price2 == null -> {
            // Exactly one price is null here, so this picks the present one.
            val price = price1 ?: price2!!
            when {
                // a present price at or above the threshold wins
                price >= threshold -> if (price1 == null) -1 else 1
                // if the price is not higher, then compare the priority with type
                type1 != type2 -> AdType.getPriority(type1).compareTo(AdType.getPriority(type2))
                // else only compare the priorities
                priority1 != priority2 -> priority1.compareTo(priority2)
                // if the priorities are equal, then compare the numbers
                else -> number1.compareTo(number2)
            }
        }
        // finally if both prices are present, compare the prices
        else -> price1.compareTo(price2)
    }
}

/**
 * 获取符合条件的 CacheAd。
 *
 * 匹配成功时会直接从缓存中移除对应广告。
 */
fun consumeCacheAd(strategyId: Int): CacheAd<out AdBase>? {
    // The strategy lock is released before getValidAds takes adLock.
    val matchedAdUnits = strategyLock.withLock { adsByStrategy.get(strategyId) }
    // No ad units mapped for this strategy means nothing can be served.
    if (matchedAdUnits.isNullOrEmpty()) {
        return null
    }
    val candidateCacheAds = matchedAdUnits
        .asSequence()
        .map(AdUnit::id)
        .map { adUnitId ->
            // 获取符合这条 AdUnit 的广告
            getValidAds(adUnitId)
        }
        .filterNotNull()
        .flatten()
        .filter { it.isReady }
        .toList()

    logInfo(TAG) {
        "consumeCacheAd: strategyId=$strategyId" +
                ", adUnits=$matchedAdUnits, candidateCacheAds=${candidateCacheAds.joinToString(",")}"
    }
    val winner = selectPriorityWinnerAd(candidateCacheAds, getHighEcpmThreshold())
    if (winner != null) {
        logInfo(TAG) {
            "consumeCacheAd: strategyId=$strategyId" +
                    ", adUnits=$matchedAdUnits, winner=$winner"
        }
        // 广告使用了就在当前缓存中移除；其它广告需要保留，下次还能使用
        val removed = adLock.withLock {
            // Only the winner is removed; the other ready candidates stay cached for later calls.
            adsByUnitId[winner.adUnitId]?.remove(winner) == true
        }
        // Another call already took this ad, so select again from what is left.
        if (!removed) return consumeCacheAd(strategyId)
    }
    return winner
}

private fun getValidAds(adUnitId: String): List<CacheAd<out AdBase>>? {
    adLock.withLock {
        // Expired ads are removed from the stored list as a side effect, so this lookup also
        // shrinks the cache.
        return adsByUnitId[adUnitId]?.apply { removeAll { it.isExpired() } }?.toList()
    }
}

/**
 * A null priorityNumber means any unexpired ad counts.
 */
fun hasAdForStrategy(strategyId: Int, priorityNumber: Int?): Boolean {
    val matchedAdUnits = strategyLock.withLock { adsByStrategy.get(strategyId) }
    if (matchedAdUnits.isNullOrEmpty()) {
        return false
    }
    return matchedAdUnits
        .asSequence()
        .map(AdUnit::id)
        .map { adUnitId ->
            // 获取符合这条 AdUnit 的广告
            getValidAdsForUnit(adUnitId)
        }
        .filterNotNull()
        .flatten()
        .any { cacheAd ->
            priorityNumber == null || cacheAd.number == priorityNumber
        }
}

fun hasAvailableAd(adUnitId: String, priorityNumber: Int?): Boolean {
    adLock.withLock {
        adsByUnitId[adUnitId]?.run {
            // Expired entries met during the scan are removed, and the scan stops at the first
            // unexpired match.
            val iterator = iterator()
            while (iterator.hasNext()) {
                val cacheAd = iterator.next()
                if (priorityNumber != null && cacheAd.number != priorityNumber
                    || cacheAd.adUnitId != adUnitId
                ) {
                    continue
                }
                if (!cacheAd.isExpired()) {
                    return true
                }
                iterator.remove()
            }
        }
    }
    return false
}

private fun getValidAdsForUnit(adUnitId: String): List<CacheAd<out AdBase>>? {
    adLock.withLock {
        return adsByUnitId[adUnitId]?.apply { removeAll { it.isExpired() } }?.toList()
    }
}

@OptIn(ExperimentalTime::class)
fun CacheAd<*>.isExpired(): Boolean {
    // 50 * 60 * 1000 = 3,000,000 ms, so an ad expires 50 minutes after it loaded successfully.
    return elapsedRealtime() - this.loadSuccessTimeInMillis > 50 * 60 * 1000
}
