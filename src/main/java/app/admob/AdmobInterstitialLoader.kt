/*
 * Loads AdMob interstitial ads through the AdMob SDK and wraps each loaded one in an
 * InterstitialPlatformAd that reports its lifecycle upward. doLoad does not send a request until
 * AdmobInitializer reports initialized, then reports success or failure before handing the result
 * to the AdLoadCallback. The wrapper expects configure to register an AdEventListener2 and showAd
 * to attach the SDK callbacks before showing; each SDK event becomes a base-class report plus a
 * call on that listener. The wrapped InterstitialAd is shared state: dismissal, show failure or
 * show() drops it, after which isAvailable returns false.
 */
package app.admob

import app.ads6.AdEventListener2
import app.ads6.AdLoadCallback
import app.ads6.AdRequestConfig
import app.ads6.AdScreenContext
import app.ads6.InterstitialPlatformAd
import app.ads6.BaseAdLoadParameter
import app.ads6.BaseAdLoader
import app.ads6.ReportOnly
import app.ads6.ActivityScene
import app.ads6.logInfo
import com.google.android.gms.ads.AdError
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.FullScreenContentCallback
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.OnPaidEventListener
import com.google.android.gms.ads.interstitial.InterstitialAd
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback
import soldavan.multiplatform.SoldavanShowConfig
import soldavan.multiplatform.NetworkInitializer
import soldavan.multiplatform.PlatformShowResult
import java.util.concurrent.atomic.AtomicReference

class AdmobInterstitialLoader(parameter: AdRequestConfig) : BaseAdLoader(parameter) {
    override fun createAdSource(): NetworkInitializer {
        return AdmobInitializer
    }

    /**
     * Both outcomes report through the base loader before the caller's callback fires, so the
     * loader's records are updated by the time the caller reacts; load errors pass the SDK's code
     * and message through unchanged.
     */
    override fun doLoad(loadParameter: AdScreenContext, loadCallback: AdLoadCallback<InterstitialPlatformAd>) {
        val parameter = adParameter
        // Without an initialized SDK no request is sent; the caller gets code -1060 with an empty
        // message, the same pair given to reportLoadFailure.
        if (!AdmobInitializer.isInitialized()) {
            reportLoadFailure(
                -1060,
                "",
                parameter.adOptions
            )
            loadCallback.onAdFailedToLoad(-1060, "")
            return
        }
        // A plain request with no extras or targeting.
        val request = AdRequest.Builder().build()

        InterstitialAd.load(
            loadParameter.context,
            parameter.adUnitId,
            request,
            object : InterstitialAdLoadCallback() {
                override fun onAdLoaded(interstitialAd: InterstitialAd) {
                    logInfo(TAG) {
                        "onAdLoaded: interstitialAd=$interstitialAd, responseInfo=${interstitialAd.responseInfo}"
                    }
                    // Adapter source id and placement id feed both the load report and the
                    // wrapper; when no adapter info is extracted they default to -1 and an empty
                    // string.
                    val info = interstitialAd.responseInfo.extractAdapterInfo()
                    val adapterCode = info?.adSourceId ?: -1
                    val adapterNamePlacementId = info?.adSourcePlacementId ?: ""
                    reportLoadSuccess(adapterCode, adapterNamePlacementId, null, parameter.adOptions)
                    // The cast back to AdRequestConfig throws ClassCastException if adParameter
                    // holds a different runtime type.
                    val admobInterstitialAd = AdmobInterstitialAd(
                        adapterCode,
                        interstitialAd,
                        adParameter as AdRequestConfig
                    )

                    loadCallback.onAdLoaded(admobInterstitialAd)
                }

                override fun onAdFailedToLoad(adError: LoadAdError) {
                    logInfo(TAG) {
                        "onAdFailedToLoad: adError=$adError"
                    }
                    val errorCode = adError.code
                    val adapterNamePlacementId = adError.message
                    reportLoadFailure(errorCode, adapterNamePlacementId, parameter.adOptions)
                    loadCallback.onAdFailedToLoad(errorCode, adapterNamePlacementId)
                }
            })
    }

