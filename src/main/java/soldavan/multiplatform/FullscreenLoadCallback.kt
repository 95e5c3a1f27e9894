/*
 * Handles the result of a fullscreen load that was started because no cached ad was available. A
 * failure becomes a show failure on the content callback, and cancellation gets its own code. On
 * success it looks up the ad cached for the strategy and shows it through
 * platformShowFullscreenAdShow with the stored show settings.
 */
package soldavan.multiplatform

internal class FullscreenLoadCallback(
    private val fullScreenContentCallback: FullScreenContentCallback,
    private val scene: Scene,
    private val strategy: Strategy,
    private val sceneName: String,
    private val loadParameter: Any?,
    private val onUserEarnedRewardListener: OnUserEarnedRewardListener,
    private val fullScreenAdType: Int,
    private val showParameter: Any?,
) : AdLoadCallback {
    /**
     * Any load error is reported as a show failure. Only the cancel code is mapped separately; for
     * other errors the original code and message are kept inside the text.
     */
    override fun onAdFailedToLoad(code: Int, message: String) {
        // -1021: the load request was canceled
        if (code == ERROR_CODE_AD_LOAD_CANCELED) {
            fullScreenContentCallback.onAdFailedToShowFullScreenContent(
                ERROR_CODE_NO_CACHE_THEN_LOAD_CANCELED,
                "The ad request is canceled when there is no cached ad available: sceneName\uff1a${scene.name}"
            )
        } else {
            fullScreenContentCallback.onAdFailedToShowFullScreenContent(
                ERROR_CODE_NO_CACHE_THEN_LOAD_FAILED,
                "Failed to request ad when no cached ad is available: sceneName\uff1a${scene.name}, code=${code}, message=${message}"
            )
        }
    }

    override fun onAdLoaded() {
        // The ad must already be in the cache under strategy.id. The platform load callbacks call
        // addCacheAd before onAdLoaded, which keeps that order.
        val cacheAd = consumeCacheAd(strategy.id)
        if (cacheAd != null) {
            // Preloading after dismissal or a show failure follows the scene's flags here, not any
            // bidder's.
            SoldavanMobileAds.platformShowFullscreenAdShow(
                cacheAd,
                fullScreenAdType,
                showParameter,
                sceneName,
                loadParameter,
                scene.allowPreloadWhenFullscreenAdDismissed,
                scene.allowPreloadWhenAdFailedToShow,
                onUserEarnedRewardListener,
                fullScreenContentCallback
            )
        } else {
            // A failed lookup after a successful load is reported with its own code and is not
            // retried.
            fullScreenContentCallback.onAdFailedToShowFullScreenContent(
                ERROR_CODE_CALLBACK_AD_LOADED_BUT_QUERY_CACHE_AD_FAILED,
                "The ad has been successfully loaded, but the ad is not found when it is queried from the cache.: sceneName\uff1a${scene.name}"
            )
        }
    }
}
