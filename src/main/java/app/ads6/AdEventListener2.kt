/*
 * Lets callers override only the ad lifecycle events they care about, since every method defaults
 * to doing nothing.
 */
package app.ads6

interface AdEventListener2 {

    /**
     * 广告显示成功
     */
    fun onAdShown() {}

    /**
     * 广告隐藏。
     */
    fun onAdDismissed() {}
    fun onAdFailedToLoad(
        @PreloadOnly code: Int,
        message: String
    ) {
    }

    fun onAdClicked() {}

}
