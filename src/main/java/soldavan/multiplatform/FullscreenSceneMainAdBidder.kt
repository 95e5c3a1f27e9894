/*
 * Bidder for a scene's main ad. Its preload choices after a failed or dismissed show follow the
 * scene's flags, and a lost bid re-adds the ad with addCacheAd.
 */
package soldavan.multiplatform

internal class FullscreenSceneMainAdBidder(private val mainAd: CacheAd<out AdBase>, private val scene: Scene) : Bidder {

    override fun allowPreloadWhenAdFailedToShow(): Boolean = scene.allowPreloadWhenAdFailedToShow

    override fun allowPreloadWhenFullscreenAdDismissed(): Boolean = scene.allowPreloadWhenFullscreenAdDismissed

    override val cacheAd: CacheAd<out AdBase>
        get() = mainAd

    override fun notifyLoose() {
        addCacheAd(cacheAd)
    }
}
