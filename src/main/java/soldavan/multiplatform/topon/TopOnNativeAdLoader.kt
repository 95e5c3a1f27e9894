/*
 * Loads TopOn native ads and renders them into the app's ad template. networkLoad creates an
 * ATNative, registers a listener, then requests an ad. On success it reports the load with the
 * winning network's ids and revenue and hands a TopOnNativeAd to the callback; on failure it
 * reports the parsed error code. The TopOnNativeAd holds the ATNative until show() releases it,
 * and render() binds the material, installs the event, revenue, attach and layout listeners, and
 * registers the clickable views. The AdListener given to setAdListener reaches those listeners
 * through adListenerRef.
 */
package soldavan.multiplatform.topon

import soldavan.multiplatform.ERROR_CODE_UNKNOWN
import soldavan.multiplatform.ShowCode
import android.view.View
import android.widget.FrameLayout
import app.ads6.BaseAdLoadParameter
import com.anythink.core.api.AdError
import com.anythink.nativead.api.ATNative
import com.anythink.nativead.api.ATNativeAdView
import com.anythink.nativead.api.ATNativeImageView
import com.anythink.nativead.api.ATNativeNetworkListener
import com.anythink.nativead.api.ATNativePrepareInfo
import soldavan.multiplatform.AdListener
import soldavan.multiplatform.PlatformNativeAdShowParameter
import soldavan.multiplatform.ShowResult
import java.util.concurrent.atomic.AtomicReference
import soldavan.multiplatform.SoldavanAdLoadCallback
import soldavan.multiplatform.NativeAdBase
import soldavan.multiplatform.NativeAdLoader
import soldavan.multiplatform.NativeParameter
import soldavan.multiplatform.NetworkInitializer
import soldavan.multiplatform.PlatformNativeAdLoadParameter

