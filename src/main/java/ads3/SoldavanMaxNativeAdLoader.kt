/*
 * Loads one native ad through the AppLovin MAX SDK and wraps it so the shared ad layer can render
 * it into a template view. doLoad creates a MaxNativeAdLoader whose listener reports success or
 * failure, builds the wrapper and keeps it so later clicks reach it. The wrapper holds the loader
 * and MaxAd until show() destroys them. render binds the template views to a MaxNativeAdView,
 * while the revenue callback and a detach listener drive impression and close reporting. Events
 * reach a callback only after handleEvent registers one; earlier events are dropped.
 */
package ads3

import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import androidx.core.view.updateLayoutParams
import app.ads6.AdLoadCallback
import app.ads6.AdPaidInfo
import app.ads6.NativePlatformAd
import app.ads6.AdSourceInfo
import app.ads6.BaseAdLoadParameter
import app.ads6.FullScreenAdCallback
import app.ads6.NativeTemplateHolder
import app.ads6.ParameterizedBase
import app.ads6.RewardedAdRequest
import app.ads6.SceneContext2
import app.ads6.dpToPx
import app.ads6.logInfo
import app.ads6.minDialogWidthPx
import com.applovin.mediation.MaxAd
import com.applovin.mediation.MaxError
import com.applovin.mediation.nativeAds.MaxNativeAd
import com.applovin.mediation.nativeAds.MaxNativeAdListener
import com.applovin.mediation.nativeAds.MaxNativeAdLoader
import com.applovin.mediation.nativeAds.MaxNativeAdView
import com.applovin.mediation.nativeAds.MaxNativeAdViewBinder
import soldavan.multiplatform.AdLabelViews
import soldavan.multiplatform.AdViewBinding
import soldavan.multiplatform.NativeTemplateView
import soldavan.multiplatform.NetworkInitializer
import soldavan.multiplatform.PlatformShowResult
import java.util.concurrent.atomic.AtomicReference

/**
 * Loader for MAX native ads. Each doLoad call builds its own MaxNativeAdLoader, and at most one
 * wrapper per call.
 */
