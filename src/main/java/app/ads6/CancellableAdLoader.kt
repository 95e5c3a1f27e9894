/*
 * Wraps a platform ad load so that cancelling it stops later results from reaching the caller. A
 * single cancelled flag joins the two paths: it suppresses platform callbacks once set, and it
 * lets only the first cancel call report failure.
 */
package app.ads6

import soldavan.multiplatform.Cancelable
import soldavan.multiplatform.SoldavanMobileAds
import kotlinx.atomicfu.atomic

/**
 * 广告加载取消逻辑容器
 */
class CancellableAdLoader(internal val loadCallback: AdLoadListener2) : Cancelable {
    /**
     * Atomic, so the callbacks can read it safely while another thread cancels.
     */
    internal val cancelled = atomic(false)

    fun <PlatformAdLoadParameter> loadAd(parameter: PlatformAdLoadParameter) {
        SoldavanMobileAds.loadAd(parameter, object : AdLoadListener2 {
            override fun onAdFailedToLoad(code: Int, message: String) {
                if (cancelled.value) {
                    return
                }
                loadCallback.onAdFailedToLoad(code, message)
            }

            override fun onAdLoaded() {
                if (cancelled.value) {
                    return
                }
                loadCallback.onAdLoaded()
            }
        })
    }

    override fun cancel() {
        // compareAndSet lets only the first call report code -1021; repeated cancels do nothing.
        if (cancelled.compareAndSet(false, true)) {
            loadCallback.onAdFailedToLoad(
                -1021, "Ad loading canceled"
            )
        }
    }
}
