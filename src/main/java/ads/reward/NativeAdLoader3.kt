/*
 * Loads and renders a native ad as a reward format and reports its revenue through the inherited
 * adCallback. loadAd parses floor extras and starts NativeAdLoader2 in the background, passing it
 * this instance. onAdLoaded keeps the first ad it receives and queues any later ones, registers a
 * paid listener, and reports eCPM plus success or failure. renderAd wraps the container's existing
 * content in a NativeAdView bound to the kept ad, and destroy releases the held ads. adSourceId
 * and adSourceInstanceId are shared state: onAdLoaded and renderAd write them, and the paid
 * listener reads them.
 */
package ads.reward

import adevents.AdEventDispatcher
import adformats.RewardAd
import android.graphics.Color
import android.view.Gravity
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import app.bidding2.BidDetails
import app.coroutine.CoroutineLaunchers
import app.lifecycle.AppContextHolder
import app.stats.StatsTracker
import com.google.android.gms.ads.nativead.MediaView
import com.google.android.gms.ads.nativead.NativeAd
import com.google.android.gms.ads.nativead.NativeAdView
import java.util.LinkedList
import java.util.UUID
import nativeui.NativeAdContainer
import ratecache.RateStoreHolder
import ratecache.RateTracker
import ratecache.RateUtils
import revenue.AdRevenueMapper

class NativeAdLoader3(dispatcher: AdEventDispatcher) : RewardAd(dispatcher) {

    /**
     * The ad that renderAd binds. Only the first ad passed to onAdLoaded lands here, and it stays
     * until destroy clears it.
     */
    private var nativeAd: NativeAd? = null
    private var loaded = false
    /**
     * Ads loaded after nativeAd is already set. In this class only destroy reads them, destroying
     * and clearing them.
     */
    private val pendingAds = LinkedList<NativeAd>()
    private val pendingIds = LinkedList<UUID>()
    private var adUnitId = ""
    private var adSourceId = ""
    private var adSourceInstanceId = ""
    /**
     * Rounded tier of the last load revenue above zero, stored by onAdLoaded and compared against
     * rounded paid values. It stays -1.0 until such a load happens.
     */
    private var lastPrecisionTier = -1.0

    override fun onAdMetadata(key: String, bid: BidDetails) {}

