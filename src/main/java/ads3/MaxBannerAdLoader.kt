/*
 * Loads one AppLovin MAX banner per doLoad call and places it in the caller's container. The
 * created MaxAdView is kept in an AtomicReference so destroy can detach it with getAndSet(null),
 * which makes a second destroy a no-op. The load listener reports success or failure and, on
 * success, hands a BannerAdHandler to loadCallback; the same handler later receives click,
 * show-failure, revenue and impression events. networkId on the handler is the only state written
 * after construction and is filled in when the ad loads. The view is sized, attached and given its
 * listeners before loadAd is called.
 */
package ads3

import app.ads6.AdPaidInfo
import app.ads6.PlatformBannerAdLoadAndShowParameter
import app.ads6.FixedPriorityAdLoadParameter
import app.ads6.BaseAdLoadParameter
import app.ads6.DeviceType
import app.ads6.FullScreenAdCallback
import app.ads6.MessageLogger
import app.ads6.PlatformAdLoader
import app.ads6.ReportOnly
import app.ads6.getDeviceType
import app.ads6.logInfo
import android.graphics.Color
import android.view.View
import android.widget.FrameLayout
import com.applovin.mediation.MaxAd
import com.applovin.mediation.MaxAdViewAdListener
import com.applovin.mediation.MaxError
import com.applovin.mediation.ads.MaxAdView
import soldavan.multiplatform.BannerAdBase
import soldavan.multiplatform.NetworkInitializer
import soldavan.multiplatform.R
import java.util.concurrent.atomic.AtomicReference

class MaxBannerAdLoader(parameter: FixedPriorityAdLoadParameter) : PlatformAdLoader(parameter) {
    private val adView = AtomicReference<MaxAdView>(null)

    override fun createAdSource(): NetworkInitializer {
        return MaxInitializer
    }

    override fun destroy() {
        logInfo(TAG) { "destroy" }
        // Clearing the reference before destroying means concurrent callers cannot both destroy
        // the same view.
        val adView = this.adView.getAndSet(null)
        adView?.destroy()
    }

    override fun doLoad(
        loadParameter: PlatformBannerAdLoadAndShowParameter,
        loadCallback: MessageLogger<BannerAdBase>
    ) {
        val hostContext = loadParameter.context
        val adUnitId = this.adParameter.adUnitId
        val maxAdView = MaxAdView(adUnitId, hostContext)
        this@MaxBannerAdLoader.adView.set(maxAdView)
        val deviceType = getDeviceType(hostContext)
        val res = hostContext.resources
        // The when is an expression and must cover every DeviceType, so a new device type will not
        // compile until it has a height resource here.
        val heightRes = when (deviceType) {
            DeviceType.Tablet -> R.dimen.soldavan_multiplatform_max_banner_height_on_tablets
            DeviceType.Phone -> R.dimen.soldavan_multiplatform_max_banner_height_on_phones
        }
        // Ad height
        val height = res.getDimensionPixelSize(heightRes)
        // Stretch to the width of the container
        val width = FrameLayout.LayoutParams.MATCH_PARENT
        maxAdView.layoutParams = FrameLayout.LayoutParams(width, height)
        maxAdView.setBackgroundColor(Color.WHITE)

        // Throws ClassCastException if adParameter is not a FixedPriorityAdLoadParameter.
        val bannerParameter = this.adParameter as FixedPriorityAdLoadParameter
        val adHandler = BannerAdHandler(
            bannerParameter,
            loadCallback
        )
        // Expanded, collapsed, displayed and hidden events are ignored; only load, click and
        // display failure are acted on here.
        val listener = object : MaxAdViewAdListener {
            override fun onAdExpanded(maxAd: MaxAd) {}
            override fun onAdCollapsed(maxAd: MaxAd) {}
            override fun onAdLoaded(maxAd: MaxAd) {
                val adSource = maxAd.toSourceInfo()
                logInfo(TAG) { "onAdLoaded: maxAd=${maxAd.toDebugString()}, maxAdView=$maxAdView, adSourceInfo=$adSource" }
                // An unmatched network yields id -1 and an empty placement.
                val adSourceId: Int = adSource?.adSourceId ?: -1
                val adSourcePlacementId: String = adSource?.adSourcePlacementId ?: ""
                // Only the revenue of the built paid info is used in the success report.
                val paidInfo = maxAd.buildPaidInfo(this@MaxBannerAdLoader.adParameter)
                reportLoadSuccess(
                    adSourceId,
                    adSourcePlacementId,
                    paidInfo.revenue,
                    this@MaxBannerAdLoader.adParameter.adOptions
                )
                // Set before onAdLoaded so getAdSourceId returns the real id when the caller first
                // sees the handler; until then it returns -1.
                adHandler.networkId = adSourceId
                loadCallback.onAdLoaded(adHandler)
            }

            override fun onAdLoadFailed(adUnitId: String, error: MaxError) {
                logInfo(TAG) { "onAdLoadFailed: adUnitId=$adUnitId, error=${error.errorToString()}" }
                val errorCode: Int = error.code
                val errorMessage: String = error.message
                reportLoadFailure(
                    errorCode,
                    errorMessage,
                    this@MaxBannerAdLoader.adParameter.adOptions
                )
                loadCallback.onAdFailedToLoad(errorCode, errorMessage)
            }

            override fun onAdDisplayed(maxAd: MaxAd) {}
            override fun onAdHidden(maxAd: MaxAd) {
            }

            override fun onAdClicked(maxAd: MaxAd) {
                adHandler.notifyClicked(maxAd)
            }

            override fun onAdDisplayFailed(maxAd: MaxAd, error: MaxError) {
                adHandler.notifyShowFailed(maxAd, error)
            }
        }
        val containerView = loadParameter.adViewContainer
        // Clears any earlier banner so this view is the container's only child.
        containerView.removeAllViews()
        maxAdView.addOnAttachStateChangeListener(object : View.OnAttachStateChangeListener {
            override fun onViewAttachedToWindow(v: View) {
                logInfo(TAG) { "onViewAttachedToWindow: $v" }
            }

            override fun onViewDetachedFromWindow(v: View) {
                logInfo(TAG) { "onViewDetachedFromWindow: $v" }
            }
        })
        containerView.addView(maxAdView)
        // Each revenue event builds paid info from this loader's parameter and then dispatches
        // both the paid event and the impression, in that order.
        maxAdView.setRevenueListener { revenueMaxAd ->
            val adPaidInfo = revenueMaxAd.buildPaidInfo(adParameter)
            logInfo(TAG) { "setRevenueListener: revenueMaxAd=${revenueMaxAd.toDebugString()}, adPaidInfo=${adPaidInfo}" }
            adHandler.notifyRevenuePaid(adPaidInfo)
            adHandler.notifyImpression(revenueMaxAd)
        }
        // Set the listener
        maxAdView.setListener(listener)
        // Load the ad
        maxAdView.loadAd()
    }

