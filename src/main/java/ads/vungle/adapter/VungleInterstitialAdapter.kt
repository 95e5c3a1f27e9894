/*
 * Loads and plays a Vungle interstitial behind the BannerAd2 interface. load fails at once with
 * -102014 when there is no app context. Otherwise it builds the ad with a listener bound to this
 * adapter and starts loading.
 */
package ads.vungle.adapter

import android.app.Activity
import app.bidding2.BidDetails
import app.lifecycle.AppContextHolder
import com.vungle.ads.AdConfig
import com.vungle.ads.InterstitialAd
import adcallback.BannerLoadCallback
import adformat.BannerAd2

class VungleInterstitialAdapter(loadCallback: BannerLoadCallback) : BannerAd2(loadCallback) {

    private var interstitialAd: InterstitialAd? = null

    override fun loadBidToken(
        placementId: String,
        bidDetails: BidDetails
    ) = Unit

    override fun load(
        placementId: String,
        oExtras: Map<*, *>?
    ) {
        val context = AppContextHolder.get().contextOrNull

        if (context == null) {
            loadCallback.onLoadFailed(-102014, 0, "")
            return
        }

        runCatching {

            val ad = InterstitialAd(context, placementId, AdConfig())
            ad.adListener = VungleInterstitialListener(this, placementId)
            ad.load()
            // The ad is kept only when creation and load() don't throw. A throw reports -105004
            // with empty text, not the exception message.
            interstitialAd = ad

        }.onFailure {
            loadCallback.onLoadFailed(-105004, 0, "")
        }
    }

    override fun show(activity: Activity): Boolean {
        val ad = interstitialAd ?: return false
        // Returns false when there is no ad, the SDK says it can't play, or play throws; otherwise
        // returns true.
        if (!ad.canPlayAd()) return false
        return runCatching {
            ad.play(activity)
        }.isSuccess
    }

    override fun destroy() {
        runCatching {
            interstitialAd = null
        }
    }

}