    /**
     * Fails with error -102014 when no context is available; otherwise it hands the parsed floors
     * to a background NativeAdLoader2.
     */
    override fun loadAd(adUnitId: String, extras: Map<String, Any?>?) {
        this.adUnitId = adUnitId
        val activity = AppContextHolder.get().context
        if (activity == null) {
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
        // key_ac_fs is used only when it is a Double; any other type, such as an Int, falls back
        // to -1.0 through the safe cast.
        val ff2 = extras?.get("key_ac_fs") as? Double ?: -1.0
        val result = NativeAdLoader2(activity, adUnitId, flow, this, ff, ff2)
        CoroutineLaunchers.launchBackground(result)
    }

    /**
     * Returns false when no ad is held or when any binding step throws. The source ids are read in
     * a separate runCatching, so a failure there does not stop rendering.
     */
    override fun renderAd(container: NativeAdContainer): Boolean {
        val nativeAd = this.nativeAd ?: return false
        var adChoicesView: TextView? = null

        runCatching {
            val loadedAdapterResponseInfo = nativeAd.responseInfo?.loadedAdapterResponseInfo
            adSourceId = loadedAdapterResponseInfo?.adSourceId.orEmpty()
            adSourceInstanceId = loadedAdapterResponseInfo?.adSourceInstanceId.orEmpty()
        }

        return runCatching {
            nativeAd.headline?.let { container.setHeadline(it) }
            nativeAd.body?.let { container.setBody(it) }
            nativeAd.callToAction?.let { container.setCallToAction(it) }

            // All asset views are assigned to the NativeAdView before setNativeAd, because the SDK
            // registers the views present at that call.
            val nativeAdView = NativeAdView(container.context)
            container.headlineView?.let { nativeAdView.headlineView = it }
            container.bodyView?.let { nativeAdView.bodyView = it }
            container.callToActionView?.let { nativeAdView.callToActionView = it }

            container.mediaContainer?.apply {
                removeAllViews()
                val mediaView = MediaView(container.context)
                RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT).apply {
                    addRule(RelativeLayout.CENTER_IN_PARENT)
                    mediaView.layoutParams = this
                }
                nativeAdView.mediaView = mediaView
                addView(mediaView)
            }

            container.iconContainer?.apply {
                removeAllViews()
                val iconView = ImageView(container.context)
                // addView gives the icon default layout params, so they exist to be widened to
                // MATCH_PARENT on the next lines.
                addView(iconView)
                iconView.layoutParams?.apply {
                    width = ViewGroup.LayoutParams.MATCH_PARENT
                    height = ViewGroup.LayoutParams.MATCH_PARENT
                }
                nativeAd.icon?.drawable?.let { iconView.setImageDrawable(it) }
                nativeAdView.iconView = iconView
            }

            // When the container has no advertiser view, a small grey "Ad" label is created here
            // and later placed on top of the container itself.
            if (container.advertiserView == null) {
                val advertiserLabel = TextView(container.context)
                adChoicesView = advertiserLabel
                val params = RelativeLayout.LayoutParams(50, 35).apply {
                    addRule(RelativeLayout.ALIGN_PARENT_TOP)
                    setMargins(15, 0, 15, 0)
                }
                advertiserLabel.layoutParams = params
                advertiserLabel.setBackgroundColor(Color.argb(255, 234, 234, 234))
                advertiserLabel.gravity = Gravity.CENTER
                advertiserLabel.text = "Ad"
                advertiserLabel.textSize = 10f
                advertiserLabel.setTextColor(Color.argb(255, 45, 174, 201))
                nativeAdView.advertiserView = advertiserLabel
            } else {
                nativeAdView.advertiserView = container.advertiserView
            }

            nativeAdView.setNativeAd(nativeAd)
            nativeAdView.adChoicesView?.bringToFront()

            // The container's first child is moved inside the NativeAdView, which then takes its
            // place. An empty container leaves the NativeAdView unattached, yet true is still
            // returned.
            if (container.childCount != 0) {
                val originalView = container.getChildAt(0)
                container.removeView(originalView)
                nativeAdView.layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
                nativeAdView.addView(originalView)
                container.addView(nativeAdView)
            }

            // The label is detached from any parent and re-added to the container after the
            // NativeAdView, so bringToFront keeps it above the ad.
            adChoicesView?.let {
                if (it.parent is ViewGroup) {
                    (it.parent as ViewGroup).removeView(it)
                }
                container.addView(it)
                it.bringToFront()
            }
            true
        }.getOrDefault(false)
    }

    /**
     * Any exception here is swallowed; if an earlier destroy call throws, the later steps are
     * skipped.
     */
    override fun destroy() {
        runCatching {
            nativeAd?.destroy()
            nativeAd = null
            pendingAds.forEach { it.destroy() }
            pendingAds.clear()
            pendingIds.clear()
        }
    }

    /**
     * Sends eCPM when adValue exceeds 0.01 and either beats a stored value above 0.01 for
     * adUnitId+"_2" or beats currentTierRevenue. For example, adValue 2.0 with stored 1.5 reports.
     * adValue 1.0 with stored 1.5 and currentTierRevenue 0.8 reports through the second branch,
     * and adValue 1.0 with stored 1.5 and 1.2 reports nothing.
     */
    fun reportRevenue(adValue: Double, currentTierRevenue: Double) {
        if (adValue > 0.01) {
            val highestPaidValue = StatsTracker.getStats(adUnitId + "_2").value
            when {
                highestPaidValue > 0.01 && adValue > highestPaidValue -> adCallback.notifyEcpm(adValue)
                adValue > currentTierRevenue -> adCallback.notifyEcpm(adValue)
            }
        }
    }

