package soldavan.multiplatform

import app.ads6.AdCache
import app.ads6.AdCompletionCallback
import app.ads6.AdEventListener
import app.ads6.AdLoadCallback
import app.ads6.AdLoadListener2
import app.ads6.AdRequestBase
import app.ads6.AdScreenContext
import app.ads6.ActivityScene
import app.ads6.ActivityScene2
import app.ads6.BannerAdLoadAndShowParameter
import app.ads6.BannerAdRequest2
import app.ads6.BannerLoader
import app.ads6.FullScreenAdCallback
import app.ads6.InstallLoader
import app.ads6.MessageLogger
import app.ads6.NativeTemplateHolder
import app.ads6.SceneContext
import app.ads6.SceneContext2
import app.ads6.SceneContext3
import app.ads6.SceneContextAlt
import app.ads6.SortableAdItem
import ads.elapsedRealtime
import ads.logInfo

object SoldavanMobileAds {
    /**
     * Used when no cached ad can be shown: it waits for a fresh load, then takes the ad from the
     * cache and shows it, or turns the load result into an error on the full-screen callback.
     */
    private class CachedAdFallbackCallback(
        private val fullScreenContentCallback: AdEventListener,
        private val scenario: Scene,
        private val selectedStrategy: Strategy,
        private val cacheTime: Long?,
        private val sceneName: String,
        private val adSource: Any?,
        private val rewardListener: AdCompletionCallback,
        private val adType: Int,
        private val adUnit: Any?,
    ) : AdLoadListener2 {
        override fun onAdLoaded() {
            // A successful load only signals that the cache was filled. The ad itself is looked up
            // under the strategy's id alias, so a null here means nothing is cached under that
            // key.
            val cachedAd: CacheAd<out AdBase>? = AdCache.consumeCacheAd(selectedStrategy.getIdAlias())
            if (cachedAd != null) {
                forwardShowFullscreen(
                    cachedAd,
                    adType,
                    adUnit,
                    cacheTime,
                    sceneName,
                    adSource,
                    scenario.allowPreloadWhenFullscreenAdDismissed,
                    scenario.allowPreloadWhenAdFailedToShow,
                    rewardListener,
                    fullScreenContentCallback,
                )
            } else {
                // -1012 means the load reported success but no cached ad was found.
                fullScreenContentCallback.onAdError(
                    -1012,
                    "The ad has been successfully loaded, but the ad is not found when it is queried from the cache.: sceneName:" + scenario.name,
                )
            }
        }

        override fun onAdFailedToLoad(code: Int, message: String) {
            // A canceled request (-1021) becomes -1023. That is the code the show callbacks in
            // this object report but do not pass on to their listener.
            if (code == -1021) {
                fullScreenContentCallback.onAdError(
                    -1023,
                    "The ad request is canceled when there is no cached ad available: sceneName:" + scenario.name,
                )
            } else {
                // Any other failure becomes -1022, and the original code and message are kept only
                // in the text.
                fullScreenContentCallback.onAdError(
                    -1022,
                    "Failed to request ad when no cached ad is available: sceneName:" + scenario.name + ", code=" + code + ", message=" + message,
                )
            }
        }
    }

