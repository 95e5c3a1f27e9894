/*
 * Keeps a lock-guarded list of cached ads that several scenes share: preload fills it and takeAd
 * drains it. preload runs one pass at a time under an atomic flag. It checks the global switch,
 * the network, the impression limit and the remote shared config, then walks each switched-on ad
 * unit. It skips units already covered by the cache, over their failure limit or over their
 * request cap, and starts one load for each remaining unit. Load callbacks add the loaded ad to
 * the pool and report success or failure, which updates per-unit counters and counts down until
 * the flag is cleared; the counters are JSON maps keyed by ad unit id in shared preferences, read
 * and changed through updateCounter.
 */
package soldavan.multiplatform

import app.ads6.AdLoadCallback
import app.ads6.AdRequestConfig
import app.ads6.AdType
import app.ads6.AdTypeValue
import app.ads6.AdUnitRequest
import app.ads6.PreferenceKey
import app.ads6.InterstitialPlatformAd
import app.ads6.KeyedItem
import app.ads6.NativePlatformAd
import app.ads6.RewardedAdRequest
import app.ads6.RewardedPlatformAd
import app.ads6.AdScreenContext
import app.ads6.SceneContext2
import app.ads6.SceneContext3
import app.ads6.buildCacheKey
import app.ads6.createWritePlan
import app.ads6.elapsedRealtime
import app.ads6.today
import app.ads6.isConnected
import app.ads6.isExpired
import app.ads6.json
import app.ads6.logInfo
import java.util.concurrent.locks.ReentrantLock
import kotlin.concurrent.withLock
import kotlinx.serialization.encodeToString

/**
 * Written on a successful load to reset the failure streak, and added in
 * getConsecutiveLoadFailures, where adding zero makes that call a read.
 */
private const val KEEP_FAILURE_COUNT = 0
/**
 * Used when the pool's remote config value is missing or not a number.
 */
private const val DEFAULT_MAX_CONSECUTIVE_LOAD_FAILURES = 6
/**
 * Added to the count in getRequestCount, which turns the shared update path into a read.
 */
private const val KEEP_REQUEST_COUNT = 0

/**
 * Predicate over cached ads used by countAds; preload passes one that matches every ad, one
 * matching the ad type and one matching the ad unit id.
 */
internal typealias SharedAdSelector = (CacheAd<out AdBase>) -> Boolean

internal abstract class SharedAdPool {
    protected abstract val poolName: String
    /**
     * Passed into each CacheAd that the load callbacks create; addAd itself does not compare it
     * with the list size.
     */
    abstract val adCapacity: Int
    /**
     * Returns the config version and the shared config, or null, which makes preload stop.
     */
    protected abstract fun getSharedConfig(): Pair<Version?, SharedConfig>?

    private val loadState = kotlinx.atomicfu.atomic(false)
    /**
     * Guarded by lock; takeAd, countAds and addAd are the only code that touches it.
     */
    private val ads = mutableListOf<CacheAd<out AdBase>>()
    private val lock = ReentrantLock()

