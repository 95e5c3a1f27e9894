/*
 * Loads one LevelPlay banner into a caller's container and relays its events to the ad framework.
 * doLoad creates the view for the configured placement and scene, keeps it in bannerView so
 * destroy can release it, swaps it into the container, attaches a listener and only then starts
 * loading. Load results go to reportLoadSuccess or reportLoadFailure and to the MessageLogger
 * callback. Display, click and failure events pass through a BannerAdEvents object, which informs
 * the listener and the BannerAdBase reporting methods with the mapped ad source id.
 */
package ironsource

import android.widget.FrameLayout
import app.ads6.AdPaidInfo
import app.ads6.PlatformBannerAdLoadAndShowParameter
import app.ads6.BaseAdLoadParameter
import app.ads6.FixedPriorityAdLoadParameter
import app.ads6.FullScreenAdCallback
import app.ads6.MessageLogger
import app.ads6.PlatformAdLoader
import app.ads6.ReportOnly
import app.ads6.logInfo
import com.unity3d.mediation.LevelPlayAdError
import com.unity3d.mediation.LevelPlayAdInfo
import com.unity3d.mediation.LevelPlayAdSize
import com.unity3d.mediation.banner.LevelPlayBannerAdView
import com.unity3d.mediation.banner.LevelPlayBannerAdViewListener
import soldavan.multiplatform.BannerAdBase
import soldavan.multiplatform.NetworkInitializer
import java.util.concurrent.atomic.AtomicReference

