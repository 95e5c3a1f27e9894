/*
 * Loads a native ad through the TopOn ATNative API and wraps it as a NativePlatformAd that can
 * draw itself into a host template. doLoad creates an ATNative, reports success or failure through
 * the base reporting calls and hands a TopOnNativeAd to the callback. The wrapper keeps the
 * ATNative, the caller's listener and the NativeAd taken during render. render fills the
 * template's views from the ad material, and a later detach of the ad view runs closeAd. show()
 * drops the listeners and the SDK objects, after which render fails and isAvailable is false.
 */
package ads.topon

import android.content.Context
import android.text.TextUtils
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.widget.FrameLayout
import com.anythink.core.api.ATAdInfo
import com.anythink.core.api.AdError
import com.anythink.nativead.api.ATNative
import com.anythink.nativead.api.ATNativeAdView
import com.anythink.nativead.api.ATNativeEventExListener
import com.anythink.nativead.api.ATNativeImageView
import com.anythink.nativead.api.ATNativeMaterial
import com.anythink.nativead.api.ATNativeNetworkListener
import com.anythink.nativead.api.ATNativePrepareInfo
import com.anythink.nativead.api.NativeAd
import soldavan.multiplatform.AdLabelViews
import soldavan.multiplatform.AdViewBinding
import soldavan.multiplatform.NetworkInitializer
import soldavan.multiplatform.PlatformShowResult
import java.util.concurrent.atomic.AtomicReference
import app.ads6.AdLoadCallback
import app.ads6.NativePlatformAd
import app.ads6.BaseAdLoadParameter
import app.ads6.FullScreenAdCallback
import app.ads6.RewardedAdRequest
import app.ads6.NativeTemplateHolder
import app.ads6.ParameterizedBase
import app.ads6.ReportOnly
import app.ads6.SceneContext2
import app.ads6.dpToPx
import app.ads6.logInfo
import app.ads6.minDialogWidthPx

/**
 * Turns a RewardedAdRequest's adUnitId into a TopOn native load, with TopOnInitializer returned as
 * the network initializer.
 */
class TopOnNativeAdLoader(parameter: RewardedAdRequest) : ParameterizedBase(parameter) {

    override fun doLoad(
        loadParameter: SceneContext2,
        loadCallback: AdLoadCallback<NativePlatformAd>
    ) {
        // A new ATNative is built for every load, and its listener is attached afterwards through
        // setAdListener, before makeAdRequest starts the request.
        val atn = ATNative(loadParameter.appContext, adParameter.adUnitId, null)
        atn.setAdListener(object : ATNativeNetworkListener {
            override fun onNativeAdLoaded() {
                // Reads the top ad info from the ATNative's status after load; when that info is
                // null the source id falls back to -1, the placement id to an empty string and
                // revenue to null.
                val adInfo = atn.checkAdStatus().atTopAdInfo
                val sourceId = adInfo?.networkFirmId ?: -1
                val adUnitId = adInfo?.networkPlacementId ?: ""
                val revenue = adInfo?.let {
                    val info = it.toAdPaidInfo(adParameter)
                    info.revenue
                }
                reportLoadSuccess(sourceId, adUnitId, revenue, adParameter.adOptions)
                // The wrapper keeps this same ATNative, so render, isAvailable and getEcpm later
                // read its status and nativeAd.
                val packedAd = TopOnNativeAd(sourceId, atn, adParameter as RewardedAdRequest)
                loadCallback.onAdLoaded(packedAd)
            }

            override fun onNativeAdLoadFail(error: AdError) {
                // The SDK code is a string: "4001" becomes 4001, while a non-numeric code such as
                // "abc" becomes -1016.
                val code = error.getCode().toIntOrNull() ?: -1016
                val message = error.getDesc()
                reportLoadFailure(code, message, adParameter.adOptions)
                loadCallback.onAdFailedToLoad(code, message)
            }
        })
        // Results arrive only through the listener set above.
        atn.makeAdRequest()
    }

    override fun createAdSource(): NetworkInitializer {
        return TopOnInitializer
    }

