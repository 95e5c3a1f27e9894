/*
 * Loads an AdMob interstitial for the shared loader base class and turns the SDK result into the
 * library's ad type. networkLoad sends a default AdRequest along with an SDK callback. On success
 * that callback logs, dispatches a loaded event carrying the ad source, wraps the SDK ad in
 * AdmobInterstitialAd and passes it to the caller. On failure it dispatches a failed event and
 * forwards the SDK code and message. The base class also learns that AdmobInitializer backs this
 * network and that loading runs on the main thread.
 */
package soldavan.multiplatform.admob

import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.interstitial.InterstitialAd
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback
import soldavan.multiplatform.SoldavanAdLoadCallback
import soldavan.multiplatform.InterstitialAdBase
import soldavan.multiplatform.InterstitialAdLoader
import soldavan.multiplatform.InterstitialParameter
import soldavan.multiplatform.NetworkInitializer
import soldavan.multiplatform.PlatformInterstitialAdLoadParameter
import soldavan.multiplatform.logInfo

class AdmobInterstitialAdLoader(parameter: InterstitialParameter) :
    InterstitialAdLoader(parameter) {

    override fun networkLoad(
        loadParameter: PlatformInterstitialAdLoadParameter,
        loadCallback: SoldavanAdLoadCallback<InterstitialAdBase>
    ) {
        // A new callback object is built on each call, so each load reports to its own
        // loadCallback.
        val callback = object : InterstitialAdLoadCallback() {
            override fun onAdLoaded(interstitialAd: InterstitialAd) {
                logInfo(TAG) { interstitialAd.debugLogMessage() }

                /* Resolve which ad source served this ad; may be null. */
                val sourceInfo = interstitialAd.responseInfo.resolveAdSourceInfo()

                /* Report the load with the resolved ad source, falling
                   back to -1 and "" when it is unknown. */
                dispatchAdLoadedEvent(
                    adSourceId = sourceInfo?.adSourceId ?: -1,
                    adSourcePlacementId = sourceInfo?.adSourcePlacementId ?: "",
                    revenue = null,
                    soldavanConfigVersion = parameter.soldavanConfigVersion
                )

                // The ad is wrapped only after the loaded event is dispatched, so the event is
                // sent before the caller's onAdLoaded runs.
                val soldavanAd =
                    AdmobInterstitialAd(interstitialAd, parameter as InterstitialParameter)
                loadCallback.onAdLoaded(soldavanAd)
            }

            override fun onAdFailedToLoad(adError: LoadAdError) {
                logInfo(TAG) { adError.debugLogMessage() }
                val errorCode = adError.code
                val dSoldavanDesc = adError.message
                // Failure keeps the same order as success: the event goes first, then the caller,
                // and both get the SDK's code and message unchanged.
                dispatchAdFailedLoadedEvent(
                    code = errorCode,
                    message = dSoldavanDesc,
                    soldavanConfigVersion = parameter.soldavanConfigVersion
                )
                loadCallback.onAdFailedToLoad(errorCode, dSoldavanDesc)
            }
        }
        // A default request with no extras or targeting set.
        val adRequest = AdRequest.Builder().build()

        // This call returns at once, and the SDK later reports the outcome through one of the two
        // callback methods above.
        InterstitialAd.load(
            loadParameter.context,
            parameter.adUnitId,
            adRequest,
            callback
        )
    }

    override fun networkInitializer(): NetworkInitializer = AdmobInitializer

    /**
     * Tells the base class that networkLoad must be called on the main thread.
     */
    override fun requireLoadOnMainThread(): Boolean = true

    companion object {
        private const val TAG = "AdmobInterstitialAdLoader"
    }
}
