/*
 * Gates and runs the preload of one interstitial ad for notification-triggered splash scenes, and
 * holds at most one loaded ad in memory for a later caller to take. loadSplashAd walks a fixed
 * chain of checks and tracks a SplashAdPreloadEvent for each, stopping at the first that fails.
 * The chain covers configuration, the impression limit and the existing cache; for the
 * notification-displayed scene only, it adds daily failure and fill caps and a one-minute request
 * interval; the network check comes last. requestAd then starts a loader, guarded by isLoading,
 * and NotificationSplashAdListener writes the result back into the cache and the daily counters
 * kept in shared preferences.
 */
package soldavan.multiplatform

import app.ads6.isExpired
import app.ads6.AdLoadCallback
import app.ads6.AdRequestConfig
import app.ads6.AdScreenContext
import app.ads6.InterstitialPlatformAd
import app.ads6.BaseAdLoader
import app.ads6.DailyCounterWritePlan
import app.ads6.KeyedItem
import app.ads6.PreferenceKey
import app.ads6.buildCacheKey
import app.ads6.today
import app.ads6.elapsedRealtime
import app.ads6.isConnected
import app.ads6.logInfo
import app.ads6.tryPreloadSharedAdWhenNotificationShownOrClick
import kotlinx.atomicfu.atomic
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow

/**
 * 通知栏广告管理器。
 * 负责通知栏广告的缓存管理及广告加载流程。
 */
object NotificationSplashAdManager {
    /** 默认最大连续加载失败次数。 */
    private const val DEFAULT_MAX_CONSECUTIVE_LOAD_FAILURES_COUNT = 6

    /** 默认最大广告填充未使用次数。 */
    private const val DEFAULT_MAX_FILLED_UNUSED_COUNT = 30

    /** 两次请求之间的最小间隔时间，单位为毫秒（ms）。 */
    private const val MINIMUM_REQUEST_INTERVAL_IN_MILLIS = 60000L

    const val TAG = "NotificationSplashAdManager"

    /** 已缓存的广告。 */
    private val cachedAdHolder = atomic<CacheAd<InterstitialPlatformAd>?>(null)

    /** Whether an ad is held: set when one is stored, cleared when it is taken or found expired; reading it leaves the ad in place. */
    private val hasCacheState = MutableStateFlow(false)
    /**
     * Read-only view of hasCacheState, so callers can observe whether an ad is held without being
     * able to change it.
     */
    val hasCache: StateFlow<Boolean> get() = hasCacheState

    /** 是否正在加载广告。 */
    private val isLoading = atomic(false)

    /** 取出未过期的缓存广告，取出后缓存被清空。 */
    val cachedAd: CacheAd<InterstitialPlatformAd>?
        get() = if (checkCachedAd().data) cachedAdHolder.getAndSet(null).also { hasCacheState.value = false } else null

    /** 最大连续加载失败次数 */
    private val maxAdConsecutiveLoadFailuresCountFromRemote
        get() = SoldavanPlatform.instance.remoteConfig.resolveKey("notification_splash_ad_max_consecutive_load_failures_count").toIntOrNull()
            ?: DEFAULT_MAX_CONSECUTIVE_LOAD_FAILURES_COUNT

    /** 最大广告填充未使用次数 */
    private val maxAdFilledUnusedCountFromRemote
        get() = SoldavanPlatform.instance.remoteConfig.resolveKey("notification_splash_ad_max_ad_filled_unused_count").toIntOrNull()
            ?: DEFAULT_MAX_FILLED_UNUSED_COUNT

    /**
     * 更新缓存的广告。
     *
     * @param cacheAd 要缓存的广告。
     */
    fun updateCachedAd(cacheAd: CacheAd<InterstitialPlatformAd>) {
        // The ad is stored before the flag flips, so an observer reacting to true already finds
        // the ad in the holder; any ad held before is simply replaced.
        cachedAdHolder.value = cacheAd
        hasCacheState.value = true
    }

