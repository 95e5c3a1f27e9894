/*
 * Loads a TopOn banner into the container given by the load parameter and passes the SDK's
 * callbacks on to the shared ad framework. doLoad builds an ATBannerView and stores it in an
 * atomic slot so destroy can tear down the latest one. It then attaches the view to the cleared
 * container, wires a revenue listener and a BannerListener, sets size extras and starts the load.
 * BannerListener reports loads and failures, including auto-refresh ones, through
 * reportLoadSuccess/reportLoadFailure and the load callback. TopOnBannerAd receives paid, click,
 * show and close events and forwards them to its FullScreenAdCallback listener.
 */
package ads.topon

import android.widget.FrameLayout
import app.ads6.AdLoadCallback
import app.ads6.AdPaidInfo
import app.ads6.PlatformBannerAdLoadAndShowParameter
import app.ads6.FixedPriorityAdLoadParameter
import app.ads6.MessageLogger
import app.ads6.BaseAdLoadParameter
import app.ads6.FullScreenAdCallback
import app.ads6.PlatformAdLoader
import app.ads6.ReportOnly
import app.ads6.dpToPx
import app.ads6.logInfo
import com.anythink.banner.api.ATBannerListener
import com.anythink.banner.api.ATBannerView
import com.anythink.core.api.ATAdInfo
import com.anythink.core.api.AdError
import soldavan.multiplatform.BannerAdBase
import soldavan.multiplatform.NetworkInitializer
import java.util.concurrent.atomic.AtomicReference

