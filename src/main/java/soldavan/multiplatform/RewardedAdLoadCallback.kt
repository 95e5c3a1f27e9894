/*
 * Handles a rewarded ad load result, caching a loaded ad in the shared pool and then reporting the
 * outcome.
 */
package soldavan.multiplatform

internal class RewardedAdLoadCallback(
    private val onComplete: (loadSuccess: Boolean) -> Unit,
    private val parameter: RewardedParameter,
    private val pool: SharedAdPool,
) : SoldavanAdLoadCallback<RewardedAdBase> {

    override fun onAdLoaded(ad: RewardedAdBase) {
        // The entry records the unit id, the current time and the pool's adCapacity as number,
        // read when the load completes.
        val cacheAd = CacheAd(
            ad,
            adUnitId = parameter.adUnitId,
            loadSuccessTimeInMillis = currentTimeInMillis(),
            number = pool.adCapacity
        )

        pool.addAd(ad = cacheAd)

        onComplete(true)
    }

    override fun onAdFailedToLoad(errorCode: Int, message: String) {
        onComplete(false)
    }
}
