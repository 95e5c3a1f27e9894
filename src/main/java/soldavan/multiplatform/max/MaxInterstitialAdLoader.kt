/*
 * Loads MAX interstitials through AppLovin's MaxInterstitialAd and connects its listener to the
 * Soldavan loader API. Each networkLoad call builds a new MaxInterstitialAd, attaches an anonymous
 * listener and then starts loading. The listener sends load success or failure to the dispatch
 * methods and to the load callback. On success it wraps the ad and stores the wrapper in an
 * AtomicReference owned by that listener. The display, hide, click and display-failure handlers
 * read that reference and do nothing until a load has succeeded.
 */
package soldavan.multiplatform.max

import com.applovin.mediation.MaxAd
import com.applovin.mediation.MaxAdListener
import com.applovin.mediation.MaxError
import com.applovin.mediation.ads.MaxInterstitialAd
import soldavan.multiplatform.SoldavanAdLoadCallback
import soldavan.multiplatform.SoldavanFullScreenContentCallback
import soldavan.multiplatform.InterstitialAdBase
import soldavan.multiplatform.InterstitialAdLoader
import soldavan.multiplatform.InterstitialParameter
import soldavan.multiplatform.NetworkInitializer
import soldavan.multiplatform.PlatformInterstitialAdLoadParameter
import soldavan.multiplatform.logInfo
import java.util.concurrent.atomic.AtomicReference

/**
 * Loads one MAX interstitial per networkLoad call and forwards its listener events to the Soldavan
 * load callback, event dispatchers and full-screen callback.
 */
