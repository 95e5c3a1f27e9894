/*
 * Watches a rendered MaxNativeAdView and treats the native ad as closed the first time the view is
 * detached from its window. Attaching is only logged. Detaching unregisters this listener, calls
 * onAdClosed on the wrapper's AdListener if one is set, and then passes the ad source to the
 * wrapper.
 */
package soldavan.multiplatform.max

import android.view.View
import com.applovin.mediation.nativeAds.MaxNativeAdView
import soldavan.multiplatform.AdListener
import soldavan.multiplatform.logInfo

/**
 * 原生广告View从窗口移除的监听器
 * @property maxNativeAdView MaxNativeAdView Applovin渲染Applovin的原生广告View
 * @property wrapper 原生广告包装器
 */
class NativeAdAttachStateListener(
    private val maxNativeAdView: MaxNativeAdView,
    private val wrapper: MaxNativeAdWrapper
) : View.OnAttachStateChangeListener {

    private val tag = "SoldavanMaxNativeAd"

    override fun onViewAttachedToWindow(v: View) {
        logInfo(tag) { "onViewAttachedToWindow: $v" }
    }

    override fun onViewDetachedFromWindow(v: View) {
        logInfo(tag) { "onViewDetachedFromWindow: $v" }
        // Removed first, so this detach is handled only once even if the view is later attached
        // and detached again.
        maxNativeAdView.removeOnAttachStateChangeListener(this)
        val adSourceInfo = wrapper.maxAd.resolveAdSourceInfo()
        logInfo(tag) { "onNativeAdClosed detect $adSourceInfo, ad=${wrapper.maxAd.contentToString()}" }
        val callback = (wrapper.adListenerRef.get() as? AdListener)
        callback?.onAdClosed()
        wrapper.onShown(
            adSourceInfo?.adSourceId ?: -1,
            adSourceInfo?.adSourcePlacementId ?: ""
        )
    }
}
