/*
 * Loads AdMob rewarded ads and wraps each in a RewardedPlatformAd that reports lifecycle events
 * upward and relays earned rewards. doLoad checks that AdmobInitializer is initialized, issues the
 * SDK load and reports success or failure before notifying the AdLoadCallback. The wrapper keeps
 * two shared listener slots, one for ad events set by configure and one for reward completion set
 * in showAd, plus the RewardedAd itself, which dismissal, show failure or show() clears. showAd
 * attaches the SDK paid and full-screen callbacks, stores the completion callback, then shows the
 * ad with a reward handler that converts the SDK RewardItem.
 */
package app.admob

import app.ads6.AdCompletionCallback
import app.ads6.AdEventListener2
import app.ads6.AdLoadCallback
import app.ads6.AdUnitRequest
import app.ads6.RewardedPlatformAd
import app.ads6.BaseAdLoadParameter
import app.ads6.ParameterizedRecordBase
import app.ads6.ReportOnly
import app.ads6.SceneContext
import app.ads6.SceneContext3
import app.ads6.logInfo
import com.google.android.gms.ads.AdError
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.FullScreenContentCallback
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.OnPaidEventListener
import com.google.android.gms.ads.rewarded.RewardItem
import com.google.android.gms.ads.rewarded.RewardedAd
import com.google.android.gms.ads.rewarded.RewardedAdLoadCallback
import soldavan.multiplatform.SoldavanShowConfig
import soldavan.multiplatform.NetworkInitializer
import soldavan.multiplatform.PlatformShowResult
import java.util.concurrent.atomic.AtomicReference

class AdmobRewardedLoader(parameter: AdUnitRequest) : ParameterizedRecordBase(parameter) {
    override fun createAdSource(): NetworkInitializer {
        return AdmobInitializer
    }

    /**
     * Reports through the base class before the caller's callback in both outcomes; a load error's
     * SDK code and message go through unchanged.
     */
    override fun doLoad(loadParameter: SceneContext3, loadCallback: AdLoadCallback<RewardedPlatformAd>) {
        val parameter = adParameter
        // No request is made until the SDK is initialized; caller and report both get -1060 and an
        // empty message.
        if (!AdmobInitializer.isInitialized()) {
            reportLoadFailure(
                -1060,
                "",
                parameter.adOptions
            )
            loadCallback.onAdFailedToLoad(-1060, "")
            return
        }
        val request = AdRequest.Builder().build()

        RewardedAd.load(
            loadParameter.context,
            parameter.adUnitId,
            request,
            object : RewardedAdLoadCallback() {
                override fun onAdLoaded(ad: RewardedAd) {
                    logInfo(TAG) {
                        "onAdLoaded: ad=$ad, responseInfo=${ad.responseInfo}"
                    }
                    // Missing adapter info yields source id -1 and an empty placement id for both
                    // the load report and the wrapper.
                    val info = ad.responseInfo.extractAdapterInfo()
                    val adapterCode = info?.adSourceId ?: -1
                    val adapterNamePlacementId = info?.adSourcePlacementId ?: ""
                    reportLoadSuccess(adapterCode, adapterNamePlacementId, null, parameter.adOptions)
                    // adParameter is cast back to AdUnitRequest; a different runtime type would
                    // throw ClassCastException here.
                    val admobRewardedAd = AdmobRewardedAd(
                        adapterCode,
                        ad,
                        adParameter as AdUnitRequest
                    )

                    loadCallback.onAdLoaded(admobRewardedAd)
                }

                override fun onAdFailedToLoad(adError: LoadAdError) {
                    logInfo(TAG) {
                        "onAdFailedToLoad: $adError"
                    }
                    val errorCode = adError.code
                    val adapterNamePlacementId = adError.message
                    reportLoadFailure(errorCode, adapterNamePlacementId, parameter.adOptions)
                    loadCallback.onAdFailedToLoad(errorCode, adapterNamePlacementId)
                }
            })
    }

