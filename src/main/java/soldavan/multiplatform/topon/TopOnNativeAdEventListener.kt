/*
 * Forwards TopOn native click and impression events first to the loaded ad wrapper, with the firm
 * id and placement id of the ad that fired, then to the app's AdListener. Video progress and
 * deeplink callbacks are ignored.
 */
package soldavan.multiplatform.topon

import com.anythink.core.api.ATAdInfo
import com.anythink.nativead.api.ATNativeAdView
import com.anythink.nativead.api.ATNativeEventExListener
import soldavan.multiplatform.topon.TopOnNativeAdLoader.TopOnNativeAd

internal class TopOnNativeAdEventListener(
    private val topOnNativeAd: TopOnNativeAd,
) : ATNativeEventExListener {
    override fun onAdClicked(
        view: ATNativeAdView,
        info: ATAdInfo,
    ) {
        // A null placement id is passed on as an empty string.
        topOnNativeAd.loadAd(info.networkFirmId, info.networkPlacementId.orEmpty())
        topOnNativeAd.adListenerRef.get().onAdClicked()
    }

    override fun onAdImpressed(
        view: ATNativeAdView,
        info: ATAdInfo,
    ) {
        topOnNativeAd.onClosed(info.networkFirmId, info.networkPlacementId.orEmpty())
        topOnNativeAd.adListenerRef.get().onAdImpression()
    }

    override fun onAdVideoStart(view: ATNativeAdView) {}
    override fun onAdVideoEnd(view: ATNativeAdView) {}
    override fun onAdVideoProgress(view: ATNativeAdView, progress: Int) {}
    override fun onDeeplinkCallback(view: ATNativeAdView, info: ATAdInfo, isSuccess: Boolean) {}
}
