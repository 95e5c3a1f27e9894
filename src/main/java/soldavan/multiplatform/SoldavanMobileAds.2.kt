package soldavan.multiplatform

import app.ads6.ActivityScene
import app.ads6.AdCache
import app.ads6.AdLoadListener2
import app.ads6.AdmobSharingManager
import app.ads6.BannerAdRequest2
import app.ads6.FullScreenAdCallback
import app.ads6.PlatformAdLoader
import app.ads6.SortableAdItem
import core.AdPair

/**
 * Holds stateless singletons that implement Kotlin function types, so each mapping or name getter
 * can be passed as a function value without building a new lambda at each call site.
 */
object SoldavanMobileAds {

    /**
     * mapping: interstitial to native
     */
    object InterstitialToNativeLoadParameter :
        (PlatformInterstitialAdLoadParameter) -> PlatformNativeAdLoadParameter {
        override operator fun invoke(scene: PlatformInterstitialAdLoadParameter): PlatformNativeAdLoadParameter {
            return toNativeAdLoadParameter(scene)
        }
    }

    /**
     * mapping: rewarded show to load
     */
    object RewardedShowToLoadParameter :
        (PlatformRewardedAdShowParameter) -> PlatformRewardedAdLoadParameter {
        override operator fun invoke(scene: PlatformRewardedAdShowParameter): PlatformRewardedAdLoadParameter {
            return toLoadParameter(scene)
        }
    }

    /**
     * mapping: rewarded to native
     */
    object RewardedToNativeLoadParameter :
        (PlatformRewardedAdLoadParameter) -> PlatformNativeAdLoadParameter {
        override operator fun invoke(scene: PlatformRewardedAdLoadParameter): PlatformNativeAdLoadParameter {
            return toNativeAdLoadParameter(scene)
        }
    }

    /**
     * mapping: openAd show to load
     */
    object OpenShowToLoadParameter :
        (PlatformOpenAdShowParameter) -> PlatformOpenAdLoadParameter {
        override operator fun invoke(adScene: PlatformOpenAdShowParameter): PlatformOpenAdLoadParameter {
            return toLoadParameter(adScene)
        }
    }

    /**
     * mapping: openAd to native
     */
    object OpenToNativeLoadParameter :
        (PlatformOpenAdLoadParameter) -> PlatformNativeAdLoadParameter {
        override operator fun invoke(adScene: PlatformOpenAdLoadParameter): PlatformNativeAdLoadParameter {
            return toNativeAdLoadParameter(adScene)
        }
    }

    /**
     * mapping: native show to load
     */
    object NativeShowToLoadParameter :
        (PlatformNativeAdShowParameter) -> PlatformNativeAdLoadParameter {
        override operator fun invoke(adScene: PlatformNativeAdShowParameter): PlatformNativeAdLoadParameter {
            return toLoadParameter(adScene)
        }
    }

    /**
     * mapping: interstitial to open
     */
    object InterstitialToOpenLoadParameter :
        (PlatformInterstitialAdLoadParameter) -> PlatformOpenAdLoadParameter {
        override operator fun invoke(scene: PlatformInterstitialAdLoadParameter): PlatformOpenAdLoadParameter {
            return toOpenAdLoadParameter(scene)
        }
    }

    /**
     * A queue item for a cached banner that always answers false to canShow and canLoad. When it
     * expires, the banner is handed to NotificationSplashAdManager.
     */
    class NonCancellableCachedAdTask(private val cacheAd: CacheAd<BannerAdRequest2>) :
        SortableAdItem() {
        override fun getItemInfo(): CacheAd<BannerAdRequest2> {
            return cacheAd
        }

        override fun onExpired() {
            NotificationSplashAdManager.cacheAd(cacheAd)
        }

        override fun canShow(): Boolean {
            return false
        }

        override fun canLoad(): Boolean {
            return false
        }
    }

