package soldavan.multiplatform

/**
 * A losing native ad goes back to the floor automation list.
 */
internal class NativeFloorAutomationAdBidder(private val floorAutomationAd: CacheAd<out AdBase>) : Bidder {

    override val cacheAd: CacheAd<out AdBase>
        get() = floorAutomationAd

    override fun notifyLoose() {
        FloorAutomation.addLoadedAd(cacheAd)
    }
}
