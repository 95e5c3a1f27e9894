/*
 * Bidder for a fallback cached ad. Its preload choices after a failed or dismissed show come from
 * the NotificationSplashAd flags, and a lost bid re-adds the ad with addCacheAd.
 */
package soldavan.multiplatform

internal class FullscreenFallbackCacheAdBidder(
    private val fallbackCacheAd: CacheAd<out AdBase>,
    private val notificationSplashAd: NotificationSplashAd
) : Bidder {
    override fun allowPreloadWhenAdFailedToShow(): Boolean =
        notificationSplashAd.allowPreloadWhenFallbackAdFailedToShow

    override fun allowPreloadWhenFullscreenAdDismissed(): Boolean =
        notificationSplashAd.allowPreloadWhenFallbackAdDismissed

    override val cacheAd: CacheAd<out AdBase>
        get() = fallbackCacheAd

    override fun notifyLoose() {
        addCacheAd(cacheAd)
    }
}