internal class TopOnNativeAdLoader(
    parameter: NativeParameter,
) : NativeAdLoader(parameter) {
    override fun networkLoad(
        loadParameter: PlatformNativeAdLoadParameter,
        loadCallback: SoldavanAdLoadCallback<NativeAdBase>,
    ) {
        // No listener goes to the constructor; it is attached below before the request starts.
        val atNative = ATNative(loadParameter.context, parameter.adUnitId, null)
        val networkListener = object : ATNativeNetworkListener {
            override fun onNativeAdLoaded() {
                // The status is read after the load, so the ids and revenue describe the ad that
                // filled. Missing info gives firm id -1, an empty placement id and no revenue.
                val info = atNative.checkAdStatus().atTopAdInfo
                dispatchAdLoadedEvent(
                    info?.networkFirmId ?: -1,
                    info?.networkPlacementId.orEmpty(),
                    info?.let { resolveAdPaidInfo(it, parameter) }?.revenue,
                    parameter.soldavanConfigVersion,
                )
                loadCallback.onAdLoaded(
                    TopOnNativeAd(
                        thirdPartyAd = atNative,
                        parameter = parameter as NativeParameter,
                    ),
                )
            }

            override fun onNativeAdLoadFail(error: AdError) {
                // Non-numeric error codes fall back to -1016
                val code = error.code.toIntOrNull() ?: ERROR_CODE_UNKNOWN
                val message = error.desc
                dispatchAdFailedLoadedEvent(code, message!!, parameter.soldavanConfigVersion)
                loadCallback.onAdFailedToLoad(code, message)
            }
        }
        // The listener is set before makeAdRequest so the load callbacks have a receiver.
        atNative.setAdListener(networkListener)
        atNative.makeAdRequest()
    }

    override fun networkInitializer(): NetworkInitializer = TopOnInitializer

    /**
     * One loaded TopOn native ad. Rendering binds the material into the template; the event
     * listener reports clicks and impressions, and leaving the window reports the close.
     */
    class TopOnNativeAd(
        private var thirdPartyAd: ATNative?,
        private val parameter: NativeParameter,
    ) : NativeAdBase() {
        /**
         * Set by setAdListener and read by the event and attach listeners; show() clears it.
         */
        val adListenerRef = AtomicReference<AdListener>()

        override fun getParameter(): BaseAdLoadParameter = parameter

        override fun getAdSourceId(): Int =
            thirdPartyAd?.checkAdStatus()?.atTopAdInfo?.networkFirmId ?: -1

        /**
         * True only while the ATNative is still held and has a native ad; false once show() has
         * run.
         */
        override fun isAvailable(): Boolean = thirdPartyAd?.nativeAd != null

        override fun reload() {}

        /**
         * Clears the listener reference and the SDK listener, destroys the native ad and drops the
         * ATNative. Later render() calls then return NEVER_PRELOADED, and isAvailable() returns
         * false.
         */
        override fun show() {
            adListenerRef.set(null)
            thirdPartyAd?.setAdListener(null)
            thirdPartyAd?.nativeAd?.destory()
            thirdPartyAd = null
        }

        override fun setAdListener(listener: AdListener) {
            adListenerRef.set(listener)
        }

        override fun render(showParameter: PlatformNativeAdShowParameter): ShowResult {
            // Both checks return NEVER_PRELOADED, whether nothing was loaded or show() already
            // released the ad.
            val atNative = thirdPartyAd ?: return ShowResult.Failure(ShowCode.NEVER_PRELOADED, "ATNative is null.")
            val nativeAd = atNative.nativeAd ?: return ShowResult.Failure(ShowCode.NEVER_PRELOADED, "TopOn NativeAd is null.")
            nativeAd.setAdRevenueListener { info -> dispatchOnPaidEvent(resolveAdPaidInfo(info, parameter)) }
            nativeAd.setNativeEventListener(TopOnNativeAdEventListener(this))
            val templateView = showParameter.templateView
            val context = templateView.context
            val adView = ATNativeAdView(context)
            // The attach listener reports the close when this view later leaves the window.
            adView.addOnAttachStateChangeListener(TopOnNativeAdAttachListener(adView, this, atNative))
            // Anything already in the template is replaced, so one template holds one ad view at a
            // time.
            templateView.removeAllViews()
            templateView.addView(adView, FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT)
            val prepareInfo = ATNativePrepareInfo()
            // Express ads draw their own layout, so no template is bound and prepare receives an
            // empty ATNativePrepareInfo.
            if (nativeAd.isNativeExpress) {
                nativeAd.renderAdContainer(adView, null)
            } else {
                val material = nativeAd.adMaterial
                val binding = templateView.bindTemplate(adView)
                // Every view added here becomes clickable through prepareInfo.clickViewList.
                val clickViews = mutableListOf<View>()
                binding.titleView.text = material.title
                binding.descriptionView.text = material.descriptionText
                binding.callToActionView.text = material.callToActionText
                prepareInfo.titleView = binding.titleView
                prepareInfo.descView = binding.descriptionView
                prepareInfo.ctaView = binding.callToActionView
                clickViews.add(binding.titleView)
                clickViews.add(binding.descriptionView)
                clickViews.add(binding.callToActionView)
                // The network's own icon view wins; otherwise the icon url is loaded into an image view.
                val iconView = material.adIconView ?: ATNativeImageView(context).apply { setImage(material.iconImageUrl) }
                binding.adIconView.removeAllViews()
                binding.adIconView.addView(iconView, FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT)
                prepareInfo.iconView = iconView
                clickViews.add(iconView)
                // A media view, else several images as a strip, else the main image sized once the
                // template is laid out.
                val mainImageParams = FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT)
                val mediaView = material.getAdMediaView(binding.mediaView)
                val imageUrls = material.imageUrlList.orEmpty()
                // Example: a media view wins whenever the material supplies one. With no media
                // view and three image urls, a MultiImageView shows them all. With one or no url,
                // a single image view is used and resized later by the layout listener.
                val mainView: View = when {
                    mediaView != null -> mediaView
                    imageUrls.size > 1 -> MultiImageView(context).apply {
                        setImageList(imageUrls, material.mainImageWidth, material.mainImageHeight)
                    }
                    else -> ATNativeImageView(context).apply { setImage(material.mainImageUrl) }.also {
                        binding.rootView.viewTreeObserver.addOnGlobalLayoutListener(
                            TopOnNativeAdLayoutListener(binding, context, material.mainImageWidth, material.mainImageHeight, mainImageParams)
                        )
                    }
                }
                binding.mediaView.removeAllViews()
                // mainImageParams is the object the layout listener edits, so the single image's
                // final size comes from that listener.
                binding.mediaView.addView(mainView, mainImageParams)
                prepareInfo.mainImageView = mainView
                clickViews.add(mainView)
                // The logo is registered only when the network supplies one.
                material.adLogoView?.let { prepareInfo.setAdLogoView(it) }
                prepareInfo.clickViewList = clickViews
                nativeAd.renderAdContainer(adView, binding.rootView)
            }
            // prepare runs after rendering, so the views registered above are known to the SDK.
            nativeAd.prepare(adView, prepareInfo)
            return ShowResult.Success
        }
    }
}