    /**
     * 加载通知栏的启动页广告。
     *
     * @param loadParameter 广告加载参数。
     */
    fun loadSplashAd(loadParameter: AdScreenContext) {
        // The shared-ad preload runs on every call, before any gate below, so it happens even when
        // configuration or limits stop the notification load.
        tryPreloadSharedAdWhenNotificationShownOrClick()
        // One key serves as the session id for every event tracked in this call, so the events of
        // one attempt can be grouped.
        val traceId = buildCacheKey()
        val sceneName = loadParameter.sceneName
        SplashAdPreloadEvent(
            sceneName = sceneName,
            sessionId = traceId,
            type = SplashAdPreloadEvent.TYPE_TRIGGER,
        ).track()
        // 检查配置是否通过
        val currentConfig = Configuration.default
        // A null default configuration gives a null section here; the `!!` assertions further down
        // are reached only after validateConfig has passed.
        val notificationSplashAdConfig = currentConfig?.notificationSplashAd
        val (configurationPassed, notificationSplashAdConfigCheckMessage) =
            NotificationSplashAdValidator.validateConfig(notificationSplashAdConfig)
        logInfo(TAG) {
            "[Configuration Check] configurationPassed=$configurationPassed, notificationSplashAdConfigCheckMessage=$notificationSplashAdConfigCheckMessage"
        }
        SplashAdPreloadEvent(
            sceneName = sceneName,
            sessionId = traceId,
            type = SplashAdPreloadEvent.TYPE_CONFIGURATION_CHECKING,
            extra = notificationSplashAdConfigCheckMessage,
            passed = configurationPassed,
        ).track()
        if (!configurationPassed) {
            return
        }
        val notificationSplashAd = notificationSplashAdConfig!!
        val preloadClickedSceneName = notificationSplashAd.preloadAdWhenNotificationClickedSceneName
        // A click on the notification clears both daily counts, lifting the failure and fill caps
        // that the displayed-scene path enforces.
        if (preloadClickedSceneName == sceneName) {
            resetCounters()
        }
        val preloadDisplayedSceneName = notificationSplashAd.preloadAdWhenNotificationDisplayedSceneName
        if (preloadDisplayedSceneName == sceneName) {
            logInfo(TAG) {
                ">>>>>>>>>>>>>>>>Notification Displayed<<<<<<<<<<<<<<<<"
            }
        }

        // Loading stops here when the impression limiter refuses interstitials; no counter or
        // cache state has been touched yet.
        val adInterstitialForAdmobOrFacebook = ImpressionLimiter.INSTANCE.canShowAdmobOrFacebook()
        logInfo(TAG) {
            "[AdImpressionLimit Check] canLoadAdByAdImpressionLimit=$adInterstitialForAdmobOrFacebook"
        }
        SplashAdPreloadEvent(
            sceneName = sceneName,
            sessionId = traceId,
            type = SplashAdPreloadEvent.TYPE_AD_IMPRESSION_LIMIT_CHECKING,
            extra = null,
            passed = adInterstitialForAdmobOrFacebook,
        ).track()
        // 检查广告是否可以加载(检查展现限制条件)
        if (!adInterstitialForAdmobOrFacebook) {
            return
        }

        // 检查是否有可用的缓存广告
        val (hasCacheAd, cacheMessage) = checkCachedAd()
        logInfo(TAG) {
            "[Cache Check] hasCacheAd=$hasCacheAd, message=$cacheMessage"
        }
        // checkCachedAd above also drops an expired ad, so an expired one counts as no cache and a
        // fresh load follows; an event's passed flag means loading continues, hence the inversion.
        val shouldAccelerateLoad = !hasCacheAd
        SplashAdPreloadEvent(
            sceneName = sceneName,
            sessionId = traceId,
            type = SplashAdPreloadEvent.TYPE_CACHE_CHECKING,
            extra = cacheMessage,
            passed = shouldAccelerateLoad,
        ).track()
        // 如果有可用的缓存广告则直接返回
        if (hasCacheAd) {
            return
        }
        // Only the notification-displayed scene is subject to the failure, fill and interval caps;
        // other scenes, the clicked one included, go straight to the network check.
        if (notificationSplashAd.preloadAdWhenNotificationDisplayedSceneName == sceneName) {
            val sharedPreference = SoldavanPlatform.instance.sharedPreference
            //检查广告加载失败次数
            val failuresCountKey = PreferenceKey.NotificationSplashAdConsecutiveLoadFailuresCount
            val failuresCountDateKey = PreferenceKey.NotificationSplashAdConsecutiveLoadFailuresCountLastDate
            // Reading with increase=false and writing the plan back moves the count to a new day
            // without counting this attempt. Example: a stored count of 5 dated yesterday becomes
            // 0 with today's date written, so the check passes.
            val failuresCountPlan = readDailyCounter(sharedPreference, failuresCountKey, failuresCountDateKey, false)
            writeDailyCounter(sharedPreference, failuresCountKey, failuresCountDateKey, failuresCountPlan)
            val adConsecutiveLoadFailuresCount = failuresCountPlan.countValue
            val maxAdConsecutiveLoadFailuresCountFromRemote = maxAdConsecutiveLoadFailuresCountFromRemote
            logInfo(TAG) {
                "[MaxAdConsecutiveLoadFailuresCount Check] adConsecutiveLoadFailuresCount=$adConsecutiveLoadFailuresCount, maxAdConsecutiveLoadFailuresCountFromRemote=$maxAdConsecutiveLoadFailuresCountFromRemote"
            }
            // With the default cap of 6, the sixth consecutive failure of the day blocks further
            // displayed-scene loads until a successful load, a notification click or a new day
            // resets the count.
            val isMaxAdConsecutiveLoadFailured = adConsecutiveLoadFailuresCount >= maxAdConsecutiveLoadFailuresCountFromRemote
            SplashAdPreloadEvent(
                sceneName = sceneName,
                sessionId = traceId,
                type = SplashAdPreloadEvent.TYPE_CONSECUTIVE_LOAD_FAILURES_CHECKING,
                extra = "adConsecutiveLoadFailuresCount=$adConsecutiveLoadFailuresCount, maxAdConsecutiveLoadFailuresCountFromRemote=$maxAdConsecutiveLoadFailuresCountFromRemote",
                passed = !isMaxAdConsecutiveLoadFailured,
            ).track()
            if (isMaxAdConsecutiveLoadFailured) {
                return
            }
            // 检查广告填充未使用数量限制条件
            val fillCountKey = PreferenceKey.NotificationSplashAdFillCount
            val fillCountDateKey = PreferenceKey.NotificationSplashAdFillCountLastDate
            // Same roll-over as the failure counter; each successful load in this object raises
            // the fill count, so with the default cap of 30 the thirtieth fill of the day blocks
            // further displayed-scene loads.
            val fillCountPlan = readDailyCounter(sharedPreference, fillCountKey, fillCountDateKey, false)
            writeDailyCounter(sharedPreference, fillCountKey, fillCountDateKey, fillCountPlan)
            val adFillCount = fillCountPlan.countValue
            val maxAdFilledUnusedCountFromRemote = maxAdFilledUnusedCountFromRemote
            logInfo(TAG) {
                "[MaxAdFilledUnusedCount Checking] maxAdFilledUnusedCount=$maxAdFilledUnusedCountFromRemote, adFillCount=$adFillCount"
            }
            val isMaxAdFilledUnusedCountFromRemoted = adFillCount >= maxAdFilledUnusedCountFromRemote
            SplashAdPreloadEvent(
                sceneName = sceneName,
                sessionId = traceId,
                type = SplashAdPreloadEvent.TYPE_AD_FILL_UNUSED_CHECKING,
                extra = "maxAdFilledUnusedCount=$maxAdFilledUnusedCountFromRemote, adFillCount=$adFillCount",
                passed = !isMaxAdFilledUnusedCountFromRemoted,
            ).track()
            if (isMaxAdFilledUnusedCountFromRemoted) {
                return
            }

            // 检查请求的间隔时间是否小于最小间隔时间(默认:1min)
            val (isRequestIntervalTooShort, requestIntervalMessage) = checkRequestInterval()
            logInfo(TAG) {
                "[RequestInterval Checking] isRequestIntervalTooShort=$isRequestIntervalTooShort, message=$requestIntervalMessage"
            }
            val hasLastRequest = !isRequestIntervalTooShort
            SplashAdPreloadEvent(
                sceneName = sceneName,
                sessionId = traceId,
                type = SplashAdPreloadEvent.TYPE_REQUEST_INTERVAL_CHECKING,
                extra = requestIntervalMessage,
                passed = hasLastRequest,
            ).track()
            // The interval is measured from the last request time that requestAd stores, and it
            // stores one only for the displayed scene, so other scenes' requests do not count
            // toward it.
            if (isRequestIntervalTooShort) {
                return
            }
        }

        // Network is checked after the persisted counters have been rolled over, so an offline
        // device still gets its daily reset written.
        val networkAvailable = isConnected()
        logInfo(TAG) { "[Network Check] networkAvailable=$networkAvailable" }
        SplashAdPreloadEvent(
            sceneName = sceneName,
            sessionId = traceId,
            type = SplashAdPreloadEvent.TYPE_NETWORK_CHECKING,
            extra = null,
            passed = networkAvailable,
        ).track()
        if (!networkAvailable) {
            return
        }
        // 开始加载广告
        logInfo(TAG) { "Start to load ad..." }
        SplashAdPreloadEvent(
            sceneName = sceneName,
            sessionId = traceId,
            type = SplashAdPreloadEvent.TYPE_LOAD,
            extra = notificationSplashAd.toString(),
        ).track()
        // currentConfig is non-null here because notificationSplashAdConfig came from it and
        // passed validation; requestAd returns without requesting anything if a load is already
        // running.
        requestAd(loadParameter, notificationSplashAd, currentConfig!!.versionValue)
    }

