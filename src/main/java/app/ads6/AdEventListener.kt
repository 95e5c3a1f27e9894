/*
 * Callbacks for an ad's load, close, error and click events; every method defaults to doing
 * nothing.
 */
package app.ads6

interface AdEventListener {
    fun onAdLoaded() {}
    fun onAdClosed() {}
    fun onAdError(@PreloadOnly code: Int, message: String) {}
    fun onAdClicked() {}
}