    fun preload() {
        logInfo(poolName) { "=========>preload<=========" }

        // Cheap early exit; the compareAndSet below still decides the race when two calls pass
        // this check together.
        if (loadState.value) {
            logInfo(poolName) { "Load is Running!" }
            return
        }

        // Every return after this point must call loadState.compareAndSet(true, false). If one is missed, the
        // state set here is never set back, and later calls stop at the "Load is Running!" check.
        val updated = loadState.compareAndSet(false, true)
        // Another caller set the flag between the check and here, so this call leaves the pass to
        // it.
        if (updated.not()) {
            return
        }

        if (isAdAvailable().not()) {
            logInfo(poolName) { "Global Switch is off!" }
            loadState.compareAndSet(true, false)
            return
        }

        if (isConnected().not()) {
            logInfo(poolName) { "Network not available!" }
            loadState.compareAndSet(true, false)
            return
        }

        if (ImpressionLimiter.INSTANCE.canShowAdmobOrFacebook().not()) {
            logInfo(poolName) { "Ad Impression Limit!" }
            loadState.compareAndSet(true, false)
            return
        }

        // The return inside run exits preload itself, after the flag is cleared.
        val sharedConfig = getSharedConfig() ?: run {
            logInfo(poolName) { "Empty Shared Configuration!" }
            loadState.compareAndSet(true, false)
            return
        }

        val version = sharedConfig.first
        val config = sharedConfig.second

        if (config.hasSwitch().not()) {
            logInfo(poolName) { "Switch is off!" }
            loadState.compareAndSet(true, false)
            return
        }

        // Only switched-on units are loaded, and only they are counted by loadCounter.
        val units = config.adUnits.filter { it.isSwitchOn }
        if (units.isEmpty()) {
            logInfo(poolName) { "Ad Units is empty!" }
            loadState.compareAndSet(true, false)
            return
        }

        val cacheKey = config.adType
        // With CacheKey.Any, any unexpired cached ad of any type blocks the whole pass; countAds
        // drops expired ads before counting.
        if (cacheKey == CacheKey.Any && countAds { true } > 0) {
            logInfo(poolName) { "[CacheKey=$cacheKey] Has Cache Ad!" }
            loadState.compareAndSet(true, false)
            return
        }

        // Counts down once per ad unit, whether it is skipped or finishes loading
        val loadCounter = kotlinx.atomicfu.atomic(units.size)

        // Example: with three units where the first is already cached, the counter goes from 3 to
        // 2 at the skip, and the flag is cleared only after both started loads have reported.
        for (sharedAdUnit in units) {
            // With CacheKey.AdType, a unit is skipped when any cached ad has the same ad type,
            // even one loaded from a different unit.
            if (cacheKey == CacheKey.AdType && countAds { it.ad.getAdType() == sharedAdUnit.adType } > 0) {
                if (loadCounter.decrementAndGet() == 0) {
                    logInfo(poolName) { "[CacheKey=$cacheKey] All ad unit load complete!" }
                    loadState.compareAndSet(true, false)
                }

                continue
            }

            // With CacheKey.AdUnitId, only an ad loaded from this exact unit counts.
            if (cacheKey == CacheKey.AdUnitId && countAds { it.adUnitId == sharedAdUnit.id } > 0) {
                if (loadCounter.decrementAndGet() == 0) {
                    logInfo(poolName) { "[CacheKey=$cacheKey] All ad unit load complete!" }
                    loadState.compareAndSet(true, false)
                }

                continue
            }

            val adUnitId = sharedAdUnit.id
            val consecutiveLoadFailures = getConsecutiveLoadFailures(adUnitId)
            // With the default limit of 6, a unit with 6 recorded failures is skipped and one with
            // 5 still loads.
            if (consecutiveLoadFailures >= getMaxConsecutiveLoadFailures()) {
                // This message is logged only when this unit is the last one counted down; the
                // same holds for the request cap message below.
                if (loadCounter.decrementAndGet() == 0) {
                    logInfo(poolName) { "[CacheKey=$cacheKey] Ad(adUnitId=${adUnitId}) has reach max consecutive load failures count!" }
                    loadState.compareAndSet(true, false)
                }

                continue
            }

            val maxRequestCount = getMaxRequestCount(adUnitId)
            val requestCount = getRequestCount(adUnitId)
            // A null, zero or negative cap means no limit; with a cap of 10, the unit is skipped
            // once 10 requests are recorded.
            if (maxRequestCount != null && maxRequestCount > 0 && requestCount >= maxRequestCount) {
                if (loadCounter.decrementAndGet() == 0) {
                    logInfo(poolName) { "[CacheKey=$cacheKey] Ad(adUnitId=${adUnitId}) has reach max request count($maxRequestCount)!" }
                    loadState.compareAndSet(true, false)
                }

                continue
            }

            // The scene name is poolName plus an underscore and the type name, which is the prefix
            // isPoolScene checks.
            val loaderParam = sharedAdUnit
                .create("${poolName}_${AdType.getAdTypeName(sharedAdUnit.adType)}")

            // onResult runs at once when the loader cannot be created, or later from a load
            // callback; either way it updates the failure streak and counts this unit down.
            loadSharedAdUnit(loaderParam, sharedAdUnit, version) { success ->
                if (success) {
                    // A success resets the streak to zero without touching the stored date.
                    setConsecutiveLoadFailures(adUnitId, KEEP_FAILURE_COUNT)
                } else {
                    recordLoadFailure(adUnitId)
                }

                if (loadCounter.decrementAndGet() == 0) {
                    logInfo(poolName) { "[CacheKey=$cacheKey] All ad unit load complete!" }
                    loadState.compareAndSet(true, false)
                }
            }
        }
    }