    /**
     * Caches each loaded ad and may start the next load in the chain. The Interstitial, Native and
     * Rewarded load callbacks below follow the same steps for their own ad types.
     */
    internal class OpenAdLoadCallback(
        private val listener: AdLoadListener2?,
        private val adUnitId: String,
        private val numberIndex: Int,
        private val maxNumber: Int,
        private val sceneName: String,
        private val adSource: Any?,
        private val scene: Scene,
        private val strategy: Strategy,
        private val version: Version,
        private val retryCount: Int,
    ) : AdLoadCallback<AdRequestBase> {
        override fun onAdLoaded(ad: AdRequestBase) {
            val elapsedRealTime: Long = elapsedRealtime()
            // The ad must be cached before the listener runs, because a listener such as
            // CachedAdFallbackCallback reads the ad back out of AdCache.
            AdCache.addToCache(CacheAd(ad, adUnitId, elapsedRealTime, numberIndex))
            if (listener != null) {
                listener.onAdLoaded()
            }
            // Chaining continues only while numberIndex is below maxNumber. Each follow-up gets
            // retryCount lowered by one (3 becomes 2) and a null listener, so only the first load
            // notifies the caller.
            if (numberIndex < maxNumber) {
                forwardLoadAd(
                    sceneName,
                    adSource,
                    scene,
                    strategy,
                    version,
                    retryCount - 1,
                    null
                )
            }
        }

        /**
         * A failure only notifies the listener and starts no further load, so it ends the chain.
         */
        override fun onAdFailedToLoad(errorCode: Int, errorMessage: String) {
            if (listener != null) {
                listener.onAdFailedToLoad(errorCode, errorMessage)
            }
        }
    }

    /**
     * Same steps as OpenAdLoadCallback for InstallLoader ads.
     */
    internal class InterstitialAdLoadCallback2(
        private val listener: AdLoadListener2?,
        private val adUnitId: String,
        private val numberIndex: Int,
        private val maxNumber: Int,
        private val sceneName: String,
        private val adSource: Any?,
        private val scene: Scene,
        private val strategy: Strategy,
        private val version: Version,
        private val retryCount: Int,
    ) :
        AdLoadCallback<InstallLoader> {
        override fun onAdLoaded(ad: InstallLoader) {
            val elapsedRealTime: Long = elapsedRealtime()
            AdCache.addToCache(CacheAd(ad, adUnitId, elapsedRealTime, numberIndex))
            if (listener != null) {
                listener.onAdLoaded()
            }
            if (numberIndex < maxNumber) {
                forwardLoadAd(
                    sceneName,
                    adSource,
                    scene,
                    strategy,
                    version,
                    retryCount - 1,
                    null
                )
            }
        }

        override fun onAdFailedToLoad(errorCode: Int, errorMessage: String) {
            if (listener != null) {
                listener.onAdFailedToLoad(errorCode, errorMessage)
            }
        }
    }

    /**
     * Same steps as OpenAdLoadCallback for BannerLoader ads.
     */
    internal class NativeAdLoadCallback(
        private val listener: AdLoadListener2?,
        private val adUnitId: String,
        private val numberIndex: Int,
        private val maxNumber: Int,
        private val sceneName: String,
        private val adSource: Any?,
        private val scene: Scene,
        private val strategy: Strategy,
        private val version: Version,
        private val retryCount: Int,
    ) :
        AdLoadCallback<BannerLoader> {
        override fun onAdLoaded(ad: BannerLoader) {
            val elapsedRealTime: Long = elapsedRealtime()
            AdCache.addToCache(CacheAd(ad, adUnitId, elapsedRealTime, numberIndex))
            if (listener != null) {
                listener.onAdLoaded()
            }
            if (numberIndex < maxNumber) {
                forwardLoadAd(
                    sceneName,
                    adSource,
                    scene,
                    strategy,
                    version,
                    retryCount - 1,
                    null
                )
            }
        }

        override fun onAdFailedToLoad(errorCode: Int, errorMessage: String) {
            if (listener != null) {
                listener.onAdFailedToLoad(errorCode, errorMessage)
            }
        }
    }

    /**
     * Same steps as OpenAdLoadCallback for BannerAdRequest2 ads.
     */
    internal class RewardedAdLoadCallback2(
        private val listener: AdLoadListener2?,
        private val adUnitId: String,
        private val numberIndex: Int,
        private val maxNumber: Int,
        private val sceneName: String,
        private val adSource: Any?,
        private val scene: Scene,
        private val strategy: Strategy,
        private val version: Version,
        private val retryCount: Int,
    ) :
        AdLoadCallback<BannerAdRequest2> {
        override fun onAdLoaded(ad: BannerAdRequest2) {
            val elapsedRealTime: Long = elapsedRealtime()
            AdCache.addToCache(CacheAd(ad, adUnitId, elapsedRealTime, numberIndex))
            if (listener != null) {
                listener.onAdLoaded()
            }
            if (numberIndex < maxNumber) {
                forwardLoadAd(
                    sceneName,
                    adSource,
                    scene,
                    strategy,
                    version,
                    retryCount - 1,
                    null
                )
            }
        }

        override fun onAdFailedToLoad(errorCode: Int, errorMessage: String) {
            if (listener != null) {
                listener.onAdFailedToLoad(errorCode, errorMessage)
            }
        }
    }