    /**
     * 请求加载广告。
     *
     * @param loadParameter 广告加载参数。
     * @param notificationSplashAd 通知栏广告配置。
     * @param version 版本信息。
     */
    private fun requestAd(
        loadParameter: AdScreenContext,
        notificationSplashAd: NotificationSplashAd,
        version: Version?,
    ) {
        // 检查是否正在加载广告
        val loadingState = isLoading
        // The plain read skips the compare-and-set in the common busy case; the compare-and-set
        // then lets only one of two racing callers go on.
        if (loadingState.value) return
        // 标记正在加载广告
        if (!loadingState.compareAndSet(false, true)) return

        val adUnitNetwork = notificationSplashAd.adUnitNetwork
        val adRequestConfig = AdRequestConfig(
            notificationSplashAd.adUnitId,
            elapsedRealtime(),
            adUnitNetwork,
            buildCacheKey(),
            notificationSplashAd.showAdSceneName,
            version,
        )

        // If no loader can be created for the network, this counts as a consecutive load failure
        // and releases the loading flag at once, since no callback was ever registered.
        val adLoaderResult: Result<BaseAdLoader> = createInterstitialAd(
            adUnitNetwork,
            adRequestConfig,
        )
        when (adLoaderResult) {
            is Result.Failure -> {
                // 无法获取广告加载器，按加载失败处理
                increaseAdConsecutiveLoadFailuresCount()
                loadingState.compareAndSet(true, false)
            }

            is Result.Success -> {
                val adLoader = adLoaderResult.value
                val adLoadCallback = NotificationSplashAdListener(adRequestConfig)

                // 更新最后请求时间
                val preloadDisplayedSceneName = notificationSplashAd.preloadAdWhenNotificationDisplayedSceneName
                // The request time is stored before load starts, so the one-minute interval runs
                // from the attempt whether the ad then loads or fails; it uses elapsedRealtime,
                // the clock checkRequestInterval compares against.
                if (preloadDisplayedSceneName == loadParameter.sceneName) {
                    SoldavanPlatform.instance.sharedPreference.putLong(
                        PreferenceKey.NotificationSplashAdLastRequestTimeInMillis,
                        elapsedRealtime()
                    )
                }
                // 执行广告加载
                adLoader.load(loadParameter, adLoadCallback)
            }
        }
    }