    /**
     * Calls below pass highestPendingRevenue as reportRevenue's second argument, so that is the
     * value compared in its second branch.
     */
    fun onAdLoaded(currentTierRevenue: Double, highestPendingRevenue: Double, ad: NativeAd) {
        if (nativeAd == null) {
            nativeAd = ad
        } else {
            pendingAds.add(ad)
            pendingIds.add(UUID.randomUUID())
        }

        // The listener reads adSourceId, adSourceInstanceId and lastPrecisionTier when a paid
        // event fires, so it sees whatever a later load or render stored there.
        ad.setOnPaidEventListener { adValue ->
            val revenue = AdRevenueMapper.map(adValue, 1, adSourceId, adSourceInstanceId)
            if (currentTierRevenue > 0.0) {
                val value = revenue.value
                // rounding step grows with the revenue
                val key = when {
                    value >= 80.0 -> RateUtils.roundDown(value, 10.0)
                    value >= 40.0 -> RateUtils.roundDown(value, 5.0)
                    value >= 24.0 -> RateUtils.roundDown(value, 4.0)
                    value >= 9.0 -> RateUtils.roundDown(value, 3.0)
                    value >= 5.0 -> RateUtils.roundDown(value, 1.0)
                    else -> RateUtils.roundDown(value, 0.5)
                }
                // A hit is recorded only when the rounded paid value differs from the rounded load
                // revenue. For example, a tier of 12.0 and a paid 13.5 both take the step 3.0
                // branch, and a hit follows only if their rounded results differ.
                if (key != lastPrecisionTier) {
                    RateTracker.recordHit(RateStoreHolder.getStore(), adUnitId, revenue.value)
                }
            }
            adCallback.notifyPaid(revenue)
            adCallback.notifyRevenue(revenue)
        }

        if (currentTierRevenue > 0.0) {
            RateTracker.markHit(RateStoreHolder.getStore(), adUnitId, currentTierRevenue)
            // rounding step grows with the revenue
            lastPrecisionTier = when {
                currentTierRevenue >= 80.0 -> RateUtils.roundDown(currentTierRevenue, 10.0)
                currentTierRevenue >= 40.0 -> RateUtils.roundDown(currentTierRevenue, 5.0)
                currentTierRevenue >= 24.0 -> RateUtils.roundDown(currentTierRevenue, 4.0)
                currentTierRevenue >= 9.0 -> RateUtils.roundDown(currentTierRevenue, 3.0)
                currentTierRevenue >= 5.0 -> RateUtils.roundDown(currentTierRevenue, 1.0)
                else -> RateUtils.roundDown(currentTierRevenue, 0.5)
            }
        }

        runCatching {
            // The return inside run exits onAdLoaded, so when there is no adapter info the ad is
            // reported as a success without the source id check.
            val adapterResponse = ad.responseInfo?.loadedAdapterResponseInfo ?: run {
                reportRevenue(currentTierRevenue, highestPendingRevenue)
                adCallback.notifySuccess()
                return
            }
            adSourceId = adapterResponse.adSourceId
            adSourceInstanceId = adapterResponse.adSourceInstanceId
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
            reportRevenue(currentTierRevenue, highestPendingRevenue)
            // Listed sources mapped to 0 report success. Every other source, including unknown
            // ones, reports failure with -1, although nativeAd or pendingAds still holds the ad.
            if (adNetworkType > -1) {
                adCallback.notifySuccess()
            } else {
                adCallback.notifyFailure(adNetworkType)
            }
        }.onFailure {
            reportRevenue(currentTierRevenue, highestPendingRevenue)
            adCallback.notifySuccess()
        }
    }
}
