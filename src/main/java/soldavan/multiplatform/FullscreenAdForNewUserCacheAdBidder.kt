/*
 * Bidder for an ad paired with its new-user manager. It never requests preloading after a failed
 * or dismissed show, and a lost bid stores the ad back in that manager.
 */
package soldavan.multiplatform

internal class FullscreenAdForNewUserCacheAdBidder(
    private val adForNewUserCacheAdPair: Pair<AdForNewUserManager, CacheAd<out AdBase>>
) : Bidder {

    override fun allowPreloadWhenAdFailedToShow(): Boolean = false

    override fun allowPreloadWhenFullscreenAdDismissed(): Boolean = false

    override val cacheAd: CacheAd<out AdBase>
        get() = adForNewUserCacheAdPair.second

    override fun notifyLoose() {
        adForNewUserCacheAdPair.first.storeCachedAd(cacheAd)
    }
}