    /**
     * Wraps a native ad's show listener. Each event is reported and recorded under the holder's
     * scene name, with type value 3, before it is forwarded.
     */
    private class NativeAdShowCallback(
        private val nativeTemplateHolder: NativeTemplateHolder,
        private val listener: FullScreenAdCallback,
    ) : FullScreenAdCallback {
        override fun onAdImpression() {
            logInfo(TAG) {
                ("showNativeAd.onAdImpression: " + "showParameter=" + nativeTemplateHolder + ", listener=" + listener)
            }
            // 200 is the status reported with every successful display in this object.
            AdPositionShowEvent(nativeTemplateHolder.sceneName, 3, 200, "Advertisement display success").report()
            AdEventRecorder.recordAdImpression(nativeTemplateHolder.sceneName, 3)
            listener.onAdImpression()
        }

        override fun onAdClicked() {
            logInfo(TAG) { "showNativeAd.onAdClicked: " + "showParameter=" + nativeTemplateHolder + ", listener=" + listener }
            AdEventRecorder.recordAdClick(nativeTemplateHolder.sceneName, 3)
            listener.onAdClicked()
        }

        override fun onAdClosed() {
            logInfo(TAG) { "showNativeAd.onAdClosed: " + "showParameter=" + nativeTemplateHolder + ", listener=" + listener }
            listener.onAdClosed()
        }

        override fun onAdFailedToShow(adError: Int, message: String) {
            logInfo(TAG) {
                ("showNativeAd.onAdFailedToShow: " + "showParameter=" + nativeTemplateHolder + ", listener=" + listener + ", code=" + adError + ", message=" + message + ".")
            }

            AdPositionShowEvent(nativeTemplateHolder.sceneName, 3, adError, message).report()

            // -1023 is still reported above but is held back from the listener, so callers never
            // see it as a show failure.
            if (adError != -1023) {
                listener.onAdFailedToShow(adError, message)
            }
        }
    }

    /**
     * These cached-ad tasks never allow loading or showing. They only move their ad into a pool
     * when they expire. The four variants differ only in the target pool.
     */
    private class InterstitialCachedAdTask(override val itemInfo: CacheAd<out AdBase>) : SortableAdItem() {
        override fun canLoad(): Boolean {
            return false
        }

        override fun canShow(): Boolean {
            return false
        }

        override fun onExpired() {
            CeilAutomation.addAd(itemInfo)
        }
    }

    private class OpenCachedAdTask(override val itemInfo: CacheAd<out AdBase>) : SortableAdItem() {
        override fun canLoad(): Boolean {
            return false
        }

        override fun canShow(): Boolean {
            return false
        }

        override fun onExpired() {
            FloorAutomation.addAd(itemInfo)
        }
    }

    private class NativeCachedAdTask(override val itemInfo: CacheAd<out AdBase>) : SortableAdItem() {
        override fun canLoad(): Boolean {
            return false
        }

        override fun canShow(): Boolean {
            return false
        }

        override fun onExpired() {
            SharedFloorAdPool.addAd(itemInfo)
        }
    }

    private class BannerCachedAdTask(override val itemInfo: CacheAd<out AdBase>) : SortableAdItem() {
        override fun canLoad(): Boolean {
            return false
        }

        override fun canShow(): Boolean {
            return false
        }

        override fun onExpired() {
            SharedCeilAdPool.addAd(itemInfo)
        }
    }

