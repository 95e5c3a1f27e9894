package soldavan.multiplatform

/**
 * A losing native ad goes back to the ceil automation list.
 */
internal class NativeCeilAutomationAdBidder(private val ceilAutomationAd: CacheAd<out AdBase>) : Bidder {

    override val cacheAd: CacheAd<out AdBase>
        get() = ceilAutomationAd

    override fun notifyLoose() {
        CeilAutomation.addLoadedAd(cacheAd)
    }
}
