/*
 * Native bidder for a floor ad. A lost bid returns the ad to SharedFloorAdPool.
 */
package soldavan.multiplatform

internal class NativeFloorAdBidder(private val floorAd: CacheAd<out AdBase>) : Bidder {
    override val cacheAd: CacheAd<out AdBase>
        get() = floorAd

    override fun notifyLoose() {
        SharedFloorAdPool.addAd(cacheAd)
    }
}
