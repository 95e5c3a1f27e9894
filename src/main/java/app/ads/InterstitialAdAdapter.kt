/*
 * Loads interstitial ads through RockAdSdk.loadInterstitial and adapts the result to the
 * BaseAdLoader contract. The work is done by a nested listener that holds the caller's callback
 * and this adapter. On success it builds an InterstitialAd2, reports the load and then calls
 * onAdLoaded. On failure it reports the SDK error code, or -1016, before calling onAdFailedToLoad.
 */
package app.ads

import ads.model.AdPriceInfo
import ads.model.VersionTag
import app.ads6.AdLoadCallback
import app.ads6.AdRequestConfig
import app.ads6.AdScreenContext
import app.ads6.BaseAdLoader
import app.ads6.InterstitialPlatformAd
import app.ads6.logInfo
import app.ads.events.AdEventListener
import app.rock.ads.RockAdSdk
import soldavan.multiplatform.NetworkInitializer

/**
 * TopOn 插屏广告 适配 实现统一接口
 */
class InterstitialAdAdapter constructor(
    adLoadParameter: AdRequestConfig
) : BaseAdLoader(adLoadParameter) {
    override fun doLoad(loadParameter: AdScreenContext, loadCallback: AdLoadCallback<InterstitialPlatformAd>) {
        logInfo(TAG) {
            messageNetworkLoad(loadParameter)
        }
        // There is no try/catch here, so anything loadInterstitial throws reaches the caller of
        // doLoad instead of loadCallback.
        RockAdSdk.instance.loadInterstitial(adParameter.adUnitId, InterstitialLoadListener(loadCallback, this@InterstitialAdAdapter))
    }

    override fun createAdSource(): NetworkInitializer {
        return SdkInitializer
    }

    /**
     * This is a nested class, not an inner one, so it receives the adapter explicitly to reach its
     * parameter and reporting methods.
     */
    private class InterstitialLoadListener(
        private val loadCallback: AdLoadCallback<InterstitialPlatformAd>,
        private val adapter: InterstitialAdAdapter
    ) : AdEventListener {
        override fun dispatch(success: Boolean, ad2: AdPriceInfo?, error: VersionTag?) {
            logInfo(TAG) {
                messageLoadEnd(success, ad2, error)
            }
            if (success) {
                handleLoadSuccess(ad2, loadCallback)
            } else {
                logInfo(TAG) {
                    messageLoadFailed(ad2, error)
                }
                // When error is null the code is -1016, and minorNumber.toString() on the null
                // value gives the message "null".
                val errorCode = (error?.majorNumber ?: -1016)
                adapter.reportLoadFailure(errorCode, error?.minorNumber.toString(), adapter.adParameter.adOptions)
                loadCallback.onAdFailedToLoad(errorCode, error?.minorNumber.toString())
            }
        }

        /**
         * This callback is logged only.
         */
        override fun remove(adInfo: AdPriceInfo?) {
            logInfo(TAG) {
                messageLoadFirst(adInfo)
            }
        }

        fun handleLoadSuccess(ad2: AdPriceInfo?, loadCallback: AdLoadCallback<InterstitialPlatformAd>) {
            logInfo(TAG) {
                messageLoadResult(ad2)
            }
            // A missing ad gives -1 as the first argument. The ad itself and the adapter's
            // parameter, cast to AdRequestConfig, are passed along.
            val info = InterstitialAd2(
                ad2?.width ?: -1, ad2, adapter.adParameter as AdRequestConfig
            )
            // The load is reported before onAdLoaded, with revenue price / 1000. For example,
            // 800.0 becomes 0.8, and a missing ad reports 0.0.
            adapter.reportLoadSuccess(ad2?.width ?: -1, ad2?.label?: "", (ad2?.price ?: 0.0) / 1000, adapter.adParameter.adOptions)
            loadCallback.onAdLoaded(info)
        }

        private fun messageLoadEnd(success: Boolean, ad2: AdPriceInfo?, adInfo: VersionTag?) =
            "[Interstitial] onAdLoadEnd : $success, $ad2, $adInfo"

        private fun messageLoadFailed(adInfo: AdPriceInfo?, error1: VersionTag?) =
            "[Interstitial] onAdLoadFailed : $adInfo, $error1"

        private fun messageLoadFirst(adInfo: AdPriceInfo?) = "[Interstitial] onAdLoadFirst : $adInfo"

        private fun messageLoadResult(ad2: AdPriceInfo?) = "[Interstitial] onAdLoadResult : $ad2"
    }

    private fun messageNetworkLoad(loadParameter: AdScreenContext) = "[Interstitial] networkLoad : $loadParameter"

    private companion object {
        private const val TAG = "Rock"
    }
}