    fun takeAd(@AdTypeValue vararg filteredAdTypes: Int): CacheAd<out AdBase>? = lock.withLock {
        // Expired ads are dropped before selection so they can never be returned.
        ads.removeAll { it.isExpired() }

        // With no types given, no ad matches, so the candidate list is empty; ads that are not
        // ready stay in the pool.
        val candidates = ads
            .filter { it.ad.getAdType() in filteredAdTypes }
            .filter { it.isReady }

        // The chosen ad is removed from the list before the lock is released.
        selectPriorityWinnerAd(candidates, getHighEcpmThreshold())
            ?.also { ads.remove(it) }
    }

    /**
     * Counting also purges expired ads, so it changes the list; the selector runs while the lock
     * is held.
     */
    fun countAds(selector: SharedAdSelector): Int = lock.withLock {
        ads
            .apply { removeAll { it.isExpired() } }
            .filter(selector)
            .size
    }

    /**
     * Takes the same lock as takeAd and countAds, so an add never interleaves with their purge and
     * filter.
     */
    fun addAd(ad: CacheAd<out AdBase>) {
        lock.withLock {
            ads.add(ad)
        }
    }

    /**
     * With poolName "main", "main_x" matches while "mainx" does not, because of the underscore.
     */
    fun isPoolScene(targetSceneName: String): Boolean = targetSceneName.startsWith(prefix = "${poolName}_")

    // region ===================== Count =====================

    private fun releaseRequest(adUnitId: String) {
        // Gives back one request recorded by recordRequest, floored at zero so a count of 0 stays
        // 0.
        updateCounter(
            store = SoldavanPlatform.getInstance().sharedPreference,
            countKey = PreferenceKey.SharedAdRequestCountByAdUnitId,
            dateKey = PreferenceKey.SharedAdRequestCountByAdUnitIdLastDate,
            counterKey = adUnitId
        ) { count -> Math.max(0, count - 1) }
    }

    /**
     * Adds one to this unit's streak, which preload compares with getMaxConsecutiveLoadFailures.
     */
    fun recordLoadFailure(adUnitId: String) {
        updateCounter(
            store = SoldavanPlatform.getInstance().sharedPreference,
            countKey = PreferenceKey.SharedAdConsecutiveLoadFailuresCountByAdUnitId,
            dateKey = PreferenceKey.SharedAdConsecutiveLoadFailuresCountByAdUnitIdLastDate,
            counterKey = adUnitId
        ) { count -> count + 1 }
    }

    /**
     * In loadSharedAdUnit this runs after a loader was created and right before load, so a failed
     * creation does not use up the cap.
     */
    fun recordRequest(adUnitId: String) {
        updateCounter(
            store = SoldavanPlatform.getInstance().sharedPreference,
            countKey = PreferenceKey.SharedAdRequestCountByAdUnitId,
            dateKey = PreferenceKey.SharedAdRequestCountByAdUnitIdLastDate,
            counterKey = adUnitId
        ) { count -> count + 1 }
    }

