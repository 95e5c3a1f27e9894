/*
 * Full-screen ad event callback; each method has an empty default, so implementers override only
 * what they need.
 */
package app.ads6

interface FullScreenAdCallback {
    fun onAdImpression() {}

    fun onAdClosed() {}

    fun onAdClicked() {}

    fun onAdFailedToShow(@PreloadOnly adError: Int, message: String) {}
}
