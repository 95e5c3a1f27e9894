/*
 * Runs a self-rescheduling preload loop for one ad type and keeps the loaded ads in a cache that
 * callers draw from. start launches preload, which gets the ad-unit lists from the subclass and
 * loads them in parallel through loadAds. When nothing loads, preload tries the Admob fallback
 * units one at a time. Its MessageCallback then waits for the remote or default interval and
 * starts the next preload. Consecutive load failures are stored per ad unit and block further
 * requests once a limit is reached. Loaded ads go into loadedAds under stateLock, and
 * countLoadedAds and takeAd purge expired entries before reading it.
 */
package soldavan.multiplatform

import app.ads6.AdType
import app.ads6.AdLoadCallback
import app.ads6.AdTypeValue
import app.ads6.DailyCounterWritePlan
import app.ads6.InterstitialPlatformAd
import app.ads6.AdRequestConfig
import app.ads6.KeyedItem
import app.ads6.NativePlatformAd
import app.ads6.AdUnitRequest
import app.ads6.AdScreenContext as PlatformInterstitialAdLoadParameter
import app.ads6.SceneContext2 as PlatformNativeAdLoadParameter
import app.ads6.SceneContext3 as PlatformRewardedAdLoadParameter
import app.ads6.RewardedPlatformAd
import app.ads6.RewardedAdRequest
import app.ads6.PreferenceKey
import app.ads6.buildCacheKey
import app.ads6.elapsedRealtime
import app.ads6.createWritePlan
import app.ads6.today
import app.ads6.logInfo
import app.ads6.runDelayed
import kotlinx.atomicfu.atomic
import java.util.concurrent.locks.ReentrantLock
import kotlin.concurrent.withLock
import kotlin.Result
import soldavan.multiplatform.Result as LoaderResult

internal abstract class AutomationAdLoader {

    /**
     * Receives one summary line per preload round; the callback created by start uses it as the
     * trigger for scheduling the next round.
     */
    internal interface MessageCallback {
        fun onMessage(msg: String)
    }

    /**
     * Guards start so the preload loop is launched at most once per loader instance, even when
     * start is called from several threads.
     */
    private val started = atomic(false)

    /**
     * Cache of loaded ads, touched only while holding stateLock; entries leave it when they expire
     * or when takeAd hands them out.
     */
    private val loadedAds = mutableListOf<CacheAd<out AdBase>>()
    private val stateLock = ReentrantLock()

    /**
     * Consecutive failures after which an ad unit is no longer requested; null or a value of 0 or
     * below turns that skipping off.
     */
    protected abstract val failureLimit: Int?
    protected abstract val defaultPreloadInterval: Long
    /**
     * Used in the log tag, in the remote preload-interval key and in the scene name passed to
     * createScene.
     */
    protected abstract val adTypeName: String
    /**
     * Stored on every CacheAd this loader creates, whatever the ad unit's own adType is.
     */
    protected abstract val adTypeCode: Int
    /**
     * Supplies the version and ad-unit lists for each preload round; a failure ends the round with
     * its exception message.
     */
    protected abstract fun fetchAdUnitConfig(): Result<Pair<Version?, AutomationItemConfiguration>>

    private fun log(message: () -> String) {
        logInfo("${adTypeName}Automation", message)
    }

    /**
     * Checks, in order, that the default configuration exists, that its global switch is on, that
     * it has an automation section and that this section's switch is on. The first failed check
     * becomes the failure message; otherwise the configuration version is returned paired with the
     * automation section.
     */
    protected fun checkAutomationConfig(): Result<Pair<Version?, AutomationConfiguration>> {
        val soldavanConfig = Configuration.default

        if (soldavanConfig == null) {
            return Result.failure(Exception("config is null"))
        }
        if (!soldavanConfig.hasSwitch()) {
            return Result.failure(Exception("global switch is off"))
        }

        val aConfig = soldavanConfig.automation ?: run {
            return Result.failure(Exception("automation is null"))
        }
        if (!aConfig.isSwitchEnabled()) {
            return Result.failure(Exception("automation switch is off"))
        }

        return Result.success(soldavanConfig.versionValue to aConfig)
    }

    /**
     * Per-unit key made of the shared failure-count key, an underscore and the ad unit id, so each
     * unit keeps its own counter.
     */
    private fun getFailureCountStorageKey(adUnitId: String): KeyedItem =
        KeyedItem { "${PreferenceKey.AutomationAdConsecutiveLoadFailuresCountByAdUnitId.key()}_${adUnitId}" }

