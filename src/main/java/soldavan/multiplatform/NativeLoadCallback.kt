/*
 * Handles the result of a native load that was started because no cached ad was available. A load
 * error becomes an adListener show failure. On success it takes the ad cached for the strategy and
 * shows it through platformShowNativeAdShow with the scene and show parameter.
 */
package soldavan.multiplatform

internal class NativeLoadCallback(
    private val adListener: AdListener,
    private val scene: Scene,
    private val strategy: Strategy,
    private val sceneName: String,
    private val showParameter: PlatformNativeAdShowParameter
) : AdLoadCallback {
    /**
     * Cancellation maps to its own code. Any other failure keeps the original code and message
     * inside the text.
     */
    override fun onAdFailedToLoad(code: Int, message: String) {
        // -1021: the load request was canceled
        if (code == ERROR_CODE_AD_LOAD_CANCELED) {
            adListener.onAdFailedToShow(
                ERROR_CODE_NO_CACHE_THEN_LOAD_CANCELED,
                "The ad request was canceled when there is no cached ad available.: sceneName\uff1a${scene.name}"
            )
        } else {
            adListener.onAdFailedToShow(
                ERROR_CODE_NO_CACHE_THEN_LOAD_FAILED,
                "Failed to request ad when no cached ad is available: sceneName\uff1a${scene.name}, code=${code}, message=${message}"
            )
        }
    }

    override fun onAdLoaded() {
        // This relies on the platform callback having cached the ad under strategy.id before
        // onAdLoaded. A null result despite the successful load is reported with a distinct code
        // and is not retried.
        val cacheAd = consumeCacheAd(strategy.id)
        if (cacheAd != null) {
            SoldavanMobileAds.platformShowNativeAdShow(cacheAd, sceneName, showParameter, scene, adListener)
        } else {
            adListener.onAdFailedToShow(
                ERROR_CODE_CALLBACK_AD_LOADED_BUT_QUERY_CACHE_AD_FAILED,
                "The ad has been successfully loaded, but the ad is not found when it is queried from the cache.: sceneName\uff1a${scene.name}"
            )
        }
    }
}
