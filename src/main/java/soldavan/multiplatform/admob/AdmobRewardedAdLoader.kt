/*
 * Loads an AdMob rewarded ad for the shared loader base class and converts the SDK result into the
 * library's ad type. On success the inline SDK callback logs, dispatches a loaded event with the
 * ad source, wraps the ad in AdmobRewardedAd and passes it to the caller. On failure it dispatches
 * a failed event and forwards the SDK code and message. AdmobInitializer is named as this
 * network's initializer, and loading is marked as main-thread only.
 */
package soldavan.multiplatform.admob

import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.rewarded.RewardedAd
import com.google.android.gms.ads.rewarded.RewardedAdLoadCallback
import soldavan.multiplatform.SoldavanAdLoadCallback
import soldavan.multiplatform.NetworkInitializer
import soldavan.multiplatform.PlatformRewardedAdLoadParameter
import soldavan.multiplatform.RewardedAdBase
import soldavan.multiplatform.RewardedAdLoader
import soldavan.multiplatform.RewardedParameter
import soldavan.multiplatform.logInfo

class AdmobRewardedAdLoader(parameter: RewardedParameter) : RewardedAdLoader(parameter) {

    companion object {
        private const val TAG = "AdmobRewardedAdLoader"
    }

    override fun networkLoad(
        loadParameter: PlatformRewardedAdLoadParameter,
        loadCallback: SoldavanAdLoadCallback<RewardedAdBase>
    ) {
        // A default request with no extras or targeting set.
        val adRequest = AdRequest.Builder().build()
        // This call is asynchronous: it returns at once, and the anonymous callback below receives
        // the outcome. A new callback object is made per load, so each one reports to its own
        // loadCallback.
        RewardedAd.load(
            loadParameter.context,
            parameter.adUnitId,
            adRequest,
            object : RewardedAdLoadCallback() {
                override fun onAdLoaded(ad: RewardedAd) {
                    logInfo(TAG) { ad.debugLogMessage() }

                    /* Resolve which ad source served this ad; may be null. */
                    val sourceInfo = ad.responseInfo.resolveAdSourceInfo()

                    /* Report the load with the resolved ad source, falling
                       back to -1 and "" when it is unknown. */
                    dispatchAdLoadedEvent(
                        adSourceId = sourceInfo?.adSourceId ?: -1,
                        adSourcePlacementId = sourceInfo?.adSourcePlacementId ?: "",
                        revenue = null,
                        soldavanConfigVersion = parameter.soldavanConfigVersion
                    )

                    // The ad is built after the loaded event, so that event is sent before the
                    // caller's onAdLoaded runs.
                    val soldavanAd = AdmobRewardedAd(ad, parameter as RewardedParameter)
                    loadCallback.onAdLoaded(soldavanAd)
                }

                override fun onAdFailedToLoad(adError: LoadAdError) {
                    logInfo(TAG) { adError.debugLogMessage() }
                    val errorCode = adError.code
                    val errorMessage = adError.message
                    // The event goes first, then the caller, and both get the SDK's code and
                    // message unchanged; no ad object is created on this path.
                    dispatchAdFailedLoadedEvent(
                        code = errorCode,
                        message = errorMessage,
                        soldavanConfigVersion = parameter.soldavanConfigVersion
                    )
                    loadCallback.onAdFailedToLoad(errorCode, errorMessage)
                }
            })
    }

    override fun networkInitializer(): NetworkInitializer {
        return AdmobInitializer
    }

    /**
     * Tells the base class that networkLoad must be called on the main thread.
     */
    override fun requireLoadOnMainThread(): Boolean = true
}
