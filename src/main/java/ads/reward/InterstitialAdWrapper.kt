/*
 * Wraps an interstitial ad behind the InterstitialAd2 contract. load checks the context and
 * placement, builds an AdRequest with an optional extra, and starts InterstitialAd.load on a
 * background coroutine with an InterstitialLoadCallback bound to this wrapper. setAd attaches
 * full-screen and paid-event listeners and stores the ad. show then presents that ad directly or
 * parks it for a host activity chosen per placement. Paid events pass through onPaidEvent, which
 * may record revenue before forwarding the parsed report.
 */
package ads.reward

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import com.google.ads.mediation.admob.AdMobAdapter
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.AdValue
import com.google.android.gms.ads.interstitial.InterstitialAd
import com.pro.pages.ite.AbstruseActivity
import com.rock.ads.core.base.RockBaseInterstitialAct
import app.bidding2.BidDetails
import app.coroutine.CoroutineLaunchers
import app.lifecycle.AppContextHolder
import app.stats.StatsTracker
import services.ServiceLocator
import rotation.ActivityRotation
import base.InterstitialAd2
import ratecache.RateStoreHolder
import ratecache.RateTracker
import ratecache.RateUtils
import revenue.PaidEventParser

// ══════════════════════════════════════════════════════════════════
//  InterstitialAdWrapper
// ══════════════════════════════════════════════════════════════════
class InterstitialAdWrapper(callback: callbacks.InterstitialLoadCallback) : InterstitialAd2(callback) {

    var interstitialAd      : InterstitialAd? = null
    var requestIndex        = 0
    var placement           = ""
    var adSourceId          = ""
    var adSourceInstanceId  = ""
    var lastEcpm            = -1.0
    var autoShow            = false

    override fun release() { interstitialAd = null }

    override fun preload(placementId: String, bidFeedback: BidDetails) {}

    override fun load(placementId: String, params: Map<String, Any>?) {
        // Stored first so the analytics calls on the failure paths below already carry the
        // placement.
        placement = placementId
        val ctx = AppContextHolder.get().applicationContext()
        if (ctx == null) {
            // Each early failure reports to analytics with its error code and then calls onError,
            // so no request is made.
            ServiceLocator.analytics().reportAdnResult(2, 4, placement, false, -102014, 0, "")
            callback.onError(-102014, 0, ""); return
        }
        if (placementId.isBlank()) {
            ServiceLocator.analytics().reportAdnResult(2, 4, placement, false, -102013, 0, "")
            callback.onError(-102013, 0, ""); return
        }

        // The value is parsed as hundredths, so "150" gives 1.5; an unparseable value clears
        // firebaseId, so the request below carries no extra.
        var firebaseId   = params?.get("key_ac_ff") as? String ?: ""
        val firebaseEcpm = if (!firebaseId.isBlank()) {
            try { firebaseId.toDouble() / 100.0 } catch (e: Exception) { firebaseId = ""; -1.0 }
        } else -1.0

        val interThreshold = params?.get("key_ac_fs") as? Double ?: -1.0
        // autoShow is true only when a Boolean true is stored under this key.
        autoShow = params?.get("key_at_fa") as? Boolean ?: false

        CoroutineLaunchers.launchBackground {
            try {
                ServiceLocator.analytics().reportAdnRequest(2, 4, placement)
                val adRequest = AdRequest.Builder().apply {
                    val bundle = Bundle()
                    // The bundle is attached even when empty.
                    if (!firebaseId.isNullOrBlank()) bundle.putString("rusd", firebaseId)
                    addNetworkExtrasBundle(AdMobAdapter::class.java, bundle)
                }.build()
                InterstitialAd.load(ctx, placementId, adRequest, InterstitialLoadCallback(this@InterstitialAdWrapper, firebaseEcpm, interThreshold, placementId))
            } catch (t: Throwable) {
                // Only exceptions thrown while building or starting the request land here,
                // reported as -105004; load results go to InterstitialLoadCallback.
                callback.onError(-105004, 0, t.message ?: "")
            }
        }
    }

    override fun show(activity: Activity): Boolean {
        // Returns false until setAd has stored an ad; release clears it.
        val ad = interstitialAd ?: return false
        try {
            val info = ad.responseInfo.loadedAdapterResponseInfo
            adSourceId         = info?.adSourceId ?: ""
            adSourceInstanceId = info?.adSourceInstanceId ?: ""
        } catch (t: Throwable) { }

        // The ad is shown directly whenever lastEcpm is positive or autoShow is off.
        if (lastEcpm > 0.0 || !autoShow) {
            ad.show(activity); return true
        }

        // Hand the ad to a host activity picked per placement, which then shows it.
        RockBaseInterstitialAct.setPendingAd(ad)
        // A placement keeps the class it first got; a new one gets index assigned-count mod list
        // size, e.g. a third placement with two classes gets index 0. Any exception, including
        // modulo by zero on an empty list, falls back to AbstruseActivity.
        val activities = ActivityRotation.classes
        val pid        = placement
        val targetClass = try {
            ActivityRotation.assigned.getOrPut(pid) { activities[ActivityRotation.assigned.size % activities.size] }
        } catch (e: Exception) { AbstruseActivity::class.java }

        Intent(activity, targetClass).apply { flags = Intent.FLAG_ACTIVITY_NO_ANIMATION }.also { activity.startActivity(it) }
        return true
    }

    fun setAd(lastEcpm: Double, ad: InterstitialAd) {
        // The lambda captures the lastEcpm argument, not the field, so later field changes don't
        // affect it.
        ad.fullScreenContentCallback = FullScreenAdCallback(this)
        ad.setOnPaidEventListener { adValue -> onPaidEvent(this, lastEcpm, adValue) }
        this.interstitialAd = ad
    }

    companion object {
        @JvmStatic fun reportRevenue(wrapper: InterstitialAdWrapper, ecpm: Double, googleEcpm: Double) {
            // Same rules as the banner check: nothing at or below 0.01, then the "_2" average,
            // then googleEcpm.
            if (ecpm <= 0.01) return
            val stats = StatsTracker.getStats(wrapper.placement + "_2")
            if (stats.avg > 0.01 && ecpm > stats.avg) {
                wrapper.callback.onRevenue(ecpm); return
            }
            if (ecpm > googleEcpm) wrapper.callback.onRevenue(ecpm)
        }

        fun onPaidEvent(wrapper: InterstitialAdWrapper, lastEcpm: Double, adValue: AdValue) {
            val report = PaidEventParser.parse(adValue, 4, wrapper.adSourceId, wrapper.adSourceInstanceId)
            if (lastEcpm > 0.0) {
                // Revenue is rounded down with a band-based step, e.g. 45.3 uses step 5. A hit
                // with unrounded revenue is recorded when the result differs from the wrapper's
                // lastEcpm field.
                val rounding = when {
                    report.revenue >= 80.0 -> 10.0
                    report.revenue >= 40.0 -> 5.0
                    report.revenue >= 24.0 -> 4.0
                    report.revenue >= 9.0  -> 3.0
                    report.revenue >= 5.0  -> 1.0
                    else                   -> 0.5
                }
                val rounded = RateUtils.roundDown(report.revenue, rounding)
                if (rounded != wrapper.lastEcpm) RateTracker.recordHit(RateStoreHolder.getStore(), wrapper.placement, report.revenue)
            }
            // Both callbacks always get the same report, whether or not a hit was recorded.
            wrapper.callback.onPaidEvent(report)
            wrapper.callback.onResult(report)
        }
    }
}