internal class SoldavanMaxNativeAdLoader(
    parameter: RewardedAdRequest
) : ParameterizedBase(parameter) {

    companion object {
        const val LOG_TAG: String = "MaxNativeAdLoader"
    }

    override fun createAdSource(): NetworkInitializer {
        return MaxInitializer
    }

    override fun doLoad(
        loadParameter: SceneContext2,
        loadCallback: AdLoadCallback<NativePlatformAd>
    ) {
        // A fresh loader per load call, owned by this call: the failure path destroys it, and on
        // success it passes to the wrapper, whose show() destroys it.
        val loader: MaxNativeAdLoader = MaxNativeAdLoader(adParameter.adUnitId, loadParameter.appContext)
        loader.setNativeAdListener(object : MaxNativeAdListener() {
            // Stays null until onNativeAdLoaded, so a click reported before the wrapper exists is
            // ignored.
            private val adRef: AtomicReference<SoldavanMaxNativeAd?> = AtomicReference(null)

            override fun onNativeAdClicked(ad: MaxAd) {
                adRef.get()?.handleClick(ad)
            }

            override fun onNativeAdLoaded(adView: MaxNativeAdView?, ad: MaxAd) {
                val adSourceInfo: AdSourceInfo? = ad.toSourceInfo()
                logInfo(tag = LOG_TAG) {
                    "onNativeAdLoaded: maxAd=${ad.toDebugString()}, nativeAdView=$adView, adSourceInfo=$adSourceInfo"
                }
                // Falls back to -1 when MAX gives no source info, and the same fallback is used in
                // every handler below.
                val adSourceId: Int = adSourceInfo?.adSourceId ?: -1
                // Revenue comes from buildPaidInfo on the loaded ad, the same helper that getEcpm
                // and the revenue listener use.
                reportLoadSuccess(
                    responseInfoPlacementId = adSourceId,
                    adSourcePlacementId = adSourceInfo?.adSourcePlacementId.orEmpty(),
                    revenue = ad.buildPaidInfo(adParameter).revenue,
                    adOptions = adParameter.adOptions
                )
                val request: RewardedAdRequest = adParameter as RewardedAdRequest
                val nativeAd: SoldavanMaxNativeAd = SoldavanMaxNativeAd(
                    sourceId = adSourceId,
                    loader = loader,
                    maxAd = ad,
                    parameter = request
                )
                // Stored before onAdLoaded so that a click arriving while the callback runs
                // already finds the wrapper.
                adRef.set(nativeAd)
                loadCallback.onAdLoaded(nativeAd)
            }

            override fun onNativeAdLoadFailed(adUnitId: String, error: MaxError) {
                logInfo(tag = LOG_TAG) {
                    "onNativeAdLoadFailed: adUnitId=$adUnitId, error=${error.errorToString()}"
                }
                val errorCode = error.code
                val errorDescription = error.message
                // The code and message given to reportLoadFailure are the ones passed on to the
                // load callback below.
                reportLoadFailure(errorCode, errorDescription!!, adParameter.adOptions)
                // Destroyed before the callback, so a failed loader is never handed on or reused.
                loader.destroy()
                loadCallback.onAdFailedToLoad(errorCode, errorDescription)
            }
        })
        // The load is asynchronous; the result arrives only through the listener set above.
        loader.loadAd()
    }

    /**
     * Wraps a loaded MAX ad. loader and maxAd are nullable vars so that show() can release them,
     * and isAvailable and render check them for null.
     */
    class SoldavanMaxNativeAd(
        private val sourceId: Int,
        private var loader: MaxNativeAdLoader?,
        private var maxAd: MaxAd?,
        private var parameter: RewardedAdRequest
    ) : NativePlatformAd() {

        companion object {
            const val LOG_TAG: String = "SoldavanMaxNativeAd"
        }

        /**
         * Treats the ad view leaving the window as the ad being closed. It removes itself first so
         * a later re-attach and detach does not call handleClose again.
         */
        class AttachStateListener(
            private val adView: MaxNativeAdView,
            private val nativeAd: SoldavanMaxNativeAd
        ) : View.OnAttachStateChangeListener {

            override fun onViewAttachedToWindow(v: View) {
                logInfo(tag = LOG_TAG) { "SoldavanMaxNativeAd.render.onViewAttachedToWindow: $v" }
            }

            override fun onViewDetachedFromWindow(v: View) {
                logInfo(tag = LOG_TAG) { "SoldavanMaxNativeAd.render.onViewDetachedFromWindow: $v" }
                adView.removeOnAttachStateChangeListener(this)
                nativeAd.handleClose()
            }
        }

        /**
         * Holds the callback set by handleEvent. It starts null and show() clears it, so events
         * before registration or after show() go nowhere.
         */
        private val listenerRef: AtomicReference<FullScreenAdCallback?> = AtomicReference()

        override fun show() {
            // The listener is cleared first, so no later click, impression or close reaches it.
            // Then the loaded ad and the loader are destroyed, and after that isAvailable returns
            // false and render fails.
            listenerRef.set(null)
            loader?.let { nativeAdLoader ->
                maxAd?.let { loadedAd ->
                    nativeAdLoader.destroy(loadedAd)
                }
                nativeAdLoader.destroy()
                loader = null
            }
            maxAd = null
        }

        override fun getEcpm(): Double? {
            // For example, an eCPM of 1.5 is returned as is, while 0.0, a negative value or a null
            // maxAd falls back to super.getEcpm().
            val ecpm: Double? = maxAd
                ?.let { loadedAd ->
                    loadedAd.buildPaidInfo(parameter).eCPM
                }
                ?.takeIf { value ->
                    value > 0.0
                }
            return ecpm ?: super.getEcpm()
        }

        override fun getParameter(): BaseAdLoadParameter {
            return parameter
        }

        override fun getAdSourceId(): Int {
            return sourceId
        }

        override fun isAvailable(): Boolean {
            // Both are cleared together in show(), so this turns false once show() has run.
            return loader != null && maxAd != null
        }

        /**
         * Reload only reports a close; because handleClose runs once, a second reload does
         * nothing.
         */
        override fun reload() {
            handleClose()
        }

        override fun render(showParameter: NativeTemplateHolder): PlatformShowResult {
            // Both null cases return the same code -1017 and differ only in the message.
            val loader: MaxNativeAdLoader = loader
                ?: return PlatformShowResult.Failure(
                    code = -1017,
                    message = "MaxNativeAdLoader is null."
                )
            val loadedAd: MaxAd = maxAd
                ?: return PlatformShowResult.Failure(
                    code = -1017,
                    message = "MaxAd is null."
                )

            val owner: SoldavanMaxNativeAd = this
            // Each revenue callback dispatches the paid event and then reports an impression, so
            // impressions follow revenue events, not view visibility.
            loader.setRevenueListener { revenueMaxAd: MaxAd ->
                val paidInfo: AdPaidInfo = revenueMaxAd.buildPaidInfo(
                    owner.parameter
                )
                logInfo(tag = LOG_TAG) {
                    "setRevenueListener: revenueMaxAd=${revenueMaxAd.toDebugString()}, adPaidInfo=$paidInfo"
                }
                owner.dispatchOnPaidEvent(paidInfo)
                owner.handleImpression()
            }

            val adContainer: NativeTemplateView = showParameter.templateView
            val context = adContainer.context
            // This layout is handed to bindTemplate and then to the MAX view binder, so the
            // template views and the MAX view share it.
            val nativeAdLayout: FrameLayout = FrameLayout(context)
            val nativeAdBinder: AdViewBinding = adContainer.bindTemplate(nativeAdLayout)
            // The media view height is set to minDialogWidthPx, a height derived from a width
            // value.
            nativeAdBinder.mediaView.updateLayoutParams<ViewGroup.LayoutParams> {
                height = minDialogWidthPx(context)
            }
            val nativeAd: MaxNativeAd? = loadedAd.nativeAd
            logInfo(tag = LOG_TAG) {
                "Render MAX native: " +
                        "scene=${owner.parameter.sceneName}, " +
                        "title=${nativeAd?.title}, " +
                        "body=${nativeAd?.body}, " +
                        "iconUri=${nativeAd?.icon?.uri}, " +
                        "hasIconDrawable=${nativeAd?.icon?.drawable != null}, " +
                        "callToAction=${nativeAd?.callToAction}, " +
                        "advertiser=${nativeAd?.advertiser}, " +
                        "mediaView=${nativeAd?.mediaView}, " +
                        "mainImage=${nativeAd?.mainImage}"
            }
            // A new icon view gets a generated id because the MAX binder finds its target views by
            // id.
            val iconImageView = ImageView(context).apply {
                this.id = View.generateViewId()
            }
            nativeAdBinder.adIconView.addView(
                /* child = */ iconImageView,
                /* width = */ ViewGroup.LayoutParams.MATCH_PARENT,
                /* height = */ ViewGroup.LayoutParams.MATCH_PARENT
            )
            // Maps the MAX title, body, icon, media and call-to-action slots to the template view
            // ids; the advertiser field is logged above but not bound.
            val binder: MaxNativeAdViewBinder = MaxNativeAdViewBinder.Builder(
                nativeAdLayout
            )
                .setTitleTextViewId(
                    nativeAdBinder.titleView.id
                )
                .setBodyTextViewId(
                    nativeAdBinder.descriptionView.id
                )
                .setIconImageViewId(
                    iconImageView.id
                )
                .setMediaContentViewGroupId(
                    nativeAdBinder.mediaView.id
                )
                .setCallToActionButtonId(
                    nativeAdBinder.callToActionView.id
                )
                .build()
            val adView: MaxNativeAdView = MaxNativeAdView(
                /* viewBinder = */ binder,
                /* context = */ context
            )
            // Fills adView with the assets of loadedAd using this loader.
            loader.render(adView, loadedAd)
            logInfo(tag = LOG_TAG) {
                "render: clickableViews=${adView.clickableViews.joinToString(separator = ",")}"
            }
            // Clears the container so a repeated render replaces the earlier ad view instead of
            // stacking on it.
            adContainer.removeAllViews()
            // The detach listener is added before the view is attached, so removing the
            // container's views later triggers handleClose through it.
            adView.addOnAttachStateChangeListener(
                AttachStateListener(
                    adView = adView,
                    nativeAd = owner
                )
            )
            adContainer.addView(adView)

            // Added after the ad view, so in the FrameLayout the label is drawn on top of the ad.
            adContainer.addView(
                /* child = */ AdLabelViews.createAdLabel(
                    context,
                ),
                /* params = */ FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT
                ).apply {
                    // Each margin is 5 dp converted to pixels and truncated by toInt.
                    marginStart = dpToPx(context, 5f).toInt()
                    topMargin = dpToPx(context, 5f).toInt()
                    marginEnd = dpToPx(context, 5f).toInt()
                    bottomMargin = dpToPx(context, 5f).toInt()
                }
            )
            return PlatformShowResult.Success
        }

        /**
         * Called through adRef from the loader listener in doLoad. It notifies the registered
         * callback first and then calls loadAd with the source id, or -1, and the placement id, or
         * an empty string.
         */
        fun handleClick(adValue: MaxAd) {
            val adSourceInfo: AdSourceInfo? = adValue.toSourceInfo()
            logInfo(tag = LOG_TAG) {
                "Ad was clicked. maxAd=${adValue.toDebugString()}, adSourceInfo=$adSourceInfo"
            }
            listenerRef.get()?.onAdClicked()
            loadAd(
                adSourceId = adSourceInfo?.adSourceId ?: -1,
                adSourcePlacementId = adSourceInfo?.adSourcePlacementId.orEmpty()
            )
        }

        fun handleClose() {
            // Report the close only once.
            if (!loadingState.compareAndSet(false, true)) {
                return
            }
            // maxAd may already be null after show(), and then the source id falls back to -1 and
            // the placement id to an empty string.
            val adSourceInfo: AdSourceInfo? = maxAd.toSourceInfo()
            logInfo(tag = LOG_TAG) {
                "Ad closed. maxAd=${maxAd?.toDebugString()}, adSourceInfo=$adSourceInfo"
            }
            listenerRef.get()?.onAdClosed()
            onShown(
                adSourceId = adSourceInfo?.adSourceId ?: -1,
                adSourcePlacementId = adSourceInfo?.adSourcePlacementId.orEmpty()
            )
        }

        /**
         * Called from the revenue listener that render sets, after the paid event is dispatched;
         * it does not guard against running more than once.
         */
        fun handleImpression() {
            val adSourceInfo: AdSourceInfo? = maxAd.toSourceInfo()
            logInfo(tag = LOG_TAG) {
                "Ad recorded an impression. maxAd=${maxAd?.toDebugString()}, adSourceInfo=$adSourceInfo"
            }
            listenerRef.get()?.onAdImpression()
            onClosed(
                adSourceId = adSourceInfo?.adSourceId ?: -1,
                adSourcePlacementId = adSourceInfo?.adSourcePlacementId.orEmpty()
            )
        }

        /**
         * Each call replaces the previous callback; the click, close and impression handlers read
         * it at the moment they run.
         */
        override fun handleEvent(eventListener: FullScreenAdCallback) {
            listenerRef.set(eventListener)
        }
    }
}
