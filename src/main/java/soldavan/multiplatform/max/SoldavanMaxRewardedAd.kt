package soldavan.multiplatform.max

import soldavan.multiplatform.ShowCode
import app.ads6.BaseAdLoadParameter
import com.applovin.mediation.MaxAd
import com.applovin.mediation.ads.MaxRewardedAd
import soldavan.multiplatform.OnUserEarnedRewardListener
import soldavan.multiplatform.PlatformRewardedAdShowParameter
import soldavan.multiplatform.RewardedAdBase
import soldavan.multiplatform.RewardedParameter
import soldavan.multiplatform.ShowResult
import soldavan.multiplatform.SoldavanFullScreenContentCallback
import soldavan.multiplatform.SoldavanShowConfig
import java.util.concurrent.atomic.AtomicReference

/**
 * One loaded MAX rewarded ad. MaxRewardedAdLoader's listener dispatches its events and forwards
 * them to the two callbacks held here.
 */
class SoldavanMaxRewardedAd(
    private var maxRewardedAd: MaxRewardedAd?,
    val maxAd: MaxAd,
    private val parameter: RewardedParameter
) : RewardedAdBase() {
    val fullScreenContentCallback = AtomicReference<SoldavanFullScreenContentCallback?>()
    val userEarnedRewardListener = AtomicReference<OnUserEarnedRewardListener?>()

    override fun getParameter(): BaseAdLoadParameter = parameter

    override fun getAdSourceId(): Int = maxAd.resolveAdSourceInfo()?.adSourceId ?: -1

    override fun isAvailable(): Boolean = maxRewardedAd?.isReady == true

    override fun reload() {}

    override fun show() {
        maxRewardedAd?.setListener(null)
        maxRewardedAd?.destroy()
        maxRewardedAd = null
        fullScreenContentCallback.set(null)
        userEarnedRewardListener.set(null)
    }

    override fun setFullScreenContentCallback(fullScreenContentCallback: SoldavanFullScreenContentCallback) {
        this.fullScreenContentCallback.set(fullScreenContentCallback)
    }

    override fun show(
        showParameter: PlatformRewardedAdShowParameter,
        showConfig: SoldavanShowConfig,
        onUserEarnedRewardListener: OnUserEarnedRewardListener?,
    ): ShowResult {
        val ad = maxRewardedAd ?: return ShowResult.Failure(ShowCode.NEVER_PRELOADED, "MaxRewardedAd is null")
        userEarnedRewardListener.set(onUserEarnedRewardListener)
        ad.showAd(showParameter.activity)
        return ShowResult.Success
    }
}
