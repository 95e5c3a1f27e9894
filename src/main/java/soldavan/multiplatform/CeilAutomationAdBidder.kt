package soldavan.multiplatform

/**
 * A losing ad goes back to the ceil automation list; preloads stay off as in the other pool bidders.
 */
internal class CeilAutomationAdBidder(private val ceilAutomationAd: CacheAd<out AdBase>) : Bidder {

    override val cacheAd: CacheAd<out AdBase>
        get() = ceilAutomationAd

    override fun notifyLoose() {
        CeilAutomation.addLoadedAd(cacheAd)
    }
}
