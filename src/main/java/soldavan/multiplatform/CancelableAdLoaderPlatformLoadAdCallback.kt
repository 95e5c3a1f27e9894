/*
 * Forwards load success and failure to the loader's own loadCallback, but silently drops both once
 * the loader's cancelled flag is set.
 */
package soldavan.multiplatform

import app.ads6.CancellableAdLoader

internal class CancelableAdLoaderPlatformLoadAdCallback(
    private val loader: CancellableAdLoader
) : AdLoadCallback {
    override fun onAdFailedToLoad(code: Int, message: String) {
        // The flag is read when the result arrives, so cancelling while the request is running
        // still suppresses delivery.
        if (loader.cancelled.value) {
            // 加载请求已被取消，不触发回调
        } else {
            // 加载请求未被取消，正常触发 onAdFailedToLoad 回调
            loader.loadCallback.onAdFailedToLoad(code, message)
        }
    }

    override fun onAdLoaded() {
        if (loader.cancelled.value) {
            // 加载请求已被取消，不触发回调
        } else {
            // 加载请求未被取消，正常触发 onAdLoaded 回调
            loader.loadCallback.onAdLoaded()
        }
    }
}
