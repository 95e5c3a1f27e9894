/*
 * Keeps one preloaded ad slot per network and ad type pair. Each slot is a manager created on
 * demand and shared through a keyed registry. load passes three gates before startLoad issues a
 * request: global ad availability, the config's own switch, and no valid cached ad. An atomic
 * loading flag allows only one request at a time per manager. A successful load stores the ad in
 * an atomic reference and raises the hasCache flow, takeCachedAd hands the ad out once and clears
 * both, and findReadyAd polls four managers in turn as the consumer side.
 */
package soldavan.multiplatform

import app.ads6.AdType
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.atomic.AtomicBoolean
import java.util.concurrent.atomic.AtomicReference
import java.util.concurrent.locks.ReentrantLock
import kotlin.concurrent.withLock
import app.ads6.isExpired
import app.ads6.AdLoadCallback
import app.ads6.AdRequestConfig
import app.ads6.AdScreenContext
import app.ads6.AdTypeValue
import app.ads6.AdUnitRequest
import app.ads6.InterstitialPlatformAd
import app.ads6.RewardedPlatformAd
import app.ads6.CallbackThread
import app.ads6.SceneContext3
import app.ads6.buildCacheKey
import app.ads6.elapsedRealtime
import app.ads6.logInfo
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow

class AdForNewUserManager {

    companion object {
        private const val TAG = "AdForNewUserManager"

        /**
         * Guards only the creation of managers; lookups of managers that already exist read the
         * concurrent map without taking the lock.
         */
        private val lock = ReentrantLock()
        private val instances: MutableMap<String, AdForNewUserManager> by lazy(LazyThreadSafetyMode.SYNCHRONIZED) { ConcurrentHashMap<String, AdForNewUserManager>() }

        /**
         * Keys take the form network-adType, e.g. adType 2 with network 5 gives "5-2".
         */
        fun buildKey(@AdTypeValue adType: Int, @CallbackThread network: Int) = "$network-$adType"

        /**
         * Double-checked lookup: the second read inside the lock stops two threads that both
         * missed from creating separate managers for one key. Nothing in this class removes
         * entries, so each key keeps one manager once created.
         */
        fun getManager(@AdTypeValue adType: Int, @CallbackThread network: Int): AdForNewUserManager {
            val key = buildKey(adType, network)
            return instances[key] ?: lock.withLock {
                instances[key] ?: AdForNewUserManager().also { instances[key] = it }
            }
        }

        // Checks the managers in a fixed priority order and takes the first valid cached ad
        fun findReadyAd(): Pair<AdForNewUserManager, CacheAd<out AdBase>>? {
            // Each takeCachedAd call removes the ad it returns and evicts an expired one along the
            // way. Once a manager yields an ad, the later managers are not queried, so their ads
            // stay cached.
            return getManager(AdType.REWARDED, NETWORK_Max).takeCachedAd()?.let { getManager(AdType.REWARDED, NETWORK_Max) to it }
                ?: getManager(AdType.INTERSTITIAL, NETWORK_Max).takeCachedAd()?.let { getManager(AdType.INTERSTITIAL, NETWORK_Max) to it }
                ?: getManager(AdType.REWARDED, NETWORK_Admob).takeCachedAd()?.let { getManager(AdType.REWARDED, NETWORK_Admob) to it }
                ?: getManager(AdType.INTERSTITIAL, NETWORK_Admob).takeCachedAd()?.let { getManager(AdType.INTERSTITIAL, NETWORK_Admob) to it }
        }

        private fun globalSwitchMessage(isOn: Boolean, adForNewUser: AdForNewUser): String =
            "[Global ad switch check] switchOn=$isOn, adForNewUser=$adForNewUser"

        private fun switchMessage(isOn: Boolean, adForNewUser: AdForNewUser): String =
            "[Ad switch check] switchOn=$isOn, adForNewUser=$adForNewUser"

        private fun cacheCheckMessage(hasCacheAd: Boolean, message: String, adForNewUser: AdForNewUser): String =
            "[Cache ad check] hasCacheAd=$hasCacheAd, message=$message, adForNewUser=$adForNewUser"

        private fun startLoadMessage(adForNewUser: AdForNewUser): String =
            "Start loading ad, adForNewUser=$adForNewUser..."
    }

    /**
     * Holds at most one ad; storeCachedAd replaces it wholesale, and it is swapped to null when
     * taken or found expired.
     */
    private val cachedAd = AtomicReference<CacheAd<out AdBase>?>(null)
    /**
     * True while a request is in flight; startLoad sets it, and each outcome (ad creation failure,
     * load success, load failure) clears it again.
     */
    private val loading = AtomicBoolean(false)

    /**
     * Whether the slot holds an ad; set when an ad is stored, cleared when it is taken or found expired.
     */
    private val hasCacheState = MutableStateFlow(false)
    val hasCache: StateFlow<Boolean> get() = hasCacheState

    /**
     * loadParameter must match the config's ad type: an AdScreenContext for interstitials, a
     * SceneContext3 for rewarded, or the cast in startLoad throws. Any other ad type passes all
     * gates and then issues no request. Each gate returns silently after logging its result.
     */
    fun load(loadParameter: Any, adForNewUser: AdForNewUser, callback: Version?) {
        val enabled = isAdAvailable()
        logInfo(TAG) { globalSwitchMessage(enabled, adForNewUser) }
        if (!enabled) {
            return
        }

        adForNewUser.isSwitchEnabled().also { on ->
            logInfo(TAG) { switchMessage(on, adForNewUser) }
        }.takeIf { it }
            ?: return

        // Checking the cache here also evicts an expired ad, so an expired slot leads straight to
        // a fresh load instead of blocking one.
        checkCachedAd().also { (hasCacheAd, message) ->
            logInfo(TAG) { cacheCheckMessage(hasCacheAd, message, adForNewUser) }
        }.let { (hasCacheAd, _) ->
            hasCacheAd
        }.takeIf { !it }
            ?: return

        logInfo(TAG) { startLoadMessage(adForNewUser) }
        startLoad(loadParameter, adForNewUser, callback)
    }