    private fun getMaxConsecutiveLoadFailures(): Int {
        // The key includes poolName, so each pool reads its own limit.
        val prefKey = "${poolName}_max_consecutive_load_failures_count"
        return SoldavanPlatform.getInstance()
            .remoteConfig
            .resolveKey(prefKey)
            .toIntOrNull()
            ?: DEFAULT_MAX_CONSECUTIVE_LOAD_FAILURES
    }

    private fun getConsecutiveLoadFailures(adUnitId: String): Int {
        // Adding zero keeps the count, so this only writes back what the write plan asks to
        // persist.
        return updateCounter(
            store = SoldavanPlatform.getInstance().sharedPreference,
            countKey = PreferenceKey.SharedAdConsecutiveLoadFailuresCountByAdUnitId,
            dateKey = PreferenceKey.SharedAdConsecutiveLoadFailuresCountByAdUnitIdLastDate,
            counterKey = adUnitId
        ) { count -> count + KEEP_FAILURE_COUNT }
    }

    private fun setConsecutiveLoadFailures(adUnitId: String, count: Int) {
        // Writes the map directly and leaves the date key as it is.
        writeCounter(
            store = SoldavanPlatform.getInstance().sharedPreference,
            countKey = PreferenceKey.SharedAdConsecutiveLoadFailuresCountByAdUnitId,
            counterKey = adUnitId,
            count = count,
        )
    }

    private fun getMaxRequestCount(adUnitId: String): Int? {
        // A value that is missing or not a number gives null, which preload treats as no cap.
        return "shared_max_request_count_daily_of_$adUnitId"
            .let { prefKey ->
                SoldavanPlatform.getInstance().remoteConfig.resolveKey(prefKey).toIntOrNull()
            }
    }

    private fun getRequestCount(adUnitId: String): Int {
        // Same read pattern as getConsecutiveLoadFailures, on the request count map.
        return updateCounter(
            store = SoldavanPlatform.getInstance().sharedPreference,
            countKey = PreferenceKey.SharedAdRequestCountByAdUnitId,
            dateKey = PreferenceKey.SharedAdRequestCountByAdUnitIdLastDate,
            counterKey = adUnitId
        ) { count -> count + KEEP_REQUEST_COUNT }
    }

    private fun setRequestCount(adUnitId: String, count: Int) {
        writeCounter(
            store = SoldavanPlatform.getInstance().sharedPreference,
            countKey = PreferenceKey.SharedAdRequestCountByAdUnitId,
            counterKey = adUnitId,
            count = count,
        )
    }

    // endregion ===================== Count =====================

    // region Load Ad

