/*
 * Loads a TopOn splash ad and wraps it as an OpenPlatformAd that the shared ad layer can
 * configure, check and show. doLoad builds the SDK ad with an anonymous listener, starts loading
 * and keeps the instance. On success the listener reads the network and revenue info, reports it,
 * creates a TopOnOpenAd and remembers it, so that later click, show and dismiss events reach that
 * wrapper. showAd hooks a revenue listener and passes the SDK ad to TopOnOpenActivity; dismissal
 * closes that activity and notifies the callback set through configure.
 */
package soldavan.multiplatform.topon

import soldavan.multiplatform.ERROR_CODE_NULL_THIRD_PARTY_AD
import soldavan.multiplatform.ERROR_CODE_THIRD_PARTY_AD_NOT_READY
import soldavan.multiplatform.ERROR_CODE_UNKNOWN
import app.ads6.AdEventListener2
import app.ads6.AdLoadCallback
import app.ads6.OpenPlatformAd
import app.ads6.InterstitialAdRequest2
import app.ads6.ParameterBase
import app.ads6.PlatformOpenAdLoadParameter
import app.ads6.PlatformOpenAdShowParameter
import app.ads6.logInfo
import ads.topon.TopOnInitializer
import ads.topon.toAdPaidInfo
import com.anythink.core.api.ATAdInfo
import com.anythink.core.api.AdError
import com.anythink.splashad.api.ATSplashAd
import com.anythink.splashad.api.ATSplashAdEZListener
import com.anythink.splashad.api.ATSplashAdExtraInfo
import soldavan.multiplatform.SoldavanShowConfig
import soldavan.multiplatform.NetworkInitializer
import soldavan.multiplatform.PlatformShowResult
import java.util.concurrent.TimeUnit
import java.util.concurrent.atomic.AtomicReference

/**================================================================================================
 * 开屏广告加载
 ===============================================================================================*/
class TopOnOpenAdLoader(parameter: InterstitialAdRequest2) : ParameterBase(parameter) {
    /**
     * Assigned only after loadAd returns, so if the SDK called onAdLoaded inside loadAd, the
     * lookup there would not see this load's ad.
     */
    private var splashAd: ATSplashAd? = null
    override fun createAdSource(): NetworkInitializer = TopOnInitializer
    override fun doLoad(loadParameter: PlatformOpenAdLoadParameter, loadCallback: AdLoadCallback<OpenPlatformAd>) {
        val splashAd = ATSplashAd(
            loadParameter.appContext,
            adParameter.adUnitId,
            object : ATSplashAdEZListener() {
                // Holds the wrapper from the latest successful load. Click and show events before
                // onAdLoaded find null and are dropped, and onAdDismiss clears it so later events
                // are ignored.
                private val pendingListenerAd = AtomicReference<TopOnOpenAd?>()

                override fun onAdClick(info: ATAdInfo) {
                    pendingListenerAd.get()?.handleAdClick(info)
                }

                override fun onAdDismiss(info: ATAdInfo, splashAdExtra: ATSplashAdExtraInfo?) {
                    pendingListenerAd.get()?.handleAdDismiss(info)
                    pendingListenerAd.set(null)
                }

                override fun onAdLoaded() {
                    // 获取广告信息
                    val atTopAdInfo = this@TopOnOpenAdLoader.splashAd?.checkAdStatus()?.atTopAdInfo
                    // When status info is missing, the firm id falls back to -1, the placement id
                    // to an empty string, and the revenue stays null.
                    val networkFirmId = atTopAdInfo?.networkFirmId ?: -1
                    val networkPlacementId = atTopAdInfo?.networkPlacementId.orEmpty()
                    val revenue = atTopAdInfo?.let { it.toAdPaidInfo(adParameter).revenue }
                    reportLoadSuccess(networkFirmId, networkPlacementId, revenue, adParameter.adOptions)
                    val listenerAd = TopOnOpenAd(networkFirmId, this@TopOnOpenAdLoader.splashAd, adParameter as InterstitialAdRequest2)
                    pendingListenerAd.set(listenerAd)
                    loadCallback.onAdLoaded(listenerAd)
                }

                override fun onNoAdError(error: AdError) {
                    // 加载失败
                    val intValue = error.code.toIntOrNull() ?: ERROR_CODE_UNKNOWN
                    val errorMsg = error.desc
                    reportLoadFailure(intValue, errorMsg!!, adParameter.adOptions)
                    loadCallback.onAdFailedToLoad(intValue, errorMsg)
                }

                override fun onAdShow(info: ATAdInfo) {
                    pendingListenerAd.get()?.handleAdShow(info)
                }
            },
            TimeUnit.MINUTES.toMillis(5L).toInt()
        )
        splashAd.loadAd()
        this.splashAd = splashAd
    }

