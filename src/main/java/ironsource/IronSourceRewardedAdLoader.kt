/*
 * Requests a LevelPlay rewarded ad for the configured ad unit. On a successful load it reports
 * success and passes a SoldavanIronSourceRewardedAd to the load callback. The listener built in
 * doLoad is set on the SDK ad before loading. After a successful load it holds the wrapper and
 * routes display, click, reward and close events to it; events before that are dropped. The
 * wrapper reports to its base class, calls the AdEventListener2 from configure(), and hands
 * rewards to the completion callback given to showAd(). A reward can therefore reach a caller only
 * after showAd() has stored that callback. A failed load is reported to both the base loader and
 * loadCallback.
 */
package ironsource

import com.unity3d.mediation.LevelPlayAdError
import com.unity3d.mediation.LevelPlayAdInfo
import com.unity3d.mediation.rewarded.LevelPlayReward
import com.unity3d.mediation.rewarded.LevelPlayRewardedAd
import com.unity3d.mediation.rewarded.LevelPlayRewardedAdListener
import soldavan.multiplatform.SoldavanShowConfig
import soldavan.multiplatform.NetworkInitializer
import soldavan.multiplatform.PlatformShowResult
import soldavan.multiplatform.RewardItem
import soldavan.multiplatform.Version
import java.util.concurrent.atomic.AtomicReference
import app.ads6.AdCompletionCallback
import app.ads6.AdEventListener2
import app.ads6.AdLoadCallback
import app.ads6.RewardedPlatformAd
import app.ads6.BaseAdLoadParameter
import app.ads6.ParameterizedRecordBase
import app.ads6.ReportOnly
import app.ads6.AdUnitRequest
import app.ads6.SceneContext
import app.ads6.SceneContext3
import app.ads6.logInfo

/**
 * Loads one LevelPlay rewarded ad per loadAd() call and hands it to loadCallback wrapped in
 * SoldavanIronSourceRewardedAd.
 */
