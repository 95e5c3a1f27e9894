/*
 * Keeps a shared pool of preloaded interstitial ads that configured scenes can fall back on.
 * scheduleLoad starts a job that runs loadSpecificAds on the main thread; each pass checks the
 * configuration and starts at most one load per eligible ad unit. Loaded ads go into pendingAds,
 * which is read and changed only under lock. Two per-unit counters, stored as JSON maps in shared
 * preferences, limit loading: consecutive load failures, reset on success, and filled-but-unused
 * ads, raised when an ad is cached and lowered when one is polled. Expired ads are purged each
 * time the pool is read.
 */
package soldavan.multiplatform

import app.ads6.AdLoadCallback
import app.ads6.AdRequestConfig
import app.ads6.AdScreenContext
import app.ads6.InterstitialPlatformAd
import app.ads6.KeyedItem
import app.ads6.PreferenceKey
import app.ads6.buildCacheKey
import app.ads6.createWritePlan
import app.ads6.elapsedRealtime
import app.ads6.isExpired
import app.ads6.json
import app.ads6.logInfo
import app.ads6.runOnMainThread
import app.ads6.schedule
import app.ads6.today
import kotlinx.atomicfu.AtomicBoolean
import kotlinx.atomicfu.atomic
import kotlinx.serialization.encodeToString
import java.util.concurrent.locks.ReentrantLock
import kotlin.concurrent.withLock
import kotlin.time.Duration.Companion.seconds

internal object SpecificAdSceneCacheBackup {
    private const val TAG = "SpecificAdSceneCacheBackup"
    /**
     * Set by the first scheduleLoad call and never cleared, so the job is scheduled at most once
     * per process.
     */
    private val globalSwitch: AtomicBoolean = atomic(false)
    private val pendingAds = mutableListOf<CacheAd<out AdBase>>()
    private val lock = ReentrantLock()
    /**
     * Holds one in-flight flag per ad unit id, created on first use and kept afterwards; it is
     * changed outside the lock by loadSpecificAds and by the load result callback.
     */
    private val loadingFlags = mutableMapOf<String, AtomicBoolean>()

    fun hasAdForScene(sceneName: String): Boolean {
        // The scene name only gates access; all scenes share one pool, so any cached ad counts.
        if (sceneName !in getSceneNames()) return false
        return lock.withLock {
            // Readiness is not checked here, so this can return true while pollCachedAd finds no
            // ready ad and returns null.
            pendingAds.removeAll { it.isExpired() }
            pendingAds.isNotEmpty()
        }
    }

    fun pollCachedAd(sceneName: String): CacheAd<out AdBase>? {
        if (sceneName !in getSceneNames()) return null
        return lock.withLock {
            // Drop expired ads before picking one of the ready ones
            pendingAds.removeAll { it.isExpired() }
            // The winner is picked from ready ads only, using the high-eCPM threshold. It leaves
            // the pool under the lock, and its unused counter is lowered after the lock is
            // released.
            selectPriorityWinnerAd(pendingAds
                .filter { it.isReady }, getHighEcpmThreshold())
                ?.also { pendingAds.remove(it) }
        }?.also { candidate ->
            decrementFilledUnusedCount(candidate.adUnitId)
        }
    }

    fun addCachedAd(ad: CacheAd<out AdBase>) {
        lock.withLock {
            // The counter is raised before the ad is added, so every cached ad is counted once;
            // polling that ad lowers the count again.
            incrementFilledUnusedCount(ad.adUnitId)
            pendingAds.add(ad)
        }
    }

    fun scheduleLoad() {
        if (globalSwitch.compareAndSet(false, true)) {
            // The arguments passed to schedule are 0 and five seconds in milliseconds, and each
            // run is handed to the main thread.
            schedule(
                0L,
                5.seconds.inWholeMilliseconds
            ) {
                runOnMainThread {
                    loadSpecificAds()
                }
            }
        }
    }

