/*
 * Bidder for a ceil ad. It never requests preloading after a failed or dismissed show, and a lost
 * bid returns the ad to SharedCeilAdPool.
 */
package soldavan.multiplatform

internal class FullscreenCeilAdBidder(private val ceilAd: CacheAd<out AdBase>) : Bidder {

    override fun allowPreloadWhenAdFailedToShow(): Boolean = false

    override fun allowPreloadWhenFullscreenAdDismissed(): Boolean = false

    override val cacheAd: CacheAd<out AdBase>
        get() = ceilAd

    override fun notifyLoose() {
        SharedCeilAdPool.addAd(cacheAd)
    }
}