    /**
     * 读取按天计数的计数器，并计算需要写回的数据。
     *
     * @param increase 是否将计数加一。
     */
    private fun readDailyCounter(
        sharedPreference: ImpressionStore,
        countKey: KeyedItem,
        dateKey: KeyedItem,
        increase: Boolean,
    ): DailyCounterWritePlan {
        // Missing keys are read with defaults null and 0, which computeDailyCounter treats as a
        // counter with no date.
        return computeDailyCounter(
            sharedPreference.getString(dateKey, null),
            today(),
            sharedPreference.getInt(countKey, 0),
            increase,
        )
    }

    /**
     * 将按天计数的计数器写回存储，只写入有变化的项。
     */
    private fun writeDailyCounter(
        sharedPreference: ImpressionStore,
        countKey: KeyedItem,
        dateKey: KeyedItem,
        plan: DailyCounterWritePlan,
    ) {
        // Only the flagged entries are collected and handed to applyUpdates together, so an
        // unchanged counter produces an empty update list.
        val writes = ArrayList<TypedEntry>()
        if (plan.shouldPersistCount) {
            writes.add(TypedEntry.IntEntry(countKey, plan.countValue))
        }
        if (plan.shouldPersistDay) {
            writes.add(TypedEntry.StringEntry(dateKey, plan.dayValue))
        }
        sharedPreference.applyUpdates(writes)
    }