    class TopOnOpenAd(
        private val networkFirmId: Int,
        private var splashAd: ATSplashAd?,
        private val parameter: InterstitialAdRequest2,
    ) : OpenPlatformAd() {
        /**
         * Listener given by configure and read on every event; while it is null, events are not
         * forwarded.
         */
        private val callbackRef = AtomicReference<AdEventListener2?>()

        override fun getAdSourceId() = networkFirmId
        override fun getParameter() = parameter

        /**
         * Drops the SDK ad and listener. Afterwards isAvailable() is false and showAd fails
         * with -1017.
         */
        override fun show() {
            splashAd = null
            callbackRef.set(null)
        }

        override fun getEcpm(): Double? {
            // Uses the SDK's eCPM only when it is positive; a value of 0.0, a negative value or
            // missing status info falls back to super.getEcpm().
            val ecpm = splashAd?.checkAdStatus()?.atTopAdInfo?.let { it.toAdPaidInfo(parameter) }?.eCPM
            return if (ecpm != null && ecpm > 0) {
                ecpm
            } else {
                super.getEcpm()
            }
        }

        override fun isAvailable(): Boolean {
            val ad = splashAd
            // True only while the wrapper still holds the SDK ad and the SDK reports it ready.
            return ad != null && ad.checkAdStatus()?.isReady == true
        }

        /**
         * Goes through the dismiss path, so it also closes the activity and sends onAdDismissed,
         * under the same once-only guard.
         */
        override fun reload() {
            handleAdDismiss(null)
        }

        override fun configure(fullScreenContentCallback: AdEventListener2) {
            callbackRef.set(fullScreenContentCallback)
        }

        override fun showAd(showParameter: PlatformOpenAdShowParameter, showConfig: SoldavanShowConfig): PlatformShowResult {
            // The null check comes before isAvailable, so a dropped ad reports
            // ERROR_CODE_NULL_THIRD_PARTY_AD while a held but unready ad reports
            // ERROR_CODE_THIRD_PARTY_AD_NOT_READY.
            val ad = splashAd
                ?: return PlatformShowResult.Failure(ERROR_CODE_NULL_THIRD_PARTY_AD, "TopOnOpenAd is null")
            if (!isAvailable()) {
                return PlatformShowResult.Failure(ERROR_CODE_THIRD_PARTY_AD_NOT_READY, "TopOnOpenAd is not ready")
            }
            // Attached before launch, so paid events during display are converted with this
            // request's parameters and dispatched.
            ad.setAdRevenueListener { adInfo ->
                val paidInfo = adInfo!!.toAdPaidInfo(parameter)
                logInfo(TAG) { "onAdRevenue: adInfo = $adInfo, adPaidInfo=${paidInfo}" }
                dispatchOnPaidEvent(paidInfo)
            }
            // Success here means only that the activity was started; the SDK renders the ad in
            // TopOnOpenActivity.onCreate.
            TopOnOpenActivity.launch(showParameter.activity, showConfig.sceneName, ad)
            return PlatformShowResult.Success
        }

        /**
         * Runs on the SDK click event, then forwards onAdClicked if a listener is set.
         */
        fun handleAdClick(info: ATAdInfo) {
            loadAd(info.networkFirmId, info.networkPlacementId.orEmpty())
            callbackRef.get()?.onAdClicked()
        }

        fun handleAdDismiss(info: ATAdInfo?) {
            // Proceeds only when loadingState flips from false to true, so a repeated dismiss,
            // from the SDK or from reload, returns early.
            if (!loadingState.compareAndSet(false, true)) {
                return
            }
            // Closes whichever TopOnOpenActivity instance is currently live, if any.
            TopOnOpenActivity.finish()
            // With null info, as from reload, it reports firm id -1 and an empty placement id.
            onShown(info?.networkFirmId ?: -1, info?.networkPlacementId.orEmpty())
            callbackRef.get()?.onAdDismissed()
        }

        fun handleAdShow(info: ATAdInfo) {
            // Runs on the SDK show event, then forwards onAdShown if a listener is set.
            onClosed(info.networkFirmId, info.networkPlacementId.orEmpty())
            callbackRef.get()?.onAdShown()
        }

        companion object {
            const val TAG = "TopOnOpenAd"
        }
    }
}
