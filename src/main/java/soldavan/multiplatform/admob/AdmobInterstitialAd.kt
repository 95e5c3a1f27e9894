package soldavan.multiplatform.admob

import soldavan.multiplatform.ShowCode
import app.ads6.BaseAdLoadParameter
import com.google.android.gms.ads.OnPaidEventListener
import com.google.android.gms.ads.interstitial.InterstitialAd
import soldavan.multiplatform.InterstitialAdBase
import soldavan.multiplatform.InterstitialParameter
import soldavan.multiplatform.PlatformInterstitialAdShowParameter
import soldavan.multiplatform.ShowResult
import soldavan.multiplatform.SoldavanFullScreenContentCallback
import soldavan.multiplatform.SoldavanShowConfig
import java.util.concurrent.atomic.AtomicReference

/**
 * One loaded AdMob interstitial. It stays available until AdmobInterstitialAdShowCallback clears
 * interstitialAd on dismissal or a failed show.
 */
class AdmobInterstitialAd(
    var interstitialAd: InterstitialAd?,
    private val parameter: InterstitialParameter
) : InterstitialAdBase() {
    val callbackRef = AtomicReference<SoldavanFullScreenContentCallback?>()

    override fun getParameter(): BaseAdLoadParameter = parameter

    override fun getAdSourceId(): Int =
        interstitialAd?.responseInfo.resolveAdSourceInfo()?.adSourceId ?: -1

    override fun isAvailable(): Boolean = interstitialAd != null

    override fun reload() {}

    override fun show() {
        interstitialAd?.fullScreenContentCallback = null
        interstitialAd?.onPaidEventListener = null
        interstitialAd = null
        callbackRef.set(null)
    }

    override fun setFullScreenContentCallback(fullScreenContentCallback: SoldavanFullScreenContentCallback) {
        callbackRef.set(fullScreenContentCallback)
    }

    override fun show(
        showParameter: PlatformInterstitialAdShowParameter,
        showConfig: SoldavanShowConfig
    ): ShowResult {
        val ad = interstitialAd ?: return ShowResult.Failure(ShowCode.NEVER_PRELOADED, "AdmobInterstitialAd is null")
        ad.onPaidEventListener = OnPaidEventListener { adValue ->
            dispatchOnPaidEvent(resolveAdPaidInfo(ad.responseInfo, adValue, parameter))
        }
        ad.fullScreenContentCallback = AdmobInterstitialAdShowCallback(this)
        ad.show(showParameter.activity)
        return ShowResult.Success
    }
}