    /**
     * Companion key that holds the day on which the counter stored under key was last saved.
     */
    private fun getFailureCountDates(key: KeyedItem): KeyedItem =
        KeyedItem { "${key.key()}_#with_save_date_in_year_month_day#" }

    // The failure count is stored together with the date it was saved on.
    private fun getCounterState(store: ImpressionStore, key: KeyedItem, increase: Boolean): DailyCounterWritePlan =
        createWritePlan(
            store.getString(getFailureCountDates(key), null),
            today(),
            store.getInt(key, 0),
            increase
        )

    /**
     * Writes only the parts that the plan marks for persistence, in a single applyUpdates call;
     * when neither flag is set, the update list is empty.
     */
    private fun saveCounterState(store: ImpressionStore, key: KeyedItem, result: DailyCounterWritePlan) {
        val updates = mutableListOf<TypedEntry>()
        if (result.shouldPersistCount) {
            updates.add(TypedEntry.IntEntry(key, result.countValue))
        }
        if (result.shouldPersistDay) {
            updates.add(TypedEntry.StringEntry(getFailureCountDates(key), result.dayValue))
        }
        store.applyUpdates(updates)
    }

    /**
     * Reads the counter through a non-increasing plan and writes the plan back, so any count or
     * day change the plan decides on is stored even on a plain read.
     */
    private fun getConsecutiveLoadFailuresCount(adUnitId: String): Int {
        val keyDates = getFailureCountStorageKey(adUnitId)
        val store = Soldavan.getInstance().sharedPreference
        val counterState = getCounterState(store, keyDates, false)
        saveCounterState(store, keyDates, counterState)
        return counterState.countValue
    }

    /**
     * Same path as the read, but createWritePlan receives increase = true, and the resulting plan
     * is persisted.
     */
    private fun increaseConsecutiveLoadFailuresCount(adUnitId: String) {
        val keyDates = getFailureCountStorageKey(adUnitId)
        val store = Soldavan.getInstance().sharedPreference
        val counterState = getCounterState(store, keyDates, true)
        saveCounterState(store, keyDates, counterState)
    }

    /**
     * Writes 0 directly and leaves the stored day untouched.
     */
    private fun resetConsecutiveLoadFailuresCount(adUnitId: String) {
        Soldavan.getInstance().sharedPreference.putInt(getFailureCountStorageKey(adUnitId), 0)
    }

    fun start() {
        if (started.compareAndSet(false, true)) {
            log { "started." }
            preload(object : MessageCallback {
                override fun onMessage(msg: String) {
                    // Runs after every round, whether it succeeded or not. With adTypeName X the
                    // key is soldavan_X_automation_preload_interval, and a missing or non-numeric
                    // value falls back to defaultPreloadInterval.
                    val delayMillis = Soldavan.getInstance().remoteConfig
                        .resolveKey("soldavan_${adTypeName}_automation_preload_interval")
                        .toLongOrNull() ?: defaultPreloadInterval
                    log { "onComplete: $msg, delayMillis=$delayMillis" }
                    runDelayed(delayMillis) {
                        // Here this is the anonymous MessageCallback, so every round reuses the
                        // same callback and the loop keeps rescheduling itself.
                        preload(this)
                    }
                }
            })
        }
    }

