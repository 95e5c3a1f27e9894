/*
 * Runs the same interstitial load-and-play flow as VungleInterstitialAdapter, plus analytics
 * through ServiceLocator. load records placementId before anything else. With no app context it
 * reports a failed result and fails with -102014. Otherwise it reports a request, then creates and
 * loads the ad with a logging listener. show plays only an ad the SDK says can play, and destroy
 * only drops the reference.
 */
package ads.vungle.adapter

import app.bidding2.BidDetails
import app.lifecycle.AppContextHolder
import ad.report.AdEventReporter
import android.app.Activity
import locator.ServiceLocator
import com.vungle.ads.AdConfig
import com.vungle.ads.InterstitialAd
import adcallback.InterstitialLoadCallback
import adformat.InterstitialAd2

class VungleInterstitialPlacementAdapter(loadCallback: InterstitialLoadCallback) : InterstitialAd2(loadCallback) {

    private var interstitialAd: InterstitialAd? = null
    private var placementId: String = ""

    override fun loadBidToken(
        placementId: String,
        bidDetails: BidDetails
    ) = Unit

    override fun load(
        placementId: String,
        oExtras: Map<*, *>?
    ) {
        this.placementId = placementId
        val context = AppContextHolder.get().contextOrNull

        if (context == null) {
            val analytics = ServiceLocator.analytics()
            // The failed result carries the same code that onLoadFailed receives just below, so
            // analytics and the callback agree.
            analytics.reportAdnResult(
                13,
                4,
                placementId,
                false,
                -102014,
                0,
                ""
            )
            loadCallback.onLoadFailed(-102014, 0, "")
            return
        }

        runCatching {

            val analytics: AdEventReporter = ServiceLocator.analytics()
            // The request report sits inside runCatching, so a throw from it also becomes
            // onLoadFailed(-105004) and no ad is created.
            analytics.reportAdnRequest(
                13,
                4,
                placementId
            )

            val ad = InterstitialAd(context, placementId, AdConfig())
            ad.adListener = VungleInterstitialLogListener(this, placementId)
            ad.load()
            interstitialAd = ad

        }.onFailure {
            loadCallback.onLoadFailed(-105004, 0, "")
        }
    }

    override fun show(activity: Activity): Boolean {
        val ad = interstitialAd ?: return false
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
