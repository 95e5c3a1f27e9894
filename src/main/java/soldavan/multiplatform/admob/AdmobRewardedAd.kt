package soldavan.multiplatform.admob

import soldavan.multiplatform.ShowCode
import app.ads6.BaseAdLoadParameter
import com.google.android.gms.ads.OnPaidEventListener
import com.google.android.gms.ads.rewarded.RewardedAd
import soldavan.multiplatform.OnUserEarnedRewardListener
import soldavan.multiplatform.RewardItem
import soldavan.multiplatform.RewardedAdBase
import soldavan.multiplatform.RewardedParameter
import soldavan.multiplatform.PlatformRewardedAdShowParameter
import soldavan.multiplatform.ShowResult
import soldavan.multiplatform.SoldavanFullScreenContentCallback
import soldavan.multiplatform.SoldavanShowConfig
import java.util.concurrent.atomic.AtomicReference

/**
 * One loaded AdMob rewarded ad. It stays available until AdmobRewardedAdShowCallback clears
 * rewardedAd on dismissal or a failed show.
 */
class AdmobRewardedAd(
    var rewardedAd: RewardedAd?,
    private val parameter: RewardedParameter
) : RewardedAdBase() {
    val callbackRef = AtomicReference<SoldavanFullScreenContentCallback?>()

    override fun getParameter(): BaseAdLoadParameter = parameter

    override fun getAdSourceId(): Int =
        rewardedAd?.responseInfo.resolveAdSourceInfo()?.adSourceId ?: -1

    override fun isAvailable(): Boolean = rewardedAd != null

    override fun reload() {}

    override fun show() {
        rewardedAd?.fullScreenContentCallback = null
        rewardedAd?.onPaidEventListener = null
        rewardedAd = null
        callbackRef.set(null)
    }

    override fun setFullScreenContentCallback(fullScreenContentCallback: SoldavanFullScreenContentCallback) {
        callbackRef.set(fullScreenContentCallback)
    }

    override fun show(
        showParameter: PlatformRewardedAdShowParameter,
        showConfig: SoldavanShowConfig,
        onUserEarnedRewardListener: OnUserEarnedRewardListener?,
    ): ShowResult {
        val ad = rewardedAd ?: return ShowResult.Failure(ShowCode.NEVER_PRELOADED, "AdmobRewardedAd is null")
        ad.onPaidEventListener = OnPaidEventListener { adValue ->
            dispatchOnPaidEvent(resolveAdPaidInfo(ad.responseInfo, adValue, parameter))
        }
        ad.fullScreenContentCallback = AdmobRewardedAdShowCallback(this)
        ad.show(showParameter.activity) { reward ->
            onUserEarnedRewardListener?.onUserEarnedReward(RewardItem(reward.amount, reward.type))
        }
        return ShowResult.Success
    }
}