    private fun preload(callback: MessageCallback) {
        val configResult = fetchAdUnitConfig()
        if (configResult.isSuccess) {
            val (version, config) = configResult.getOrThrow()
            val topOnAdUnitList = config.topOnAdUnits
            val admobAdUnitList = config.admobAdUnits
            // Null Admob entries are dropped, and distinct removes units equal to one already
            // listed, so a unit that appears in both lists is loaded once.
            val preload = (topOnAdUnitList + admobAdUnitList.filterNotNull()).distinct()
            loadAds(preload, version) {
                // it is the number of ads loaded in this round. Cached or blocked units count as
                // not loaded, so a round in which every unit is skipped also reaches the fallback.
                if (it > 0) {
                    callback.onMessage("Success: $it ads loaded in TopLevelAdUnits(${preload.size}).")
                } else {
                    // Nothing loaded: fall back to the second Admob ad unit, then to the first one.
                    val firstRequestFallback = admobAdUnitList.getOrNull(0)
                    val secondRequestFallback = admobAdUnitList.getOrNull(1)
                    // Without a second unit, the first unit is tried directly; a fallback counts
                    // as a success only when exactly one ad loads.
                    if (secondRequestFallback == null) {
                        if (firstRequestFallback == null) {
                            callback.onMessage("Failure: Both first and second Admob ad units are null.")
                        } else {
                            loadAds(
                                list = listOf(firstRequestFallback),
                                version = version,
                                callback = { count ->
                                    if (count == 1) {
                                        callback.onMessage("Success: $count ads loaded in first Admob ad unit(${firstRequestFallback.id}).")
                                    } else {
                                        callback.onMessage("Failure: $count ads loaded in first Admob ad unit(${firstRequestFallback.id}).")
                                    }
                                }
                            )
                        }
                    } else {
                        loadAds(
                            list = listOf(secondRequestFallback),
                            version = version,
                            callback = { count ->
                                if (count == 1) {
                                    callback.onMessage("Success: $count ads loaded in second Admob ad unit(${secondRequestFallback.id}).")
                                } else {
                                    // The first unit is tried only after the second unit's load
                                    // has reported a failure, so the two fallbacks never run at
                                    // the same time.
                                    if (firstRequestFallback == null) {
                                        callback.onMessage("Failure: Second Admob ad failed to load and first Admob ad unit is null.")
                                    } else {
                                        loadAds(
                                            list = listOf(firstRequestFallback),
                                            version = version,
                                            callback = { count ->
                                                if (count == 1) {
                                                    callback.onMessage("Success: $count ads loaded in first Admob ad unit(${firstRequestFallback.id}).")
                                                } else {
                                                    callback.onMessage("Failure: $count ads loaded in first Admob ad unit(${firstRequestFallback.id}).")
                                                }
                                            }
                                        )
                                    }
                                }
                            }
                        )
                    }
                }
            }
        }
        // Only a failed config result carries an exception, so this reports a failure exactly when
        // the success branch above was skipped.
        configResult.exceptionOrNull()?.let { e ->
            callback.onMessage("Failure: " + e.message)
        }
    }

    /**
     * Loads every unit in the list in parallel and calls callback once with the success count
     * after all units have reported; an empty list reports 0 at once.
     */
    private fun loadAds(list: List<AdUnit>, version: Version?, callback: (Int) -> Unit) {
        if (list.isEmpty()) {
            callback.invoke(0)
            return
        }

        val total = list.size
        // The counters are atomic because completion callbacks from different units can arrive
        // concurrently.
        val loadFailedCount = atomic(0)
        val loadSuccess = atomic(0)
        val finishedCount = atomic(0)

        // Reports the number of loaded ads once every ad unit has finished.
        fun done() {
            // Every branch below calls done exactly once per unit, so the count reaches total only
            // with the last unit. For example, three units where one is over its limit, one loads
            // and one fails give callback(1).
            if (finishedCount.incrementAndGet() == total) {
                callback.invoke(loadSuccess.value)
            }
        }

        list.forEach { adUnit ->
            val limit = failureLimit
            val failureCount = getConsecutiveLoadFailuresCount(adUnit.id)
            log { "load: adUnit=$adUnit, limitCountOfConsecutiveLoadFailure=$limit, countOfConsecutiveLoadFailure=$failureCount" }
            // With a limit of 3 and 3 stored failures, the unit is skipped without a request being
            // made.
            if (limit != null && limit > 0 && failureCount >= limit) {
                loadFailedCount.incrementAndGet()
                done()
                return@forEach
            }
            // An unexpired cached ad from the same unit means no new request is made, and this
            // unit counts as not loaded for the round.
            val alreadyLoaded = countLoadedAds { it.adUnitId == adUnit.id }
            if (alreadyLoaded > 0) {
                loadFailedCount.incrementAndGet()
                done()
                return@forEach
            }
            // createScene must return the parameter type that loadAutomationAdUnit casts to for
            // this unit's adType.
            loadAutomationAdUnit(
                loadParameter = adUnit.createScene("automation_$adTypeName"),
                adUnit = adUnit,
                version = version,
                callback = { isSuccessful ->
                    log { "load: adUnit=$adUnit, isSuccessful=$isSuccessful." }
                    if (isSuccessful) {
                        // A success clears the unit's failure streak; a failure extends it through
                        // the daily counter plan.
                        resetConsecutiveLoadFailuresCount(adUnit.id)
                        loadSuccess.incrementAndGet()
                    } else {
                        increaseConsecutiveLoadFailuresCount(adUnit.id)
                        loadFailedCount.incrementAndGet()
                    }
                    done()
                }
            )
        }
    }

