/*
 * Loads a rewarded ad in the background, shows it, and forwards paid and reward events through
 * adCallback. loadAd parses floor extras and starts RewardedAd.load with a RewardedLoadCallback
 * that holds this provider. setupAd attaches the paid listener and full-screen callback and then
 * stores the ad, which showAd needs. showAd refreshes adSourceId and adSourceInstanceId;
 * onUserEarnedReward reads them to pick the reward overload, and the paid listener uses them for
 * revenue mapping.
 */
package ads.reward

import ad.report.AdEventReporter
import adevents.SplashLoadCallback
import adformats.SplashAd2
import android.app.Activity
import android.os.Bundle
import app.bidding2.BidDetails
import app.coroutine.CoroutineLaunchers
import app.lifecycle.AppContextHolder
import app.stats.StatsTracker
import com.google.ads.mediation.admob.AdMobAdapter
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.rewarded.RewardItem
import com.google.android.gms.ads.rewarded.RewardedAd
import ratecache.RateStoreHolder
import ratecache.RateTracker
import ratecache.RateUtils
import revenue.AdRevenueMapper
import services.ServiceLocator

internal class RewardedAdProvider(loadCallback: SplashLoadCallback) : SplashAd2(loadCallback) {

    private var rewardedAd: RewardedAd? = null
    private var pendingReward = 0
    private var adUnitId = ""
    private var adSourceId = ""
    private var adSourceInstanceId = ""
    private var lastPrecision = -1.0

    /**
     * Only drops the reference, so showAd returns false until setupAd stores another ad.
     */
    override fun release() {
        rewardedAd = null
    }

    override fun onAdMetadata(key: String, bid: BidDetails) {}

    override fun loadAd(adUnitId: String, extras: Map<String, Any?>?) {
        this.adUnitId = adUnitId
        val activity = AppContextHolder.get().context
        // With no context, the failure goes first to the analytics logger and then to adCallback,
        // both with code -102014.
        if (activity == null) {
            val loggerName = this.adUnitId
            (ServiceLocator.analyticsLogger() as AdEventReporter).reportAdnResult(2, 2, loggerName, false, -102014, 0, "")
            adCallback.notifyError(-102014, 0, "")
            return
        }

        val ffTag = extras?.get("key_ac_ff") as? String ?: ""
        var flow = ffTag
        val ff: Double
        if (!ffTag.isBlank()) {
            ff = try {
                ffTag.toDouble() / 100.0
            } catch (e: Exception) {
                flow = ""
                -1.0
            }
        } else {
            ff = -1.0
        }

        // Non-Double values of key_ac_fs, including integers, become -1.0.
        val ff2 = extras?.get("key_ac_fs") as? Double ?: -1.0
        CoroutineLaunchers.launchBackground {
            // flow is sent as the rusd network extra only when it is not blank; an unparsable
            // key_ac_ff has already cleared it.
            val request = flow.let {
                AdRequest.Builder()
                    .addNetworkExtrasBundle(AdMobAdapter::class.java, Bundle().also { bundle ->
                        if (!it.isNullOrBlank()) {
                            bundle.putString("rusd", it)
                        }
                    })
                    .build()
            }

            RewardedAd.load(
                activity,
                adUnitId,
                request,
                RewardedLoadCallback(ff, adUnitId, this@RewardedAdProvider, ff2)
            )
        }
    }

    /**
     * The listener captures revenue. Only when revenue is above zero are paid values rounded with
     * the tier steps and compared with lastPrecision before a hit is recorded.
     */
    fun setupAd(revenue: Double, ad: RewardedAd) {
        ad.setOnPaidEventListener { rv ->
            val revenueValue = AdRevenueMapper.map(rv, 2, adSourceId, adSourceInstanceId)
            if (revenue > 0.0) {
                val value = revenueValue.value
                // rounding step grows with the revenue
                val key = when {
                    value >= 80.0 -> RateUtils.roundToStep(value, 10.0)
                    value >= 40.0 -> RateUtils.roundToStep(value, 5.0)
                    value >= 24.0 -> RateUtils.roundToStep(value, 4.0)
                    value >= 9.0 -> RateUtils.roundToStep(value, 3.0)
                    value >= 5.0 -> RateUtils.roundToStep(value, 1.0)
                    else -> RateUtils.roundToStep(value, 0.5)
                }
                if (key != lastPrecision) {
                    RateTracker.recordHit(RateStoreHolder.getStore(), adUnitId, revenueValue.value)
                }
            }
            adCallback.notifyPaid(revenueValue)
            adCallback.notifyRevenue(revenueValue)
        }

        ad.setFullScreenContentCallback(RewardedFullScreenCallback(this))
        // The ad is stored last, so showAd sees it only once both callbacks are attached.
        rewardedAd = ad
    }

    override fun showAd(activity: Activity): Boolean {
        val ad = rewardedAd ?: return false
        // Source ids are read before show so that onUserEarnedReward and the paid listener use the
        // served ad's values; if reading them fails, the previous values stay.
        runCatching {
            val loadedAdapterResponseInfo = ad.responseInfo.loadedAdapterResponseInfo
            adSourceId = loadedAdapterResponseInfo?.adSourceId.orEmpty()
            adSourceInstanceId = loadedAdapterResponseInfo?.adSourceInstanceId.orEmpty()
        }
        pendingReward = 0
        ad.show(activity) { item -> onUserEarnedReward(item) }
        // True means show was called, not that the ad appeared.
        return true
    }

    /**
     * Reports when revenue exceeds 0.01 and beats either a stored value over 0.01 for
     * adUnitId+"_2" or threshold. For example, revenue 0.9 with nothing stored and threshold 0.5
     * reports through the second branch.
     */
    fun reportEcpm(revenue: Double, threshold: Double) {
        if (revenue > 0.01) {
            val current = StatsTracker.getStats(adUnitId + "_2").value
            when {
                current > 0.01 && revenue > current -> adCallback.notifyEcpm(revenue)
                revenue > threshold -> adCallback.notifyEcpm(revenue)
            }
        }
    }

    private fun onUserEarnedReward(item: RewardItem) {
        // 0 for the listed ad sources, -1 for all others
        val adNetworkType = when (adSourceId) {
            "6250601289653372374" -> -1
            "3525379893916449117" -> -1
            "1357746574408896200" -> -1
            "1328079684332308356" -> 0
            "11198165126854996598" -> 0
            "1063618907739174004" -> 0
            else -> -1
        }
        // Listed sources mapped to 0 use the overload that also carries the type; all other
        // sources send only the amount.
        if (adNetworkType >= 0) {
            adCallback.notifyReward(adNetworkType, item.amount)
        } else {
            adCallback.notifyReward(item.amount)
        }
    }

}
