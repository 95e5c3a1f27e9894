package soldavan.multiplatform

/**
 * A losing ad goes back to the floor automation list; preloads stay off as in the other pool bidders.
 */
internal class FloorAutomationAdBidder(private val floorAutomationAd: CacheAd<out AdBase>) : Bidder {

    override val cacheAd: CacheAd<out AdBase>
        get() = floorAutomationAd

    override fun notifyLoose() {
        FloorAutomation.addLoadedAd(cacheAd)
    }
}
