package soldavan.multiplatform.topon

import soldavan.multiplatform.ShowCode
import app.ads6.BaseAdLoadParameter
import com.anythink.core.api.ATShowConfig
import com.anythink.interstitial.api.ATInterstitial
import soldavan.multiplatform.InterstitialAdBase
import soldavan.multiplatform.InterstitialParameter
import soldavan.multiplatform.PlatformInterstitialAdShowParameter
import soldavan.multiplatform.ShowResult
import soldavan.multiplatform.SoldavanFullScreenContentCallback
import soldavan.multiplatform.SoldavanShowConfig
import soldavan.multiplatform.logInfo
import java.util.concurrent.atomic.AtomicReference

/**
 * One loaded TopOn interstitial. TopOnInterstitialAdLoader's listener dispatches its events and
 * forwards them to fullScreenContentCallback.
 */
class TopOnInterstitialAd(
    private var interstitial: ATInterstitial?,
    private val parameter: InterstitialParameter
) : InterstitialAdBase() {
    val fullScreenContentCallback = AtomicReference<SoldavanFullScreenContentCallback?>()

    override fun getParameter(): BaseAdLoadParameter = parameter

    override fun getAdSourceId(): Int =
        interstitial?.checkAdStatus()?.atTopAdInfo?.networkFirmId ?: -1

    override fun isAvailable(): Boolean = interstitial?.isAdReady == true

    override fun reload() {}

    override fun show() {
        interstitial?.setAdListener(null)
        interstitial = null
        fullScreenContentCallback.set(null)
    }

    override fun setFullScreenContentCallback(fullScreenContentCallback: SoldavanFullScreenContentCallback) {
        this.fullScreenContentCallback.set(fullScreenContentCallback)
    }

    override fun show(
        showParameter: PlatformInterstitialAdShowParameter,
        showConfig: SoldavanShowConfig
    ): ShowResult {
        val ad = interstitial ?: return ShowResult.Failure(ShowCode.NEVER_PRELOADED, "TopOnInterstitialAd is null")
        if (!ad.isAdReady) {
            return ShowResult.Failure(ShowCode.NOT_READY, "TopOnInterstitialAd is not ready")
        }
        // Revenue of this display is dispatched as a paid event.
        ad.setAdRevenueListener { info ->
            val adPaidInfo = resolveAdPaidInfo(info, parameter)
            logInfo(TAG) { "onAdRevenue: adInfo = $info, adPaidInfo=$adPaidInfo" }
            dispatchOnPaidEvent(adPaidInfo)
        }
        ad.show(showParameter.activity, ATShowConfig.Builder().scenarioId(showConfig.sceneName).build())
        return ShowResult.Success
    }

    private companion object {
        const val TAG = "TopOnInterstitialAd"
    }
}