    /**
     * Holds one loaded ATNative together with its request and firm id, and renders it into a
     * NativeTemplateHolder.
     */
    class TopOnNativeAd(
        @ReportOnly
        val format: Int,
        var atNative: ATNative?,
        private var parameter: RewardedAdRequest,
    ) : NativePlatformAd() {
        /**
         * Set by handleEvent and cleared by show(); read on impression, click and close.
         */
        private val listenerRef = AtomicReference<FullScreenAdCallback>()
        /**
         * The NativeAd taken in render, kept so show() can remove its event listener and destroy
         * it.
         */
        private val nativeAdRef = AtomicReference<NativeAd>()
        /**
         * True only while render empties the template, so the detach that this removal causes in
         * an ad view from an earlier render of this wrapper does not close the ad.
         */
        private var clearingRender = false

        private fun closeAd() {
            // Only the call that flips loadingState from false to true goes on, so repeated
            // detaches or reload calls close the ad just once while that state stays true.
            if (!loadingState.compareAndSet(false, true)) return
            listenerRef.get()?.onAdClosed()
            val adInfo = atNative?.checkAdStatus()?.atTopAdInfo
            // After show() the ATNative is gone, so this reports -1 and an empty placement id.
            onShown(adInfo?.networkFirmId ?: -1, adInfo?.networkPlacementId ?: "")
        }

        @Suppress("OVERRIDE_DEPRECATION")
        override fun show() {
            // This tears the ad down. Afterwards atNative is null, so isAvailable() is false,
            // render fails with -1017 and getEcpm falls back to the base value.
            logInfo(TAG) { "Call destroy!!, stack trace=${Thread.currentThread().stackTrace.contentToString()}" }
            // With the listener cleared first, a closeAd that runs during or after teardown has no
            // caller to tell.
            listenerRef.set(null)
            atNative?.apply {
                setAdListener(null)
                setAdSourceStatusListener(null)
            }
            atNative = null
            // nativeAdRef is set only in render, so when render never ran there is no NativeAd to
            // release here.
            nativeAdRef.get()?.apply {
                setNativeEventListener(null)
                destory()
                nativeAdRef.set(null)
            }
        }

        /**
         * Prefers a positive eCPM from the current top ad info; with no ATNative, no info, or an
         * eCPM of 0 or less, the base class value is returned.
         */
        override fun getEcpm(): Double? {
            val adInfo = atNative?.checkAdStatus()?.getATTopAdInfo()
            val ecpm = adInfo?.toAdPaidInfo(parameter)?.eCPM
            if (ecpm != null && ecpm > 0) {
                return ecpm
            }
            return super.getEcpm()
        }

        /**
         * format holds the network firm id given at load, so it is -1 when the top ad info was
         * missing then.
         */
        override fun getAdSourceId(): Int {
            return format
        }

        override fun getParameter(): BaseAdLoadParameter {
            return parameter
        }

        override fun isAvailable(): Boolean {
            val atNative = this.atNative
            // The local copy lets the smart cast work on the mutable property; the ad counts as
            // available only while the ATNative exists and the SDK reports isReady.
            return atNative != null && atNative.checkAdStatus().isReady
        }

        override fun reload() {
            // Goes through closeAd, so the same loadingState guard applies.
            closeAd()
        }

        override fun handleEvent(listener: FullScreenAdCallback) {
            // Replaces any earlier listener; only the latest one gets events.
            listenerRef.set(listener)
        }

        override fun render(showParameter: NativeTemplateHolder): PlatformShowResult {
            // Both failures use -1017: after show() atNative is null, and an ATNative without a
            // nativeAd has nothing to draw.
            val atNative = atNative ?: return PlatformShowResult.Failure(-1017, "ATNative is null.")
            val nativeAd = atNative.nativeAd ?: return PlatformShowResult.Failure(-1017, "TopOn NativeAd is null.")
            // Revenue events go to onRevenue, which converts them and dispatches a paid event.
            nativeAd.setAdRevenueListener(::onRevenue)
            nativeAdRef.set(nativeAd)
            nativeAd.setNativeEventListener(object : ATNativeEventExListener {
                override fun onAdImpressed(view: ATNativeAdView, info: ATAdInfo) {
                    val format = info.getNetworkFirmId()
                    val adUnitId = info.getNetworkPlacementId()
                    // An impression passes the firm and placement ids from this event's info to
                    // onClosed, then tells the listener.
                    onClosed(format, adUnitId)
                    listenerRef.get().onAdImpression()
                }

                override fun onAdClicked(view: ATNativeAdView, info: ATAdInfo) {
                    val format = info.getNetworkFirmId()
                    val adUnitId = info.getNetworkPlacementId()
                    // A click passes the event's ids to loadAd before the listener's onAdClicked.
                    loadAd(format, adUnitId)
                    listenerRef.get().onAdClicked()
                }

                // The video and deeplink callbacks are required by the interface, and nothing is
                // done with them.
                override fun onAdVideoStart(view: ATNativeAdView) {
                }

                override fun onAdVideoEnd(view: ATNativeAdView) {
                }

                override fun onAdVideoProgress(view: ATNativeAdView, progress: Int) {
                }

                override fun onDeeplinkCallback(
                    view: ATNativeAdView,
                    info: ATAdInfo,
                    isDeepLink: Boolean
                ) {
                }
            })

            val context = showParameter.templateView.context

            // A fresh ATNativeAdView is made on every render; its detach listener removes itself
            // and then closes the ad unless the template is being cleared.
            val adView = ATNativeAdView(context)
            adView.addOnAttachStateChangeListener(object : View.OnAttachStateChangeListener {
                override fun onViewAttachedToWindow(v: View) {
                    logInfo(TAG) { "TopOnNativeAd.render.onViewAttachedToWindow: $v" }
                }

                override fun onViewDetachedFromWindow(v: View) {
                    logInfo(TAG) { "TopOnNativeAd.render.onViewDetachedFromWindow: $v" }
                    adView.removeOnAttachStateChangeListener(this)
                    if (clearingRender) return
                    closeAd()
                }
            })
            // The flag is reset in finally, so an exception from removeAllViews cannot leave later
            // detaches ignored.
            clearingRender = true
            try {
                showParameter.templateView.removeAllViews()
            } finally {
                clearingRender = false
            }
            // The ad view spans the template's width and wraps its height.
            showParameter.templateView.addView(adView, FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT)
            val info = ATNativePrepareInfo()
            // Express ads draw their own content into adView with no binding; other ads get the
            // template's views filled from the material and an ad label added on top.
            if (nativeAd.isNativeExpress) {
                nativeAd.renderAdContainer(adView, null)
            } else {
                val material = nativeAd.getAdMaterial()
                // bindTemplate supplies the title, description, icon, media, logo, call-to-action
                // and root views that renderViews fills.
                val binding = showParameter.templateView.bindTemplate(adView)
                // This media view lookup only feeds the log line; renderViews asks for it again.
                val hasImage = material.getAdMediaView(binding.mediaView) != null
                logInfo(TAG) {
                    "Render TopOn native: " +
                            "scene=${parameter.sceneName}, " +
                            "title=${material.getTitle()}, desc=${material.getDescriptionText()}, " +
                            "iconUrl=${material.iconImageUrl}, mainImageUrl=${material.mainImageUrl}, " +
                            "imageList=${material.imageUrlList}, mainImageSize=${material.mainImageWidth}x${material.mainImageHeight}, " +
                            "hasMediaView=$hasImage, isNativeExpress=${nativeAd.isNativeExpress}, " +
                            "adLogoView=${material.adLogoView}, adChoiceIconUrl=${material.adChoiceIconUrl}"
                }

                renderViews(binding, context, material, info)

                // The label is added to the template after adView, so it is drawn above it, with a
                // 5 dp margin on each side.
                showParameter.templateView.addView(
                    AdLabelViews.createAdLabel(context),
                    FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT
                    ).also { layoutParams ->
                        layoutParams.setMarginStart(dpToPx(context, 5f).toInt())
                        layoutParams.topMargin = dpToPx(context, 5f).toInt()
                        layoutParams.setMarginEnd(dpToPx(context, 5f).toInt())
                        layoutParams.bottomMargin = dpToPx(context, 5f).toInt()
                    }
                )
                // binding.rootView is handed over as the custom layout that is shown inside
                // adView.
                nativeAd.renderAdContainer(adView, binding.rootView)
            }
            // prepare gets the views recorded in info; for express ads info stays empty.
            nativeAd.prepare(adView, info)
            return PlatformShowResult.Success
        }

