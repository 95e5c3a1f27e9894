/*
 * Bidder for a floor ad. It never requests preloading after a failed or dismissed show, and a lost
 * bid returns the ad to SharedFloorAdPool.
 */
package soldavan.multiplatform

internal class FullscreenFloorAdBidder(private val floorAd: CacheAd<out AdBase>) : Bidder {

    override fun allowPreloadWhenAdFailedToShow(): Boolean = false

    override fun allowPreloadWhenFullscreenAdDismissed(): Boolean = false

    override val cacheAd: CacheAd<out AdBase>
        get() = floorAd

    override fun notifyLoose() {
        SharedFloorAdPool.addAd(cacheAd)
    }
}