    /**
     * 计算按天计数的计数器：日期变化时计数归零。
     */
    private fun computeDailyCounter(
        lastDate: String?,
        today: String,
        storedCount: Int,
        increase: Boolean,
    ): DailyCounterWritePlan {
        // Example: lastDate yesterday, stored 4, increase true gives 1 with both flags set; same
        // day, stored 4, increase true gives 5 and only the count flag; lastDate null, stored 3,
        // increase false keeps 3 and only dates it; lastDate null, stored 0, increase false writes
        // nothing.
        val dateChanged = lastDate != null && lastDate != today
        val baseCount = if (dateChanged) 0 else storedCount
        val count = if (increase) baseCount + 1 else baseCount
        // With no stored date, the date is written only when there is something to date: a
        // non-zero stored count or an increment.
        val shouldWriteDate = if (lastDate == null) storedCount != 0 || increase else dateChanged
        val shouldWriteCount = increase || dateChanged
        return DailyCounterWritePlan(today, count, shouldWriteDate, shouldWriteCount)
    }

    /**
     * Writes the count directly and leaves its date key alone, so the next read still compares
     * against the old date.
     */
    private fun setAdConsecutiveLoadFailuresCount(count: Int) {
        SoldavanPlatform.instance.sharedPreference.putInt(PreferenceKey.NotificationSplashAdConsecutiveLoadFailuresCount, count)
    }

    private fun setAdFillCount(count: Int) {
        SoldavanPlatform.instance.sharedPreference.putInt(PreferenceKey.NotificationSplashAdFillCount, count)
    }

    /**
     * Read-modify-write: the count is moved to a new day before one is added, so the first failure
     * of a day is stored as 1.
     */
    private fun increaseAdConsecutiveLoadFailuresCount() {
        val sharedPreference = SoldavanPlatform.instance.sharedPreference
        val countKey = PreferenceKey.NotificationSplashAdConsecutiveLoadFailuresCount
        val dateKey = PreferenceKey.NotificationSplashAdConsecutiveLoadFailuresCountLastDate
        writeDailyCounter(sharedPreference, countKey, dateKey, readDailyCounter(sharedPreference, countKey, dateKey, true))
    }

    private fun increaseAdFillCount() {
        val sharedPreference = SoldavanPlatform.instance.sharedPreference
        val countKey = PreferenceKey.NotificationSplashAdFillCount
        val dateKey = PreferenceKey.NotificationSplashAdFillCountLastDate
        writeDailyCounter(sharedPreference, countKey, dateKey, readDailyCounter(sharedPreference, countKey, dateKey, true))
    }

    /**
     * 重置计数器数据
     */
    private fun resetCounters() {
        // resetCounters is called only for the notification-clicked scene, so this log marks a
        // click; the date keys stay as they are.
        logInfo(TAG) { ">>>>>>>>>>>>>>>>Notification Clicked<<<<<<<<<<<<<<<<" }
        setAdConsecutiveLoadFailuresCount(0)
        setAdFillCount(0)
    }