    /**
     * mapping: rewarded to open
     */
    object RewardedToOpenLoadParameter :
        (PlatformRewardedAdLoadParameter) -> PlatformOpenAdLoadParameter {
        override operator fun invoke(scene: PlatformRewardedAdLoadParameter): PlatformOpenAdLoadParameter {
            return toOpenAdLoadParameter(scene)
        }
    }

    /**
     * Both flags are read from the scene on every call rather than copied at construction, so
     * later changes to those scene values take effect.
     */
    class CancellableCachedAdTask(private val cacheAd: CacheAd<*>, private val scene: Scene) :
        SortableAdItem() {

        override fun getItemInfo(): CacheAd<*> {
            return cacheAd
        }

        /**
         * canLoad follows allowPreloadWhenFullscreenAdDismissed, and canShow below follows
         * allowPreloadWhenAdFailedToShow.
         */
        override fun canLoad() = scene.allowPreloadWhenFullscreenAdDismissed

        override fun canShow() = scene.allowPreloadWhenAdFailedToShow

        /**
         * An expired ad goes back into AdCache.
         */
        override fun onExpired() {
            AdCache.addToCache(cacheAd)
        }
    }

    /**
     * mapping: native to open
     */
    object NativeToOpenLoadParameter :
        (PlatformNativeAdLoadParameter) -> PlatformOpenAdLoadParameter {
        override operator fun invoke(adScene: PlatformNativeAdLoadParameter): PlatformOpenAdLoadParameter {
            return toOpenAdLoadParameter(adScene)
        }
    }

    object BaseAdSceneNameGetter :
        (ActivityScene) -> String {
        override operator fun invoke(adScene: ActivityScene): String {
            return adScene.sceneName
        }
    }

    /**
     * mapping: rewarded to interstitial
     */
    object RewardedToInterstitialLoadParameter :
        (PlatformRewardedAdLoadParameter) -> PlatformInterstitialAdLoadParameter {
        override operator fun invoke(scene: PlatformRewardedAdLoadParameter): PlatformInterstitialAdLoadParameter {
            return toInterstitialAdLoadParameter(scene)
        }
    }

    object RewardedShowSceneNameGetter :
        (PlatformRewardedAdShowParameter) -> String {
        override operator fun invoke(adScene: PlatformRewardedAdShowParameter): String {
            return adScene.sceneName
        }
    }

    /**
     * mapping: native to interstitial
     */
    object NativeToInterstitialLoadParameter :
        (PlatformNativeAdLoadParameter) -> PlatformInterstitialAdLoadParameter {
        override operator fun invoke(adScene: PlatformNativeAdLoadParameter): PlatformInterstitialAdLoadParameter {
            return toInterstitialAdLoadParameter(adScene)
        }
    }

    object OpenShowSceneNameGetter :
        (PlatformOpenAdShowParameter) -> String {
        override operator fun invoke(adScene: PlatformOpenAdShowParameter): String {
            return adScene.sceneName
        }
    }

    /**
     * mapping: open to interstitial
     */
    object OpenToInterstitialLoadParameter :
        (PlatformOpenAdLoadParameter) -> PlatformInterstitialAdLoadParameter {
        override operator fun invoke(adScene: PlatformOpenAdLoadParameter): PlatformInterstitialAdLoadParameter {
            return toInterstitialAdLoadParameter(adScene)
        }
    }

    object NativeShowSceneNameGetter :
        (PlatformNativeAdShowParameter) -> String {
        override operator fun invoke(adScene: PlatformNativeAdShowParameter): String {
            return adScene.sceneName
        }
    }

    /**
     * mapping: interstitial to rewarded
     */
    object InterstitialToRewardedLoadParameter :
        (PlatformInterstitialAdLoadParameter) -> PlatformRewardedAdLoadParameter {
        override operator fun invoke(scene: PlatformInterstitialAdLoadParameter): PlatformRewardedAdLoadParameter {
            return toRewardedAdLoadParameter(scene)
        }
    }

