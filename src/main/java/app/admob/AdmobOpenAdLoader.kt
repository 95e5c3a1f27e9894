/*
 * Loads Google app open ads and wraps each one so the shared ad layer can show it and receive its
 * events. doLoad fails at once with code -1060 unless AdmobInitializer has finished. Otherwise it
 * sends a plain AdRequest and, from the SDK's load callback, reports success or failure to the
 * base class before passing an AdmobOpenAd or the error to the caller. AdmobOpenAd attaches its
 * SDK listeners only inside showAd. Each SDK event is reported to the base class, then forwarded
 * to whatever listener configure last stored.
 */
package app.admob

import app.ads6.PlatformOpenAdShowParameter
import app.ads6.AdEventListener2
import app.ads6.AdLoadCallback
import app.ads6.AdPaidInfo
import app.ads6.BaseAdLoadParameter
import app.ads6.OpenPlatformAd
import app.ads6.InterstitialAdRequest2
import app.ads6.ParameterBase
import app.ads6.ReportOnly
import app.ads6.PlatformOpenAdLoadParameter
import app.ads6.logInfo
import com.google.android.gms.ads.AdError
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.AdValue
import com.google.android.gms.ads.FullScreenContentCallback
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.OnPaidEventListener
import com.google.android.gms.ads.appopen.AppOpenAd
import soldavan.multiplatform.SoldavanShowConfig
import soldavan.multiplatform.NetworkInitializer
import soldavan.multiplatform.PlatformShowResult
import java.util.concurrent.atomic.AtomicReference

class AdmobOpenAdLoader(parameter: InterstitialAdRequest2) : ParameterBase(parameter) {

    /**
     * Names the initializer this loader depends on; doLoad checks the same object's flag.
     */
    override fun createAdSource(): NetworkInitializer {
        return AdmobInitializer
    }

    override fun doLoad(
        loadParameter: PlatformOpenAdLoadParameter,
        loadCallback: AdLoadCallback<OpenPlatformAd>
    ) {
        if (!AdmobInitializer.isInitialized()) {
            val code = -1060
            val message = ""
            // The failure goes to the base class report and to the callback alike, with an empty
            // message, so the caller handles it like an SDK load error.
            reportLoadFailure(code, message, adParameter.adOptions)
            loadCallback.onAdFailedToLoad(code, message)
        } else {
            val appOpenAdLoadCallback = object : AppOpenAd.AppOpenAdLoadCallback() {
                override fun onAdLoaded(appOpenAd: AppOpenAd) {
                    val logTag = AdmobOpenAdLoader.LOG_TAG

                    logInfo(logTag) {
                        "onAdLoaded: appOpenAd=${appOpenAd}, responseInfo=${appOpenAd.responseInfo}"
                    }
                    // The source id found here is kept as the wrapped ad's source id; for an
                    // unrecognised mediation source it is -1 and the placement is empty.
                    val adSourceInfo = appOpenAd.responseInfo.extractAdapterInfo()
                    val adSourceId = adSourceInfo?.adSourceId ?: -1
                    val placementId = adSourceInfo?.adSourcePlacementId ?: ""
                    reportLoadSuccess(
                        adSourceId,
                        placementId,
                        null,
                        adParameter.adOptions
                    )

                    val admobOpenAd =
                        AdmobOpenAd(
                            adSourceId,
                            appOpenAd,
                            adParameter as InterstitialAdRequest2
                        )
                    loadCallback.onAdLoaded(admobOpenAd)
                }

                @Suppress("NOTHING_TO_INLINE")
                private inline fun describeFailedToLoad(adError: LoadAdError): String {
                    return "onAdFailedToLoad: adError=$adError"
                }

                override fun onAdFailedToLoad(adError: LoadAdError) {
                    val logTag = AdmobOpenAdLoader.LOG_TAG
                    logInfo(logTag) { describeFailedToLoad(adError) }
                    val errorCode = adError.code
                    val errorMessage = adError.message
                    // The SDK's error code and message pass unchanged to both the report and the
                    // caller.
                    reportLoadFailure(errorCode, errorMessage, adParameter.adOptions)
                    loadCallback.onAdFailedToLoad(errorCode, errorMessage)
                }
            }

            // A default request with no extra targeting; the ad unit comes from the base class's
            // adParameter.
            val adRequest = AdRequest.Builder().build()
            AppOpenAd.load(
                loadParameter.appContext,
                adParameter.adUnitId,
                adRequest,
                appOpenAdLoadCallback
            )
        }
    }