    private fun loadSharedAdUnit(
        loadParameter: Any?,
        sharedAdUnit: SharedAdUnit,
        version: Version?,
        onResult: (Boolean) -> Unit
    ) {
        logInfo(poolName) { ">>>>>loadSharedAdUnit: loadParameter=$loadParameter, sharedAdUnit=$sharedAdUnit" }

        val adUnitId = sharedAdUnit.id
        val networkCode = sharedAdUnit.network

        // Each branch casts loadParameter to the context type for its ad type, builds a request
        // with the current elapsed time and a cache key, and records the request only once the
        // loader exists.
        when (sharedAdUnit.adType) {
            AdType.INTERSTITIAL -> {
                val adLoadParameter = loadParameter as AdScreenContext
                val requestConfiguration = AdRequestConfig(
                    adUnitId,
                    elapsedRealtime(),
                    networkCode,
                    buildCacheKey(),
                    adLoadParameter.sceneName,
                    version
                )
                // A loader that cannot be created counts as a failed load and adds to the failure
                // streak.
                when (val result = createInterstitialAd(
                    networkCode,
                    requestConfiguration
                )) {
                    is Result.Failure -> onResult(false)
                    is Result.Success -> {
                        val callback = InterstitialLoadCallback(
                            networkCode,
                            pool = this,
                            adUnit = sharedAdUnit,
                            onResult = onResult,
                            request = requestConfiguration
                        )
                        val interstitialAdLoader = result.value

                        recordRequest(sharedAdUnit.id)

                        interstitialAdLoader.load(adLoadParameter, callback)
                    }
                }
            }

            AdType.REWARDED -> {
                val adLoadParameter = loadParameter as SceneContext3
                val requestConfiguration = AdUnitRequest(
                    adUnitId,
                    elapsedRealtime(),
                    networkCode,
                    buildCacheKey(),
                    adLoadParameter.sceneName,
                    version
                )
                when (val result = createRewardedAd(
                    networkCode,
                    requestConfiguration
                )) {
                    is Result.Failure -> onResult(false)
                    is Result.Success -> {
                        val callback = RewardedLoadCallback(
                            networkCode,
                            pool = this,
                            adUnit = sharedAdUnit,
                            onResult = onResult,
                            request = requestConfiguration
                        )
                        val rewardedAdLoader = result.value

                        recordRequest(sharedAdUnit.id)

                        rewardedAdLoader.load(adLoadParameter, callback)
                    }
                }
            }

            AdType.NATIVE -> {
                val adLoadParameter = loadParameter as SceneContext2
                val requestConfiguration = RewardedAdRequest(
                    adUnitId,
                    elapsedRealtime(),
                    networkCode,
                    buildCacheKey(),
                    adLoadParameter.sceneName,
                    version
                )
                when (val result = createNativeAd(
                    networkCode,
                    requestConfiguration
                )) {
                    is Result.Failure -> onResult(false)
                    is Result.Success -> {
                        val callback = NativeLoadCallback(
                            networkCode,
                            pool = this,
                            adUnit = sharedAdUnit,
                            onResult = onResult,
                            request = requestConfiguration
                        )
                        val nativeAdLoader = result.value

                        recordRequest(sharedAdUnit.id)

                        nativeAdLoader.load(adLoadParameter, callback)
                    }
                }
            }

            else -> {
                // Any other ad type is reported as a failure, which also adds to that unit's
                // streak.
                onResult(false)
            }
        }
    }

    /**
     * Keeps the request so that the cached ad records the ad unit id the request was built with.
     */
    private class InterstitialLoadCallback(
        private val networkCode: Int,
        private val pool: SharedAdPool,
        private val adUnit: SharedAdUnit,
        private val onResult: (Boolean) -> Unit,
        private val request: AdRequestConfig
    ) : AdLoadCallback<InterstitialPlatformAd> {

        override fun onAdLoaded(ad: InterstitialPlatformAd) {
            // The ad is in the pool before onResult runs, so by the time the last unit counts down
            // and the flag clears, countAds already sees it.
            pool.addAd(
                ad = CacheAd(
                    ad,
                    request.adUnitId,
                    elapsedRealtime(),
                    pool.adCapacity
                )
            )
            onResult(true)
        }

        override fun onAdFailedToLoad(code: Int, message: String) {
            // When the message contains "No Fill" and networkCode is 5, the request is given back
            // so it does not count toward the cap; the failure streak still grows through
            // onResult.
            if (message.contains("No Fill") && networkCode == 5) {
                pool.releaseRequest(adUnit.id)
            }

            onResult(false)
        }
    }

    /**
     * Same flow as InterstitialLoadCallback, for rewarded ads and their request type.
     */
    private class RewardedLoadCallback(
        private val networkCode: Int,
        private val pool: SharedAdPool,
        private val adUnit: SharedAdUnit,
        private val onResult: (Boolean) -> Unit,
        private val request: AdUnitRequest
    ) : AdLoadCallback<RewardedPlatformAd> {

        override fun onAdLoaded(ad: RewardedPlatformAd) {
            pool.addAd(
                ad = CacheAd(
                    ad,
                    request.adUnitId,
                    elapsedRealtime(),
                    pool.adCapacity
                )
            )

            onResult(true)
        }

        override fun onAdFailedToLoad(code: Int, message: String) {
            if (message.contains("No Fill") && networkCode == 5) {
                pool.releaseRequest(adUnit.id)
            }

            onResult(false)
        }
    }

