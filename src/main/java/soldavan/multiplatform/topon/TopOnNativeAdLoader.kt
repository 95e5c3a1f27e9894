package soldavan.multiplatform.topon

import com.anythink.core.api.AdError
import com.anythink.nativead.api.ATNative
import com.anythink.nativead.api.ATNativeNetworkListener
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
        // A new ATNative is built for each request, and the listener below reads its ad status
        // from this same instance.
        val atn = ATNative(loadParameter.context, parameter.adUnitId, null)
        val networkListener = object : ATNativeNetworkListener {
            override fun onNativeAdLoaded() {
                // With no top-ad info, the firm id becomes -1, the placement id empty and the
                // revenue null.
                val info = atn.checkAdStatus().atTopAdInfo
                // The loaded event is dispatched before the caller receives the ad.
                dispatchAdLoadedEvent(
                    info?.networkFirmId ?: -1,
                    info?.networkPlacementId.orEmpty(),
                    info?.resolveAdPaidInfo(parameter)?.revenue,
                    parameter.soldavanConfigVersion,
                )
                loadCallback.onAdLoaded(
                    TopOnNativeAd(
                        thirdPartyAd = atn,
                        parameter = parameter as NativeParameter,
                    ),
                )
            }

            override fun onNativeAdLoadFail(error: AdError) {
                // Non-numeric error codes fall back to -1016
                val code = error.code.toIntOrNull() ?: -1016
                val message = error.desc
                dispatchAdFailedLoadedEvent(code, message!!, parameter.soldavanConfigVersion)
                loadCallback.onAdFailedToLoad(code, message)
            }
        }
        // The listener is set before the request is made, so the load result reaches it.
        atn.setAdListener(networkListener)
        atn.makeAdRequest()
    }

    override fun networkInitializer(): NetworkInitializer = TopOnInitializer
}
