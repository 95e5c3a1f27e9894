package soldavan.multiplatform.max

import soldavan.multiplatform.ShowCode
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import app.ads6.BaseAdLoadParameter
import com.applovin.mediation.MaxAd
import com.applovin.mediation.nativeAds.MaxNativeAdLoader
import com.applovin.mediation.nativeAds.MaxNativeAdView
import com.applovin.mediation.nativeAds.MaxNativeAdViewBinder
import soldavan.multiplatform.AdListener
import soldavan.multiplatform.NativeAdBase
import soldavan.multiplatform.NativeParameter
import soldavan.multiplatform.PlatformNativeAdShowParameter
import soldavan.multiplatform.ShowResult
import soldavan.multiplatform.logInfo
import java.util.concurrent.atomic.AtomicReference

/**
 * One loaded MAX native ad with the SDK loader that renders it. MaxNativeAdLoader dispatches its
 * clicks and NativeAdAttachStateListener reports the close when the rendered view leaves the window.
 */
class MaxNativeAdWrapper(
    private var nativeAdLoader: MaxNativeAdLoader?,
    val maxAd: MaxAd,
    private val parameter: NativeParameter
) : NativeAdBase() {
    val adListenerRef = AtomicReference<AdListener?>()

    override fun getParameter(): BaseAdLoadParameter = parameter

    override fun getAdSourceId(): Int = maxAd.resolveAdSourceInfo()?.adSourceId ?: -1

    override fun isAvailable(): Boolean = nativeAdLoader != null

    override fun reload() {}

    override fun show() {
        adListenerRef.set(null)
        nativeAdLoader?.destroy(maxAd)
        nativeAdLoader?.destroy()
        nativeAdLoader = null
    }

    override fun setAdListener(listener: AdListener) {
        adListenerRef.set(listener)
    }

    override fun render(showParameter: PlatformNativeAdShowParameter): ShowResult {
        val loader = nativeAdLoader ?: return ShowResult.Failure(ShowCode.NEVER_PRELOADED, "MaxNativeAdLoader is null.")
        // Each revenue callback is the impression of the rendered ad: the paid event, then the
        // impression, then the app listener.
        loader.setRevenueListener { ad ->
            dispatchOnPaidEvent(resolveAdPaidInfo(ad, parameter))
            val adSourceInfo = ad.resolveAdSourceInfo()
            logInfo(TAG) { "onNativeAdImpression detect $adSourceInfo, ad=${ad.contentToString()}" }
            onClosed(adSourceInfo?.adSourceId ?: -1, adSourceInfo?.adSourcePlacementId ?: "")
            adListenerRef.get()?.onAdImpression()
        }
        val templateView = showParameter.templateView
        val context = templateView.context
        val nativeAdLayout = FrameLayout(context)
        val binding = templateView.bindTemplate(nativeAdLayout)
        // The view binder finds views by id, so the icon image view gets a generated one.
        val iconImageView = ImageView(context).apply { id = View.generateViewId() }
        binding.adIconView.addView(iconImageView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        val binder = MaxNativeAdViewBinder.Builder(nativeAdLayout)
            .setTitleTextViewId(binding.titleView.id)
            .setBodyTextViewId(binding.descriptionView.id)
            .setIconImageViewId(iconImageView.id)
            .setMediaContentViewGroupId(binding.mediaView.id)
            .setCallToActionButtonId(binding.callToActionView.id)
            .build()
        val adView = MaxNativeAdView(binder, context)
        loader.render(adView, maxAd)
        templateView.removeAllViews()
        adView.addOnAttachStateChangeListener(NativeAdAttachStateListener(adView, this))
        templateView.addView(adView)
        return ShowResult.Success
    }

    private companion object {
        const val TAG = "SoldavanMaxNativeAd"
    }
}
