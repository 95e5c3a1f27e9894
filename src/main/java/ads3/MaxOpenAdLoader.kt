/*
 * Loads and shows AppLovin MAX app-open ads and turns their SDK events into the ad framework's
 * reporting and callback calls. doLoad creates a MaxAppOpenAd for the request's ad unit, attaches
 * one listener and starts the load. A successful load wraps the ad in SoldavanMaxOpenAd, stores it
 * in the listener and hands it to the load callback. A failed load is reported, the ad is
 * destroyed and the error is forwarded. Later click, display, hide and display-failure events
 * reach the stored wrapper, which reports them to its base class and then tells the listener set
 * by configure.
 */
package ads3

import app.ads6.AdEventListener2
import app.ads6.AdLoadCallback
import app.ads6.AdPaidInfo
import app.ads6.AdSourceInfo
import app.ads6.PlatformOpenAdShowParameter
import app.ads6.BaseAdLoadParameter
import app.ads6.OpenPlatformAd
import app.ads6.InterstitialAdRequest2
import app.ads6.ParameterBase
import app.ads6.ReportOnly
import app.ads6.PlatformOpenAdLoadParameter
import app.ads6.logInfo
import com.applovin.mediation.MaxAd
import com.applovin.mediation.MaxAdListener
import com.applovin.mediation.MaxError
import com.applovin.mediation.ads.MaxAppOpenAd
import soldavan.multiplatform.SoldavanShowConfig
import soldavan.multiplatform.NetworkInitializer
import soldavan.multiplatform.PlatformShowResult
import java.util.concurrent.atomic.AtomicReference

