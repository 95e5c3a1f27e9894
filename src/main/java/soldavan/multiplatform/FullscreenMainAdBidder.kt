/*
 * Bidder for an interstitial main ad. It never requests preloading after a failed or dismissed
 * show, and a lost bid passes the ad to NotificationSplashAdManager.updateCachedAd.
 */
package soldavan.multiplatform

internal class FullscreenMainAdBidder(private val mainAd: CacheAd<app.ads6.InterstitialPlatformAd>) : Bidder {

    override fun allowPreloadWhenAdFailedToShow(): Boolean = false

    override fun allowPreloadWhenFullscreenAdDismissed(): Boolean = false

    override val cacheAd: CacheAd<out AdBase>
        get() = mainAd

    override fun notifyLoose() {
        NotificationSplashAdManager.updateCachedAd(mainAd)
    }
}
