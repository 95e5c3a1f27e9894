/*
 * Watches the attach state of a rendered native ad view. Once the view leaves the window, it
 * reports the close to the ad's listener and passes the winning network's ids to the ad wrapper.
 */
package soldavan.multiplatform.topon

import android.view.View
import com.anythink.nativead.api.ATNative
import com.anythink.nativead.api.ATNativeAdView
import soldavan.multiplatform.logInfo
import soldavan.multiplatform.topon.TopOnNativeAdLoader.TopOnNativeAd

internal class TopOnNativeAdAttachListener(
    private val atNativeAdView: ATNativeAdView,
    private val topOnNativeAd: TopOnNativeAd,
    private val thirdPartyAd: ATNative,
) : View.OnAttachStateChangeListener {
    override fun onViewAttachedToWindow(v: View) {
        logInfo(tag = "TopOnNativeAd") {
            "onViewAttachedToWindow: $v"
        }
    }

    override fun onViewDetachedFromWindow(v: View) {
        logInfo(tag = "TopOnNativeAd") {
            "onViewDetachedFromWindow: $v"
        }
        // Removing itself first means the report runs on the first detach only. Missing top ad
        // info gives firm id -1 and an empty placement id.
        atNativeAdView.removeOnAttachStateChangeListener(this)
        topOnNativeAd.adListenerRef.get().onAdClosed()
        val info = thirdPartyAd.checkAdStatus().atTopAdInfo
        topOnNativeAd.onShown(
            info?.networkFirmId ?: -1,
            info?.networkPlacementId.orEmpty(),
        )
    }
}
