/*
 * Loads a TopOn rewarded video and wraps it for the app's ad layer. doLoad creates an
 * ATRewardVideoAd with a NetworkLoadListener; on load the listener reports success, builds a
 * TopOnRewardedAd and passes it to loadCallback, and on failure it reports and forwards the error.
 * Later SDK playback events reach the wrapper through the listener's callbackRef, and the wrapper
 * relays them to the AdEventListener2 given to configure and the AdCompletionCallback given to
 * showAd. Events arriving before configure, or after callbackRef is cleared on close or play
 * failure, are dropped.
 */
package ads.topon

import com.anythink.core.api.ATAdInfo
import com.anythink.core.api.ATShowConfig
import com.anythink.core.api.AdError
import com.anythink.rewardvideo.api.ATRewardVideoAd
import com.anythink.rewardvideo.api.ATRewardVideoListener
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
import soldavan.multiplatform.SoldavanShowConfig
import soldavan.multiplatform.NetworkInitializer
import soldavan.multiplatform.PlatformShowResult
import soldavan.multiplatform.RewardItem
import java.util.concurrent.atomic.AtomicReference

class TopOnRewardedAdLoader(
    parameter: AdUnitRequest,
) : ParameterizedRecordBase(parameter) {
    override fun createAdSource(): NetworkInitializer =
        TopOnInitializer

    override fun doLoad(
        loadParameter: SceneContext3,
        loadCallback: AdLoadCallback<RewardedPlatformAd>,
    ) {
        val ad = ATRewardVideoAd(loadParameter.context, adParameter.adUnitId)
        // The listener is attached before load() so the load result has somewhere to go.
        ad.setAdListener(NetworkLoadListener(ad = ad, loader = this, loadCallback = loadCallback))
        ad.load()
    }

    class TopOnRewardedAd(
        @ReportOnly private val firmId: Int,
        private var rewardedVideoAd: ATRewardVideoAd?,
        private val rewardedParameter: AdUnitRequest,
    ) : RewardedPlatformAd() {
        companion object {
            const val TAG = "TopOnRewardedAd"
        }

        /**
         * Read with get() at every event, so events before configure reach no listener.
         */
        private val fullScreenCallback = AtomicReference<AdEventListener2>()

        /**
         * Holds the completion callback of the latest showAd; each show overwrites it.
         */
        private val rewardStack = AtomicReference<AdCompletionCallback?>()

        override fun getAdSourceId(): Int =
            firmId

        override fun getParameter(): BaseAdLoadParameter =
            rewardedParameter

        /**
         * False once show() has nulled the SDK ad, as well as when the SDK reports it not ready.
         */
        override fun isAvailable(): Boolean = rewardedVideoAd?.checkAdStatus()?.isReady == true

        override fun reload() {
            onAdClosed(null)
        }

        override fun configure(fullScreenContentCallback: AdEventListener2) {
            fullScreenCallback.set(fullScreenContentCallback)
        }

        override fun showAd(
            showParameter: SceneContext,
            showConfig: SoldavanShowConfig,
            completionCallback: AdCompletionCallback?,
        ): PlatformShowResult {
            val ad = this.rewardedVideoAd
            // Two failure cases: -1017 when the SDK ad has been cleared, -1018 when it exists but
            // is not ready.
            return if (ad == null) {
                PlatformShowResult.Failure(code = -1017, message = "TopOnRewardedAd is null")
            } else if (isAvailable()) {
                ad.setAdRevenueListener { adInfo ->
                    val adPaidInfo = adInfo.toAdPaidInfo(rewardedParameter)
                    logInfo(TAG) { "onAdRevenue: adInfo = $adInfo, adPaidInfo=$adPaidInfo" }
                    dispatchOnPaidEvent(adPaidInfo)
                }
                // Stored before show() so a reward event raised during playback finds the
                // callback.
                rewardStack.set(completionCallback)
                val sceneId = showConfig.sceneName
                // The config's sceneName is passed to TopOn as the scenario id.
                ad.show(showParameter.activity, ATShowConfig.Builder().scenarioId(sceneId).build())
                PlatformShowResult.Success
            } else {
                PlatformShowResult.Failure(code = -1018, message = "TopOnRewardedAd is not ready")
            }
        }

        override fun getEcpm(): Double? {
                val ec = rewardedVideoAd?.checkAdStatus()?.atTopAdInfo?.toAdPaidInfo(rewardedParameter)?.eCPM
                // A null or non-positive value, such as 0.0, falls back to the base
                // implementation.
                return if (ec != null && ec > 0) ec else super.getEcpm()
            }

        override fun show() {
            // Drops the SDK ad and both callbacks; afterwards isAvailable is false, showAd returns
            // -1017 and relayed events find no listener.
            rewardedVideoAd = null
            fullScreenCallback.set(null)
            rewardStack.set(null)
        }

        fun onAdShown(adInfo: ATAdInfo) {
            val firmId = adInfo.networkFirmId
            val ids = adInfo.networkPlacementId.orEmpty()
            super.onClosed(firmId, ids)
            fullScreenCallback.get()?.onAdShown()
        }

        fun onRewardEarned(adInfo: ATAdInfo) {
            val map = adInfo.extInfoMap
            // A missing reward_name turns into the text "null" through toString; reward_amount
            // "10" gives 10, while a missing or non-numeric value such as "abc" gives 1.
            val reward = if (map != null) {
                val type = map["reward_name"].toString()
                val count = map["reward_amount"].toString().toIntOrNull() ?: 1
                RewardItem(count, type)
            } else RewardItem.DEFAULT
            // Goes to the callback of the last showAd, or nowhere if it was cleared.
            rewardStack.get()?.onComplete(reward)
        }

        fun onAdClicked(adInfo: ATAdInfo) {
            val firmId = adInfo.networkFirmId
            val ids = adInfo.networkPlacementId.orEmpty()
            super.loadAd(firmId, ids)
            fullScreenCallback.get()?.onAdClicked()
        }

        fun onAdPlayFailed(
            error: AdError,
            adInfo: ATAdInfo,
        ) {
            // The SDK error code is a string; "4001" becomes 4001, and anything non-numeric
            // becomes -1016.
            val code = error.code.toIntOrNull() ?: -1016
            val msg = error.desc
            val firmId = adInfo.networkFirmId
            val ids = adInfo.networkPlacementId.orEmpty()
            super.reportError(code, msg, firmId, ids)
            fullScreenCallback.get()?.onAdFailedToLoad(code, msg)
        }

        fun onAdClosed(adInfo: ATAdInfo?) {
            // Only the call that flips loadingState from false to true continues; repeated close
            // events return early.
            if (!this.loadingState.compareAndSet(false, true)) {
                return
            }
            // Without ad info the firm id is -1 and the placement id is empty.
            val firmId = adInfo?.networkFirmId ?: -1
            val ids = adInfo?.networkPlacementId
            super.onShown(firmId, ids ?: "")
            fullScreenCallback.get()?.onAdDismissed()
        }
    }

    class NetworkLoadListener(
        private val ad: ATRewardVideoAd,
        private val loader: TopOnRewardedAdLoader,
        private val loadCallback: AdLoadCallback<RewardedPlatformAd>,
    ) : ATRewardVideoListener {
        /**
         * Set when loading succeeds and cleared after close or play failure, so later SDK events
         * for this ad are ignored.
         */
        private val callbackRef = AtomicReference<TopOnRewardedAd>()

        override fun onReward(adInfo: ATAdInfo) {
            callbackRef.get()?.onRewardEarned(adInfo)
        }

        override fun onRewardedVideoAdClosed(atAdInfo: ATAdInfo) {
            callbackRef.get()?.onAdClosed(atAdInfo)
            callbackRef.set(null)
        }

        override fun onRewardedVideoAdFailed(error: AdError) {
            val code = error.code.toIntOrNull() ?: -1016
            val msg = error.desc
            // No wrapper is created on failure, so callbackRef stays empty.
            loader.reportLoadFailure(code, msg, loader.adParameter.adOptions)
            loadCallback.onAdFailedToLoad(code, msg)
        }

        override fun onRewardedVideoAdLoaded() {
            // Top ad info may be null, giving firm id -1, an empty placement id and a null
            // revenue.
            val adInfo = ad.checkAdStatus().atTopAdInfo
            val firmId = adInfo?.networkFirmId ?: -1
            val placementId = adInfo?.networkPlacementId
            val revenue = adInfo?.toAdPaidInfo(loader.adParameter)?.revenue
            loader.reportLoadSuccess(firmId, placementId ?: "", revenue, loader.adParameter.adOptions)
            val rewardAd = TopOnRewardedAd(firmId, ad, loader.adParameter as AdUnitRequest)
            // Set before onAdLoaded so events from a show started inside that callback are already
            // routed.
            callbackRef.set(rewardAd)
            loadCallback.onAdLoaded(rewardAd)
        }

        override fun onRewardedVideoAdPlayStart(adInfo: ATAdInfo) {
            callbackRef.get()?.onAdShown(adInfo)
        }

        /**
         * Play end is not forwarded; the reward comes through onReward instead.
         */
        override fun onRewardedVideoAdPlayEnd(adInfo: ATAdInfo) {
        }

        override fun onRewardedVideoAdPlayFailed(
            error: AdError,
            adInfo: ATAdInfo,
        ) {
            callbackRef.get()?.onAdPlayFailed(error, adInfo)
            callbackRef.set(null)
        }

        override fun onRewardedVideoAdPlayClicked(adInfo: ATAdInfo) {
            callbackRef.get()?.onAdClicked(adInfo)
        }
    }
}
