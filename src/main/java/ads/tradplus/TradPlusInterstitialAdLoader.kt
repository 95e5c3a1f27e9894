/*
 * Loads a TradPlus interstitial for one ad unit and connects its listener to the app's loader
 * callbacks. doLoad creates the TPInterstitial, installs a listener and starts loading. On success
 * the listener reports the load, builds a TpInterstitialAdWrapper around the same TPInterstitial
 * and hands it to the load callback; on failure it reports the error code and message. Later
 * display events are forwarded to the wrapper held in an atomic reference, which is cleared once
 * the ad closes or its video errors.
 */
package ads.tradplus

import app.ads6.AdLoadCallback
import app.ads6.AdRequestConfig
import app.ads6.AdScreenContext
import app.ads6.BaseAdLoader
import app.ads6.InterstitialPlatformAd
import app.ads6.logInfo
import com.tradplus.ads.base.bean.TPAdError
import com.tradplus.ads.base.bean.TPAdInfo
import com.tradplus.ads.open.interstitial.InterstitialAdListener
import com.tradplus.ads.open.interstitial.TPInterstitial
import soldavan.multiplatform.NetworkInitializer
import java.util.concurrent.atomic.AtomicReference

class TradPlusInterstitialAdLoader(parameter: AdRequestConfig) : BaseAdLoader(parameter) {

    override fun createAdSource(): NetworkInitializer {
        return TradPlusInitializer
    }

    override fun doLoad(loadParameter: AdScreenContext, loadCallback: AdLoadCallback<InterstitialPlatformAd>) {
        logInfo("TradPlus") { "[Interstitial] networkLoad : $loadParameter" }

        val tpInterstitial = TPInterstitial(loadParameter.context, adParameter.adUnitId)

        // Holds the wrapper from the latest successful load. It is set only after handleLoaded
        // returns, by which point loadCallback.onAdLoaded has already run.
        val loadedAd = AtomicReference<TpInterstitialAdWrapper?>()
        tpInterstitial.setAdListener(object : InterstitialAdListener {
            private fun handleLoaded(adInfo: TPAdInfo?): TpInterstitialAdWrapper {
                val info = adInfo.getNetworkInfo()
                val adSourceId = info?.adSourceId ?: -1
                // Revenue stays null when adInfo is null, while the source id falls back to -1 and
                // the placement id to an empty string.
                val revenue = adInfo?.createAdValue(adParameter)?.revenue
                val adSourcePlacementId = info?.adSourcePlacementId ?: ""
                reportLoadSuccess(adSourceId, adSourcePlacementId, revenue, adParameter.adOptions)
                return TpInterstitialAdWrapper(
                    adType = adSourceId,
                    interstitial = tpInterstitial,
                    loadedInfo = adInfo,
                    adParam = adParameter as AdRequestConfig,
                ).also { loadCallback.onAdLoaded(it) }
            }

            override fun onAdImpression(adInfo: TPAdInfo?) {
                logInfo("TradPlus") { "[Interstitial] onAdImpression : $adInfo" }
                loadedAd.get()?.handleImpression(adInfo)
            }

            override fun onAdClicked(adInfo: TPAdInfo?) {
                logInfo("TradPlus") { "[Interstitial] onAdClicked : $adInfo" }
                loadedAd.get()?.handleClick(adInfo)
            }

            override fun onAdClosed(adInfo: TPAdInfo?) {
                logInfo("TradPlus") { "[Interstitial] onAdClosed : $adInfo" }
                loadedAd.get()?.handleClose(adInfo)
                // Clearing the reference after forwarding means any display event arriving after
                // close is dropped.
                loadedAd.set(null)
            }

            override fun onAdVideoStart(adInfo: TPAdInfo?) {
            }

            override fun onAdVideoError(adInfo: TPAdInfo?, e: TPAdError?) {
                logInfo("TradPlus") { "[Interstitial] onAdVideoError : $e" }
                // A video error is forwarded to the wrapper as a load failure and, like close,
                // ends forwarding to it.
                loadedAd.get()?.handleLoadFailed(adInfo, e)
                loadedAd.set(null)
            }

            override fun onAdVideoEnd(adInfo: TPAdInfo?) {
            }

            override fun onAdFailed(e: TPAdError?) {
                logInfo("TradPlus") { "[Interstitial] onAdFailed : $e" }
                // Null error fields become -1016 and "unknown", and the same pair is both reported
                // and passed to the load callback.
                val errorCode: Int = e?.errorCode ?: -1016
                val errorMsg: String = e?.errorMsg ?: "unknown"
                reportLoadFailure(errorCode, errorMsg, adParameter.adOptions)
                loadCallback.onAdFailedToLoad(errorCode, errorMsg)
            }

            override fun onAdLoaded(adInfo: TPAdInfo?) {
                logInfo("TradPlus") { "[Interstitial] onAdLoaded : $adInfo" }
                loadedAd.set(handleLoaded(adInfo))
            }
        })
        // The listener is installed before this call so that no load result goes unhandled.
        tpInterstitial.loadAd()
    }
}
