/*
 * Native bidder for a main ad. A lost bid puts the ad back into the cache through addCacheAd.
 */
package soldavan.multiplatform

internal class NativeMainAdBidder(private val mainAd: CacheAd<out AdBase>) : Bidder {

    override val cacheAd: CacheAd<out AdBase>
        get() = mainAd

    override fun notifyLoose() {
        addCacheAd(cacheAd)
    }
}