        private fun renderViews(
            binding: AdViewBinding,
            context: Context,
            material: ATNativeMaterial,
            info: ATNativePrepareInfo,
        ) {
            // Collects every view that ends up shown, and is handed to the SDK as the clickable
            // list at the end.
            val clickView = ArrayList<View>()

            var title = material.getTitle()
            // Null or empty text hides the view and keeps it out of info and the click list;
            // description and call to action follow the same rule.
            if (title.isNullOrEmpty()) {
                binding.titleView.visibility = View.GONE
            } else {
                binding.titleView.text = title
                info.titleView = binding.titleView
                clickView.add(binding.titleView)
                binding.titleView.visibility = View.VISIBLE
            }

            val adDesc = material.getDescriptionText()
            if (adDesc.isNullOrEmpty()) {
                binding.descriptionView.visibility = View.GONE
            } else {
                binding.descriptionView.text = adDesc
                info.descView = binding.descriptionView
                clickView.add(binding.descriptionView)
                binding.descriptionView.visibility = View.VISIBLE
            }

            // A view supplied by the network wins, else an image loaded from the icon URL, else
            // the icon slot is hidden; the container is emptied first so a second render does not
            // stack icons.
            val mainView = material.getAdIconView()
            val iconImageUrl = material.getIconImageUrl()

            binding.adIconView.removeAllViews()
            if (mainView != null) {
                binding.adIconView.addView(mainView, FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT)
                info.iconView = mainView
                clickView.add(mainView)
                binding.adIconView.visibility = View.VISIBLE
            } else if (!TextUtils.isEmpty(iconImageUrl)) {
                val mainImageView = ATNativeImageView(context)
                binding.adIconView.addView(mainImageView, FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT)
                mainImageView.setImage(iconImageUrl)
                info.iconView = mainImageView
                clickView.add(mainImageView)
                binding.adIconView.visibility = View.VISIBLE
            } else {
                binding.adIconView.visibility = View.GONE
            }

            val adMediaView = material.getAdMediaView(binding.mediaView)
            val mainImageHeight = material.getMainImageHeight()
            val mainImageWidth = material.getMainImageWidth()
            // Default media size is full width by minDialogWidthPx; the branches below replace it.
            val mediaX = FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT,
                minDialogWidthPx(context)
            )
            // Without a network media view the size depends on the root's measured width, so it
            // waits for the first layout and removes the listener so it runs only once.
            if (adMediaView == null) {
                // Size the media area once the root view has been measured
                binding.rootView.viewTreeObserver.addOnGlobalLayoutListener(object :
                    ViewTreeObserver.OnGlobalLayoutListener {
                    override fun onGlobalLayout() {
                        binding.rootView.viewTreeObserver.removeOnGlobalLayoutListener(this)
                        val maxWidth =
                            binding.rootView.width - dpToPx(context, 10f).toInt()
                        // Landscape images keep their aspect: a root width of 1090 px with 10 dp =
                        // 30 px gives maxWidth 1060, and a 1200x600 image gives 1060*600/1200 =
                        // 530 px; square, portrait or unknown sizes use 600/1024 of maxWidth.
                        if (mainImageWidth > 0 && mainImageHeight > 0 && mainImageWidth > mainImageHeight) {
                            val realHeight = maxWidth * mainImageHeight / mainImageWidth
                            mediaX.width = maxWidth
                            mediaX.height = realHeight
                        } else {
                            mediaX.width = FrameLayout.LayoutParams.MATCH_PARENT
                            mediaX.height = maxWidth * 600 / 1024
                        }
                    }
                })
            } else {
                // With a network media view the width comes from the screen, less 10 dp, and in
                // landscape a further 330 dp and 130 dp are taken off.
                var maxWidth =
                    context.resources.displayMetrics.widthPixels - dpToPx(context, 10f).toInt()
                if (context.resources.displayMetrics.widthPixels > context.resources.displayMetrics.heightPixels) {
                    maxWidth =
                        context.resources.displayMetrics.widthPixels - dpToPx(context, 10f).toInt() -
                                dpToPx(context, 330f).toInt() - dpToPx(context, 130f).toInt()
                }
                // Same ratio rule with integer division, but the width stays MATCH_PARENT:
                // maxWidth 1050 and a 1280x720 image give 1050*720/1280 = 590 px.
                if (mainImageWidth > 0 && mainImageHeight > 0 && mainImageWidth > mainImageHeight) {
                    mediaX.width = FrameLayout.LayoutParams.MATCH_PARENT
                    mediaX.height = maxWidth * mainImageHeight / mainImageWidth
                } else {
                    mediaX.width = FrameLayout.LayoutParams.MATCH_PARENT
                    mediaX.height = maxWidth * 600 / 1024
                }
            }
            val imageList = material.getImageUrlList()
            val extraView: ImageStripView?
            binding.mediaView.removeAllViews()
            // Media order: the network media view, then a strip when there is more than one image
            // URL, then the single main image, else the slot is hidden.
            when {
                adMediaView != null -> {
                    // Android's addView throws for a child that already has a parent, so the
                    // network view is detached from any earlier parent first.
                    adMediaView.parent?.apply {
                        (this as ViewGroup).removeView(adMediaView)
                    }
                    mediaX.gravity = Gravity.CENTER
                    adMediaView.layoutParams = mediaX
                    binding.mediaView.addView(adMediaView, mediaX)
                    clickView.add(adMediaView)
                    binding.mediaView.visibility = View.VISIBLE
                }
                // A list with just one URL falls through to the main image branch.
                imageList != null && imageList.size > 1 -> {
                    extraView = ImageStripView(context)
                    extraView.addImages(imageList, mainImageWidth, mainImageHeight)
                    info.mainImageView = extraView
                    binding.mediaView.addView(
                        extraView, FrameLayout.LayoutParams(
                            FrameLayout.LayoutParams.MATCH_PARENT, minDialogWidthPx(context)
                        )
                    )
                    clickView.add(extraView)
                }
                !TextUtils.isEmpty(material.getMainImageUrl()) -> {
                    val mainImageView = ATNativeImageView(context)
                    mainImageView.setImage(material.getMainImageUrl())
                    mainImageView.layoutParams = mediaX
                    binding.mediaView.addView(mainImageView, mediaX)
                    info.mainImageView = mainImageView
                    clickView.add(mainImageView)
                    binding.mediaView.visibility = View.VISIBLE
                }
                else -> {
                    binding.mediaView.removeAllViews()
                    binding.mediaView.visibility = View.GONE
                }
            }

