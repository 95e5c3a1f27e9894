/*
 * Relays the AdMob full-screen events of a shown rewarded ad to its AdmobRewardedAd wrapper and to
 * the caller. Each handler logs and looks up the ad source from the wrapper's SDK ad, using -1 and
 * "" when the source is unknown. It then reports to the wrapper and forwards to the caller's
 * callback when callbackRef still yields one. Dismissal and show failure then set rewardedAd to
 * null.
 */
package soldavan.multiplatform.admob

import com.google.android.gms.ads.AdError
import com.google.android.gms.ads.FullScreenContentCallback
import soldavan.multiplatform.logInfo

class AdmobRewardedAdShowCallback(private val ad: AdmobRewardedAd) :
    FullScreenContentCallback() {
    override fun onAdClicked() {
        logInfo(TAG) { AdmobEventMessages.REWARDED_CLICKED }
        // The lookup accepts a null SDK ad, so events that arrive after clearing report -1 and "".
        val sourceInfo = ad.rewardedAd?.responseInfo.resolveAdSourceInfo()
        ad.loadAd(sourceInfo?.adSourceId ?: -1, sourceInfo?.adSourcePlacementId ?: "")
        ad.callbackRef.get()?.onAdClicked()
    }

    override fun onAdDismissedFullScreenContent() {
        logInfo(TAG) { AdmobEventMessages.REWARDED_DISMISSED }
        val sourceInfo = ad.rewardedAd?.responseInfo.resolveAdSourceInfo()
        ad.onShown(sourceInfo?.adSourceId ?: -1, sourceInfo?.adSourcePlacementId ?: "")
        ad.callbackRef.get()?.onAdDismissedFullScreenContent()
        // The ad is cleared after the lookup and forwarding, so both of those still see the SDK
        // ad.
        ad.rewardedAd = null
    }

    override fun onAdFailedToShowFullScreenContent(adError: AdError) {
        logInfo(TAG) { AdmobEventMessages.REWARDED_FAILED_TO_SHOW }
        val errorCode = adError.code
        val errorMessage = adError.message
        val sourceInfo = ad.rewardedAd?.responseInfo.resolveAdSourceInfo()
        ad.reportError(
            errorCode, errorMessage,
            sourceInfo?.adSourceId ?: -1,
            sourceInfo?.adSourcePlacementId ?: ""
        )
        ad.callbackRef.get()?.onAdFailedToShowFullScreenContent(errorCode, errorMessage)
        ad.rewardedAd = null
    }

    /**
     * The caller receives its showed event from the impression, not from
     * onAdShowedFullScreenContent.
     */
    override fun onAdImpression() {
        logInfo(TAG) { AdmobEventMessages.REWARDED_IMPRESSION }
        val sourceInfo = ad.rewardedAd?.responseInfo.resolveAdSourceInfo()
        ad.onClosed(sourceInfo?.adSourceId ?: -1, sourceInfo?.adSourcePlacementId ?: "")
        ad.callbackRef.get()?.onAdShowedFullScreenContent()
    }

    override fun onAdShowedFullScreenContent() {
        logInfo(TAG) { AdmobEventMessages.REWARDED_SHOWED }
    }

    companion object {
        private const val TAG = "AdmobRewardedAd"
    }
}