class IronSourceRewardedAdLoader(parameter: AdUnitRequest) :
    ParameterizedRecordBase(parameter) {

    companion object {
        private const val LOG_TAG = "MaxRewardedAdLoader"

        /**
         * These helpers only forward to the loader's own reportLoadFailure and reportLoadSuccess,
         * with the loader passed in explicitly from the anonymous listener.
         */
        private fun reportLoadError(
            loader: IronSourceRewardedAdLoader,
            errorCode: Int,
            errorMessage: String,
            version: Version?
        ) {
            loader.reportLoadFailure(errorCode, errorMessage, version)
        }

        private fun reportLoadSuccess(
            loader: IronSourceRewardedAdLoader,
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
        loadParameter: SceneContext3,
        loadCallback: AdLoadCallback<RewardedPlatformAd>,
    ) {
        // Each doLoad creates its own LevelPlayRewardedAd. The listener below captures it, so the
        // wrapper built on load owns that same instance.
        val ironSourceRewardAd = LevelPlayRewardedAd(adParameter.adUnitId)
        val adLoadListener = object : LevelPlayRewardedAdListener {
            // Set only in onAdLoaded. Every other callback reads it with get()?, so display,
            // click, reward or close events that arrive before a successful load are ignored.
            private val adRef = AtomicReference<SoldavanIronSourceRewardedAd>()

            override fun onAdLoaded(adInfo: LevelPlayAdInfo) {
                val adSourceInfo = adInfo.toAdSourceInfo()
                logInfo(LOG_TAG) { "onAdLoaded: ad=$adInfo, adSourceInfo=$adSourceInfo" }
                // A null source info yields -1 here and an empty placement id below. The -1 is
                // used both in the success report and as the wrapper's sourceId.
                val adSourceId = adSourceInfo?.adSourceId ?: -1
                reportLoadSuccess(
                    this@IronSourceRewardedAdLoader,
                    adSourceId,
                    adSourceInfo?.adSourcePlacementId ?: "",
                    buildPaidInfo(adInfo, this@IronSourceRewardedAdLoader.adParameter).revenue,
                    this@IronSourceRewardedAdLoader.adParameter.adOptions
                )
                val newAdEvent = SoldavanIronSourceRewardedAd(
                    adSourceId,
                    ironSourceRewardAd,
                    adInfo,
                    adParameter as AdUnitRequest,
                )
                // The wrapper is stored before loadCallback is invoked, so an ad shown from within
                // the callback already has its events forwarded.
                adRef.set(newAdEvent)
                loadCallback.onAdLoaded(newAdEvent)
            }

            override fun onAdLoadFailed(error: LevelPlayAdError) {
                logInfo(LOG_TAG) { "onAdLoadFailed: adUnitId=${adParameter.adUnitId}, error=$error" }
                reportLoadError(
                    this@IronSourceRewardedAdLoader,
                    error.getErrorCode(),
                    error.getErrorMessage(),
                    this@IronSourceRewardedAdLoader.adParameter.adOptions
                )
                // Code and message reach loadCallback unchanged, after the base-loader report.
                // adRef stays empty, so later events from this SDK ad go nowhere.
                loadCallback.onAdFailedToLoad(
                    error.getErrorCode(),
                    error.getErrorMessage()
                )
            }

            override fun onAdDisplayed(adInfo: LevelPlayAdInfo) {
                adRef.get()?.notifyDisplayed(adInfo)
            }

            override fun onAdClicked(adInfo: LevelPlayAdInfo) {
                super.onAdClicked(adInfo)
                adRef.get()?.notifyClicked(adInfo)
            }

            override fun onAdRewarded(reward: LevelPlayReward, adInfo: LevelPlayAdInfo) {
                // The SDK supplies reward before adInfo; the wrapper takes them in the opposite
                // order.
                adRef.get()?.notifyRewarded(adInfo, reward)
            }

            override fun onAdClosed(adInfo: LevelPlayAdInfo) {
                super.onAdClosed(adInfo)
                adRef.get()?.notifyClosed(adInfo)
            }

        }
        // The listener is attached before loadAd() is called, so the load outcome is delivered to
        // it.
        ironSourceRewardAd.setListener(adLoadListener)
        ironSourceRewardAd.loadAd()
    }

    /**
     * Wraps one loaded LevelPlay rewarded ad. sourceId is fixed at load time. ad and adInfo remain
     * set until show() nulls them, after which isAvailable() returns false and getEcpm() falls
     * back to the base value.
     */
    class SoldavanIronSourceRewardedAd(
        @ReportOnly
        val sourceId: Int,
        var ad: LevelPlayRewardedAd?,
        var adInfo: LevelPlayAdInfo?,
        val parameter: AdUnitRequest,
    ) : RewardedPlatformAd() {

        companion object {
            private const val LOG_TAG = "IronSourceRewardedAdLoader"
        }

        /**
         * Holds the AdEventListener2 from configure(). Each notify method invokes it after its
         * base-class report, and skips it when it is null.
         */
        private val fullScreenCallback = AtomicReference<AdEventListener2?>()
        /**
         * Set from the completionCallback passed to showAd() and cleared by show(); a reward that
         * arrives while it is null is dropped.
         */
        private val rewardListener = AtomicReference<AdCompletionCallback?>()


        fun notifyClicked(adInfo: LevelPlayAdInfo) {
            val adSourceInfo = adInfo.toAdSourceInfo()
            logInfo(LOG_TAG) { "Ad was clicked. maxAd=$adInfo, adSourceInfo=$adSourceInfo" }
            // Falls back to -1 and an empty placement id when adInfo yields no source info.
            super.loadAd(adSourceInfo?.adSourceId ?: -1, adSourceInfo?.adSourcePlacementId ?: "");
            fullScreenCallback.get()?.onAdClicked()
        }

        fun notifyClosed(info: LevelPlayAdInfo?) {
            // loadingState is inherited. Only the first call that flips it from false to true
            // proceeds; any later close, including reload(), returns silently.
            if (!loadingState.compareAndSet(false, true)) {
                return
            }

            // info is null when reload() runs after show() has cleared adInfo, giving -1 and an
            // empty placement.
            val adSourceInfo = info?.toAdSourceInfo()
            logInfo(LOG_TAG) { "Ad dismissed fullscreen content. adInfo=$info, adSourceInfo=$adSourceInfo" }
            super.onShown(
                adSourceInfo?.adSourceId ?: -1,
                adSourceInfo?.adSourcePlacementId ?: ""
            )
            fullScreenCallback.get()?.onAdDismissed()
        }

        fun notifyDisplayed(adInfo: LevelPlayAdInfo) {
            val adSourceInfo = adInfo.toAdSourceInfo()
            logInfo(LOG_TAG) { "Ad recorded an impression. adInfo=$adInfo, adSourceInfo=$adSourceInfo" }
            // Here the base-class report and onAdShown come before the revenue dispatch, so a
            // listener sees onAdShown before the paid event. The interstitial wrapper uses the
            // reverse order.
            super.onClosed(
                adSourceInfo?.adSourceId ?: -1,
                adSourceInfo?.adSourcePlacementId ?: ""
            )
            fullScreenCallback.get()?.onAdShown()
            val adPaidInfo = buildPaidInfo(adInfo, parameter)
            logInfo(LOG_TAG) { "setRevenueListener: adInfo=$adInfo, adPaidInfo=$adPaidInfo" }
            dispatchOnPaidEvent(adPaidInfo)
        }

        /**
         * Copies the reward's amount and name into a RewardItem, which reaches only a completion
         * callback registered through showAd().
         */
        fun notifyRewarded(adInfo: LevelPlayAdInfo, reward: LevelPlayReward) {
            logInfo(LOG_TAG) {
                "dispatchUserRewarded: adInfo=$adInfo, reward=$reward"
            }
            // Example: a LevelPlayReward with amount 10 and name coins becomes a RewardItem
            // holding 10 and coins. The item is not kept if no listener is set.
            val rewardItem = RewardItem(
                reward.amount,
                reward.name
            )
            rewardListener.get()?.onComplete(rewardItem)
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
                    // Example: an eCPM of 1.2 from buildPaidInfo is returned as is. 0.0, a
                    // negative value or null falls through to super.getEcpm().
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
            // Readiness is asked of the held SDK ad each time. Once ad is null the method answers
            // false.
            return ad?.isAdReady() ?: false
        }

        override fun reload() {
            // Shares the once-only guard with the SDK close event, so it has no effect after a
            // close has already been handled.
            notifyClosed(adInfo)
        }

        /**
         * Detaches the SDK listener and drops ad, adInfo and both callbacks. Afterwards no
         * display, close or reward event is forwarded and showAd() fails.
         */
        override fun show() {
            ad?.setListener(null)
            ad = null
            adInfo = null
            fullScreenCallback.set(null)
            rewardListener.set(null)
        }

        override fun configure(fullScreenContentCallback: AdEventListener2) {
            // Replacing the callback affects only events handled after this call. Earlier ones are
            // not replayed.
            fullScreenCallback.set(fullScreenContentCallback)
        }

        override fun showAd(
            showParameter: SceneContext,
            showConfig: SoldavanShowConfig,
            completionCallback: AdCompletionCallback?
        ): PlatformShowResult {
            // ad is read into a local once, so the null check and the SDK showAd call use the same
            // reference.
            val maxIronSourceRewardedAd = ad
            if (maxIronSourceRewardedAd == null) {
                return PlatformShowResult.Failure(-1017, "MaxRewardedAd is null")
            }
            // The completion callback is stored before the SDK show call, so a reward delivered
            // while showing finds it. Passing null clears any earlier callback, and rewards are
            // then dropped.
            rewardListener.set(completionCallback)
            maxIronSourceRewardedAd.showAd(showParameter.activity)
            // Success means only that the SDK show call was made. Display, reward and close arrive
            // later through the listener.
            return PlatformShowResult.Success
        }

    }
}
