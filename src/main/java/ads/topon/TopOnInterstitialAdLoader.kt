/*
 * Loads and shows TopOn interstitial ads for the ad layer. doLoad builds an ATInterstitial for the
 * configured ad unit, attaches a listener and starts the load. On success the listener wraps the
 * SDK object in a TopOnInterstitialAd, reports the network firm id, placement id and revenue, and
 * hands the wrapper to the load callback. The listener keeps that wrapper in an AtomicReference
 * and forwards click, show, close and video-error events to it, clearing the reference after close
 * or error. The wrapper relays events to the AdEventListener2 set through configure. showAd also
 * attaches a revenue listener that converts ATAdInfo to AdPaidInfo before dispatching it.
 */
package ads.topon

import app.ads6.ActivityScene
import app.ads6.AdEventListener2
import app.ads6.AdLoadCallback
import app.ads6.AdPaidInfo
import app.ads6.AdScreenContext
import app.ads6.InterstitialPlatformAd
import app.ads6.BaseAdLoader
import app.ads6.AdRequestConfig
import app.ads6.BaseAdLoadParameter
import app.ads6.ReportOnly
import app.ads6.logInfo
import com.anythink.core.api.ATAdInfo
import com.anythink.core.api.ATShowConfig
import com.anythink.core.api.AdError
import com.anythink.interstitial.api.ATInterstitial
import com.anythink.interstitial.api.ATInterstitialListener
import soldavan.multiplatform.SoldavanShowConfig
import soldavan.multiplatform.NetworkInitializer
import soldavan.multiplatform.PlatformShowResult
import java.util.concurrent.atomic.AtomicReference

