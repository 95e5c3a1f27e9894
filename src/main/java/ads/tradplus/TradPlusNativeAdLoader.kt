/*
 * Loads a TradPlus native ad for one request and connects the SDK's listener to the load callback.
 * doLoad creates a TPNative bound to the ad unit, attaches a listener and starts the load. A
 * successful load builds a TpNativeAdWrapper through createNativeWrapper and keeps it for that
 * load, so that click, impression, close and show-failure events reach it. Load failures are
 * reported and sent to the callback.
 */
package ads.tradplus

import app.ads6.AdLoadCallback
import app.ads6.NativePlatformAd
import app.ads6.RewardedAdRequest
import app.ads6.ParameterizedBase
import app.ads6.SceneContext2
import app.ads6.logInfo
import com.tradplus.ads.base.bean.TPAdError
import com.tradplus.ads.base.bean.TPAdInfo
import com.tradplus.ads.base.bean.TPBaseAd
import com.tradplus.ads.open.nativead.NativeAdListener
import com.tradplus.ads.open.nativead.TPNative
import soldavan.multiplatform.NetworkInitializer
import soldavan.multiplatform.tradplus.TpNativeAdWrapper
import java.util.concurrent.atomic.AtomicReference

class TradPlusNativeAdLoader(parameter: RewardedAdRequest) : ParameterizedBase(parameter) {

    override fun createAdSource(): NetworkInitializer = TradPlusInitializer

    /**
     * Network id and placement fall back to -1 and an empty string when info is missing. The
     * success is reported before the wrapper is created, and the callback receives the wrapper
     * before the caller stores it.
     */
    private fun createNativeWrapper(info: TPAdInfo?, tpn: TPNative, callback: AdLoadCallback<NativePlatformAd>): TpNativeAdWrapper {
        val networkInfo = info.getNetworkInfo()
        val networkId = networkInfo?.adSourceId ?: -1
        val adValue = info?.createAdValue(adParameter)?.revenue
        val placementId = networkInfo?.adSourcePlacementId ?: ""
        reportLoadSuccess(networkId, placementId, adValue, adParameter.adOptions)

        val adLoad = TpNativeAdWrapper(networkId, tpn, info, adParameter as RewardedAdRequest)
        callback.onAdLoaded(adLoad)
        return adLoad
    }

    override fun doLoad(loadParameter: SceneContext2, loadCallback: AdLoadCallback<NativePlatformAd>) {

        logInfo("TradPlus") { "[Native] networkLoad : $loadParameter" }

        val tpNative = TPNative(loadParameter.appContext, adParameter.adUnitId)
        // Per-load holder. While it is null, the click, impression, close and show-failure
        // handlers do nothing.
        val adRef = AtomicReference<TpNativeAdWrapper?>()

        tpNative.setAdListener(object : NativeAdListener {
            override fun onAdLoaded(info: TPAdInfo?, baseAd: TPBaseAd?) {
                logInfo("TradPlus") { "[Native] onAdLoaded : $info" }

                createNativeWrapper(info, tpNative, loadCallback).also {
                    adRef.set(it)
                }
            }

            override fun onAdClicked(info: TPAdInfo?) {
                logInfo("TradPlus") { "[Native] onAdClicked : $info" }
                adRef.get()?.apply { reportClick(info) }
            }

            override fun onAdClosed(info: TPAdInfo?) {
                logInfo("TradPlus") { "[Native] onAdClosed : $info" }
                adRef.get()?.apply {
                    refresh(info)
                }
                // After refresh, the reference is dropped so that further events for this ad are
                // ignored.
                adRef.set(null)
            }

            override fun onAdImpression(info: TPAdInfo?) {
                logInfo("TradPlus") { "[Native] onAdImpression : $info" }
                adRef.get()?.apply {
                    reportImpression(info)
                }
            }

            override fun onAdLoadFailed(error: TPAdError?) {
                logInfo("TradPlus") { "[Native] onAdLoadFailed : $error" }
                // Used only when the SDK gives no error object, so the failure report and the
                // callback always receive a code and a message.
                val code = error?.errorCode ?: -1016
                val message = error?.errorMsg ?: "unknown"
                reportLoadFailure(code, message, adParameter.adOptions)
                loadCallback.onAdFailedToLoad(code, message)
            }

            // No callback is told about a show failure here; it only reaches the wrapper, and only
            // if one is stored.
            override fun onAdShowFailed(error: TPAdError?, info: TPAdInfo?) {
                logInfo("TradPlus") { "[Native] onAdShowFailed : ${error?.errorMsg}" }

                adRef.get()?.reportFailure(error, info)
            }

        })


        // Starts the load; results arrive through the listener attached above.
        tpNative.loadAd()

    }

}