internal class TopOnBannerAdLoader(
    parameter: FixedPriorityAdLoadParameter
) : PlatformAdLoader(parameter) {

    /**
     * Holds the view from the most recent doLoad; destroy takes it out with getAndSet(null), so a
     * view is destroyed at most once even if destroy runs twice.
     */
    private val bannerView = AtomicReference<ATBannerView?>()

    override fun createAdSource(): NetworkInitializer = TopOnInitializer

    override fun doLoad(
        loadParameter: PlatformBannerAdLoadAndShowParameter,
        loadCallback: MessageLogger<BannerAdBase>
    ) {
        val hostContext = loadParameter.context
        val contextCompat = loadParameter.context
        val view = ATBannerView(contextCompat)
        view.setPlacementId(adParameter.adUnitId)
        bannerView.set(view)
        // The view spans the full screen width in pixels with -2 (wrap content) height, while the
        // local extras below ask the SDK for 320x50 dp converted to pixels for this context.
        val width = hostContext.resources.displayMetrics.widthPixels
        view.layoutParams = FrameLayout.LayoutParams(width, -2)

        // One TopOnBannerAd is shared by the revenue listener and BannerListener, so every later
        // event, auto-refreshes included, reaches the same object.
        val ad = TopOnBannerAd(adParameter as FixedPriorityAdLoadParameter, loadCallback)
        // Clearing first leaves only this banner in the container when doLoad runs again on the
        // same container.
        loadParameter.adViewContainer.removeAllViews()
        loadParameter.adViewContainer.addView(view)
        // Each revenue callback goes through toAdPaidInfo, which may replace TopOn's figures with
        // values from AdMob's extra info.
        view.setAdRevenueListener { info ->
            val adPaidInfo = info.toAdPaidInfo(adParameter)
            logInfo(TAG) { "onAdRevenue: adInfo = $info, adPaidInfo=$adPaidInfo" }
            ad.onAdPaid(adPaidInfo)
        }
        view.setBannerAdListener(BannerListener(view, ad, loadCallback))
        view.setLocalExtra(
            mapOf(
                "key_width" to dpToPx(hostContext, 320f).toInt(),
                "key_height" to dpToPx(hostContext, 50f).toInt(),
            )
        )
        // The listeners and extras are all set before loadAd, so they apply to this load.
        view.loadAd()
    }

    override fun destroy() {
        logInfo(TAG) { "destroy" }
        bannerView.getAndSet(null)?.destroy()
    }

    private inner class BannerListener(
        private val view: ATBannerView,
        private val ad: TopOnBannerAd,
        private val loadCallback: MessageLogger<BannerAdBase>,
    ) : ATBannerListener {
        override fun onBannerLoaded() {
            // The top ad info may be null; then the source id falls back to -1, the instance id to
            // an empty string and the revenue to null.
            val atTopAdInfo = view.checkAdStatus().atTopAdInfo
            logInfo(TAG) { "onBannerLoaded: atTopAdInfo=$atTopAdInfo" }
            val adSourceId = atTopAdInfo?.networkFirmId ?: -1
            val adSourceInstanceId = atTopAdInfo?.networkPlacementId ?: ""
            val revenue = atTopAdInfo?.toAdPaidInfo(this@TopOnBannerAdLoader.adParameter)?.revenue

            reportLoadSuccess(
                adSourceId,
                adSourceInstanceId,
                revenue,
                this@TopOnBannerAdLoader.adParameter.adOptions,
            )
            // Set before onAdLoaded so getAdSourceId already returns this source when the callback
            // runs.
            ad.networkFirmId = adSourceId
            loadCallback.onAdLoaded(ad)
        }

        override fun onBannerFailed(e: AdError?) {
            logInfo(TAG) { "onBannerFailed: error=$e" }
            // 错误码无法解析时使用默认值
            val adLoadedErrorCode = e?.code?.toIntOrNull() ?: -1016
            val adLoadedErrorMessage = e?.desc ?: ""
            reportLoadFailure(
                adLoadedErrorCode,
                adLoadedErrorMessage,
                this@TopOnBannerAdLoader.adParameter.adOptions,
            )
            loadCallback.onAdFailedToLoad(adLoadedErrorCode, adLoadedErrorMessage)
        }

        /**
         * An auto-refresh is reported like a fresh load and calls onAdLoaded again with the same
         * ad object, so the callback can see several loads per doLoad.
         */
        override fun onBannerAutoRefreshed(atAdInfo: ATAdInfo?) {
            logInfo(TAG) { "onBannerAutoRefreshed: atAdInfo=$atAdInfo" }

            val adSourceId = atAdInfo?.networkFirmId ?: -1
            val adSourceInstanceId = atAdInfo?.networkPlacementId ?: ""
            val revenue = atAdInfo?.toAdPaidInfo(this@TopOnBannerAdLoader.adParameter)?.revenue

            reportLoadSuccess(
                adSourceId,
                adSourceInstanceId,
                revenue,
                this@TopOnBannerAdLoader.adParameter.adOptions,
            )
            ad.networkFirmId = adSourceId
            loadCallback.onAdLoaded(ad)
        }

        /**
         * Refresh failures take the same path as a first failure, with the same -1016 fallback.
         */
        override fun onBannerAutoRefreshFail(e: AdError?) {
            logInfo(TAG) { "onBannerAutoRefreshFail: error=$e" }

            val adLoadedErrorCode = e?.code?.toIntOrNull() ?: -1016
            val adLoadedErrorMessage = e?.desc ?: ""
            reportLoadFailure(
                adLoadedErrorCode,
                adLoadedErrorMessage,
                this@TopOnBannerAdLoader.adParameter.adOptions,
            )
            loadCallback.onAdFailedToLoad(adLoadedErrorCode, adLoadedErrorMessage)
        }

        override fun onBannerClicked(atAdInfo: ATAdInfo?) {
            logInfo(TAG) { "onBannerClicked: atAdInfo=$atAdInfo" }
            ad.onClicked(atAdInfo)
        }

        override fun onBannerShow(atAdInfo: ATAdInfo?) {
            logInfo(TAG) { "onBannerShow: atAdInfo=$atAdInfo" }
            ad.onImpression(atAdInfo)
        }

        override fun onBannerClose(atAdInfo: ATAdInfo?) {
            logInfo(TAG) { "onBannerClose: atAdInfo=$atAdInfo" }
            ad.onClosed(atAdInfo)
        }
    }

    private companion object {
        private const val TAG = "TopOnBannerAdLoader"
    }

    /**
     * Banner handed to the load callback; networkFirmId stays -1 until a load or refresh reports a
     * source.
     */
    class TopOnBannerAd(
        val adParameter: FixedPriorityAdLoadParameter,
        private val listener: FullScreenAdCallback
    ) : BannerAdBase() {
        override fun getParameter(): BaseAdLoadParameter = adParameter

        @ReportOnly
        override fun getAdSourceId(): Int = networkFirmId

        var networkFirmId = -1

        /**
         * reload goes through onClosed with no ad info, so it is bound by the same one-time guard.
         */
        override fun reload() {
            onClosed(null)
        }

        /**
         * Called from the revenue listener set in doLoad and dispatched through the base class's
         * paid event.
         */
        fun onAdPaid(adPaidInfo: AdPaidInfo) {
            super.dispatchOnPaidEvent(adPaidInfo)
        }

        fun onImpression(atAdInfo: ATAdInfo?) {
            val adSourceId = atAdInfo?.networkFirmId ?: -1
            val adSourceInstanceId = atAdInfo?.networkPlacementId ?: ""
            super.onClosed(adSourceId, adSourceInstanceId)
            listener.onAdImpression()
        }

        fun onClicked(atAdInfo: ATAdInfo?) {
            val adSourceId = atAdInfo?.networkFirmId ?: -1
            val adSourceInstanceId = atAdInfo?.networkPlacementId ?: ""
            loadAd(adSourceId, adSourceInstanceId)
            listener.onAdClicked()
        }

        fun onClosed(atAdInfo: ATAdInfo?) {
            // The compareAndSet from false to true lets only the first call through; later closes
            // or reloads on this instance return without notifying the listener.
            if (!loadingState.compareAndSet(false, true)) {
                return
            }
            listener.onAdClosed()
            val adSourceId = atAdInfo?.networkFirmId ?: -1
            val adSourceInstanceId = atAdInfo?.networkPlacementId ?: ""
            super.onShown(adSourceId, adSourceInstanceId)
        }
    }
}
