package soldavan.multiplatform.max

import soldavan.multiplatform.ShowCode
import app.ads6.BaseAdLoadParameter
import com.applovin.mediation.MaxAd
import com.applovin.mediation.ads.MaxInterstitialAd
import soldavan.multiplatform.InterstitialAdBase
import soldavan.multiplatform.InterstitialParameter
import soldavan.multiplatform.PlatformInterstitialAdShowParameter
import soldavan.multiplatform.ShowResult
import soldavan.multiplatform.SoldavanFullScreenContentCallback
import soldavan.multiplatform.SoldavanShowConfig
import java.util.concurrent.atomic.AtomicReference

/**
 * One loaded MAX interstitial. MaxInterstitialAdLoader's listener dispatches its events and
 * forwards them to callbackRef.
 */
class MaxInterstitialAdWrapper(
    private var maxInterstitialAd: MaxInterstitialAd?,
    val maxAd: MaxAd,
    private val parameter: InterstitialParameter
) : InterstitialAdBase() {
    val callbackRef = AtomicReference<SoldavanFullScreenContentCallback?>()

    override fun getParameter(): BaseAdLoadParameter = parameter

    override fun getAdSourceId(): Int = maxAd.resolveAdSourceInfo()?.adSourceId ?: -1

    override fun isAvailable(): Boolean = maxInterstitialAd?.isReady == true

    override fun reload() {}

    override fun show() {
        maxInterstitialAd?.setListener(null)
        maxInterstitialAd?.destroy()
        maxInterstitialAd = null
        callbackRef.set(null)
    }

    override fun setFullScreenContentCallback(fullScreenContentCallback: SoldavanFullScreenContentCallback) {
        callbackRef.set(fullScreenContentCallback)
    }

    override fun show(
        showParameter: PlatformInterstitialAdShowParameter,
        showConfig: SoldavanShowConfig
    ): ShowResult {
        val ad = maxInterstitialAd ?: return ShowResult.Failure(ShowCode.NEVER_PRELOADED, "MaxInterstitialAd is null")
        ad.showAd(showParameter.activity)
        return ShowResult.Success
    }
}