    /**
     * Loading and showing are allowed only as far as the scene's fallback preload flags permit. On
     * expiry the ad goes back into AdCache instead of a pool.
     */
    private class RewardedCacheStoreTask(
        override val itemInfo: CacheAd<out AdBase>,
        private val sceneInfo: NotificationSplashAd,
    ) : SortableAdItem() {
        override fun canLoad(): Boolean {
            return sceneInfo.isAllowPreloadWhenFallbackAdDismissedValue()
        }

        override fun canShow(): Boolean {
            return sceneInfo.isAllowPreloadWhenFallbackAdFailedToShowValue()
        }

        override fun onExpired() {
            AdCache.addToCache(itemInfo)
        }
    }

    /**
     * Reports show events for rewarded ads with type value 2. rewardListener appears only in the
     * log text.
     */
    private class RewardedAdShowCallback(
        private val fullScreenContentCallback: AdEventListener,
        private val sceneContext: SceneContext,
        private val rewardListener: AdCompletionCallback,
    ) : AdEventListener {
        override fun onAdImpression() {
            logInfo(TAG) { "showRewardedAd.onAdShowedFullScreenContent: showParameter=" + sceneContext + ", onUserEarnedRewardListener=" + rewardListener + ", fullScreenContentCallback=" + fullScreenContentCallback + "." }
            AdPositionShowEvent(sceneContext.sceneName, 2, 200, "Advertisement display success").report()
            fullScreenContentCallback.onAdImpression()
        }

        override fun onAdClicked() {
            logInfo(TAG) { "showRewardedAd.onAdClicked: showParameter=" + sceneContext + ", onUserEarnedRewardListener=" + rewardListener + ", fullScreenContentCallback=" + fullScreenContentCallback + "." }
            fullScreenContentCallback.onAdClicked()
        }

        override fun onAdClosed() {
            logInfo(TAG) { "showRewardedAd.onAdDismissedFullScreenContent: showParameter=" + sceneContext + ", onUserEarnedRewardListener=" + rewardListener + ", fullScreenContentCallback=" + fullScreenContentCallback + "." }
            fullScreenContentCallback.onAdClosed()
        }

        override fun onAdError(adError: Int, message: String) {
            logInfo(TAG) { "showRewardedAd.onAdFailedToShowFullScreenContent: showParameter=" + sceneContext + ", onUserEarnedRewardListener=" + rewardListener + ", fullScreenContentCallback=" + fullScreenContentCallback + ", code=" + adError + ", message=" + message + "." }
            AdPositionShowEvent(sceneContext.sceneName, 2, adError, message).report()
            // As in the native callback, -1023 is reported but not forwarded.
            if (adError != -1023) {
                fullScreenContentCallback.onAdError(adError, message)
            }
        }
    }

    internal class OpenAdShowCallback
    /**
     * Constructor for OpenAdShowCallback
     *
     * @param listener     Callback for full-screen ads
     * @param sceneContext Ad display request parameters
     */(
        private val listener: AdEventListener,
        private val sceneContext: ActivityScene2,
    ) : AdEventListener {
        override fun onAdImpression() {
            logInfo(TAG) { "showOpenAd.onAdShowedFullScreenContent: showParameter=" + sceneContext + ", fullScreenContentCallback=" + listener + "." }
            AdPositionShowEvent(sceneContext.sceneName, 4, 200, "Advertisement display success").report()
            listener.onAdImpression()
        }

        override fun onAdClicked() {
            logInfo(TAG) { "showOpenAd.onAdClicked: showParameter=" + sceneContext + ", fullScreenContentCallback=" + listener + "." }
            listener.onAdClicked()
        }

        override fun onAdClosed() {
            logInfo(TAG) { "showOpenAd.onAdDismissedFullScreenContent: showParameter=" + sceneContext + ", fullScreenContentCallback=" + listener + "." }
            listener.onAdClosed()
        }

        // Open ads use type value 4. The -1023 filter below works the same way as in the other
        // show callbacks.
        override fun onAdError(adError: Int, message: String) {
            logInfo(TAG) { "showOpenAd.onAdFailedToShowFullScreenContent: showParameter=" + sceneContext + ", fullScreenContentCallback=" + listener + ", code=" + adError + ", message=" + message + "." }
            AdPositionShowEvent(sceneContext.sceneName, 4, adError, message).report()
            if (adError != -1023) {
                listener.onAdError(adError, message)
            }
        }
    }

