/*
 * Base for cached ad entries that sort by their CacheAd and offer hooks for release, load, show
 * and expiry.
 */
package app.ads6

import soldavan.multiplatform.AdBase
import soldavan.multiplatform.CacheAd

/**
 * Compared and printed by its [itemInfo].
 */
abstract class SortableAdItem : Comparable<SortableAdItem> {
    override fun compareTo(other: SortableAdItem): Int = itemInfo.compareTo(other.itemInfo)

    open fun onReleased() {}

    abstract val itemInfo: CacheAd<out AdBase>

    /**
     * Both capability checks default to false, so a subclass must override them before it can
     * allow loading or showing.
     */
    open fun canLoad(): Boolean = false

    open fun canShow(): Boolean = false

    open fun onExpired() {}

    override fun toString(): String = "${itemInfo}"
}