    /**
     * Wraps one loaded rewarded ad; adapterCode from load time is the fixed source id, while event
     * reports look up adapter info from rewardedAd when each event fires.
     */
    class AdmobRewardedAd(
        @ReportOnly
        private val adapterCode: Int,
        var rewardedAd: RewardedAd?,
        private val parameter: AdUnitRequest
    ) :
        RewardedPlatformAd() {
        override fun getAdSourceId(): Int = adapterCode

        /**
         * Event listener from configure and completion callback from showAd; both are read when an
         * event fires and cleared by show(), so an unset slot just skips the forward.
         */
        private val callbackRef = AtomicReference<AdEventListener2?>()
        private val rewardListener = AtomicReference<AdCompletionCallback?>()

        override fun getParameter(): BaseAdLoadParameter {
            return parameter
        }

        override fun isAvailable(): Boolean {
            return rewardedAd != null
        }

        override fun configure(fullScreenContentCallback: AdEventListener2) {
            callbackRef.set(fullScreenContentCallback)
        }

        /**
         * Delegates to reportDismissed, whose loadingState gate makes it do nothing if the SDK
         * already reported the dismissal, and makes a later SDK dismissal do nothing after it.
         */
        override fun reload() {
            reportDismissed()
        }

        override fun showAd(
            showParameter: SceneContext,
            showConfig: SoldavanShowConfig,
            completion: AdCompletionCallback?
        ): PlatformShowResult {
            // After the ad reference is released, showing fails with -1017 without calling the
            // SDK.
            if (rewardedAd == null) {
                return PlatformShowResult.Failure(
                    code = -1017,
                    message = "TopOnRewardedAd is null"
                )
            }
            val admobRewardedAd = rewardedAd!!
            // Paid events are wired at show time and forwarded through dispatchOnPaidEvent with
            // info built from the response and the request config.
            admobRewardedAd.onPaidEventListener = OnPaidEventListener { adValue ->
                val adPaidInfo = admobRewardedAd.responseInfo.buildPaidInfo(adValue, parameter)
                logInfo(TAG) {
                    "onPaidEvent: adValue=${adValue.toDebugString()}, adPaidInfo=$adPaidInfo"
                }
                dispatchOnPaidEvent(
                    adPaidInfo
                )
            }

            admobRewardedAd.setFullScreenContentCallback(object : FullScreenContentCallback() {
                override fun onAdClicked() {
                    logInfo(TAG) { "Ad was clicked." }
                    reportClick()
                }

                override fun onAdDismissedFullScreenContent() {
                    logInfo(TAG) { "Ad dismissed fullscreen content." }
                    // Report before release: reportDismissed reads adapter info from rewardedAd,
                    // which setAdRef nulls right after.
                    reportDismissed()
                    setAdRef(this@AdmobRewardedAd, null)
                }

                override fun onAdFailedToShowFullScreenContent(adError: AdError) {
                    logInfo(TAG) { "Ad failed to show fullscreen content." }
                    // Same order as dismissal, so the failure report still sees the ad's response
                    // info; afterwards isAvailable returns false.
                    reportShowFailure(adError)
                    setAdRef(this@AdmobRewardedAd, null)
                }

                override fun onAdImpression() {
                    logInfo(TAG) { "Ad recorded an impression." }
                    reportImpression()
                }

                override fun onAdShowedFullScreenContent() {
                    logInfo(TAG) { "Ad showed fullscreen content." }
                }
            })
            // Stored before show so the reward handler below finds the completion callback; with a
            // null completion the reward is logged but delivered nowhere.
            rewardListener.set(completion)
            admobRewardedAd.show(showParameter.activity) { rewardItem ->
                logInfo(TAG) { describeReward(rewardItem) }
                notifyReward(rewardItem)
            }
            // Returned as soon as show is called; reward, impression and display failure arrive
            // later through the callbacks.
            return PlatformShowResult.Success
        }

        /**
         * Releases the ad: SDK callbacks are detached first so the released ad no longer reaches
         * this wrapper, then the ad and both listener slots are cleared.
         */
        override fun show() {
            rewardedAd?.fullScreenContentCallback = null
            rewardedAd?.onPaidEventListener = null
            rewardedAd = null
            callbackRef.set(null)
            rewardListener.set(null)
        }

        fun reportClick() {
            val info = rewardedAd?.responseInfo.extractAdapterInfo()
            val adapterCode = info?.adSourceId ?: -1
            val adapterNamePlacementId = info?.adSourcePlacementId ?: ""
            super.loadAd(adapterCode, adapterNamePlacementId)
            callbackRef.get()?.onAdClicked()
        }

        /**
         * Runs from the SDK dismissal and from reload; loadingState lets only the first of these
         * through.
         */
        fun reportDismissed() {
            // Dismissal is reported only once per ad
            if (!loadingState.compareAndSet(expect = false, update = true)) return
            val info = rewardedAd?.responseInfo.extractAdapterInfo()
            val adapterCode = info?.adSourceId ?: -1
            val adapterNamePlacementId = info?.adSourcePlacementId ?: ""
            super.onShown(adapterCode, adapterNamePlacementId)
            callbackRef.get()?.onAdDismissed()
        }

        /**
         * The base report gets both the SDK show error and the adapter ids; the listener gets only
         * the error code and message, via its onAdFailedToLoad.
         */
        fun reportShowFailure(adError: AdError) {
            val errorCode = adError.code
            val reportAdapterNamePlacementId = adError.message
            val info = rewardedAd?.responseInfo.extractAdapterInfo()
            val adapterCode = info?.adSourceId ?: -1
            val adapterNamePlacementId = info?.adSourcePlacementId ?: ""
            super.reportError(
                errorCode,
                reportAdapterNamePlacementId,
                adapterCode,
                adapterNamePlacementId
            )
            callbackRef.get()?.onAdFailedToLoad(errorCode, reportAdapterNamePlacementId)
        }

        /**
         * The impression event is what triggers the listener's onAdShown;
         * onAdShowedFullScreenContent only logs.
         */
        fun reportImpression() {
            val info = rewardedAd?.responseInfo.extractAdapterInfo()
            val adapterCode = info?.adSourceId ?: -1
            val adapterNamePlacementId = info?.adSourcePlacementId ?: ""
            super.onClosed(adapterCode, adapterNamePlacementId)
            callbackRef.get()?.onAdShown()
        }

        /**
         * Copies amount and type into the multiplatform RewardItem; for example an SDK reward of
         * amount 10 and type coins reaches onComplete as RewardItem(10, coins).
         */
        fun notifyReward(rewardItem: RewardItem) {
            val reward = soldavan.multiplatform.RewardItem(rewardItem.amount, rewardItem.type)
            rewardListener.get()?.onComplete(reward)
        }

        companion object {
            const val TAG = "AdmobRewardedAd"
            /**
             * Log text for the earned-reward callback, using the SDK item's string form.
             */
            fun describeReward(rewardItem: RewardItem): String {
                return "onUserEarnedReward: $rewardItem"
            }

            /**
             * Gives the anonymous SDK callback a way to null the wrapper's ad reference once the
             * showing ends or fails.
             */
            private fun setAdRef(
                admobRewardedAd: AdmobRewardedAd,
                rewardedAd: RewardedAd?
            ) {
                admobRewardedAd.rewardedAd = rewardedAd
            }
        }
    }


    companion object {
        const val TAG = "AdmobRewardedAdLoader"
    }
}