class IronSourceBannerAdLoader(
    parameter: FixedPriorityAdLoadParameter
) : PlatformAdLoader(parameter) {
    companion object {
        const val TAG = "IronSourceBannerAdLoader"
    }

    /**
     * Represents one loaded banner. doLoad hands it to the load callback as the BannerAdBase, and
     * that same callback also serves as its FullScreenAdCallback listener.
     */
    class BannerAdEvents(
        private val parameter: FixedPriorityAdLoadParameter, val listener: FullScreenAdCallback
    ) :
        BannerAdBase() {
        /**
         * Stays -1 until onAdLoaded stores the mapped ad source id, which getAdSourceId then
         * returns.
         */
        @ReportOnly
        var adIndex: Int = -1
        /**
         * Logs and reports the error code and message with the mapped source, falling back to -1
         * and an empty placement id when no mapping exists, then tells the listener.
         */
        fun reportShowFailed(adInfo: LevelPlayAdInfo, error: LevelPlayAdError) {
            val sourceInfo = adInfo.toAdSourceInfo()
            logInfo(TAG) {
                "Ad failed to show. ironSource=${adInfo}, error=$error, adSourceInfo=$sourceInfo"
            }

            super.reportError(
                error.getErrorCode(),
                error.getErrorMessage(),
                sourceInfo?.adSourceId ?: -1,
                sourceInfo?.adSourcePlacementId ?: ""
            )
            listener.onAdFailedToShow(error.getErrorCode(), error.getErrorMessage())
        }

        fun reportImpression(adInfo: LevelPlayAdInfo) {
            val sourceInfo = adInfo.toAdSourceInfo()
            logInfo(TAG) {
                "Ad recorded an impression. ironSourceAd=${adInfo}, adSourceInfo=$sourceInfo"
            }
            listener.onAdImpression()
            super.onClosed(
                sourceInfo?.adSourceId ?: -1,
                sourceInfo?.adSourcePlacementId ?: ""
            )
        }

        fun reportPaid(adPaidInfo: AdPaidInfo) {
            super.dispatchOnPaidEvent(adPaidInfo)
        }

        override fun getAdSourceId(): Int {
            return adIndex
        }

        override fun getParameter(): BaseAdLoadParameter {
            return parameter
        }

        /**
         * Goes through reportClosed with no ad info, so the reported source id is -1 and the
         * placement id is empty.
         */
        override fun reload() {
            reportClosed(null)
        }

        fun reportClick(adInfo: LevelPlayAdInfo) {
            val sourceInfo = adInfo.toAdSourceInfo()
            logInfo(TAG) {
                "Ad was clicked. adInfo=${adInfo}, adSourceInfo=$sourceInfo"
            }
            listener.onAdClicked()
            super.loadAd(
                sourceInfo?.adSourceId ?: -1,
                sourceInfo?.adSourcePlacementId ?: ""
            )
        }

        fun reportClosed(adInfo: LevelPlayAdInfo?) {
            // The compare-and-set from false to true lets only the first close run while
            // loadingState stays true; later calls, including reload, return at once.
            if (!loadingState.compareAndSet(false, true)) {
                return
            }
            val sourceInfo = adInfo?.toAdSourceInfo()
            logInfo(TAG) {
                "Ad closed. adInfo=${adInfo}, adSourceInfo=$sourceInfo"
            }
            listener.onAdClosed()
            super.onShown(
                sourceInfo?.adSourceId ?: -1,
                sourceInfo?.adSourcePlacementId ?: ""
            )
        }
    }

    /**
     * Held atomically so destroy's getAndSet(null) releases a view once; a second destroy finds
     * null and does nothing.
     */
    var bannerView: AtomicReference<LevelPlayBannerAdView?> = AtomicReference()

    override fun createAdSource(): NetworkInitializer {
        return IronSourceInitializer
    }
    override fun destroy() {
        logInfo(TAG) {
            "destroy"
        }
        bannerView.getAndSet(null)?.destroy()
    }

    override fun doLoad(
        loadParameter: PlatformBannerAdLoadAndShowParameter,
        loadCallback: MessageLogger<BannerAdBase>
    ) {
        val hostContext = loadParameter.context
        // The size is fixed to the standard banner, and its width and height also size the view's
        // FrameLayout params.
        val adSize = LevelPlayAdSize.BANNER
        val config = LevelPlayBannerAdView.Config.Builder()
            .setAdSize(adSize)
            .setPlacementName(this.adParameter.adUnitId)
            .build()
        val adView = LevelPlayBannerAdView(
            hostContext,
            this.adParameter.sceneName,
            config
        )
        // Stored before loading starts so destroy can release the view even if no load callback
        // has arrived yet.
        bannerView.set(adView)
        adView.layoutParams = FrameLayout.LayoutParams(
            adSize.getWidth(),
            adSize.getHeight()
        )
        // Assumes adParameter is a FixedPriorityAdLoadParameter; any other type throws
        // ClassCastException here.
        val events =
            BannerAdEvents(this.adParameter as FixedPriorityAdLoadParameter, loadCallback)
        // Clears earlier views so the container holds only this banner.
        loadParameter.adViewContainer.removeAllViews()
        loadParameter.adViewContainer.addView(adView)
        adView.setBannerListener(object : LevelPlayBannerAdViewListener {
            override fun onAdClicked(adInfo: LevelPlayAdInfo) {
                events.reportClick(adInfo)
            }

            // Collapse, expand and leave-application events are ignored.
            override fun onAdCollapsed(adInfo: LevelPlayAdInfo) {
            }

            override fun onAdDisplayFailed(adInfo: LevelPlayAdInfo, error: LevelPlayAdError) {
                events.reportShowFailed(adInfo, error)
            }

            // Each display reports an impression and then a paid event built from that display's
            // ad info, so revenue is reported once per display callback.
            override fun onAdDisplayed(adInfo: LevelPlayAdInfo) {
                logInfo(TAG) {
                    "onBannerShow: adInfo=$adInfo"
                }
                events.reportImpression(adInfo)
                val adPaidInfo = buildPaidInfo(adInfo, this@IronSourceBannerAdLoader.adParameter)
                logInfo(TAG) {
                    "onAdRevenue: adInfo = $adInfo, adPaidInfo=$adPaidInfo"
                }
                events.reportPaid(adPaidInfo)

            }

            override fun onAdExpanded(adInfo: LevelPlayAdInfo) {

            }

            override fun onAdLeftApplication(adInfo: LevelPlayAdInfo) {

            }

            // A null error message becomes an empty string for both the failure report and the
            // callback.
            override fun onAdLoadFailed(error: LevelPlayAdError) {
                logInfo(TAG) {
                    "onBannerFailed: error=$error"
                }
                this@IronSourceBannerAdLoader.reportLoadFailure(
                    error.getErrorCode(),
                    error.getErrorMessage() ?: "",
                    this@IronSourceBannerAdLoader.adParameter.adOptions
                )
                loadCallback.onAdFailedToLoad(error.getErrorCode(), error.getErrorMessage() ?: "")
            }
            // adIndex is set before events reaches the callback, so getAdSourceId already returns
            // the mapped id. The revenue in the success report comes from buildPaidInfo.
            override fun onAdLoaded(adInfo: LevelPlayAdInfo) {
                logInfo(TAG) {
                    "onBannerLoaded: adInfo=$adInfo"
                }
                val adSource = adInfo.toAdSourceInfo()?.adSourceId ?: -1
                this@IronSourceBannerAdLoader.reportLoadSuccess(
                    adSource,
                    adInfo.getAdId() ?: "",
                    buildPaidInfo(adInfo, this@IronSourceBannerAdLoader.adParameter).revenue,
                    this@IronSourceBannerAdLoader.adParameter.adOptions
                )
                events.adIndex = adSource
                loadCallback.onAdLoaded(events)
            }

        })
        // Called last, after the listener is attached, so no load callback is missed.
        adView.loadAd()
    }
}
