/*
 * Handles an interstitial load result: a loaded ad is stored in the shared pool before the caller
 * is told whether loading succeeded.
 */
package soldavan.multiplatform

internal class InterstitialAdLoadCallback(
    private val onComplete: (loadSuccess: Boolean) -> Unit,
    private val parameter: InterstitialParameter,
    private val pool: SharedAdPool,
) : SoldavanAdLoadCallback<InterstitialAdBase> {

    override fun onAdLoaded(ad: InterstitialAdBase) {
        val cacheAd = CacheAd(ad, parameter.adUnitId, currentTimeInMillis(), pool.adCapacity)

        pool.addAd(cacheAd)

        onComplete(true)
    }

    /**
     * The error code and message are not passed on; the caller only gets false.
     */
    override fun onAdFailedToLoad(errorCode: Int, message: String) {
        onComplete(false)
    }
}