            // A logo view from the network is shown but not recorded in info; otherwise the
            // AdChoices URL, then the logo bitmap, is drawn at 40x20 dp, with only the URL case
            // set in info, and with neither the slot is hidden.
            binding.adLogoView.removeAllViews()
            val netAdLogoView = material.getAdLogoView()
            if (netAdLogoView != null) {
                binding.adLogoView.visibility = View.VISIBLE
                binding.adLogoView.addView(netAdLogoView)
            } else {
                val adChoiceIconUrl = material.getAdChoiceIconUrl()
                val logoBitmap = material.getAdLogo()
                when {
                    !TextUtils.isEmpty(adChoiceIconUrl) -> {
                        val adChoiceImageView = ATNativeImageView(context)
                        adChoiceImageView.setImage(adChoiceIconUrl)
                        info.setAdLogoView(adChoiceImageView)
                        binding.adLogoView.addView(
                            adChoiceImageView, dpToPx(context, 40f).toInt(),
                            dpToPx(context, 20f).toInt()
                        )
                        binding.adLogoView.visibility = View.VISIBLE
                    }
                    logoBitmap != null -> {
                        val adChoiceImageView = ATNativeImageView(context)
                        adChoiceImageView.setImageBitmap(logoBitmap)
                        binding.adLogoView.addView(
                            adChoiceImageView,
                            TypedValue.applyDimension(
                                TypedValue.COMPLEX_UNIT_DIP, 40f,
                                context.resources.displayMetrics
                            ).toInt(),
                            TypedValue.applyDimension(
                                TypedValue.COMPLEX_UNIT_DIP, 20f,
                                context.resources.displayMetrics
                            ).toInt()
                        )
                        binding.adLogoView.visibility = View.VISIBLE
                    }
                    else -> {
                        binding.adLogoView.visibility = View.GONE
                    }
                }
            }

            var cta = material.getCallToActionText()
            if (cta.isNullOrEmpty()) {
                binding.callToActionView.visibility = View.GONE
            } else {
                binding.callToActionView.text = cta
                info.ctaView = binding.callToActionView
                clickView.add(binding.callToActionView)
                binding.callToActionView.visibility = View.VISIBLE
            }

            // The list holds only the views shown above, in the order they were filled.
            info.clickViewList = clickView
        }

        /**
         * Converts the SDK revenue info using this ad's request and forwards it through
         * dispatchOnPaidEvent.
         */
        private fun onRevenue(adInfo: ATAdInfo) {
            val adPaidInfo = adInfo.toAdPaidInfo(parameter)
            logInfo(TAG) { "onAdRevenue: adInfo = $adInfo, adPaidInfo=$adPaidInfo" }
            dispatchOnPaidEvent(adPaidInfo)
        }

        companion object {
            /**
             * Tag for every logInfo call in the wrapper.
             */
            const val TAG = "TopOnNativeAd"
        }
    }
}