    private fun loadSpecificAds() {
        // Each gate below ends this pass without loading any unit.
        val rootConfig = Configuration.default
        if (rootConfig == null) {
            logInfo(TAG) { "Skip load, rootConfiguration is null" }
            return
        }
        if (!rootConfig.hasSwitch()) {
            logInfo(TAG) { "Skip load, global switch is off" }
            return
        }
        val config = rootConfig.specificAdSceneCacheBackupConfiguration
        if (config == null) {
            logInfo(TAG) { "Skip load, specificAdSceneCacheBackupConfiguration is null" }
            return
        }
        if (!config.isEnabled) {
            logInfo(TAG) { "Skip load, specificAdSceneCacheBackupConfiguration switch is off" }
            return
        }
        if (config.sceneNames.isEmpty()) {
            logInfo(TAG) { "Skip load, specificAdSceneCacheBackupConfiguration sceneNames is empty" }
            return
        }

        val adUnits = config.adUnits
            .asSequence()
            .filter { it.isSwitchOn }
            // Only ad units with an id and one of these network ids are loaded
            .filter {
                it.id.isNotEmpty() && (
                        it.network == NETWORK_TopOn ||
                                it.network == NETWORK_Max ||
                                it.network == NETWORK_Admob ||
                                it.network == 200
                        )
            }
            .toList()
            .ifEmpty {
                logInfo(TAG) { "Skip load, specificAdSceneCacheBackupConfiguration adUnits is empty after filter" }
                return
            }

        adUnits.forEach forEachUnit@{ adUnit ->
            val adUnitId = adUnit.id
            // Any cached ad for this unit, ready or not, blocks a new load; expired ones are
            // purged first so they do not block it.
            val hasCache = lock.withLock {
                pendingAds.removeAll { it.isExpired() }
                pendingAds.any { it.adUnitId == adUnitId }
            }
            if (hasCache) {
                logInfo(TAG) { "Skip load $adUnitId, cache exists" }
                return@forEachUnit
            }
            val failureCount = getConsecutiveLoadFailures(adUnit.id)
            val maxFailureCount = getMaxConsecutiveLoadFailures()
            // With the default limit of 6, a unit whose stored failure count is 6 or more is
            // skipped on every pass while that count stands.
            if (failureCount >= maxFailureCount) {
                logInfo(TAG) { "Skip load $adUnitId, reach max consecutive($maxFailureCount) load failures count$failureCount!" }
                return@forEachUnit
            }
            val unusedCount = getFilledUnusedCount(adUnit.id)
            val maxUnused = getMaxFilledUnused()
            // With the default of 10, a unit holding ten cached but unpolled ads is not loaded
            // again until polls bring its count below 10.
            if (unusedCount >= maxUnused) {
                logInfo(TAG) { "Skip load $adUnitId, reach max filled($maxUnused) unused count$unusedCount!" }
                return@forEachUnit
            }
            val loadingFlag = loadingFlags.getOrPut(adUnitId) { atomic(false) }
            // The plain read skips a busy unit cheaply, and compareAndSet claims it, so only one
            // request per unit is in flight at a time.
            if (loadingFlag.value || !loadingFlag.compareAndSet(false, true)) {
                return@forEachUnit
            }
            logInfo(TAG) { "Start load $adUnitId" }
            val requestContext = adUnit.createSceneKey(TAG)
            // Every outcome must reach onResult, because that is what clears the flag; an outcome
            // that never calls it would leave the unit blocked for good.
            requestAdLoad(requestContext, adUnit, rootConfig.versionValue) { isSuccessful ->
                logInfo(TAG) { "Ad load completed $adUnitId, isSuccessful=$isSuccessful!" }
                loadingFlag.compareAndSet(true, false)
                if (isSuccessful) {
                    // Success writes 0 directly through saveCounts, bypassing the day plan, while
                    // failure goes through updateCounter.
                    setConsecutiveLoadFailures(adUnit.id, 0)
                } else {
                    incrementConsecutiveLoadFailures(adUnit.id)
                }
            }
        }
    }

