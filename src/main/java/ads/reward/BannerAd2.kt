/*
 * Wraps a banner AdView behind the NativeAd2 contract. load reads a floor price, a threshold and a
 * size option from params, then hands the actual request to a background BannerLoader that holds
 * this wrapper. show later attaches whatever adView holds at that time to a container. The view
 * gets a fixed 300x250 dp box or an anchored adaptive size, and show may then signal onShown or
 * onReportCode. reportEcpm decides from tracked averages and a reference price whether a price
 * reaches onRevenue.
 */
package ads.reward

import android.content.Context
import android.content.res.Resources
import android.util.DisplayMetrics
import android.util.TypedValue
import android.view.ViewGroup
import android.view.WindowManager
import app.bidding2.BidDetails
import app.coroutine.CoroutineLaunchers
import app.lifecycle.AppContextHolder
import app.stats.StatsTracker
import com.google.android.gms.ads.AdSize
import com.google.android.gms.ads.AdView
import base.NativeAd2

// ══════════════════════════════════════════════════════════════════
//  BannerAd2
// ══════════════════════════════════════════════════════════════════
class BannerAd2(callback: callbacks.NativeLoadCallback) : NativeAd2(callback) {

    /**
     * Stays null until something assigns it; destroy clears it again, and show returns false while
     * it is null.
     */
    var adView: AdView? = null
    var rendered      = false
    var reportEnabled = false
    var placementId   = ""
    var adSourceId        = ""
    var adSourceInstanceId = ""
    var lastEcpm      = -1.0

    override fun destroy() { adView?.destroy(); adView = null }

    override fun preload(placementId: String, bidFeedback: BidDetails, extra: HashMap<String, Any>?) {}

    override fun load(placementId: String, params: Map<String, Any>?) {
        // Reset on every load; only show sets it back to true.
        rendered   = false

        val ctx = AppContextHolder.get().applicationContext()
        // Without an application context no background work starts, and the callback gets error
        // -102014 straight away.
        if (ctx == null) { callback.onError(-102014, 0, ""); return }

        // The value is read as hundredths, so "250" gives 2.5; a value that fails to parse clears
        // firebaseId and yields -1.0, and a blank value also yields -1.0.
        var firebaseId     = params?.get("key_ac_ff") as? String ?: ""
        val firebaseEcpm   = if (!firebaseId.isBlank()) {
            try { firebaseId.toDouble() / 100.0 } catch (e: Exception) { firebaseId = ""; -1.0 }
        } else -1.0

        // Values of the wrong type fall back like missing ones, so an Int stored under "key_ac_fs"
        // fails the Double cast and gives -1.0.
        val bannerHighThresh = params?.get("key_ac_fs") as? Double ?: -1.0
        val bannerSize       = params?.get("key_ab_s") as? Int ?: 0

        // Everything computed above, plus this wrapper, is passed to the loader, so load returns
        // before any request finishes.
        CoroutineLaunchers.launchBackground(
            block = BannerLoader(this, placementId, ctx, bannerSize, firebaseEcpm, bannerHighThresh, firebaseId)
        )
    }

    override fun show(container: ViewGroup): Boolean {
        rendered = true
        // If no view is set, the method returns false without touching the container.
        val view = adView ?: return false

        // A failure while reading response info is swallowed, and the ids keep their previous
        // values.
        try {
            val info = view.responseInfo?.loadedAdapterResponseInfo
            adSourceId         = info?.adSourceId ?: ""
            adSourceInstanceId = info?.adSourceInstanceId ?: ""
        } catch (t: Throwable) { }

        container.removeAllViews()
        // adSizeType comes from NativeAd2; type 2 gets 300x250 dp converted with system metrics,
        // e.g. density 2.0 gives 600x500 px.
        if (adSizeType == 2) {
            val w = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 300f, Resources.getSystem().displayMetrics).toInt()
            val h = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 250f, Resources.getSystem().displayMetrics).toInt()
            container.addView(view, w, h)
        } else {
            val context = container.context
            // Screen width in dp drives the adaptive size, e.g. 1080 px at density 2.7 gives 400
            // dp.
            val manager = context.getSystemService(Context.WINDOW_SERVICE) as? WindowManager
            var metrics = DisplayMetrics()
            if (manager != null) {
                manager.defaultDisplay.getMetrics(metrics)
            } else {
                metrics = context.resources.displayMetrics
            }
            val size = AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(
                container.context,
                (metrics.widthPixels / metrics.density).toInt()
            )
            // The adaptive size is in dp, so it is converted back to pixels before adding the
            // view.
            val w = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 1f * size.width,  Resources.getSystem().displayMetrics).toInt()
            val h = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 1f * size.height, Resources.getSystem().displayMetrics).toInt()
            container.addView(view, w, h)
        }

        if (reportEnabled) {
            // Only the second group of source ids yields 0 and onReportCode(0); the first group
            // and any unlisted id yield -1 and onShown.
            val reportCode = when (adSourceId) {
                "3525379893916449117", "6250601289653372374", "1357746574408896200" -> -1
                "1328079684332308356", "11198165126854996598", "1063618907739174004" -> 0
                else                            -> -1
            }
            if (reportCode >= 0) callback.onReportCode(reportCode) else callback.onShown()
        }
        return true
    }

    companion object {
        @JvmStatic fun reportEcpm(wrapper: BannerAd2, ecpm: Double, googleEcpm: Double) {
            // Prices at or below 0.01 are never reported. A price above a tracked average over
            // 0.01 is reported, e.g. avg 1.5 with ecpm 2.0. Otherwise it must beat googleEcpm, so
            // avg 0, ecpm 2.0 and googleEcpm 3.0 reports nothing.
            if (ecpm <= 0.01) return
            val stats = StatsTracker.getStats(wrapper.placementId + "_2")
            if (stats.avg > 0.01 && ecpm > stats.avg) {
                wrapper.callback.onRevenue(ecpm); return
            }
            if (ecpm > googleEcpm) wrapper.callback.onRevenue(ecpm)
        }
    }
}
