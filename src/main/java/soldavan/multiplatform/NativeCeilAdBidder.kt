/*
 * Native bidder for a ceil ad. A lost bid returns the ad to SharedCeilAdPool.
 */
package soldavan.multiplatform

internal class NativeCeilAdBidder(private val ceilAd: CacheAd<out AdBase>) : Bidder {
    override val cacheAd: CacheAd<out AdBase>
        get() = ceilAd

    override fun notifyLoose() {
        SharedCeilAdPool.addAd(cacheAd)
    }
}