    /**
     * Holds one loaded interstitial; adapterCode is fixed at load time and returned as the ad
     * source id, while the report methods below re-read adapter info from the current
     * interstitialAd when each event fires.
     */
    class AdmobInterstitialAd(
        @ReportOnly
        private val adapterCode: Int,
        var interstitialAd: InterstitialAd?,
        private val parameter: AdRequestConfig
    ) :
        InterstitialPlatformAd() {
        override fun getAdSourceId(): Int = adapterCode
        /**
         * Listener registered by configure and read at each event, so events before configure, or
         * after show() clears it, still reach the base-class reports but no listener.
         */
        private val callbackRef = AtomicReference<AdEventListener2?>()

        override fun getParameter(): BaseAdLoadParameter {
            return parameter
        }

        override fun isAvailable(): Boolean {
            return interstitialAd != null
        }

        override fun configure(fullScreenContentCallback: AdEventListener2) {
            callbackRef.set(fullScreenContentCallback)
        }

        /**
         * Routes through reportDismissed, so it does nothing once the dismissal has already been
         * reported; the gate there is shared with the SDK's dismissal callback.
         */
        override fun reload() {
            reportDismissed()
        }

        override fun showAd(
            showParameter: ActivityScene,
            showConfig: SoldavanShowConfig
        ): PlatformShowResult {
            // Once the reference is cleared by a dismissal, a show failure or show(), further
            // calls fail fast with code -1017 instead of touching the SDK.
            if (interstitialAd == null) {
                return PlatformShowResult.Failure(
                    code = -1017,
                    message = "AdmobInterstitialAd is null"
                )
            }
            val admobInterstitialAd = interstitialAd!!
            // Listeners are attached at show time rather than at load; paid events go through
            // dispatchOnPaidEvent with info built from the response and the request config.
            admobInterstitialAd.onPaidEventListener = OnPaidEventListener { adValue ->
                val adPaidInfo = admobInterstitialAd.responseInfo.buildPaidInfo(adValue, parameter)
                logInfo(TAG) {
                    "onPaidEvent: adValue=${adValue.toDebugString()}, adPaidInfo=$adPaidInfo"
                }
                dispatchOnPaidEvent(adPaidInfo)
            }
            admobInterstitialAd.setFullScreenContentCallback(object :
                FullScreenContentCallback() {
                override fun onAdClicked() {
                    logInfo(TAG) { "Ad was clicked." }
                    reportClick()
                }

                override fun onAdDismissedFullScreenContent() {
                    logInfo(TAG) { "Ad dismissed fullscreen content." }
                    // Reporting comes before clearing the reference so reportDismissed can still
                    // read the response info of the ad being dismissed.
                    reportDismissed()
                    setAdRef(this@AdmobInterstitialAd, null)
                }

                override fun onAdFailedToShowFullScreenContent(adError: AdError) {
                    logInfo(TAG) { "Ad failed to show fullscreen content." }
                    // Same order as dismissal: report first while interstitialAd is still set,
                    // then drop it so isAvailable turns false.
                    reportShowFailure(adError)
                    setAdRef(this@AdmobInterstitialAd, null)
                }

                override fun onAdImpression() {
                    logInfo(TAG) { "Ad recorded an impression." }
                    reportImpression()
                }

                override fun onAdShowedFullScreenContent() {
                    logInfo(TAG) { "Ad showed fullscreen content." }
                }
            })

            admobInterstitialAd.show(showParameter.activity)
            // Success only means show was called; a later display failure arrives through
            // onAdFailedToShowFullScreenContent.
            return PlatformShowResult.Success
        }

        /**
         * Detaches both SDK callbacks before dropping the reference so the released ad no longer
         * calls into this wrapper, then clears the listener; afterwards isAvailable is false and
         * showAd returns the -1017 failure.
         */
        override fun show() {
            interstitialAd?.fullScreenContentCallback = null
            interstitialAd?.onPaidEventListener = null
            interstitialAd = null
            callbackRef.set(null)
        }

        fun reportClick() {
            val resolvedAdapterInfo = interstitialAd?.responseInfo.extractAdapterInfo()
            val reportAdapterCode = resolvedAdapterInfo?.adSourceId ?: -1
            val reportAdapterName = resolvedAdapterInfo?.adSourcePlacementId ?: ""
            super.loadAd(reportAdapterCode, reportAdapterName)
            callbackRef.get()?.onAdClicked()
        }

        /**
         * Reached both from the SDK dismissal callback and from reload; whichever runs first flips
         * the inherited loadingState, and the other returns early.
         */
        fun reportDismissed() {
            // Dismissal is reported only once per ad
            if (!loadingState.compareAndSet(expect = false, update = true)) return
            val resolvedAdapterInfo = interstitialAd?.responseInfo.extractAdapterInfo()
            val reportAdapterCode = resolvedAdapterInfo?.adSourceId ?: -1
            val reportAdapterName = resolvedAdapterInfo?.adSourcePlacementId ?: ""
            super.onShown(reportAdapterCode, reportAdapterName)
            callbackRef.get()?.onAdDismissed()
        }

        /**
         * Reports two pairs, the SDK show error code and message plus the adapter source id and
         * placement id; the listener receives only the error pair, through its onAdFailedToLoad
         * method.
         */
        fun reportShowFailure(adError: AdError) {
            val resolvedAdapterInfo =
                interstitialAd?.responseInfo.extractAdapterInfo()
            val reportAdapterCode = adError.code
            val reportAdapterName = adError.message
            val networkAdapterCode = resolvedAdapterInfo?.adSourceId ?: -1
            val networkAdapterName = resolvedAdapterInfo?.adSourcePlacementId ?: ""
            super.reportError(
                reportAdapterCode,
                reportAdapterName,
                networkAdapterCode,
                networkAdapterName
            )
            callbackRef.get()?.onAdFailedToLoad(reportAdapterCode, reportAdapterName)
        }

        /**
         * Called on the SDK impression event; the listener hears onAdShown from here, not from
         * onAdShowedFullScreenContent, which only logs.
         */
        fun reportImpression() {
            val resolvedAdapterInfo =
                interstitialAd?.responseInfo.extractAdapterInfo()
            val reportAdapterCode = resolvedAdapterInfo?.adSourceId ?: -1
            val reportAdapterName = resolvedAdapterInfo?.adSourcePlacementId ?: ""
            super.onClosed(reportAdapterCode, reportAdapterName)
            callbackRef.get()?.onAdShown()
        }

        companion object {
            const val TAG = "AdmobInterstitialAd"
            /**
             * Lets the anonymous SDK callback replace the wrapper's ad reference; the callbacks
             * pass null to release the ad after it finishes or fails.
             */
            private fun setAdRef(
                admobInterstitialAd: AdmobInterstitialAd,
                interstitialAd: InterstitialAd?
            ) {
                admobInterstitialAd.interstitialAd = interstitialAd
            }
        }
    }


    companion object {
        const val TAG = "AdmobInterstitialAdLoader"
    }
}
