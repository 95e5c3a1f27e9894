/*
 * Loads an AdMob rewarded interstitial for an app-open slot, shows it, and relays revenue, reward
 * and price events to loadCallback. load derives a coupon value and a fixed price from the extras,
 * then starts the request inside CoroutineLaunchers.launch and hands both values to a
 * RewardedInterstitialLoadCallback. attachAd must store a loaded ad before show can succeed. show
 * captures the ad source IDs that onPaidEvent and the reward mapping read, so paid events before
 * the first show carry empty IDs. The placementId set by load keys both rate hits and price stats.
 */
package ads.reward

import android.app.Activity
import android.os.Bundle
import app.bidding2.BidDetails
import app.coroutine.CoroutineLaunchers
import app.lifecycle.AppContextHolder
import app.stats.StatsTracker
import com.google.ads.mediation.admob.AdMobAdapter
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.AdValue
import com.google.android.gms.ads.rewarded.RewardItem
import com.google.android.gms.ads.rewardedinterstitial.RewardedInterstitialAd
import kotlin.jvm.internal.Ref
import adcallback.AppOpenLoadCallback
import adformat.AppOpenAd2
import adrevenue.AdValueParser
import ratecache.RateStoreHolder
import ratecache.RateTracker
import ratecache.RateUtils

class AdMobRewardedInterstitialAdapter(loadCallback: AppOpenLoadCallback) :
    AppOpenAd2(loadCallback) {

    /**
     * Null until attachAd runs and again after destroy; show returns false while it is null.
     */
    private var rewardedInterstitialAd: RewardedInterstitialAd? = null
    private var placementId: String = ""
    private var adSourceId: String = ""
    private var adSourceInstanceId: String = ""
    /**
     * Bucket that onPaidEvent compares against; a rate hit is recorded whenever the computed
     * bucket differs from it.
     */
    private var lastBucket: Double = -1.0

    override fun destroy() {
        rewardedInterstitialAd = null
    }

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
            loadCallback.onLoadFailed(-102014, 0, "")
            return
        }

        val userId = Ref.ObjectRef<String?>()
        // A missing or non-String "key_ac_ff" value becomes an empty string.
        userId.element = oExtras?.get("key_ac_ff") as? String ?: ""

        // The string is read as hundredths, so "250" gives 2.5. Text that fails to parse clears
        // userId, so no extra is sent, and yields -1.0, as a blank value does.
        val couponValue = if (userId.element?.isNotBlank() == true) {
            try {
                userId.element!!.toDouble() / 100.0
            } catch (e: Exception) {
                userId.element = ""
                -1.0
            }
        } else -1.0
        // Only a Double stored under "key_ac_fs" is used; an Int, a String or an absent value
        // gives -1.0.
        val fixedPrice = oExtras?.get("key_ac_fs") as? Double ?: -1.0

        CoroutineLaunchers.launch {
            RewardedInterstitialAd.load(
                context,
                placementId,
                AdRequest.Builder().addNetworkExtrasBundle(AdMobAdapter::class.java, Bundle().apply {
                    userId.element?.takeIf { it.isNotBlank() }?.let { putString("rusd", it) }
                }).build(),
                RewardedInterstitialLoadCallback(this@AdMobRewardedInterstitialAdapter, couponValue, fixedPrice, placementId)
            )
        }
    }

    override fun show(activity: Activity): Boolean {
        // The IDs are read inside runCatching, so a failure while reading response info keeps the
        // previous values.
        val ad = rewardedInterstitialAd ?: return false
        runCatching {
            adSourceId = ad.responseInfo.loadedAdapterResponseInfo?.adSourceId ?: ""
            adSourceInstanceId = ad.responseInfo.loadedAdapterResponseInfo?.adSourceInstanceId ?: ""
        }
        // The listed sources pass 0 (the source path), all others -1 (the amount-only path).
        ad.show(activity) { reward ->
            when (adSourceId) {
                "1328079684332308356", "11198165126854996598", "1063618907739174004" -> onUserEarnedReward(0, reward)
                "3525379893916449117", "6250601289653372374", "1357746574408896200" -> onUserEarnedReward(-1, reward)

                else -> onUserEarnedReward(-1, reward)
            }
        }
        return true
    }

    /**
     * Hooks paid events and full-screen tracking onto a loaded ad and makes it the ad that show
     * will play. couponValue later gates rate recording in onPaidEvent.
     */
    fun attachAd(couponValue: Double, ad: RewardedInterstitialAd) {
        ad.setOnPaidEventListener { adValue ->
            onPaidEvent(couponValue, adValue)
        }
        ad.fullScreenContentCallback = AppOpenTrackingCallback(this)
        rewardedInterstitialAd = ad
    }

    private fun onPaidEvent(resultValue: Double, adValue: AdValue) {
        // Format 6 goes to the parser together with the source IDs last captured by show.
        val info = AdValueParser.parse(adValue, 6, adSourceId, adSourceInstanceId)
        // Same banding as the banner path: 12.0 is at least 9 and below 24, so a step of 3.0 is
        // passed to roundDown. A hit also needs a bucket different from lastBucket.
        if (resultValue > 0.0) {
            val ecpm = info.revenue
            val currentMax = if (ecpm >= 80.0) {
                RateUtils.roundDown(ecpm, 10.0)
            } else if (ecpm >= 40.0) {
                RateUtils.roundDown(ecpm, 5.0)
            } else if (ecpm >= 24.0) {
                RateUtils.roundDown(ecpm, 4.0)
            } else if (ecpm >= 9.0) {
                RateUtils.roundDown(ecpm, 3.0)
            } else if (ecpm >= 5.0) {
                RateUtils.roundDown(ecpm, 1.0)
            } else {
                RateUtils.roundDown(ecpm, 0.5)
            }
            if (currentMax != lastBucket) {
                RateTracker.recordHit(RateStoreHolder.getStore(), placementId, ecpm)
            }
        }
        loadCallback.onPaid(info)
        loadCallback.onLoaded(info)
    }

    /**
     * A non-negative rewardType selects the callback that also receives the type; -1 selects the
     * amount-only callback.
     */
    private fun onUserEarnedReward(rewardType: Int, rewardItem: RewardItem) {
        if (rewardType > -1) {
            loadCallback.onRewardEarned(rewardType, rewardItem.amount)
        } else {
            loadCallback.onRewardEarned(rewardItem.amount)
        }
    }

    // Reports the price if it beats the tracked mean for this placement, otherwise if it beats the fixed price.
    fun reportPrice(resultValue: Double, fixedPrice: Double) {
        // Prices of 0.01 or less are dropped. Stats are looked up under the placement ID with the
        // suffix "_2".
        if (resultValue > 0.01) {
            val summary = StatsTracker.getStats("${placementId}_2")
            if (summary.mean > 0.01) {
                // Each call sends at most one update. With a mean of 2.5, a price of 3.0 is sent
                // and the method returns. A price of 2.0 is sent only if it exceeds fixedPrice. A
                // mean of 0.01 or less goes straight to the fixed-price test.
                if (resultValue > summary.mean) {
                    loadCallback.onPriceUpdate(resultValue)
                    return
                }
            }
            if (resultValue > fixedPrice) {
                loadCallback.onPriceUpdate(resultValue)
            }
        }
    }
}
