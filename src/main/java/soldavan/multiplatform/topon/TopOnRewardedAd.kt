package soldavan.multiplatform.topon

import soldavan.multiplatform.ShowCode
import app.ads6.BaseAdLoadParameter
import com.anythink.core.api.ATShowConfig
import com.anythink.rewardvideo.api.ATRewardVideoAd
import soldavan.multiplatform.OnUserEarnedRewardListener
import soldavan.multiplatform.PlatformRewardedAdShowParameter
import soldavan.multiplatform.RewardedAdBase
import soldavan.multiplatform.RewardedParameter
import soldavan.multiplatform.ShowResult
import soldavan.multiplatform.SoldavanFullScreenContentCallback
import soldavan.multiplatform.SoldavanShowConfig
import soldavan.multiplatform.logInfo
import java.util.concurrent.atomic.AtomicReference

/**
 * One loaded TopOn rewarded ad. TopOnRewardedAdLoader's listener dispatches its events and forwards
 * them to the two callbacks held here.
 */
class TopOnRewardedAd(
    private var rewardVideoAd: ATRewardVideoAd?,
    private val parameter: RewardedParameter
) : RewardedAdBase() {
    val fullScreenContentCallbackRef = AtomicReference<SoldavanFullScreenContentCallback?>()
    val userEarnedRewardListenerRef = AtomicReference<OnUserEarnedRewardListener?>()

    override fun getParameter(): BaseAdLoadParameter = parameter

    override fun getAdSourceId(): Int =
        rewardVideoAd?.checkAdStatus()?.atTopAdInfo?.networkFirmId ?: -1

    override fun isAvailable(): Boolean = rewardVideoAd?.checkAdStatus()?.isReady == true

    override fun reload() {}

    override fun show() {
        rewardVideoAd?.setAdListener(null)
        rewardVideoAd = null
        fullScreenContentCallbackRef.set(null)
        userEarnedRewardListenerRef.set(null)
    }

    override fun setFullScreenContentCallback(fullScreenContentCallback: SoldavanFullScreenContentCallback) {
        fullScreenContentCallbackRef.set(fullScreenContentCallback)
    }

    override fun show(
        showParameter: PlatformRewardedAdShowParameter,
        showConfig: SoldavanShowConfig,
        onUserEarnedRewardListener: OnUserEarnedRewardListener?,
    ): ShowResult {
        val ad = rewardVideoAd ?: return ShowResult.Failure(ShowCode.NEVER_PRELOADED, "TopOnRewardedAd is null")
        if (!isAvailable()) {
            return ShowResult.Failure(ShowCode.NOT_READY, "TopOnRewardedAd is not ready")
        }
        // Revenue of this display is dispatched as a paid event; the reward listener is set before
        // the ad shows so a reward during playback reaches it.
        ad.setAdRevenueListener { info ->
            val adPaidInfo = resolveAdPaidInfo(info, parameter)
            logInfo(TAG) { "onAdRevenue: adInfo = $info, adPaidInfo=$adPaidInfo" }
            dispatchOnPaidEvent(adPaidInfo)
        }
        userEarnedRewardListenerRef.set(onUserEarnedRewardListener)
        ad.show(showParameter.activity, ATShowConfig.Builder().scenarioId(showConfig.sceneName).build())
        return ShowResult.Success
    }

    private companion object {
        const val TAG = "TopOnRewardedAd"
    }
}
