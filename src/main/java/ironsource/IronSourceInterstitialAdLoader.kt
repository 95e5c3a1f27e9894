/*
 * Requests a LevelPlay interstitial for the configured ad unit. On a successful load it reports
 * success to the base loader and passes a SoldavanIronSourceInterstitialAd to the load callback.
 * The anonymous listener built in doLoad is set on the SDK ad before loading. Once the load
 * succeeds, the listener keeps the wrapper in an AtomicReference and forwards click, display and
 * close events to it. The wrapper turns those events into base-class reports and then calls the
 * AdEventListener2 installed through configure(). Events that reach the listener before a
 * successful load have no wrapper to go to and are dropped.
 */
package ironsource

import com.unity3d.mediation.LevelPlayAdError
import com.unity3d.mediation.LevelPlayAdInfo
import com.unity3d.mediation.interstitial.LevelPlayInterstitialAd
import com.unity3d.mediation.interstitial.LevelPlayInterstitialAdListener
import soldavan.multiplatform.SoldavanShowConfig
import soldavan.multiplatform.NetworkInitializer
import soldavan.multiplatform.PlatformShowResult
import soldavan.multiplatform.Version
import java.util.concurrent.atomic.AtomicReference
import app.ads6.ActivityScene
import app.ads6.AdEventListener2
import app.ads6.AdLoadCallback
import app.ads6.AdScreenContext
import app.ads6.InterstitialPlatformAd
import app.ads6.BaseAdLoadParameter
import app.ads6.BaseAdLoader
import app.ads6.AdRequestConfig
import app.ads6.ReportOnly
import app.ads6.logInfo

/**
 * Loads one LevelPlay interstitial per loadAd() call and hands it to loadCallback wrapped in
 * SoldavanIronSourceInterstitialAd.
 */
