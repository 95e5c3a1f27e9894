/*
 * Loads a TopOn interstitial for one ad unit and connects the SDK's listener events to the shared
 * loader and ad wrapper. networkLoad builds an ATInterstitial, attaches a listener and then calls
 * load. On success the listener reports a loaded event with revenue, wraps the interstitial in a
 * TopOnInterstitialAd, stores it and passes it to the load callback. Show, click, close and
 * video-error events look up the stored wrapper and forward to its tracking methods and to its
 * full-screen content callback. Load failures go straight to the failure event and callback.
 */
package soldavan.multiplatform.topon

import soldavan.multiplatform.ERROR_CODE_UNKNOWN
import com.anythink.core.api.ATAdInfo
import com.anythink.core.api.AdError
import com.anythink.interstitial.api.ATInterstitial
import com.anythink.interstitial.api.ATInterstitialListener
import soldavan.multiplatform.SoldavanAdLoadCallback
import soldavan.multiplatform.InterstitialAdBase
import soldavan.multiplatform.InterstitialAdLoader
import soldavan.multiplatform.InterstitialParameter
import soldavan.multiplatform.NetworkInitializer
import soldavan.multiplatform.PlatformInterstitialAdLoadParameter
import java.util.concurrent.atomic.AtomicReference

/**
 * @description: TopOn插页广告加载器
 */
class TopOnInterstitialAdLoader(parameter: InterstitialParameter) :
    InterstitialAdLoader(parameter) {

    override fun networkInitializer(): NetworkInitializer {
        return TopOnInitializer
    }

    override fun networkLoad(
        loadParameter: PlatformInterstitialAdLoadParameter,
        loadCallback: SoldavanAdLoadCallback<InterstitialAdBase>
    ) {
        // A new ATInterstitial and listener are created on every load, so each load has its own
        // stored wrapper.
        val interstitial = ATInterstitial(loadParameter.context, parameter.adUnitId)
        interstitial.setAdListener(object : ATInterstitialListener {
            // Holds the wrapper created on load. It is null before load and after close or video
            // error, and in those states the event handlers below do nothing.
            private var topOnInterstitialAdAtomic: AtomicReference<TopOnInterstitialAd> =
                AtomicReference()

            // The network id and placement come from the event's own adInfo, while the load
            // handler queries checkAdStatus instead.
            override fun onInterstitialAdClicked(adInfo: ATAdInfo) {
                val topOnInterstitialAd = topOnInterstitialAdAtomic.get()
                topOnInterstitialAd?.run {
                    val adNetworkId = adInfo.networkFirmId
                    val adUnitId = adInfo.networkPlacementId.orEmpty()
                    loadAd(adNetworkId, adUnitId)
                    fullScreenContentCallback.get()?.onAdClicked()
                }
            }

            override fun onInterstitialAdClose(adInfo: ATAdInfo) {
                val topOnInterstitialAd = topOnInterstitialAdAtomic.get()
                topOnInterstitialAd?.run {
                    val adNetworkId = adInfo.networkFirmId
                    val adUnitId = adInfo.networkPlacementId.orEmpty()
                    onShown(adNetworkId, adUnitId)
                    fullScreenContentCallback.get()?.onAdDismissedFullScreenContent()
                }
                // Cleared after close so that later events from this interstitial are no longer
                // forwarded.
                topOnInterstitialAdAtomic.set(null)
            }

            override fun onInterstitialAdLoadFail(error: AdError) {
                // SDK error codes are strings. For example, "4001" becomes 4001, and a non-numeric
                // code becomes ERROR_CODE_UNKNOWN.
                val errorCode = error.code.toIntOrNull() ?: ERROR_CODE_UNKNOWN
                val errorMsg = error.desc
                dispatchAdFailedLoadedEvent(errorCode, errorMsg, parameter.soldavanConfigVersion)
                loadCallback.onAdFailedToLoad(errorCode, errorMsg)
            }

            override fun onInterstitialAdLoaded() {
                // The loaded callback carries no ad info, so the winning ad's details are read
                // from the interstitial's current status.
                val status = interstitial.checkAdStatus()
                val atTopAdInfo = status.atTopAdInfo
                val adNetworkId = atTopAdInfo?.networkFirmId ?: -1
                val adUnitId = atTopAdInfo?.networkPlacementId ?: ""
                // Without top ad info, the event is dispatched with network id -1, an empty unit
                // id and null revenue.
                val paidValue = atTopAdInfo?.let { resolveAdPaidInfo(it, parameter).revenue }
                dispatchAdLoadedEvent(
                    adNetworkId,
                    adUnitId,
                    paidValue,
                    parameter.soldavanConfigVersion
                )
                // The wrapper is stored before onAdLoaded so that show events triggered from the
                // callback can find it.
                val topOnInterstitialAd =
                    TopOnInterstitialAd(interstitial, parameter as InterstitialParameter)
                topOnInterstitialAdAtomic.set(topOnInterstitialAd)
                loadCallback.onAdLoaded(topOnInterstitialAd)
            }

            override fun onInterstitialAdShow(adInfo: ATAdInfo) {
                val topOnInterstitialAd = topOnInterstitialAdAtomic.get()
                topOnInterstitialAd?.run {
                    val adNetworkId = adInfo.networkFirmId
                    val adUnitId = adInfo.networkPlacementId.orEmpty()
                    onClosed(adNetworkId, adUnitId)
                    fullScreenContentCallback.get()?.onAdShowedFullScreenContent()
                }
            }

            override fun onInterstitialAdVideoEnd(adInfo: ATAdInfo) {}

            // Reports the failure to the wrapper and the content callback, then drops the wrapper,
            // just as close does.
            override fun onInterstitialAdVideoError(error: AdError) {
                val topOnInterstitialAd = topOnInterstitialAdAtomic.get()
                topOnInterstitialAd?.run {
                    val adInfo = interstitial.checkAdStatus().atTopAdInfo
                    val errorCode = error.code.toIntOrNull() ?: ERROR_CODE_UNKNOWN
                    val errorMsg = error.desc
                    val adNetworkId = adInfo?.networkFirmId ?: -1
                    val adUnitId = adInfo?.networkPlacementId ?: ""
                    reportError(errorCode, errorMsg, adNetworkId, adUnitId)
                    fullScreenContentCallback.get()?.onAdFailedToShowFullScreenContent(errorCode, errorMsg)
                }
                topOnInterstitialAdAtomic.set(null)
            }

            override fun onInterstitialAdVideoStart(adInfo: ATAdInfo) {}
        })
        // The listener is attached before load so that no result callback is missed.
        interstitial.load()
    }
}