    /**
     * The object handed to callers through loadCallback; it turns MAX events into base-class
     * reports and FullScreenAdCallback calls.
     */
    class BannerAdHandler(
        private val adParameter: FixedPriorityAdLoadParameter,
        private val listener: FullScreenAdCallback,
    ) : BannerAdBase() {
        override fun getAdSourceId(): Int {
            return networkId
        }

        override fun getParameter(): BaseAdLoadParameter {
            return adParameter
        }

        @ReportOnly
        var networkId: Int = -1

        /**
         * Passes null, so the source id resolves to -1 and the placement to "".
         */
        override fun reload() {
            notifyClosed(null)
        }

        /**
         * Reports the error with the resolved source before telling the listener, so the report is
         * made even if the listener throws.
         */
        fun notifyShowFailed(maxAd: MaxAd, error: MaxError) {
            val adSource = maxAd.toSourceInfo()
            logInfo(TAG) { "Ad failed to show. maxAd=${maxAd.toDebugString()}, error=${error.errorToString()}, adSourceInfo=$adSource" }
            val errorCode = error.code
            val errorMessage = error.message
            val adSourceId: Int = adSource?.adSourceId ?: -1
            val adSourcePlacementId: String = adSource?.adSourcePlacementId ?: ""
            this.reportError(errorCode, errorMessage, adSourceId, adSourcePlacementId)
            this.listener.onAdFailedToShow(errorCode, errorMessage)
        }

        fun notifyImpression(maxAd: MaxAd) {
            val adSource = maxAd.toSourceInfo()
            logInfo(TAG) { "Ad recorded an impression. maxAd=${maxAd.toDebugString()}, adSourceInfo=$adSource" }
            this.listener.onAdImpression()
            val adSourceId: Int = adSource?.adSourceId ?: -1
            val placementId: String = adSource?.adSourcePlacementId ?: ""
            this.onClosed(adSourceId, placementId)
        }

        fun notifyRevenuePaid(adPaidInfo: AdPaidInfo) {
            this.dispatchOnPaidEvent(adPaidInfo)
        }

        fun notifyClicked(maxAd: MaxAd) {
            // -1 if not found, 其他是正常值
            val adSource = maxAd.toSourceInfo()
            logInfo(TAG) { "Ad was clicked. maxAd=${maxAd.toDebugString()}, adSourceInfo=$adSource" }
            this.listener.onAdClicked()
            val adSourceId: Int = adSource?.adSourceId ?: -1
            val adSourcePlacementId: String = adSource?.adSourcePlacementId ?: ""
            this.loadAd(adSourceId, adSourcePlacementId)
        }

        fun notifyClosed(maxAd: MaxAd?) {
            // Only a call that finds loadingState false proceeds and sets it to true; any later
            // call returns at once without notifying the listener.
            if (!this.loadingState.compareAndSet(false, true)) {
                return
            }
            val adSource = maxAd.toSourceInfo()
            logInfo(TAG) { "Ad closed. maxAd=${maxAd?.toDebugString()}, adSourceInfo=$adSource" }
            this.listener.onAdClosed()
            val adSourceId: Int = adSource?.adSourceId ?: -1
            val adSourcePlacementId: String = adSource?.adSourcePlacementId ?: ""
            this.onShown(adSourceId, adSourcePlacementId)
        }
    }

    companion object {
        const val TAG = "MaxBannerAdLoader"
    }
}