    private fun requestAdLoad(
        context: AdScreenContext,
        adUnit: SpecificAdSceneCacheBackupAdUnit,
        rootConfigVersion: Version?,
        onResult: (Boolean) -> Unit
    ) {
        val networkId = adUnit.network
        val request = AdRequestConfig(
            adUnit.id,
            elapsedRealtime(),
            networkId,
            buildCacheKey(),
            context.sceneName,
            rootConfigVersion
        )
        // A factory failure reports false at once, so the flag is cleared and the failure is
        // counted even though no load was started.
        val loader = createInterstitialAd(networkId, request).let { factory ->
            when (factory) {
                is Result.Success -> factory.value
                is Result.Failure -> {
                    onResult(false)
                    return
                }
            }
        }
        try {
            loader.load(
                context,
                SpecificAdLoadCallback(
                    onResult = onResult,
                    request = request,
                )
            )
        } catch (_: Throwable) {
            // A throw from load is counted as a failed load as well.
            onResult(false)
        }
    }

    // Caches a loaded ad and reports the outcome on the main thread
    private class SpecificAdLoadCallback(
        private val onResult: (Boolean) -> Unit,
        private val request: AdRequestConfig,
    ) : AdLoadCallback<InterstitialPlatformAd> {
        override fun onAdLoaded(ad: InterstitialPlatformAd) {
            runOnMainThread {
                // request.adUnitId ties the cached ad to its unit for the cache check and both
                // counters.
                val cacheAd = CacheAd(ad, request.adUnitId, elapsedRealtime(), 1)
                addCachedAd(ad = cacheAd)
                // The ad is cached before onResult runs, so the next pass sees it and skips this
                // unit.
                onResult(true)
            }
        }

        override fun onAdFailedToLoad(
            requestIdent: Int,
            message: String
        ) {
            runOnMainThread {
                onResult(false)
            }
        }
    }

    private fun getSceneNames(): List<String> {
        // A missing configuration at any level yields no scene names, so both scene checks fail.
        return Configuration.default?.specificAdSceneCacheBackupConfiguration?.sceneNames
            ?: emptyList()
    }

    private fun getMaxConsecutiveLoadFailures(): Int {
        // A missing or non-numeric remote value falls back to 6; a value of 3 sets the limit to 3.
        return SoldavanPlatform.instance.remoteConfig.resolveKey("specific_backup_max_consecutive_load_failures_count")
            .toIntOrNull()
            ?: 6
    }

    private fun getMaxFilledUnused(): Int {
        // A missing or non-numeric remote value falls back to 10.
        return SoldavanPlatform.instance.remoteConfig.resolveKey("specific_backup_filled_unused_count")
            .toIntOrNull()
            ?: 10
    }

    private fun getConsecutiveLoadFailures(adUnitId: String): Int {
        // The identity transform still goes through the day plan, so a plain read can write the
        // day or the count.
        return updateCounter(
            storage = SoldavanPlatform.instance.sharedPreference,
            keyProvider = PreferenceKey.SpecificAdSceneCacheBackupAdConsecutiveLoadFailuresCountByAdUnitId,
            lastDateKeyProvider = PreferenceKey.SpecificAdSceneCacheBackupAdConsecutiveLoadFailuresCountByAdUnitIdLastDate,
            adUnitId = adUnitId,
            transform = { it }
        )
    }

    private fun setConsecutiveLoadFailures(adUnitId: String, count: Int) {
        saveCounts(
            storage = SoldavanPlatform.instance.sharedPreference,
            keyProvider = PreferenceKey.SpecificAdSceneCacheBackupAdConsecutiveLoadFailuresCountByAdUnitId,
            adUnitId = adUnitId,
            count = count
        )
    }

    private fun incrementConsecutiveLoadFailures(adUnitId: String) {
        updateCounter(
            storage = SoldavanPlatform.instance.sharedPreference,
            keyProvider = PreferenceKey.SpecificAdSceneCacheBackupAdConsecutiveLoadFailuresCountByAdUnitId,
            lastDateKeyProvider = PreferenceKey.SpecificAdSceneCacheBackupAdConsecutiveLoadFailuresCountByAdUnitIdLastDate,
            adUnitId = adUnitId,
            transform = { it.inc() }
        )
    }

    private fun getFilledUnusedCount(adUnitId: String): Int {
        return updateCounter(
            storage = SoldavanPlatform.instance.sharedPreference,
            keyProvider = PreferenceKey.SpecificAdSceneCacheBackupAdFilledUnusedCountByAdUnitId,
            lastDateKeyProvider = PreferenceKey.SpecificAdSceneCacheBackupAdFilledUnusedCountByAdUnitIdLastDate,
            adUnitId = adUnitId,
            transform = { it }
        )
    }