    /**
     * Builds a request from the current elapsed time, a fresh cache key, the scene name and the
     * version, creates the platform ad for the unit's network and loads it. A factory failure, a
     * load failure or an unsupported ad type all report false.
     */
    private fun loadAutomationAdUnit(
        loadParameter: Any?,
        adUnit: AdUnit,
        version: Version?,
        callback: (Boolean) -> Unit,
    ) {
        log { ">>>>>loadAutomationAdUnit: loadParameter=$loadParameter, adUnit=$adUnit" }
        when (adUnit.adType) {
            AdType.INTERSTITIAL -> {
                // The cast throws if loadParameter is not the interstitial scene type, and the
                // same holds for the other two branches.
                val parameter = loadParameter as PlatformInterstitialAdLoadParameter
                val platform = adUnit.network
                val request = AdRequestConfig(adUnit.id, elapsedRealtime(), platform, buildCacheKey(), parameter.sceneName, version)
                when (val result = createInterstitialAd(platform, request)) {
                    is LoaderResult.Failure -> callback.invoke(false)
                    is LoaderResult.Success -> result.value.load(parameter, object : AdLoadCallback<InterstitialPlatformAd> {
                        override fun onAdLoaded(ad: InterstitialPlatformAd) {
                            // The ad is cached before success is reported, so a count made from
                            // inside the callback already includes it.
                            addLoadedAd(CacheAd(ad, request.adUnitId, elapsedRealtime(), adTypeCode))
                            callback.invoke(true)
                        }

                        override fun onAdFailedToLoad(code: Int, message: String) {
                            callback.invoke(false)
                        }
                    })
                }
            }

            AdType.REWARDED -> {
                val parameter = loadParameter as PlatformRewardedAdLoadParameter
                val platform = adUnit.network
                val request = AdUnitRequest(adUnit.id, elapsedRealtime(), platform, buildCacheKey(), parameter.sceneName, version)
                when (val result = createRewardedAd(platform, request)) {
                    is LoaderResult.Failure -> callback.invoke(false)
                    is LoaderResult.Success -> result.value.load(parameter, object : AdLoadCallback<RewardedPlatformAd> {
                        override fun onAdLoaded(ad: RewardedPlatformAd) {
                            addLoadedAd(CacheAd(ad, request.adUnitId, elapsedRealtime(), adTypeCode))
                            callback.invoke(true)
                        }

                        override fun onAdFailedToLoad(code: Int, message: String) {
                            callback.invoke(false)
                        }
                    })
                }
            }

            AdType.NATIVE -> {
                val parameter = loadParameter as PlatformNativeAdLoadParameter
                val platform = adUnit.network
                val request = RewardedAdRequest(adUnit.id, elapsedRealtime(), platform, buildCacheKey(), parameter.sceneName, version)
                when (val result = createNativeAd(platform, request)) {
                    is LoaderResult.Failure -> callback.invoke(false)
                    is LoaderResult.Success -> result.value.load(parameter, object : AdLoadCallback<NativePlatformAd> {
                        override fun onAdLoaded(ad: NativePlatformAd) {
                            addLoadedAd(CacheAd(ad, request.adUnitId, elapsedRealtime(), adTypeCode))
                            callback.invoke(true)
                        }

                        override fun onAdFailedToLoad(code: Int, message: String) {
                            callback.invoke(false)
                        }
                    })
                }
            }

            else -> callback.invoke(false)
        }
    }

    /**
     * Expired ads are removed before counting, so the result covers only unexpired entries.
     */
    fun countLoadedAds(predicate: (CacheAd<out AdBase>) -> Boolean): Int {
        stateLock.withLock {
            loadedAds.removeAll { it.isExpired() }
            return loadedAds.filter(predicate).size
        }
    }

    fun addLoadedAd(ad: CacheAd<out AdBase>) {
        stateLock.withLock {
            loadedAds.add(ad)
        }
    }

    /**
     * Under the lock, drops expired ads and keeps those whose ad type is in filteredAdTypes and
     * that are ready. selectPriorityWinnerAd then chooses among them using the high-eCPM
     * threshold, and the winner is removed, so each cached ad is handed out at most once. An empty
     * filter list leaves no candidates.
     */
    internal fun takeAd(@AdTypeValue vararg filteredAdTypes: Int): CacheAd<out AdBase>? {
        stateLock.withLock {
            loadedAds.removeAll { it.isExpired() }
            val matchedAd = selectPriorityWinnerAd(loadedAds.filter { filteredAdTypes.contains(it.ad.getAdType()) }.filter { it.isReady },
                getHighEcpmThreshold()) ?: return null
            loadedAds.remove(matchedAd)
            return matchedAd
        }
    }
}