    /**
     * Wraps a listener so that every load result is tracked, even when listener is null.
     */
    class LoggingAdLoadListener(
        private val requestId: String,
        private val adUnitId: String,
        private val listener: AdLoadListener2?
    ) : AdLoadListener2 {
        override fun onAdFailedToLoad(errorCode: Int, reason: String) {
            // The event is tracked before the wrapped listener runs, so it is recorded even if
            // that listener throws.
            AdUnitLoadedEvent(requestId, adUnitId, errorCode, reason).track()
            listener?.onAdFailedToLoad(errorCode, reason)
        }

        override fun onAdLoaded() {
            // A success is logged with code 200 and a fixed message, so successes and failures
            // share one event shape.
            AdUnitLoadedEvent(requestId, adUnitId, 200, "Advertisement load success").track()
            listener?.onAdLoaded()
        }
    }

    object InterstitialLoadSceneNameGetter :
        (PlatformInterstitialAdLoadParameter) -> String {
        override operator fun invoke(adScene: PlatformInterstitialAdLoadParameter): String {
            return adScene.sceneName
        }
    }

    /**
     * The Delegating tasks B to E differ only in where onExpired sends the same cached ad: the
     * shared ceil pool, ceil automation, the shared floor pool or floor automation. They keep the
     * inherited canShow and canLoad.
     */
    class DelegatingAdTaskB(private val cacheAd: CacheAd<*>) : SortableAdItem() {

        override fun getItemInfo(): CacheAd<*> {
            return cacheAd
        }

        override fun onExpired() {
            SharedCeilAdPool.addAd(getItemInfo())
        }
    }

    object RewardedLoadSceneNameGetter :
        (PlatformRewardedAdLoadParameter) -> String {
        override operator fun invoke(adScene: PlatformRewardedAdLoadParameter): String {
            return adScene.sceneName
        }
    }

    class DelegatingAdTaskC(private val cacheAd: CacheAd<*>) : SortableAdItem() {

        override fun getItemInfo(): CacheAd<*> {
            return cacheAd
        }

        override fun onExpired() {
            CeilAutomation.addLoadedAd(getItemInfo())
        }

    }

    object NativeLoadSceneNameGetter :
        (PlatformNativeAdLoadParameter) -> String {
        override operator fun invoke(adScene: PlatformNativeAdLoadParameter): String {
            return adScene.sceneName
        }
    }

    class DelegatingAdTaskD(private val cacheAd: CacheAd<*>) : SortableAdItem() {

        override fun getItemInfo(): CacheAd<*> {
            return cacheAd
        }

        override fun onExpired() {
            SharedFloorAdPool.addAd(getItemInfo())
        }
    }

    object OpenLoadSceneNameGetter :
        (PlatformOpenAdLoadParameter) -> String {
        override operator fun invoke(adScene: PlatformOpenAdLoadParameter): String {
            return adScene.sceneName
        }
    }

    class DelegatingAdTaskE(private val cacheAd: CacheAd<*>) : SortableAdItem() {

        override fun getItemInfo(): CacheAd<*> {
            return cacheAd
        }

        override fun onExpired() {
            FloorAutomation.addLoadedAd(getItemInfo())
        }
    }

    /**
     * Destroying the handle destroys the wrapped loader. Calling destroy more than once calls
     * loader.destroy each time.
     */
    class DisposableAdHandle(private val loader: PlatformAdLoader) : Destroyable {
        override fun destroy() {
            loader.destroy()
        }
    }