class IronSourceInterstitialAdLoader(parameter: AdRequestConfig) :
    BaseAdLoader(parameter) {

    /**
     * The two helpers only forward to the loader's reportLoadFailure and reportLoadSuccess, taking
     * the loader as an explicit argument, so the anonymous listener calls them with
     * this@IronSourceInterstitialAdLoader.
     */
    companion object {
        private const val LOG_TAG = "IronSourceInterstitialAdLoader"

        private fun reportLoadError(
            loader: IronSourceInterstitialAdLoader,
            errorCode: Int,
            errorMessage: String,
            version: Version?
        ) {
            loader.reportLoadFailure(errorCode, errorMessage, version)
        }

        private fun reportLoadSuccess(
            loader: IronSourceInterstitialAdLoader,
            adSourceId: Int,
            adSourcePlacementId: String,
            revenue: Double?,
            version: Version?
        ) {
            loader.reportLoadSuccess(adSourceId, adSourcePlacementId, revenue, version)
        }
    }

    override fun createAdSource(): NetworkInitializer {
        return IronSourceInitializer
    }

    override fun doLoad(
        loadParameter: AdScreenContext,
        loadCallback: AdLoadCallback<InterstitialPlatformAd>,
    ) {
        // A new LevelPlayInterstitialAd is created on each doLoad call from the configured
        // adUnitId. The listener captures it and later hands that same instance to the wrapper it
        // builds.
        val ironSourceInterstitialAd = LevelPlayInterstitialAd(adParameter.adUnitId)
        val adLoadListener = object : LevelPlayInterstitialAdListener {
            // Stays empty until onAdLoaded runs. The click, close and display callbacks read it
            // with get()?, so any such event arriving before a successful load is ignored.
            val adRef = AtomicReference<SoldavanIronSourceInterstitialAd>()

            override fun onAdLoaded(adInfo: LevelPlayAdInfo) {
                val adSourceInfo = adInfo.toAdSourceInfo()
                logInfo(LOG_TAG) { "onAdLoaded: adInfo=$adInfo}, adSourceInfo=$adSourceInfo" }
                // When toAdSourceInfo() yields null, -1 becomes the source id and an empty string
                // the placement id. These values feed both the success report and the wrapper's
                // sourceId.
                val adSourceId = adSourceInfo?.adSourceId ?: -1
                reportLoadSuccess(
                    this@IronSourceInterstitialAdLoader,
                    adSourceId,
                    adSourceInfo?.adSourcePlacementId ?: "",
                    buildPaidInfo(adInfo, this@IronSourceInterstitialAdLoader.adParameter).revenue,
                    this@IronSourceInterstitialAdLoader.adParameter.adOptions
                )
                val newAdEvent = SoldavanIronSourceInterstitialAd(
                    adSourceId,
                    ironSourceInterstitialAd,
                    adInfo,
                    adParameter as AdRequestConfig,
                )
                // The wrapper is stored before loadCallback runs, so any SDK event delivered
                // during or after the callback already finds it.
                adRef.set(newAdEvent)
                loadCallback.onAdLoaded(newAdEvent)
            }

            override fun onAdLoadFailed(error: LevelPlayAdError) {
                logInfo(LOG_TAG) { "onAdLoadFailed: adUnitId=${adParameter.adUnitId}, error=$error" }
                // The failure is reported to the base loader first, then passed to loadCallback
                // with the same code and message. adRef stays empty, so later events from this SDK
                // ad are not forwarded.
                reportLoadError(
                    this@IronSourceInterstitialAdLoader,
                    error.getErrorCode(),
                    error.getErrorMessage(),
                    this@IronSourceInterstitialAdLoader.adParameter.adOptions
                )
                loadCallback.onAdFailedToLoad(error.getErrorCode(), error.getErrorMessage())
            }

            override fun onAdClicked(adInfo: LevelPlayAdInfo) {
                logInfo(LOG_TAG) { "onAdClick called: adUnitId=${adParameter.adUnitId}, adInfo:$adInfo" }
                super.onAdClicked(adInfo)
                adRef.get()?.notifyClicked(adInfo)
            }

            override fun onAdClosed(adInfo: LevelPlayAdInfo) {
                logInfo(LOG_TAG) { "onAdClosed called: adUnitId=${adParameter.adUnitId}, adInfo:$adInfo" }
                super.onAdClosed(adInfo)
                adRef.get()?.notifyClosed(adInfo)
            }

            override fun onAdDisplayed(adInfo: LevelPlayAdInfo) {
                adRef.get()?.notifyDisplayed(adInfo)
            }

        }
        // The listener is attached before loadAd() is called, so the load result is delivered to
        // it.
        ironSourceInterstitialAd.setListener(adLoadListener)
        ironSourceInterstitialAd.loadAd()
    }

    /**
     * Wraps one loaded LevelPlay interstitial. sourceId is fixed at load time and returned by
     * getAdSourceId(). ad and adInfo stay set from load until show() nulls them.
     */
    class SoldavanIronSourceInterstitialAd(
        @ReportOnly
        val sourceId: Int,
        var ad: LevelPlayInterstitialAd?,
        var adInfo: LevelPlayAdInfo?,
        val parameter: AdRequestConfig,
    ) : InterstitialPlatformAd() {

        companion object {
            private const val LOG_TAG = "IronSourceInterstitialAdLoader"
        }

        /**
         * Holds the AdEventListener2 passed to configure(). Each notify method calls it after its
         * base-class report, and a null value just skips that call.
         */
        private val fullScreenCallback = AtomicReference<AdEventListener2?>()

        fun notifyClicked(adInfo: LevelPlayAdInfo) {
            val adSourceInfo = adInfo.toAdSourceInfo()
            logInfo(LOG_TAG) { "Ad was clicked. adInfo=$adInfo, adSourceInfo=$adSourceInfo" }
            // Falls back to -1 and an empty placement when no source info can be derived from
            // adInfo.
            super.loadAd(adSourceInfo?.adSourceId ?: -1, adSourceInfo?.adSourcePlacementId ?: "");
            fullScreenCallback.get()?.onAdClicked()
        }

        fun notifyClosed(info: LevelPlayAdInfo?) {
            // loadingState comes from the base class. Only the call that flips it from false to
            // true goes on, so a second SDK close, or a reload() after a close, returns here
            // without reporting again.
            if (!loadingState.compareAndSet(false, true)) {
                logInfo(LOG_TAG) { "can't call ad close twice" }
                return
            }

            // info is null when reload() runs after show() has cleared adInfo. In that case -1 and
            // an empty placement are passed to onShown.
            val adSourceInfo = info?.toAdSourceInfo()
            logInfo(LOG_TAG) { "Ad dismissed fullscreen content. ironsource ad=$info, adSourceInfo=$adSourceInfo" }
            super.onShown(
                adSourceInfo?.adSourceId ?: -1,
                adSourceInfo?.adSourcePlacementId ?: ""
            )
            fullScreenCallback.get()?.onAdDismissed()
        }

        fun notifyDisplayed(adInfo: LevelPlayAdInfo) {
            // On each display event the paid event is dispatched first, then the base-class report
            // and onAdShown follow. The rewarded wrapper uses the reverse order.
            val adPaidInfo = buildPaidInfo(adInfo, parameter)
            logInfo(LOG_TAG) { "setRevenueListener: adInfo=$adInfo, adPaidInfo=$adPaidInfo" }
            dispatchOnPaidEvent(adPaidInfo)
            val adSourceInfo = adInfo.toAdSourceInfo()
            logInfo(LOG_TAG) { "Ad recorded an impression. adInfo=$adInfo, adSourceInfo=$adSourceInfo" }
            super.onClosed(
                adSourceInfo?.adSourceId ?: -1,
                adSourceInfo?.adSourcePlacementId ?: ""
            )
            fullScreenCallback.get()?.onAdShown()
        }

        override fun getAdSourceId(): Int {
            return sourceId
        }

        /**
         * Uses the eCPM from adInfo only when it is positive. A null adInfo (as after show()) or a
         * value of 0.0 falls back to super.getEcpm().
         */
        override fun getEcpm(): Double? {
                var value: Double? = null
                if (adInfo != null) {
                    // Example: if buildPaidInfo gives an eCPM of 2.5, the method returns 2.5. If
                    // it gives 0.0 or null, super.getEcpm() is returned instead.
                    value = buildPaidInfo(adInfo!!, parameter).eCPM
                }
                if (value != null && value > 0) {
                    return value
                }
                return super.getEcpm()
            }

        override fun getParameter(): BaseAdLoadParameter {
            return parameter
        }

        override fun isAvailable(): Boolean {
            // Delegates readiness to isAdReady() on the held SDK ad, and answers false when ad is
            // null.
            return ad?.isAdReady() ?: false
        }

        override fun reload() {
            // Goes through the same once-only guard as the SDK close event, so calling it after a
            // close has been handled does nothing.
            notifyClosed(adInfo)
        }

        /**
         * Detaches the SDK listener and drops ad, adInfo and the callback. Afterwards events are
         * not forwarded, isAvailable() returns false and showAd() fails.
         */
        override fun show() {
            ad?.setListener(null)
            ad = null
            adInfo = null
            fullScreenCallback.set(null)
        }

        override fun configure(fullScreenContentCallback: AdEventListener2) {
            // The callback can be replaced at any time. Events handled before it is set are not
            // replayed to it.
            fullScreenCallback.set(fullScreenContentCallback)
        }

        override fun showAd(
            showParameter: ActivityScene,
            showConfig: SoldavanShowConfig
        ): PlatformShowResult {
            // ad is read into a local once, so the null check and the showAd call use the same
            // reference.
            val maxIronSourceInterstitialAd = ad
            if (maxIronSourceInterstitialAd == null) {
                return PlatformShowResult.Failure(-1017, "MaxInterstitialAd is null")
            }
            // Success is returned as soon as the SDK show call is made. Display and close outcomes
            // arrive later through the listener and fullScreenCallback.
            maxIronSourceInterstitialAd.showAd(showParameter.activity)
            return PlatformShowResult.Success
        }
    }

}
