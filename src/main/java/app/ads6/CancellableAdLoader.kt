package app.ads6

import soldavan.multiplatform.Cancelable
import soldavan.multiplatform.SoldavanMobileAds
import tv.d_2

/**
 * 广告加载取消逻辑容器
 */
class CancellableAdLoader(private val loadCallback: AdLoadListener2) : Cancelable {
    private val cancelled = d_2.a(false)

    fun <PlatformAdLoadParameter> loadAd(parameter: PlatformAdLoadParameter) {
        SoldavanMobileAds.loadAdWithListener(parameter, object : AdLoadListener2 {
            override fun onAdFailedToLoad(code: Int, message: String) {
                if (cancelled.d()) {
                    return
                }
                loadCallback.onAdFailedToLoad(code, message)
            }

            override fun onAdLoaded() {
                if (cancelled.d()) {
                    return
                }
                loadCallback.onAdLoaded()
            }
        })
    }

    override fun cancel() {
        // The -1021 failure reaches loadCallback only when this call changes the flag. Afterwards
        // the d() checks drop any late load result.
        if (cancelled.a(false, true)) {
            loadCallback.onAdFailedToLoad(
                -1021, "Ad loading canceled"
            )
        }
    }
}
