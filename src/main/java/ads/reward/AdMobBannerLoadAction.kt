/*
 * Builds an AdMob AdView for a banner adapter and requests an ad. The size comes from adSizeType
 * and the adapter's bannerType. load wires the paid-event and ad listeners, stores the view on the
 * adapter and then starts the request. It sets adapter.placementId first, so reportPaidEvent,
 * which the paid listener calls later, records hits under this ad unit. reportPaidEvent parses the
 * AdValue, may record the eCPM with the rate tracker, then forwards the parsed info to onPaid and
 * then onLoaded.
 */
package ads.reward

import android.content.Context
import android.os.Bundle
import android.util.DisplayMetrics
import android.view.WindowManager
import com.google.ads.mediation.admob.AdMobAdapter
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.AdSize
import com.google.android.gms.ads.AdValue
import com.google.android.gms.ads.AdView
import kotlin.jvm.internal.Ref
import adrevenue.AdValueParser
import ratecache.RateStoreHolder
import ratecache.RateTracker
import ratecache.RateUtils

class AdMobBannerLoadAction (
    private val adapter: BannerAd2,
    private val adUnitId: String,
    private val context: Context,
    private val adSizeType: Int,
    private val couponValue: Double,
    private val fixedPrice: Double,
    private val userId: Ref.ObjectRef<String?>
) {
    companion object {
        /**
         * Rate recording runs only when resultValue, the coupon value passed in from load, is
         * positive. onPaid and onLoaded fire on every paid event either way.
         */
        fun reportPaidEvent(adapter: BannerAd2, resultValue: Double, adValue: AdValue) {
            val info = AdValueParser.parse(adValue, adapter.adFormat, adapter.adSourceId, adapter.adSourceInstanceId)
            if (resultValue > 0.0) {
                val ecpm = info.revenue
                // The bands pick the step handed to RateUtils.roundDown. For example, an eCPM of
                // 47.3 falls in the 40–80 band and passes 5.0, while 3.2 is below 5 and passes
                // 0.5.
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
                // A hit is recorded only when the computed bucket differs from adapter.lastEcpm.
                if (currentMax != adapter.lastEcpm) {
                    RateTracker.recordHit(RateStoreHolder.getStore(), adapter.placementId, ecpm)
                }
            }
            adapter.loadCallback.onPaid(info)
            adapter.loadCallback.onLoaded(info)
        }
    }

    suspend fun load() {
        adapter.placementId = adUnitId
        val adView = AdView(context)
        
        // adSizeType 3 is tested before bannerType, so it wins even when bannerType is 2. Only the
        // last branch follows the current orientation.
        val adSize = if (adSizeType == 3) {
            // The display size is read from the default display when a WindowManager is available,
            // otherwise from resource metrics. Only width and density are copied, because only
            // they are read below.
            val windowManager = context.getSystemService(Context.WINDOW_SERVICE) as? WindowManager
            val displayMetrics = DisplayMetrics()
            if (windowManager != null) {
                @Suppress("DEPRECATION")
                windowManager.defaultDisplay.getMetrics(displayMetrics)
            } else {
                val res = context.resources
                val configuration = res.displayMetrics
                displayMetrics.widthPixels = configuration.widthPixels
                displayMetrics.density = configuration.density
            }
            // Pixels divided by density, then truncated: 1080 px at density 2.75 gives 392.7, so
            // 392 dp. The inline size is limited to a maximum height of 250 dp.
            val widthDp = (displayMetrics.widthPixels / displayMetrics.density).toInt()
            AdSize.getInlineAdaptiveBannerAdSize(widthDp, 250)
        } else if (adapter.bannerType == 2) {
            AdSize.MEDIUM_RECTANGLE
        } else {
            val windowManager = context.getSystemService(Context.WINDOW_SERVICE) as? WindowManager
            val displayMetrics = DisplayMetrics()
            if (windowManager != null) {
                @Suppress("DEPRECATION")
                windowManager.defaultDisplay.getMetrics(displayMetrics)
            } else {
                val res = context.resources
                val configuration = res.displayMetrics
                displayMetrics.widthPixels = configuration.widthPixels
                displayMetrics.density = configuration.density
            }
            val widthDp = (displayMetrics.widthPixels / displayMetrics.density).toInt()
            AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(context, widthDp)
        }
        adView.setAdSize(adSize)
        adView.adUnitId = adUnitId
        
        adView.setOnPaidEventListener { adValue ->
            reportPaidEvent(adapter, couponValue, adValue)
        }

        adView.adListener = BannerAdListener2(couponValue, adUnitId, adapter, fixedPrice)
        
        // loadAd is invoked through adapter.adView, so this assignment must come first.
        adapter.adView = adView
        
        runCatching {
            // userId is attached as a network extra only when it is non-blank. A throw while
            // building or starting the request becomes load failure -105004 with the exception
            // message, or empty text.
            adapter.adView?.loadAd(AdRequest.Builder().addNetworkExtrasBundle(AdMobAdapter::class.java, Bundle().apply {
                userId.element?.takeIf { it.isNotBlank() }?.let { putString("rusd", it) }
            }).build())
        }.onFailure {
            adapter.loadCallback.onLoadFailed(-105004, 0, it.message ?: "")
        }
    }

}