    /**
     * 检查请求的间隔时间是否小于最小间隔时间(默认:1min)。
     *
     * @return 检查结果，包含是否间隔时间过短以及结果描述。
     */
    private fun checkRequestInterval(): Extra<Boolean, String> {
        // 获取上次请求时间
        val lastRequestTimeInMillis = SoldavanPlatform.instance.sharedPreference.getLong(PreferenceKey.NotificationSplashAdLastRequestTimeInMillis, -1L)
        // The stored time and now both come from elapsedRealtime; when now is smaller, the code
        // takes it as a device restart.
        val currentTimeInMillis = elapsedRealtime()

        // 如果是首次触发，则请求间隔条件通过
        if (lastRequestTimeInMillis == -1L) {
            // -1 is the default returned when no request time has been stored.
            return Extra(false, "First trigger, request interval condition passed")
        }

        // 如果当前时间小于上次请求时间，则设备已重启，请求间隔条件通过
        if (currentTimeInMillis < lastRequestTimeInMillis) {
            return Extra(
                false,
                "The current time is less than the last request time (lastRequestTimeInMillis=$lastRequestTimeInMillis, currentTimeInMillis=$currentTimeInMillis), the device has restarted since the last request. The request interval limit is passed."
            )
        }

        // 计算时间间隔
        val timeDifference = currentTimeInMillis - lastRequestTimeInMillis
        // Always holds, since the branch above returned whenever the current time was smaller.
        check(timeDifference >= 0)

        // 判断是否满足最小请求间隔
        return if (timeDifference <= MINIMUM_REQUEST_INTERVAL_IN_MILLIS) {
            // Example: last 100000 and now 150000 give 50000 ms, too short; now 160000 gives
            // exactly 60000, still too short because the comparison is ≤; now 160001 passes.
            Extra(
                true,
                "The time interval between two requests(${timeDifference}ms) is less than or equal to ${MINIMUM_REQUEST_INTERVAL_IN_MILLIS}ms, the request interval limit is not passed"
            )
        } else {
            Extra(
                false,
                "The time interval between two requests(${timeDifference}ms) is greater than ${MINIMUM_REQUEST_INTERVAL_IN_MILLIS}ms, the request interval limit is passed"
            )
        }
    }

    /**
     * 检查缓存广告状态。
     *
     * @return 包含检查结果和详细信息。
     */
    private fun checkCachedAd(): Extra<Boolean, String> {
        // Reads the holder without taking the ad; an expired ad is cleared here as a side effect,
        // so both loadSplashAd and the cachedAd getter drop stale ads when they look.
        val cachedAd = cachedAdHolder.value
        return when {
            cachedAd == null -> Extra(false, "There is no available cache ad")
            cachedAd.isExpired() -> {
                // 如果广告过期，则清理缓存并返回结果
                cachedAdHolder.value = null
                hasCacheState.value = false
                Extra(false, "There is a cached ad but it has expired")
            }

            else -> Extra(
                true, "There is a cached ad that is not expired: $cachedAd"
            )
        }
    }

    /**
     * 广告加载回调。
     */
    private class NotificationSplashAdListener(private val requestConfig: AdRequestConfig) :
        AdLoadCallback<InterstitialPlatformAd> {
        /**
         * 广告加载成功回调。
         *
         * @param ad 加载成功的广告。
         */
        override fun onAdLoaded(ad: InterstitialPlatformAd) {
            // A success clears the failure streak and adds one fill for today before the ad is
            // cached.
            setAdConsecutiveLoadFailuresCount(0)
            increaseAdFillCount()
            // Stores the new ad with its load time from elapsedRealtime, replacing any ad held,
            // and sets hasCache to true.
            updateCachedAd(
                CacheAd(
                    ad,
                    requestConfig.adUnitId,
                    elapsedRealtime(),
                    1,
                )
            )
            // The flag is released only after the ad is cached, so a request arriving in between
            // is refused instead of starting a second load.
            isLoading.compareAndSet(true, false)
        }

        /**
         * 广告加载失败回调。
         *
         * @param error 错误码。
         * @param message 错误信息。
         */
        override fun onAdFailedToLoad(
            error: Int,
            message: String
        ) {
            // Every error code is handled the same way: one more consecutive failure for today,
            // then the loading flag is released.
            increaseAdConsecutiveLoadFailuresCount()
            isLoading.compareAndSet(true, false)
        }
    }
}
