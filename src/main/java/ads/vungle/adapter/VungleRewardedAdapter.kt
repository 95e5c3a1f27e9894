/*
 * Loads and plays a Vungle rewarded ad behind the SplashAd2 interface. load records placementId
 * first. With no app context it reports a failed result and calls onLoadFailed(-102014). Otherwise
 * it creates the ad with a listener bound to this adapter and starts loading. show plays only a
 * stored ad that the SDK says can play.
 */
package ads.vungle.adapter

import android.app.Activity
import app.bidding2.BidDetails
import app.lifecycle.AppContextHolder
import locator.ServiceLocator
import com.vungle.ads.AdConfig
import com.vungle.ads.RewardedAd
import adcallback.SplashLoadCallback
import adformat.SplashAd2

class VungleRewardedAdapter(splashLoadCallback: SplashLoadCallback) : SplashAd2(splashLoadCallback) {

    private var rewardedAd: RewardedAd? = null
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
            analytics.reportAdnResult(
                13,
                2,
                placementId,
                false,
                -102014,
                0,
                ""
            )
            loadCallback.onLoadFailed(-102014, 0, "")
            return
        }

        // The listener is built outside runCatching, so a throw from its constructor propagates
        // out of load instead of reaching onLoadFailed.
        val listener = VungleRewardedListener(this, placementId)
        runCatching {

            val vungleRewarded = RewardedAd(context, placementId, AdConfig())
            vungleRewarded.adListener = listener
            vungleRewarded.load()
            // rewardedAd is set only after load() returns. A throw keeps the previous value and
            // reports -105004 with the message.
            rewardedAd = vungleRewarded

        }.onFailure {
            loadCallback.onLoadFailed(-105004, 0, it.message ?: "")
        }
    }

    override fun show(activity: Activity): Boolean {
        val ad = rewardedAd ?: return false
        if (!ad.canPlayAd()) return false
        return runCatching {
            ad.play(activity)
        }.isSuccess
    }

    override fun destroy() {
        runCatching {
            rewardedAd = null
        }
    }

}
