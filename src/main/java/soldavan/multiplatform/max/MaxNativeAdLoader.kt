/*
 * Loads MAX native ads through AppLovin's MaxNativeAdLoader, written with its full name here
 * because it shares its simple name with this class. Each networkLoad call builds a new SDK loader
 * and listener. On success the ad is wrapped in MaxNativeAdWrapper, stored in the listener's
 * AtomicReference and passed to the load callback. On failure the SDK's code and message are
 * dispatched and reported. Clicks are handled only after a wrapper is stored.
 */
package soldavan.multiplatform.max

import com.applovin.mediation.MaxAd
import com.applovin.mediation.MaxError
import com.applovin.mediation.nativeAds.MaxNativeAdListener
import com.applovin.mediation.nativeAds.MaxNativeAdView
import soldavan.multiplatform.AdListener
import soldavan.multiplatform.SoldavanAdLoadCallback
import soldavan.multiplatform.NativeAdBase
import soldavan.multiplatform.NativeAdLoader
import soldavan.multiplatform.NativeParameter
import soldavan.multiplatform.NetworkInitializer
import soldavan.multiplatform.PlatformNativeAdLoadParameter
import soldavan.multiplatform.logInfo
import java.util.concurrent.atomic.AtomicReference

class MaxNativeAdLoader(parameter: NativeParameter) : NativeAdLoader(parameter) {

    companion object {
        private const val TAG = "MaxNativeAdLoader"
    }

    override fun networkInitializer(): NetworkInitializer {
        return MaxInitializer
    }

    override fun requireLoadOnMainThread(): Boolean {
        return true
    }

    override fun networkLoad(
        loadParameter: PlatformNativeAdLoadParameter,
        loadCallback: SoldavanAdLoadCallback<NativeAdBase>
    ) {
        val context = loadParameter.context
        val thirdPartyNativeAd =
            com.applovin.mediation.nativeAds.MaxNativeAdLoader(parameter.adUnitId, context)
        thirdPartyNativeAd.setNativeAdListener(object : MaxNativeAdListener() {

            // Stays null until onNativeAdLoaded runs, so any click reported before that is
            // ignored.
            private val soldavanMaxNativeAdAtomic = AtomicReference<MaxNativeAdWrapper>(null)

            // nativeAdView may be null; it is only logged here and is not kept in the wrapper.
            override fun onNativeAdLoaded(nativeAdView: MaxNativeAdView?, maxAd: MaxAd) {
                val adSourceInfo = maxAd.resolveAdSourceInfo()
                logInfo(TAG) { "onNativeAdLoaded detect $adSourceInfo, ad=${maxAd.contentToString()}, view=$nativeAdView" }
                dispatchAdLoadedEvent(
                    adSourceInfo?.adSourceId ?: -1,
                    adSourceInfo?.adSourcePlacementId ?: "",
                    resolveAdPaidInfo(maxAd, parameter).revenue,
                    parameter.soldavanConfigVersion
                )
                val soldavanMaxNativeAd =
                    MaxNativeAdWrapper(thirdPartyNativeAd, maxAd, parameter as NativeParameter)
                // Stored before the load callback runs, so later clicks find the wrapper.
                soldavanMaxNativeAdAtomic.set(soldavanMaxNativeAd)
                loadCallback.onAdLoaded(soldavanMaxNativeAd)
            }

            override fun onNativeAdLoadFailed(adUnitId: String, error: MaxError) {
                logInfo(TAG) { "onAdLoadFailed adUnitId=$adUnitId, error=${error.contentToString()}" }
                val errorCode = error.code
                val errorMessage: String = error.message!!
                // The failure event and the load callback receive the same code and message, and
                // the wrapper reference stays null.
                dispatchAdFailedLoadedEvent(
                    errorCode,
                    errorMessage,
                    parameter.soldavanConfigVersion
                )
                loadCallback.onAdFailedToLoad(errorCode, errorMessage)
            }

            override fun onNativeAdClicked(maxAd: MaxAd) {
                val soldavanMaxNativeAd = soldavanMaxNativeAdAtomic.get()
                if (soldavanMaxNativeAd != null) {
                    val adSourceInfo = maxAd.resolveAdSourceInfo()
                    logInfo("SoldavanMaxNativeAd") { "onNativeAdClicked detect $adSourceInfo, ad=${maxAd.contentToString()}" }
                    // The app's AdListener is told about the click before the wrapper call, and
                    // only if adListenerRef holds an AdListener; the interstitial loader uses the
                    // opposite order.
                    val callback = soldavanMaxNativeAd.adListenerRef.get()
                    (callback as? AdListener)?.onAdClicked()
                    soldavanMaxNativeAd.loadAd(
                        adSourceInfo?.adSourceId ?: -1,
                        adSourceInfo?.adSourcePlacementId ?: ""
                    )
                }
            }
        })
        // Loading starts after the listener is set, so the result reaches it.
        thirdPartyNativeAd.loadAd()
    }
}