internal class TopOnInterstitialAdLoader(parameter: AdRequestConfig) :
    BaseAdLoader(parameter) {

    override fun requiresMainThread(): Boolean = true

    override fun createAdSource(): NetworkInitializer = TopOnInitializer

    override fun doLoad(
        loadParameter: AdScreenContext,
        loadCallback: AdLoadCallback<InterstitialPlatformAd>
    ) {
        val interstitial = ATInterstitial(loadParameter.context, adParameter.adUnitId)
        interstitial.setAdListener(object : ATInterstitialListener {

            // Holds the wrapper from the last successful load. Events that arrive before a load,
            // or after a close or error, find null and are dropped by the safe calls.
            private val currentAd = AtomicReference<TopOnInterstitialAd>()

            override fun onInterstitialAdLoaded() {
                val topAdInfo = interstitial.checkAdStatus().atTopAdInfo
                // When the SDK returns no top ad info, the firm id falls back to -1, the placement
                // id to an empty string, and the revenue to null.
                val realAdSourceId = topAdInfo?.networkFirmId ?: -1
                val adUnitId = topAdInfo?.networkPlacementId ?: ""
                val adPaidInfo = topAdInfo?.toAdPaidInfo(adParameter)
                reportLoadSuccess(realAdSourceId, adUnitId, adPaidInfo?.revenue, adParameter.adOptions)
                val topOnInterstitialAd =
                    TopOnInterstitialAd(realAdSourceId, interstitial, adParameter as AdRequestConfig)
                currentAd.set(topOnInterstitialAd)
                loadCallback.onAdLoaded(topOnInterstitialAd)
            }

            override fun onInterstitialAdLoadFail(error: AdError) {
                // SDK error codes are strings. A code of "4001" becomes 4001, while a non-numeric
                // code such as "abc" becomes -1016.
                val errorCode = error.code.toIntOrNull() ?: -1016
                val message = error.desc
                reportLoadFailure(errorCode, message, adParameter.adOptions)
                loadCallback.onAdFailedToLoad(errorCode, message)
            }

            override fun onInterstitialAdClicked(info: ATAdInfo) {
                currentAd.get()?.notifyClicked(info)
            }

            override fun onInterstitialAdShow(info: ATAdInfo) {
                currentAd.get()?.onAdShown(info)
            }

            override fun onInterstitialAdClose(info: ATAdInfo) {
                currentAd.get()?.notifyClosed(info)
                currentAd.set(null)
            }

            override fun onInterstitialAdVideoStart(info: ATAdInfo) {
            }

            override fun onInterstitialAdVideoEnd(info: ATAdInfo) {
            }

            override fun onInterstitialAdVideoError(error: AdError) {
                // Ad info is read again from the interstitial at error time and may be null, in
                // which case notifyError falls back to -1 and an empty placement id.
                currentAd.get()?.notifyError(error, interstitial.checkAdStatus().atTopAdInfo)
                currentAd.set(null)
            }
        })
        interstitial.load()
    }

    /**
     * Wraps one loaded ATInterstitial. The field is a nullable var so show() can drop it; after
     * that, isAvailable is false and showAd fails with -1017.
     */
    class TopOnInterstitialAd(
        @param:ReportOnly private val firmId: Int,
        private var interstitial: ATInterstitial?,
        private val parameter: AdRequestConfig
    ) : InterstitialPlatformAd() {

        /**
         * Set by configure. Until then, or after show() clears it, every notify method still
         * reports to the base class but reaches no listener.
         */
        private val fullScreenCallback = AtomicReference<AdEventListener2>()

        override fun getAdSourceId() = firmId

        override fun getParameter(): BaseAdLoadParameter = parameter

        /**
         * Uses the SDK's eCPM only when it is positive. A value of 1.5 is returned as is, while
         * 0.0 or null falls back to the base class value.
         */
        override fun getEcpm(): Double? {
                val ecpm = interstitial?.checkAdStatus()
                    ?.atTopAdInfo?.toAdPaidInfo(parameter)
                    ?.eCPM
                return if (ecpm != null && ecpm > 0) ecpm else super.getEcpm()
            }

        override fun isAvailable(): Boolean = interstitial?.isAdReady == true

        override fun configure(fullScreenContentCallback: AdEventListener2) {
            fullScreenCallback.set(fullScreenContentCallback)
        }

        override fun showAd(
            showParameter: ActivityScene,
            showConfig: SoldavanShowConfig
        ): PlatformShowResult {
            // There are two failure codes here: -1017 once the SDK object has been dropped, and
            // -1018 when the SDK reports the ad is not ready.
            val iad = interstitial ?: return PlatformShowResult.Failure(
                -1017,
                "TopOnInterstitialAd is null"
            )
            return if (isAvailable()) {
                // The revenue listener is attached at show time and captures this wrapper, so
                // revenue is converted with this ad's own request parameter.
                iad.setAdRevenueListener { info -> handleAdRevenue(this, info) }
                val scenarioId = showConfig.sceneName
                val config = ATShowConfig.Builder().scenarioId(scenarioId).build()
                iad.show(showParameter.activity, config)
                // Success only means the show was requested. Display is confirmed later through
                // onInterstitialAdShow.
                PlatformShowResult.Success
            } else {
                PlatformShowResult.Failure(-1018, "TopOnInterstitialAd is not ready")
            }
        }

        /**
         * Dropping both references means later SDK events can no longer reach the full-screen
         * callback, and showAd fails with -1017.
         */
        override fun show() {
            interstitial = null
            fullScreenCallback.set(null)
        }

        /**
         * Reports a close with null info, so the firm id is -1 and the placement id is empty.
         * Because of the loadingState guard, this counts only if no close has been reported yet.
         */
        override fun reload() {
            notifyClosed(null)
        }

        fun notifyClicked(info: ATAdInfo) {
            super.loadAd(info.networkFirmId, info.networkPlacementId.orEmpty())
            fullScreenCallback.get()?.onAdClicked()
        }

        fun notifyClosed(info: ATAdInfo?) {
            // the close is reported only once
            if (!super.loadingState.compareAndSet(false, true)) {
                return
            }
            val realFirmId = info?.networkFirmId ?: -1
            val adUnitId = info?.networkPlacementId ?: ""
            super.onShown(realFirmId, adUnitId)
            fullScreenCallback.get()?.onAdDismissed()
        }

        fun notifyError(error: AdError, info: ATAdInfo?) {
            // Uses the same code mapping as load failures, with non-numeric codes becoming -1016.
            val errorCode = error.code.toIntOrNull() ?: -1016
            val message = error.desc
            val realFirmId = info?.networkFirmId ?: -1
            val adUnitId = info?.networkPlacementId ?: ""
            super.reportError(errorCode, message, realFirmId, adUnitId)
            fullScreenCallback.get()?.onAdFailedToLoad(errorCode, message)
        }

        fun onAdShown(info: ATAdInfo) {
            val realAdSourceId = info.networkFirmId
            // The placement id may be null, so it is reported as an empty string.
            val adUnitId = info.networkPlacementId.orEmpty()
            super.onClosed(realAdSourceId, adUnitId)
            fullScreenCallback.get()?.onAdShown()
        }

        companion object {

            private const val LOG_TAG = "TopOnInterstitialAd"

            private fun describeAdRevenue(info: ATAdInfo, adPaidInfo: AdPaidInfo): String =
                "onAdRevenue: adInfo = $info, adPaidInfo=$adPaidInfo"

            /**
             * Converts the SDK revenue info using the ad's request parameter, logs it, and then
             * dispatches it through dispatchOnPaidEvent.
             */
            private fun handleAdRevenue(topOnInterstitialAd: TopOnInterstitialAd, info: ATAdInfo) {
                val parameter = topOnInterstitialAd.parameter
                val adPaidInfo = info.toAdPaidInfo(parameter)
                logInfo(LOG_TAG) { describeAdRevenue(info, adPaidInfo) }
                topOnInterstitialAd.dispatchOnPaidEvent(adPaidInfo)
            }
        }
    }
}
