/*
 * Caches each loaded native ad together with its unit id, load time and number, and only then
 * signals the optional caller callback. A failure is forwarded to that callback unchanged.
 */
package soldavan.multiplatform

internal class PlatformLoadAdNativeCallback(
    private val loadCallback: AdLoadCallback?,
    private val adUnitId: String,
    private val number: Int,
    private val size: Int,
    private val loadParameter: Any?,
    private val scene: Scene,
    private val strategy: Strategy,
    private val soldavanConfigVersion: Version,
    private val adType: Int,
    private val seq: Int
) : SoldavanAdLoadCallback<NativeAdBase> {
    override fun onAdLoaded(ad: NativeAdBase) {
        val loadedTime = currentTimeInMillis()
        val cacheAd = CacheAd(
            ad,
            adUnitId,
            loadedTime,
            number
        )
        // Caching comes first so that a listener can retrieve the ad with consumeCacheAd inside
        // onAdLoaded.
        addCacheAd(cacheAd)
        if (loadCallback != null) {
            loadCallback.onAdLoaded()
        }
        // Follow-up loads carry no callback, so only the first load in a chain reports to a
        // caller. For example, with size 2, number 1 triggers one more load and number 2 stops.
        if (number < size) {
            SoldavanMobileAds.platformLoadAd(
                loadParameter,
                scene,
                strategy,
                soldavanConfigVersion,
                adType,
                seq - 1,
                null
            )
        }
    }

    override fun onAdFailedToLoad(code: Int, message: String) {
        if (loadCallback != null) {
            loadCallback.onAdFailedToLoad(code, message)
        }
    }
}