    /**
     * Turns a load result into a show outcome for a native show. Either the ad is shown through
     * forwardShowNative, or fullScreenCallback.onAdFailedToShow is called exactly once.
     */
    class ShowAfterLoadListener(
        private val fullScreenCallback: FullScreenAdCallback,
        private val scene: Scene,
        private val strategy: Strategy,
        private val adUnitId: String,
        private val nativeHolder: PlatformNativeAdShowParameter
    ) : AdLoadListener2 {
        override fun onAdFailedToLoad(errorCode: Int, reason: String) {
            // A cancelled request (-1021) becomes -1023 and drops the original code and reason.
            // Every other load error becomes -1022 and keeps both in the message.
            if (errorCode == -1021) {
                /**
                 * 广告加载请求被取消：没有缓存可用
                 */
                fullScreenCallback.onAdFailedToShow(
                    -1023,
                    "The ad request was canceled when there is no cached ad available.: " +
                            "sceneName:" + scene.name
                )
            } else {
                /**
                 * 没有缓存可用时的广告请求失败
                 */
                fullScreenCallback.onAdFailedToShow(
                    -1022,
                    "Failed to request ad when no cached ad is available: " +
                            "sceneName:" + scene.name +
                            ", code=" + errorCode +
                            ", message=" + reason
                )
            }
        }

        override fun onAdLoaded() {
            // The load callback carries no ad, so the loaded ad is taken from the cache under the
            // strategy's idAlias. The consume call is expected to remove it, so a second show
            // cannot reuse it.
            val ad = AdCache.consumeCacheAd(strategy.idAlias)
            // The load reported success but nothing was left under this alias. The caller still
            // gets exactly one show-failure callback, with -1012.
            if (ad == null) {
                /**
                 * 已成功加载广告，但在从缓存中检索时找不到广告（没有找到缓存广告）
                 */
                fullScreenCallback.onAdFailedToShow(
                    -1012,
                    "The ad has been successfully loaded, but the ad is not found when it is queried from the cache." +
                            ": sceneName:" + scene.name
                )
                // Returning here stops forwardShowNative from being reached with a null ad.
                return
            }
            forwardShowNative(
                ad,
                adUnitId,
                nativeHolder,
                scene,
                fullScreenCallback
            )
        }
    }

    /**
     * The pair's first item is the destination and its second is the ad. On expiry the ad is
     * passed to that destination, so one class covers any pool.
     */
    class MappedCachedAdTask(private val pair: AdPair<AdPoolTarget, CacheAd<*>>) :
        SortableAdItem() {
        override fun getItemInfo(): CacheAd<*> {
            return pair.second
        }

        override fun onExpired() {
            pair.first.accept(getItemInfo())
        }

        override fun canShow(): Boolean {
            return false
        }

        override fun canLoad(): Boolean {
            return false
        }

    }

    /**
     * This is like CancellableCachedAdTask without the scene flags: it keeps the inherited canShow
     * and canLoad and returns the ad to AdCache when it expires.
     */
    class PlainCachedAdTask(private val cacheAd: CacheAd<*>) : SortableAdItem() {
        override fun getItemInfo(): CacheAd<*> {
            return cacheAd
        }

        override fun onExpired() {
            AdCache.addToCache(cacheAd)
        }
    }

    /**
     * ImmediateAdTask and DeferredAdTask both return false from canShow and canLoad. On expiry
     * they send the ad to AdmobSharingManager or to SpecificAdSceneCacheBackup, respectively.
     */
    class ImmediateAdTask(private val cacheAd: CacheAd<*>) : SortableAdItem() {

        override fun getItemInfo(): CacheAd<*> {
            return cacheAd
        }

        override fun onExpired() {
            AdmobSharingManager.addAd(cacheAd)
        }

        override fun canShow(): Boolean {
            return false
        }

        override fun canLoad(): Boolean {
            return false
        }
    }

    class DeferredAdTask(private val cacheAd: CacheAd<*>) : SortableAdItem() {
        override fun getItemInfo(): CacheAd<*> {
            return cacheAd
        }

        override fun onExpired() {
            SpecificAdSceneCacheBackup.addCachedAd(cacheAd)
        }

        override fun canShow(): Boolean {
            return false
        }

        override fun canLoad(): Boolean {
            return false
        }
    }
}
