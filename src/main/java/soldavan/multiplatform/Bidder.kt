/*
 * Bidders order by comparing their cached ads, while preload permissions default to false and the
 * win and loss hooks do nothing.
 */
package soldavan.multiplatform

interface Bidder : Comparable<Bidder> {
    val cacheAd: CacheAd<out AdBase>

    override fun compareTo(other: Bidder): Int {
        return cacheAd.compareTo(other.cacheAd)
    }

    /** Default false. */
    fun allowPreloadWhenAdFailedToShow(): Boolean = false

    /** Default false. */
    fun allowPreloadWhenFullscreenAdDismissed(): Boolean = false

    fun notifyWin() {

    }

    fun notifyLoose() {

    }
}
