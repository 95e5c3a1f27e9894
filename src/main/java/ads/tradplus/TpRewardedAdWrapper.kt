/*
 * Wraps a loaded TradPlus rewarded ad for the app's ad layer. It answers availability and eCPM
 * queries, starts display, and turns TradPlus events passed in through the notify and dismiss
 * methods into base-class reports and listener calls. The full-screen listener comes from
 * configure and the completion callback from showAd, and both are held in atomic references so
 * that event handlers read whatever was last set. When network data or eCPM is needed, ad info
 * seen at impression is preferred over the load-time fallback. show() destroys the TradPlus object
 * and clears all of this state.
 */
package ads.tradplus

import app.ads6.AdCompletionCallback
import app.ads6.AdEventListener2
import app.ads6.AdUnitRequest
import app.ads6.RewardedPlatformAd
import app.ads6.BaseAdLoadParameter
import app.ads6.ReportOnly
import app.ads6.SceneContext
import com.tradplus.ads.base.bean.TPAdError
import com.tradplus.ads.base.bean.TPAdInfo
import com.tradplus.ads.open.reward.TPReward
import soldavan.multiplatform.SoldavanShowConfig
import soldavan.multiplatform.PlatformShowResult
import java.util.concurrent.atomic.AtomicReference

internal class TpRewardedAdWrapper(
    @param:ReportOnly private val adFormat: Int, private var tpReward: TPReward?,
    private var fallbackAdInfo: TPAdInfo?, private val adParam: AdUnitRequest
) : RewardedPlatformAd() {

    private val fullScreenCallback = AtomicReference<AdEventListener2?>()
    private val showCallback = AtomicReference<AdCompletionCallback?>()
    /**
     * Set by notifyImpression; until then, lookups fall back to fallbackAdInfo.
     */
    private var adInfo: TPAdInfo? = null

    override fun getAdSourceId(): Int = adFormat

    override fun getParameter(): BaseAdLoadParameter = adParam

    override fun isAvailable(): Boolean {
        return tpReward?.isReady == true
    }

    /**
     * Prefers impression-time info over load-time info. An eCPM of 2.5 is returned as is, while
     * 0.0 or a negative value defers to the base implementation.
     */
    override fun getEcpm(): Double? {
        val cached = adInfo ?: fallbackAdInfo
        if (cached != null) {
            val ecpm = cached.createAdValue(adParam).eCPM
            if (ecpm > 0) {
                return ecpm
            }
        }
        return super.getEcpm()
    }

    override fun configure(fullScreenContentCallback: AdEventListener2) {
        fullScreenCallback.set(fullScreenContentCallback)
    }

    override fun showAd(
        showParameter: SceneContext, showConfig: SoldavanShowConfig,
        callback: AdCompletionCallback?
    ): PlatformShowResult {
        val reward = tpReward
        if (reward == null) {
            return PlatformShowResult.Failure(-1017, "TradPlus rewarded ad is null")
        }
        if (!reward.isReady) {
            return PlatformShowResult.Failure(-1018, "TradPlus rewarded ad not ready")
        }
        // The callback is stored before showing so that a reward event raised during showAd can
        // reach it. Success only means the show was started, not that it completed.
        showCallback.set(callback)
        reward.showAd(showParameter.activity, showConfig.sceneName)
        return PlatformShowResult.Success
    }

    override fun reload() {
        // Goes through the same once-only path as dismiss, so a reload after the ad was already
        // dismissed reports nothing more.
        notifyDismissed(adInfo ?: fallbackAdInfo)
    }

    override fun show() {
        // Exceptions from onDestroy are swallowed so the fields below are still cleared.
        // Afterwards isAvailable is false, showAd fails with -1017, and listener calls do nothing.
        runCatching {
            tpReward?.onDestroy()
        }
        tpReward = null
        fallbackAdInfo = null
        adInfo = null
        fullScreenCallback.set(null)
        showCallback.set(null)
    }

    fun notifyImpression(adInfo: TPAdInfo?) {
        this.adInfo = adInfo
        if (adInfo != null) {
            // The paid event is only dispatched when info is present, but the report below still
            // runs with -1 and an empty placement id when it is null.
            dispatchOnPaidEvent(adInfo.createAdValue(adParam))
        }
        val info = adInfo.getNetworkInfo()
        val adSourceId = info?.adSourceId ?: -1
        val adSourcePlacementId = info?.adSourcePlacementId ?: ""
        onClosed(adSourceId, adSourcePlacementId)

        fullScreenCallback.get()?.onAdShown()
    }

    fun notifyClicked(adInfo: TPAdInfo?) {
        val info = adInfo.getNetworkInfo()
        val adSourceId = info?.adSourceId ?: -1
        val adSourcePlacementId = info?.adSourcePlacementId ?: ""
        loadAd(adSourceId, adSourcePlacementId)

        fullScreenCallback.get()?.onAdClicked()
    }

    fun notifyShowFailed(adInfo: TPAdInfo?, e: TPAdError?) {
        val errorCode: Int = e?.errorCode ?: -1016
        val errorMsg: String = e?.errorMsg ?: "unknown"
        // Falls back from the event's info to impression info and then to load info, so a failure
        // event without info still reports the best-known source.
        val cached = adInfo ?: this.adInfo ?: fallbackAdInfo
        val info = cached.getNetworkInfo()
        val adSourceId = info?.adSourceId ?: -1
        val adSourcePlacementId = info?.adSourcePlacementId ?: ""
        reportError(errorCode, errorMsg, adSourceId, adSourcePlacementId)

        // Show failures reach the listener through onAdFailedToLoad, with the same code and
        // message that were just reported.
        fullScreenCallback.get()?.onAdFailedToLoad(errorCode, errorMsg)
    }

    fun dismiss(adInfo: TPAdInfo?) {
        notifyDismissed(adInfo)
    }

    // Only the first dismissal is reported.
    private fun notifyDismissed(adInfo: TPAdInfo?) {
        if (!loadingState.compareAndSet(false, true)) {
            return
        }
        val cached = adInfo ?: this.adInfo ?: fallbackAdInfo
        val info = cached.getNetworkInfo()
        val adSourceId = info?.adSourceId ?: -1
        val adSourcePlacementId = info?.adSourcePlacementId ?: ""
        onShown(adSourceId, adSourcePlacementId)

        fullScreenCallback.get()?.onAdDismissed()
    }

    fun notifyUserEarnedReward(adInfo: TPAdInfo?) {
        // The reward goes only to the callback given to the latest showAd. A missing, zero or
        // unnamed reward yields RewardItem.DEFAULT.
        showCallback.get()?.onComplete(adInfo.getRewardItem())
    }
}