    /**
     * Same flow as InterstitialLoadCallback, for native ads and their request type.
     */
    private class NativeLoadCallback(
        private val networkCode: Int,
        private val pool: SharedAdPool,
        private val adUnit: SharedAdUnit,
        private val onResult: (Boolean) -> Unit,
        private val request: RewardedAdRequest
    ) : AdLoadCallback<NativePlatformAd> {

        override fun onAdLoaded(ad: NativePlatformAd) {
            pool.addAd(
                ad = CacheAd(
                    ad,
                    request.adUnitId,
                    elapsedRealtime(),
                    pool.adCapacity
                )
            )
            onResult(true)
        }

        override fun onAdFailedToLoad(code: Int, message: String) {
            if (message.contains("No Fill") && networkCode == 5) {
                pool.releaseRequest(adUnit.id)
            }
            onResult(false)
        }
    }

    // endregion Load Ad

    private fun serializeCounts(map: Map<String, Int>): String? {
        // Returns null when encoding fails instead of throwing.
        return runCatching {
            json.encodeToString(map)
        }.getOrNull()
    }

    private fun readCounters(
        store: ImpressionStore,
        key: KeyedItem
    ): MutableMap<String, Int> {
        val raw = store.getString(key, null)
        // With no stored value, counting starts from an empty map.
        if (raw.isNullOrEmpty()) {
            return mutableMapOf()
        }

        // Stored text that does not decode also gives an empty map, so the next write replaces the
        // stored text with a map holding only the entries written from then on.
        return runCatching<MutableMap<String, Int>> {
            json.decodeFromString<MutableMap<String, Int>>(raw)
        }.getOrElse { mutableMapOf() }
    }

    private fun writeCounter(store: ImpressionStore, countKey: KeyedItem, counterKey: String, count: Int) {
        // Read, change one entry, write back: the whole map is rewritten on every call.
        val map = readCounters(store, countKey)
        map[counterKey] = count
        store.putString(countKey, serializeCounts(map))
    }

    /**
     * Returns the count after updater has run, whether or not anything was written.
     */
    private fun updateCounter(
        store: ImpressionStore,
        countKey: KeyedItem,
        dateKey: KeyedItem,
        counterKey: String,
        updater: (Int) -> Int,
    ): Int {
        val counts = readCounters(store = store, key = countKey)
        // One date is stored for each map, not for each ad unit, so all units in the map share it.
        val previousDay = store.getString(dateKey, null)
        val today = today()
        val currentCount = counts[counterKey] ?: 0
        // The plan takes the stored day, today and the current count and decides the count to
        // start from and what to persist.
        val plan = createWritePlan(
            previousDay,
            today,
            currentCount,
            false
        )
        val newCount = updater(plan.countValue)
        val entries = mutableListOf<TypedEntry>()
        if (plan.shouldPersistDay) {
            entries.add(TypedEntry.StringEntry(key = dateKey, value = plan.dayValue))
        }

        // Example: a plan count of 3 and an updater adding one give 4, which differs, so the map
        // is written even if the plan did not ask for it.
        val shouldPersistCount = plan.shouldPersistCount || newCount != plan.countValue
        if (shouldPersistCount) {
            counts[counterKey] = newCount
            entries.add(TypedEntry.StringEntry(key = countKey, value = serializeCounts(counts)))
        }

        // Date and count go to the store together in one applyUpdates call; with nothing to
        // persist, the list is empty.
        store.applyUpdates(entries)
        return newCount
    }
}
