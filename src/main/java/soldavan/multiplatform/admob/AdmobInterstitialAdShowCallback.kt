/*
 * Relays the AdMob full-screen events of a shown interstitial to its AdmobInterstitialAd wrapper
 * and to the caller. Each handler logs and resolves the ad source from the wrapper's SDK ad, using
 * -1 and "" when the source is unknown. It then reports to the wrapper and forwards to the
 * caller's callback if callbackRef still yields one. Dismissal and show failure clear the
 * wrapper's SDK ad last, after the lookup and the forwarding.
 */
package soldavan.multiplatform.admob

import com.google.android.gms.ads.AdError
import com.google.android.gms.ads.FullScreenContentCallback
import soldavan.multiplatform.logInfo

class AdmobInterstitialAdShowCallback(private val ad: AdmobInterstitialAd) :
    FullScreenContentCallback() {

    override fun onAdClicked() {
        logInfo(TAG) { AdmobEventMessages.INTERSTITIAL_CLICKED }
        // resolveAdSourceInfo takes a null receiver, so once the SDK ad is cleared this lookup
        // still runs and the fallbacks apply.
        val sourceInfo = ad.interstitialAd?.responseInfo.resolveAdSourceInfo()
        ad.loadAd(sourceInfo?.adSourceId ?: -1, sourceInfo?.adSourcePlacementId ?: "")
        ad.callbackRef.get()?.onAdClicked()
    }

    override fun onAdDismissedFullScreenContent() {
        logInfo(TAG) { AdmobEventMessages.INTERSTITIAL_DISMISSED }
        val sourceInfo = ad.interstitialAd?.responseInfo.resolveAdSourceInfo()
        ad.onShown(sourceInfo?.adSourceId ?: -1, sourceInfo?.adSourcePlacementId ?: "")
        ad.callbackRef.get()?.onAdDismissedFullScreenContent()
        // The ad is cleared after the lookup and forwarding, so both of those still see the SDK
        // ad.
        ad.interstitialAd = null
    }

    override fun onAdFailedToShowFullScreenContent(adError: AdError) {
        logInfo(TAG) { AdmobEventMessages.INTERSTITIAL_FAILED_TO_SHOW }
        val sourceInfo = ad.interstitialAd?.responseInfo.resolveAdSourceInfo()
        val errorCode = adError.code
        val errorMessage = adError.message
        ad.reportError(
            errorCode, errorMessage,
            sourceInfo?.adSourceId ?: -1,
            sourceInfo?.adSourcePlacementId ?: ""
        )
        ad.callbackRef.get()?.onAdFailedToShowFullScreenContent(errorCode, errorMessage)
        ad.interstitialAd = null
    }

    /**
     * The caller hears about the show here, on impression, while onAdShowedFullScreenContent below
     * only logs.
     */
    override fun onAdImpression() {
        logInfo(TAG) { AdmobEventMessages.INTERSTITIAL_IMPRESSION }
        val sourceInfo = ad.interstitialAd?.responseInfo.resolveAdSourceInfo()
        ad.onClosed(sourceInfo?.adSourceId ?: -1, sourceInfo?.adSourcePlacementId ?: "")
        ad.callbackRef.get()?.onAdShowedFullScreenContent()
    }

    override fun onAdShowedFullScreenContent() {
        logInfo(TAG) { AdmobEventMessages.INTERSTITIAL_SHOWED }
    }

    companion object {
        private const val TAG = "AdmobInterstitialAd"
    }
}