    companion object {
        const val LOG_TAG = "AdmobOpenAdLoader"
    }

    /**
     * Holds one loaded ad. The ad is dropped after a dismiss, after a show failure or by show().
     * Then isAvailable turns false and showAd fails with -1017.
     */
    class AdmobOpenAd(
        @ReportOnly val responseCode: Int,
        private var appOpenAd: AppOpenAd?,
        private val parameter: InterstitialAdRequest2
    ) : OpenPlatformAd() {
        /**
         * Atomic so configure and the SDK callbacks may run on different threads. Each event reads
         * the listener at that moment, so a listener set after showAd still gets later events, and
         * with none set the events are only reported.
         */
        private val fullScreenCallback = AtomicReference<AdEventListener2?>()

        @Suppress("NOTHING_TO_INLINE")
        private inline fun describePaidEvent(adValue: AdValue, adPaidInfo: AdPaidInfo): String {
            return "onPaidEvent: adValue=${adValue.toDebugString()}, adPaidInfo=${adPaidInfo}"
        }

        /**
         * Called from the anonymous FullScreenContentCallback to drop the ad after a dismissal or
         * a show failure.
         */
        private fun setAd(admobOpenAd: AdmobOpenAd, ad: AppOpenAd?) {
            admobOpenAd.appOpenAd = ad
        }

        /**
         * Detaches both SDK callbacks and releases the ad and the listener. Nothing is displayed
         * here, because showAd does the displaying.
         */
        override fun show() {
            appOpenAd?.fullScreenContentCallback = null
            appOpenAd?.onPaidEventListener = null
            appOpenAd = null
            fullScreenCallback.set(null)
        }

        override fun getAdSourceId(): Int {
            return responseCode
        }

        override fun getParameter(): BaseAdLoadParameter {
            return parameter
        }

        override fun isAvailable(): Boolean {
            return appOpenAd != null
        }

        /**
         * Goes through handleDismiss, so it reports a dismissal only if none has been reported
         * yet.
         */
        override fun reload() {
            handleDismiss()
        }

        override fun configure(fullScreenContentCallback: AdEventListener2) {
            fullScreenCallback.set(fullScreenContentCallback)
        }

        /**
         * Reads the source from the current ad's ResponseInfo, so it must run before the field is
         * cleared; afterwards the source would be -1 and the placement empty.
         */
        private fun reportShowFailure(adError: AdError) {
            val extracted = appOpenAd?.responseInfo.extractAdapterInfo()
            val code = adError.code
            val message = adError.message
            val delegateId = extracted?.adSourceId ?: -1
            val adPlacementId = extracted?.adSourcePlacementId ?: ""
            super.reportError(code, message, delegateId, adPlacementId)
            fullScreenCallback.get()?.onAdFailedToLoad(code, message)
        }

        /**
         * These handlers share one order: look up the ad source from the current ad, report it to
         * the base class, then notify the configured listener if one is set.
         */
        private fun handleImpression() {
            val extracted = appOpenAd?.responseInfo.extractAdapterInfo()
            val delegateId = extracted?.adSourceId ?: -1
            val adPlacementId = extracted?.adSourcePlacementId ?: ""
            super.onClosed(delegateId, adPlacementId)
            fullScreenCallback.get()?.onAdShown()
        }

        private fun handleClick() {
            val extracted = appOpenAd?.responseInfo.extractAdapterInfo()
            val delegateId = extracted?.adSourceId ?: -1
            val adPlacementId = extracted?.adSourcePlacementId ?: ""
            super.loadAd(delegateId, adPlacementId)
            fullScreenCallback.get()?.onAdClicked()
        }

        private fun handleDismiss() {
            // Only the first call that finds the base class's loadingState false gets through.
            // Later calls, from the SDK callback or from reload, do nothing while the flag stays
            // true.
            if (loadingState.compareAndSet(false, true)) {
                val extracted = appOpenAd?.responseInfo.extractAdapterInfo()
                val delegateId = extracted?.adSourceId ?: -1
                val adPlacementId = extracted?.adSourcePlacementId ?: ""
                super.onShown(delegateId, adPlacementId)
                fullScreenCallback.get()?.onAdDismissed()
            }
        }

        override fun showAd(
            showParameter: PlatformOpenAdShowParameter,
            showConfig: SoldavanShowConfig
        ): PlatformShowResult {
            // The ad is held in a local so the paid listener keeps working after the field is
            // cleared on dismissal.
            val ad = appOpenAd ?: return PlatformShowResult.Failure(
                -1017,
                "AppOpenAd is null"
            )
            // Listeners are attached only here, so an ad that is never shown produces no paid or
            // fullscreen events.
            ad.onPaidEventListener = OnPaidEventListener { adValue ->
                val adPaidInfo = ad.responseInfo.buildPaidInfo(
                    adValue,
                    parameter
                )
                logInfo(LOG_TAG) { describePaidEvent(adValue, adPaidInfo) }
                dispatchOnPaidEvent(adPaidInfo)
            }
            ad.fullScreenContentCallback = object : FullScreenContentCallback() {
                @Suppress("NOTHING_TO_INLINE")
                private inline fun describeClick(): String {
                    return "Ad was clicked."
                }

                override fun onAdClicked() {
                    logInfo(LOG_TAG) { describeClick() }
                    this@AdmobOpenAd.handleClick()
                }

                @Suppress("NOTHING_TO_INLINE")
                private inline fun describeDismiss(): String {
                    return "Ad dismissed fullscreen content."
                }

                override fun onAdDismissedFullScreenContent() {
                    logInfo(LOG_TAG) { describeDismiss() }
                    // handleDismiss runs before the field is cleared so it can still read the ad
                    // source; the show-failure handler below keeps the same order.
                    this@AdmobOpenAd.handleDismiss()
                    setAd(this@AdmobOpenAd, null)
                }

                @Suppress("NOTHING_TO_INLINE")
                private fun describeShowFailure(): String {
                    return "Ad failed to show fullscreen content."
                }

                override fun onAdFailedToShowFullScreenContent(adError: AdError) {
                    logInfo(LOG_TAG) { describeShowFailure() }
                    this@AdmobOpenAd.reportShowFailure(adError)
                    setAd(this@AdmobOpenAd, null)
                }

                @Suppress("NOTHING_TO_INLINE")
                private fun describeImpression(): String {
                    return "Ad recorded an impression."
                }

                override fun onAdImpression() {
                    logInfo(LOG_TAG) { describeImpression() }
                    this@AdmobOpenAd.handleImpression()
                }

                @Suppress("NOTHING_TO_INLINE")
                private fun describeShown(): String {
                    return "Ad showed fullscreen content."
                }

                override fun onAdShowedFullScreenContent() {
                    // Nothing is reported here; the impression callback drives the shown
                    // notification.
                    logInfo(LOG_TAG) { describeShown() }
                }
            }
            ad.show(showParameter.activity)
            // Success only means show was requested; a display failure arrives later through
            // onAdFailedToShowFullScreenContent and is reported there.
            return PlatformShowResult.Success
        }

        companion object {
            const val LOG_TAG = "AdmobOpenAd"
        }
    }
}