internal class MaxOpenAdLoader(
    parameter: InterstitialAdRequest2
) : ParameterBase(parameter) {
    /**
     * Returns the MaxInitializer singleton as this loader's ad source.
     */
    override fun createAdSource(): NetworkInitializer = MaxInitializer

    override fun doLoad(loadParameter: PlatformOpenAdLoadParameter, loadCallback: AdLoadCallback<OpenPlatformAd>) {
        val maxOpenAd = MaxAppOpenAd(adParameter.adUnitId, loadParameter.appContext)
        maxOpenAd.setListener(object : MaxAdListener {
            // This stays empty until onAdLoaded runs, and the event handlers below read it with a
            // safe call. Events that arrive before a successful load, or after a failure, are
            // therefore dropped.
            private val listenerRef: AtomicReference<SoldavanMaxOpenAd> = AtomicReference<SoldavanMaxOpenAd>()

            override fun onAdLoaded(maxAd: MaxAd) {
                val maxAdSourceInfo = maxAd.toSourceInfo()
                logInfo(LOG_TAG) { "onAdLoaded: maxAd=${maxAd.toDebugString()}}, adSourceInfo=$maxAdSourceInfo" }

                // If there is no source info, the source id falls back to -1 and the placement id
                // to an empty string. Reporting and the wrapper therefore always get non-null
                // values.
                val sourceId = maxAdSourceInfo?.adSourceId ?: -1
                val placementId = maxAdSourceInfo?.adSourcePlacementId
                // Paid info is built here only to pass its revenue to the load report; getEcpm
                // builds it again later from the stored maxAd.
                val adPaidInfo = maxAd.buildPaidInfo(adParameter)

                reportLoadSuccess(
                    responseInfoPlacementId = sourceId,
                    adSourcePlacementId = placementId.orEmpty(),
                    revenue = adPaidInfo.revenue,
                    adOptions = adParameter.adOptions,
                )
                // The wrapper gets the same MaxAppOpenAd that carries this listener, so that ad's
                // later events reach the wrapper through listenerRef.
                val installAd = SoldavanMaxOpenAd(
                    adCode = sourceId,
                    appOpenAd = maxOpenAd,
                    maxAd = maxAd,
                    openParameter = adParameter as InterstitialAdRequest2,
                )
                // The wrapper is stored before the load callback, so an event triggered from
                // inside onAdLoaded, such as an immediate show, already finds it.
                listenerRef.set(installAd)
                loadCallback.onAdLoaded(installAd)
            }

            override fun onAdLoadFailed(adUnitId: String, error: MaxError) {
                logInfo(LOG_TAG) { "onAdLoadFailed: adUnitId=$adUnitId, error=${error.errorToString()}" }

                val code = error.code
                val message = error.message
                reportLoadFailure(
                    errorCode = code,
                    errorMsg = message!!,
                    adOptions = adParameter.adOptions,
                )
                // The failed ad is destroyed after the failure is reported and before the
                // callback, so the caller never receives it.
                maxOpenAd.destroy()
                loadCallback.onAdFailedToLoad(code, message)
            }

            override fun onAdClicked(maxAd: MaxAd) {
                listenerRef.get()?.handleClick(maxAd)
            }

            override fun onAdDisplayed(maxAd: MaxAd) {
                listenerRef.get()?.handleDisplayed(maxAd)
            }

            override fun onAdHidden(maxAd: MaxAd) {
                listenerRef.get()?.handleHidden(maxAd)
            }

            override fun onAdDisplayFailed(maxAd: MaxAd, error: MaxError) {
                listenerRef.get()?.handleDisplayFailed(maxAd, error)
            }
        })

        // The load starts only after the listener is attached, so neither load outcome can be
        // missed.
        maxOpenAd.loadAd()
    }

    internal class SoldavanMaxOpenAd(
        @ReportOnly val adCode: Int,
        private var appOpenAd: MaxAppOpenAd?,
        private var maxAd: MaxAd?,
        private val openParameter: InterstitialAdRequest2,
    ) : OpenPlatformAd() {
        /**
         * This holds the listener passed to configure. Every handler reads it with a safe call, so
         * events before configure, or after show clears it, only reach the base-class reporting.
         */
        private val fullScreenCallback: AtomicReference<AdEventListener2> = AtomicReference()

        fun handleClick(maxAd: MaxAd) {
            val maxAdSourceInfo = maxAd.toSourceInfo()
            logInfo(LOG_TAG) { clickedMessage(maxAd, maxAdSourceInfo) }

            val sourceId = maxAdSourceInfo?.adSourceId ?: -1
            val placementId = maxAdSourceInfo?.adSourcePlacementId
            // The click is reported to the base class through loadAd, with the same -1 and
            // empty-string fallbacks, and then the full-screen listener is told.
            super.loadAd(
                adSourceId = sourceId,
                adSourcePlacementId = placementId.orEmpty(),
            )

            fullScreenCallback.get()?.onAdClicked()
        }

        fun handleHidden(ad: MaxAd?) {
            // Only the first dismissal is reported
            if (loadingState.compareAndSet(false, true)) {
                // Only the first caller flips loadingState, so a MAX hide event and a reload call
                // report between them only once. Here ad may be null, because reload passes maxAd,
                // which show may have cleared.
                val maxAdSourceInfo = ad.toSourceInfo()
                logInfo(LOG_TAG) { dismissedMessage(ad, maxAdSourceInfo) }

                val sourceId = maxAdSourceInfo?.adSourceId ?: -1
                val placementId = maxAdSourceInfo?.adSourcePlacementId
                // The dismissal is reported through super.onShown before the listener's
                // onAdDismissed is called.
                super.onShown(
                    adSourceId = sourceId,
                    adSourcePlacementId = placementId.orEmpty(),
                )

                fullScreenCallback.get()?.onAdDismissed()
            }
        }

        fun handleDisplayFailed(maxAd: MaxAd, error: MaxError) {
            val maxAdSourceInfo = maxAd.toSourceInfo()
            logInfo(LOG_TAG) { showFailedMessage(maxAd, error, maxAdSourceInfo) }

            // The MAX error code becomes adSerSourceId in the report and is also passed with the
            // message to the listener's onAdFailedToLoad.
            val code = error.code
            val message = error.message!!
            val sourceId = maxAdSourceInfo?.adSourceId ?: -1
            val placementId = maxAdSourceInfo?.adSourcePlacementId
            super.reportError(
                adSerSourceId = code,
                message = message,
                adSourceId = sourceId,
                adSourcePlacementId = placementId.orEmpty(),
            )

            fullScreenCallback.get()?.onAdFailedToLoad(code, message)
        }

        fun handleDisplayed(maxAd: MaxAd) {
            val maxAdSourceInfo = maxAd.toSourceInfo()
            logInfo(LOG_TAG) { impressionMessage(maxAd, maxAdSourceInfo) }

            val sourceId = maxAdSourceInfo?.adSourceId ?: -1
            val placementId = maxAdSourceInfo?.adSourcePlacementId
            // A display event is reported through super.onClosed, and only after that is onAdShown
            // sent.
            super.onClosed(
                adSourceId = sourceId,
                adSourcePlacementId = placementId.orEmpty(),
            )

            fullScreenCallback.get()?.onAdShown()
        }

        override fun getEcpm(): Double? =
            maxAd?.buildPaidInfo(openParameter)?.eCPM?.takeIf { it > 0 } ?: super.getEcpm()

        override fun getAdSourceId(): Int =
            adCode

        /**
         * Returns false once show has released the ad; otherwise it returns what the MAX ad
         * reports as isReady.
         */
        override fun isAvailable(): Boolean =
            appOpenAd?.isReady == true

        override fun getParameter(): BaseAdLoadParameter =
            openParameter

        override fun reload() {
            // Goes through the hide path, so a reload marks the ad as dismissed unless a hide has
            // already been handled.
            handleHidden(maxAd)
        }

        override fun configure(fullScreenContentCallback: AdEventListener2) {
            fullScreenCallback.set(fullScreenContentCallback)
        }

        override fun showAd(
            showParameter: PlatformOpenAdShowParameter,
            showConfig: SoldavanShowConfig
        ): PlatformShowResult {
            // Returns a failure with code -1017 when show has already released the ad.
            val currentAd = appOpenAd ?: return PlatformShowResult.Failure(
                code = -1017,
                message = "MaxOpenAd is null",
            )
            // 设置回调
            currentAd.setRevenueListener { ad ->
                onRevenuePaid(ad)
            }

            currentAd.showAd()
            // Success only means the show request was issued; the display outcome arrives later
            // through handleDisplayed or handleDisplayFailed.
            return PlatformShowResult.Success
        }

        /**
         * Paid info is built from the ad in the revenue event, not from the stored maxAd, and then
         * sent to the base class's paid-event dispatch.
         */
        private fun onRevenuePaid(ad: MaxAd) {
            val paidInfo = ad.buildPaidInfo(openParameter)
            logInfo(LOG_TAG) { revenuePaidMessage(ad, paidInfo) }
            dispatchOnPaidEvent(
                adPaidInfo = paidInfo,
            )
        }

        /**
         * Releases the MAX ad. Listeners are detached before destroy so no callbacks arrive
         * afterwards. After this, isAvailable is false, showAd fails with -1017 and ecpm
         * uses the base value.
         */
        override fun show() {
            appOpenAd?.setListener(null)
            appOpenAd?.setRevenueListener(null)
            appOpenAd?.destroy()
            // The reference is cleared after destroy, so a second show call finds null and every
            // step is skipped.
            appOpenAd = null
            maxAd = null
            fullScreenCallback.set(null)
        }

        companion object {
            const val LOG_TAG: String = "SoldavanMaxOpenAd"

            /**
             * These message builders are only called from inside logInfo lambdas.
             */
            private fun clickedMessage(maxAd: MaxAd, maxAdSourceInfo: AdSourceInfo?): String {
                return "Ad was clicked. maxAd=${maxAd.toDebugString()}, adSourceInfo=$maxAdSourceInfo"
            }

            private fun dismissedMessage(maxAd: MaxAd?, maxAdSourceInfo: AdSourceInfo?): String {
                return "Ad dismissed fullscreen content. maxAd=${maxAd?.toDebugString()}, adSourceInfo=$maxAdSourceInfo"
            }

            private fun showFailedMessage(maxAd: MaxAd, error: MaxError, maxAdSourceInfo: AdSourceInfo?): String {
                return "Ad failed to show fullscreen content. maxAd=${maxAd.toDebugString()}, error=${error.errorToString()}, adSourceInfo=$maxAdSourceInfo"
            }

            private fun impressionMessage(maxAd: MaxAd, maxAdSourceInfo: AdSourceInfo?): String {
                return "Ad recorded an impression. maxAd=${maxAd.toDebugString()}, adSourceInfo=$maxAdSourceInfo"
            }

            private fun revenuePaidMessage(maxAd: MaxAd, adPaidInfo: AdPaidInfo): String {
                return "setRevenueListener: maxAd=${maxAd.toDebugString()}, adPaidInfo=$adPaidInfo"
            }
        }
    }

    companion object {
        const val LOG_TAG: String = "MaxOpenAdLoader"
    }
}