    /**
     * These mappers wrap the conversion functions as Function1 objects so they can be passed where
     * a function type is expected.
     */
    private class InterstitialShowToLoadParameterMapper : Function1<ActivityScene, AdScreenContext> {
        override fun invoke(param: ActivityScene): AdScreenContext {
            return toLoadParameter(param)
        }
    }

    private class OpenToRewardedLoadParameterMapper : Function1<SceneContextAlt, SceneContext3> {
        override fun invoke(param: SceneContextAlt): SceneContext3 {
            return toRewardedAdLoadParameter(param)
        }
    }

    private class NativeToRewardedLoadParameterMapper : Function1<SceneContext2, SceneContext3> {
        override fun invoke(param: SceneContext2): SceneContext3 {
            return toRewardedAdLoadParameter(param)
        }
    }

    /**
     * Banner events are reported with type value 5. onClosed is optional and is skipped when null.
     */
    private class BannerAdListener2
    /**
     * Constructor for BannerAdListener2
     *
     * @param loadAndShowParameter Banner ad loading and display parameters
     * @param onClosed             Banner ad closed callback
     */(private val loadAndShowParameter: BannerAdLoadAndShowParameter, private val onClosed: Function0<Unit>?) :
        MessageLogger<BannerAdBase> {
        // Nothing is done on load. Reporting starts at impression or failure.
        override fun onAdLoaded(ad: BannerAdBase) {
        }

        override fun onAdClicked() {
            logInfo(TAG) { "loadAndShowBannerAd.onAdClicked: loadAndShowParameter=" + loadAndShowParameter }
            AdEventRecorder.recordAdClick(loadAndShowParameter.getSceneKey(), 5)
        }

        override fun onAdClosed() {
            logInfo(TAG) { "loadAndShowBannerAd.onAdClosed: loadAndShowParameter=" + loadAndShowParameter }
            if (onClosed != null) {
                onClosed.invoke()
            }
        }

        // The gap-detection event is sent on impression and on load or show failure, but not on
        // click or close.
        override fun onAdImpression() {
            logInfo(TAG) { "loadAndShowBannerAd.onAdImpression: showParameter=" + loadAndShowParameter }
            PvGapDetectionEvent(loadAndShowParameter.getSceneKey(), 5).report()
            AdPositionShowEvent(loadAndShowParameter.getSceneKey(), 5, 200, "Advertisement display success").report()
            AdEventRecorder.recordAdImpression(loadAndShowParameter.getSceneKey(), 5)
        }

        override fun onAdFailedToLoad(adError: Int, message: String) {
            logInfo(TAG) { "loadAndShowBannerAd.onAdFailedToLoad: loadAndShowParameter=" + loadAndShowParameter + ", code=" + adError + ", message=" + message + "." }
            PvGapDetectionEvent(loadAndShowParameter.getSceneKey(), 5).report()
            AdPositionShowEvent(loadAndShowParameter.getSceneKey(), 5, adError, message).report()
        }

        override fun onAdFailedToShow(adError: Int, message: String) {
            logInfo(TAG) { "loadAndShowBannerAd.onAdFailedToShow: loadAndShowParameter=" + loadAndShowParameter + ", code=" + adError + ", message=" + message + "." }
            PvGapDetectionEvent(loadAndShowParameter.getSceneKey(), 5).report()
            AdPositionShowEvent(loadAndShowParameter.getSceneKey(), 5, adError, message).report()
        }
    }

    private const val TAG: String = "SoldavanMobileAds"
}