    private fun startLoad(loadParameter: Any, adForNewUser: AdForNewUser, callback: Version?) {
        // The plain read skips the busy case cheaply; compareAndSet then lets only one of several
        // concurrent callers proceed. A caller that loses the race does nothing and gets no
        // callback.
        val scopedLoading = loading.get()
        if (!scopedLoading) loading.compareAndSet(false, true).takeIf { it }?.also {
            when (adForNewUser.adType) {
                AdType.INTERSTITIAL -> {
                    val adScreenContext = loadParameter as AdScreenContext
                    val networkValue = adForNewUser.network
                    AdRequestConfig(
                        adUnitId = adForNewUser.adUnitId,
                        expiresAtMs = elapsedRealtime(),
                        adType = networkValue,
                        sessionId = buildCacheKey(),
                        sceneName = adForNewUser.sceneName,
                        sdkVersion = callback
                    ).also { request ->
                        when (val result = createInterstitialAd(networkValue, request)) {
                            is Result.Failure -> loading.compareAndSet(true, false)
                            is Result.Success -> result.value.load(adScreenContext, object : AdLoadCallback<InterstitialPlatformAd> {
                                // The ad is stored before the flag is cleared, so at no moment is
                                // the slot marked neither as loading nor as holding an ad.
                                override fun onAdLoaded(adResponse: InterstitialPlatformAd) {
                                    CacheAd(adResponse, request.adUnitId, elapsedRealtime(), 3).also {
                                        storeCachedAd(it)
                                        loading.compareAndSet(true, false)
                                    }
                                }

                                // A failed load only frees the flag; nothing is cached and no
                                // retry is scheduled here, so the next load call starts over from
                                // the gates.
                                override fun onAdFailedToLoad(code: Int, message: String) {
                                    loading.compareAndSet(true, false)
                                }
                            })
                        }
                    }
                }
                AdType.REWARDED -> {
                    val sceneContext = loadParameter as SceneContext3
                    val networkValue = adForNewUser.network
                    AdUnitRequest(
                        adUnitId = adForNewUser.adUnitId,
                        timeoutMs = elapsedRealtime(),
                        callbackThread = networkValue,
                        sessionId = buildCacheKey(),
                        sceneName = adForNewUser.sceneName,
                        adOptions = callback
                    ).also { request ->
                        when (val result = createRewardedAd(networkValue, request)) {
                            is Result.Failure -> loading.compareAndSet(true, false)
                            is Result.Success -> result.value.load(sceneContext, object : AdLoadCallback<RewardedPlatformAd> {
                                // Same sequence as the interstitial branch: store the rewarded ad
                                // first, then release the loading flag.
                                override fun onAdLoaded(adResponse: RewardedPlatformAd) {
                                    CacheAd(adResponse, request.adUnitId, elapsedRealtime(), 3).also { cacheAd ->
                                        storeCachedAd(cacheAd)
                                        loading.compareAndSet(true, false)
                                    }
                                }

                                override fun onAdFailedToLoad(code: Int, message: String) {
                                    loading.compareAndSet(true, false)
                                }
                            })
                        }
                    }
                }
            }
        }
    }

    /**
     * Returns whether a usable ad is present, together with a log message. As a side effect an
     * expired ad is dropped and hasCache lowered, so both load and takeCachedAd evict stale ads
     * through this check.
     */
    private fun checkCachedAd(): Pair<Boolean, String> = cachedAd.get().let { cacheAd ->
        when {
            cacheAd == null -> Pair(false, "No available cached ad")
            cacheAd.isExpired() -> {
                cachedAd.set(null)
                hasCacheState.value = false
                Pair(false, "Has cached ad but it has expired")
            }
            else -> Pair(true, "There is a cached ad that is not expired: $cacheAd")
        }
    }

    /**
     * Overwrites any ad already held without checking expiry and leaves the loading flag
     * untouched.
     */
    fun storeCachedAd(ad: CacheAd<out AdBase>) {
        cachedAd.set(ad)
        hasCacheState.value = true
    }

    fun takeCachedAd(): CacheAd<out AdBase>? {
        // The flow is lowered before the swap. If two callers pass the check together, only the
        // first getAndSet gets the ad and the other receives null.
        return checkCachedAd().first.takeIf { it }?.let { hasCacheState.value = false; cachedAd.getAndSet(null) }
    }
}

/**
 * Looks up the [AdForNewUser] config for the given ad type and network from the [Configuration].
 *
 * @return Pair of config version and [AdForNewUser], or null if not found
 */
internal fun findAdForNewUser(
    @AdTypeValue adType: Int,
    @CallbackThread network: Int
): Pair<Version, AdForNewUser>? {
    // Returns null when there is no default configuration, no new-user ad list, no entry for this
    // type and network, or no version value. With several matching entries, the first in list
    // order wins.
    val config = Configuration.default ?: return null
    val newUserAds = config.newUserAds
    if (newUserAds.isNullOrEmpty()) return null
    val found = newUserAds.find { it.adType == adType && it.network == network }
        ?: return null
    return (config.versionValue ?: return null) to found
}