class MaxInterstitialAdLoader(
    parameter: InterstitialParameter
) : InterstitialAdLoader(parameter) {

    companion object {
        private const val TAG = "MaxInterstitialAdLoader"
    }

    /**
     * Returns the MaxInitializer singleton, the same one MaxNativeAdLoader uses.
     */
    override fun networkInitializer(): NetworkInitializer = MaxInitializer

    override fun requireLoadOnMainThread(): Boolean = true

    override fun networkLoad(
        loadParameter: PlatformInterstitialAdLoadParameter,
        loadCallback: SoldavanAdLoadCallback<InterstitialAdBase>
    ) {
        val context = loadParameter.context
        val adUnitId = parameter.adUnitId
        // A new SDK ad object is made on each call, so each load has its own listener and
        // AtomicReference; this same instance is later handed to the wrapper.
        val thirdPartyInterstitialAd = MaxInterstitialAd(adUnitId, context)
        thirdPartyInterstitialAd.setListener(object : MaxAdListener {
            // Stays null until onAdLoaded stores a wrapper, which is why every later event handler
            // checks for null first.
            val maxInterstitialAdAtomic = AtomicReference<MaxInterstitialAdWrapper>()

            override fun onAdLoaded(maxAd: MaxAd) {
                val adSourceInfo = maxAd.resolveAdSourceInfo()
                logInfo(TAG) { "onAdLoaded detect $adSourceInfo, ad=${maxAd.contentToString()}" }
                // Revenue comes from resolveAdPaidInfo. When resolveAdSourceInfo returns null, -1
                // and "" are sent in place of the source id and placement id.
                dispatchAdLoadedEvent(
                    adSourceInfo?.adSourceId ?: -1,
                    adSourceInfo?.adSourcePlacementId ?: "",
                    resolveAdPaidInfo(maxAd, parameter).revenue,
                    parameter.soldavanConfigVersion
                )
                // parameter is cast back to InterstitialParameter, the type this loader was built
                // with; the wrapper keeps both the SDK ad object and the loaded MaxAd.
                val newMaxInterstitialAd =
                    MaxInterstitialAdWrapper(thirdPartyInterstitialAd, maxAd, parameter as InterstitialParameter)
                // Set before loadCallback runs, so any event that fires during or after the
                // callback already finds the wrapper.
                maxInterstitialAdAtomic.set(newMaxInterstitialAd)
                loadCallback.onAdLoaded(newMaxInterstitialAd)
            }

            override fun onAdLoadFailed(adUnitId: String, error: MaxError) {
                logInfo(TAG) { "onAdLoadFailed adUnitId=$adUnitId, error=${error.contentToString()}" }
                val errorCode = error.code
                val errorMessage: String = error.message!!
                // The same code and message go to the failure event and to the load callback; the
                // wrapper reference stays unset.
                dispatchAdFailedLoadedEvent(
                    errorCode,
                    errorMessage,
                    parameter.soldavanConfigVersion
                )
                loadCallback.onAdFailedToLoad(errorCode, errorMessage)
            }

            override fun onAdDisplayed(maxAd: MaxAd) {
                val soldavanMaxInterstitialAd = maxInterstitialAdAtomic.get()
                if (soldavanMaxInterstitialAd != null) {
                    val adSourceInfo = maxAd.resolveAdSourceInfo()
                    logInfo("SoldavanMaxInterstitialAd") { "onAdDisplayed detect $adSourceInfo, ad=${maxAd.contentToString()}" }
                    // Passes the resolved source id and placement id to the wrapper, with the same
                    // -1 and "" defaults used in onAdLoaded.
                    soldavanMaxInterstitialAd.onClosed(
                        adSourceInfo?.adSourceId ?: -1,
                        adSourceInfo?.adSourcePlacementId ?: ""
                    )
                    // The app is notified only if callbackRef holds a
                    // SoldavanFullScreenContentCallback; a null or other value is skipped by the
                    // safe cast.
                    val callback = soldavanMaxInterstitialAd.callbackRef.get()
                    (callback as? SoldavanFullScreenContentCallback)?.onAdShowedFullScreenContent()
                }
            }

            override fun onAdHidden(maxAd: MaxAd) {
                val soldavanMaxInterstitialAd = maxInterstitialAdAtomic.get()
                if (soldavanMaxInterstitialAd != null) {
                    val adSourceInfo = maxAd.resolveAdSourceInfo()
                    logInfo("SoldavanMaxInterstitialAd") { "onAdHidden detect $adSourceInfo, ad=${maxAd.contentToString()}" }
                    soldavanMaxInterstitialAd.onShown(
                        adSourceInfo?.adSourceId ?: -1,
                        adSourceInfo?.adSourcePlacementId ?: ""
                    )
                    val callback = soldavanMaxInterstitialAd.callbackRef.get()
                    (callback as? SoldavanFullScreenContentCallback)?.onAdDismissedFullScreenContent()
                }
            }

            override fun onAdClicked(maxAd: MaxAd) {
                val soldavanMaxInterstitialAd = maxInterstitialAdAtomic.get()
                if (soldavanMaxInterstitialAd != null) {
                    val adSourceInfo = maxAd.resolveAdSourceInfo()
                    logInfo("SoldavanMaxInterstitialAd") { "onAdClicked detect $adSourceInfo, ad=${maxAd.contentToString()}" }
                    soldavanMaxInterstitialAd.loadAd(
                        adSourceInfo?.adSourceId ?: -1,
                        adSourceInfo?.adSourcePlacementId ?: ""
                    )
                    val callback = soldavanMaxInterstitialAd.callbackRef.get()
                    (callback as? SoldavanFullScreenContentCallback)?.onAdClicked()
                }
            }

            override fun onAdDisplayFailed(maxAd: MaxAd, error: MaxError) {
                val soldavanMaxInterstitialAd = maxInterstitialAdAtomic.get()
                if (soldavanMaxInterstitialAd != null) {
                    val adSourceInfo = maxAd.resolveAdSourceInfo()
                    logInfo("SoldavanMaxInterstitialAd") { "onAdDisplayFailed detect $adSourceInfo, ad=${maxAd.contentToString()}, error=${error.contentToString()}" }
                    val errorCode = error.code
                    val errorMessage: String = error.message!!
                    // The display error goes to the wrapper together with the ad source, and then
                    // the same code and message go to the full-screen callback.
                    soldavanMaxInterstitialAd.reportError(
                        errorCode,
                        errorMessage,
                        adSourceInfo?.adSourceId ?: -1,
                        adSourceInfo?.adSourcePlacementId ?: ""
                    )
                    val callback = soldavanMaxInterstitialAd.callbackRef.get()
                    (callback as? SoldavanFullScreenContentCallback)?.onAdFailedToShowFullScreenContent(
                        errorCode,
                        errorMessage
                    )
                }
            }
        })
        // Loading starts only after the listener is attached, so the listener receives the load
        // result.
        thirdPartyInterstitialAd.loadAd()
    }
}
