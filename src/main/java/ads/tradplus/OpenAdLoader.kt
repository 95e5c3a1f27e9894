/*
 * Loads a TradPlus splash (open) ad for one request and turns the SDK's listener events into calls
 * on the load callback and on a wrapper object. doLoad creates the TPSplash, attaches a listener
 * and starts the load. A successful load goes through buildOpenAd, which reports it and passes a
 * TpOpenAdWrapper to the callback. The wrapper is then kept for that load, so later click,
 * impression, close and show-failure events reach it until the ad closes.
 */
package ads.tradplus

import app.ads6.AdLoadCallback
import app.ads6.OpenPlatformAd
import app.ads6.InterstitialAdRequest2
import app.ads6.ParameterBase
import app.ads6.PlatformOpenAdLoadParameter
import app.ads6.logInfo
import com.tradplus.ads.base.bean.TPAdError
import com.tradplus.ads.base.bean.TPAdInfo
import com.tradplus.ads.base.bean.TPBaseAd
import com.tradplus.ads.open.splash.SplashAdListener
import com.tradplus.ads.open.splash.TPSplash
import soldavan.multiplatform.NetworkInitializer
import soldavan.multiplatform.tradplus.TpOpenAdWrapper
import java.util.concurrent.atomic.AtomicReference

class OpenAdLoader(parameter: InterstitialAdRequest2) : ParameterBase(parameter) {

    override fun createAdSource(): NetworkInitializer = TradPlusInitializer

    /**
     * Uses -1 and an empty string when info or its network fields are null, and a null revenue
     * when info is null. It reports the success, then passes the wrapper to the callback before
     * returning it.
     */
    private fun buildOpenAd(info: TPAdInfo?, self: TPSplash, callback: AdLoadCallback<OpenPlatformAd>): TpOpenAdWrapper {
        val networkInfo = info.getNetworkInfo()
        val networkId = networkInfo?.adSourceId ?: -1
        val adValue = info?.createAdValue(adParameter)?.revenue
        val placementId = networkInfo?.adSourcePlacementId ?: ""
        reportLoadSuccess(networkId, placementId, adValue, adParameter.adOptions)

        return TpOpenAdWrapper(networkId, self, info, adParameter as InterstitialAdRequest2).also {
            callback.onAdLoaded(it)
        }
    }

    override fun doLoad(loadParameter: PlatformOpenAdLoadParameter, loadCallback: AdLoadCallback<OpenPlatformAd>) {

        logInfo("TradPlus") { "[Open] networkLoad : $loadParameter" }

        val tpSplash = TPSplash(loadParameter.appContext, adParameter.adUnitId)

        // Local to this load. It holds the wrapper from onAdLoaded until onAdClosed, and events
        // that arrive while it is null do nothing.
        val adRef = AtomicReference<TpOpenAdWrapper?>()

        tpSplash.setAdListener(object : SplashAdListener {
            override fun onAdClicked(info: TPAdInfo?) {
                logInfo("TradPlus") { "[Open] onAdClicked : $info" }
                adRef.get()?.apply {
                    reportClick(info)
                }
            }

            override fun onAdClosed(info: TPAdInfo?) {
                logInfo("TradPlus") { "[Open] onAdClosed : $info" }
                adRef.get()?.apply {
                    refresh(info)
                }
                // Cleared after refresh so that later events for this splash no longer reach the
                // closed wrapper.
                adRef.set(null)
            }

            override fun onAdImpression(info: TPAdInfo?) {
                logInfo("TradPlus") { "[Open] onAdImpression : $info" }
                adRef.get()?.apply {
                    reportImpression(info)
                }
            }

            override fun onAdLoaded(info: TPAdInfo?, baseAd: TPBaseAd?) {
                logInfo("TradPlus") { "[Open] onAdLoaded : $info" }

                // The callback already receives the wrapper inside buildOpenAd, before it is
                // stored here.
                buildOpenAd(info, tpSplash, loadCallback).also {
                    adRef.set(it)
                }
            }

            override fun onAdLoadFailed(error: TPAdError?) {
                logInfo("TradPlus") { "[Open] onAdLoadFailed : $error" }
                // -1016 and "unknown" are used only when the SDK passes no error object, so the
                // failure report and the callback always get a code and a message.
                val code = error?.errorCode ?: -1016
                val message = error?.errorMsg ?: "unknown"
                reportLoadFailure(code, message, adParameter.adOptions)
                loadCallback.onAdFailedToLoad(code, message)
            }

            override fun onAdShowFailed(info: TPAdInfo?, error: TPAdError?) {
                logInfo("TradPlus") { "[Open] onAdShowFailed : $error" }
                adRef.get()?.reportFailure(info, error)
            }
        })

        tpSplash.loadAd(null)
    }
}