    private fun setFilledUnusedCount(adUnitId: String, count: Int) {
        saveCounts(
            storage = SoldavanPlatform.instance.sharedPreference,
            keyProvider = PreferenceKey.SpecificAdSceneCacheBackupAdFilledUnusedCountByAdUnitId,
            adUnitId = adUnitId,
            count = count
        )
    }

    private fun incrementFilledUnusedCount(adUnitId: String) {
        updateCounter(
            storage = SoldavanPlatform.instance.sharedPreference,
            keyProvider = PreferenceKey.SpecificAdSceneCacheBackupAdFilledUnusedCountByAdUnitId,
            lastDateKeyProvider = PreferenceKey.SpecificAdSceneCacheBackupAdFilledUnusedCountByAdUnitIdLastDate,
            adUnitId = adUnitId,
            transform = { it.inc() }
        )
    }

    private fun decrementFilledUnusedCount(adUnitId: String) {
        // Floors at zero: a stored 0 stays 0 instead of going negative.
        updateCounter(
            storage = SoldavanPlatform.instance.sharedPreference,
            keyProvider = PreferenceKey.SpecificAdSceneCacheBackupAdFilledUnusedCountByAdUnitId,
            lastDateKeyProvider = PreferenceKey.SpecificAdSceneCacheBackupAdFilledUnusedCountByAdUnitIdLastDate,
            adUnitId = adUnitId,
            transform = { maxOf(it - 1, 0) }
        )
    }

    // Applies transform to the stored counter of adUnitId and persists what the write plan asks for
    private fun updateCounter(
        storage: ImpressionStore,
        keyProvider: KeyedItem,
        lastDateKeyProvider: KeyedItem,
        adUnitId: String,
        transform: (Int) -> Int
    ): Int {
        // The whole per-unit map is read, so other units' entries are written back unchanged.
        val counts = readCounts(storage, keyProvider)
        val stored = storage.getString(lastDateKeyProvider, null)
        // The plan compares the stored day with today() and supplies the starting count, which is
        // 0 for a unit with no entry.
        val plan = createWritePlan(
            stored,
            today(),
            counts[adUnitId] ?: 0,
            false
        )
        val newCount = transform(plan.countValue)
        val updated = mutableListOf<TypedEntry.StringEntry>()
        if (plan.shouldPersistDay) updated.add(
            TypedEntry.StringEntry(
                key = lastDateKeyProvider,
                value = plan.dayValue
            )
        )
        // The count is written when the plan asks for it or the transform changed it. A stored 2
        // with increment becomes 3 and the map is written; the identity transform writes only if
        // the plan asks.
        if (plan.shouldPersistCount || newCount != plan.countValue) {
            counts[adUnitId] = newCount
            updated.add(
                TypedEntry.StringEntry(
                    key = keyProvider,
                    value = serializeCounts(counts)
                )
            )
        }
        // Day and count entries are applied in one call, and the list may be empty when nothing
        // changed.
        storage.applyUpdates(updated)
        return newCount
    }

    // Counters are stored per ad unit id as a JSON map
    private fun readCounts(storage: ImpressionStore, key: KeyedItem): MutableMap<String, Int> {
        val raw = storage.getString(key, null)
        if (raw.isNullOrEmpty()) {
            return mutableMapOf()
        }
        return runCatching {
            // Malformed JSON yields an empty map, so the next write replaces the stored map with
            // one that holds only the unit just written.
            json.decodeFromString<MutableMap<String, Int>>(raw)
        }.getOrDefault(mutableMapOf())
    }

    private fun serializeCounts(counts: Map<String, Int>): String? {
        return runCatching {
            json.encodeToString(counts)
        }.getOrNull()
    }

    private fun saveCounts(storage: ImpressionStore, keyProvider: KeyedItem, adUnitId: String, count: Int) {
        // Unlike updateCounter, this neither reads nor writes the day key.
        val counts = readCounts(storage, keyProvider)
        counts[adUnitId] = count
        val value = serializeCounts(counts)
        storage.putString(keyProvider, value)
    }
}
