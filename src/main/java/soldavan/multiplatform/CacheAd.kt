/*
 * Wraps a loaded ad with its unit id, load time and sequence number. Its ecpm, ad type, source id
 * and source priority are read once, at construction, so later ordering uses fixed values.
 * Ordering is delegated to compareAds together with a threshold fetched from remote config.
 */
package soldavan.multiplatform

import app.ads6.AdTypeValue
import app.ads6.ReportOnly
import app.ads6.compareAds

/**
 * A null or non-positive ecpm is stored as null in cachedEcpm. For example, 0.0 becomes null and
 * 3.5 stays 3.5.
 */
data class CacheAd<T : AdBase>(
    val ad: T,
    val adUnitId: String,
    /**
     * 加载成功时间戳
     */
    val loadSuccessTimeInMillis: Long,
    /**
     * 广告编号
     */
    val number: Int,
    val cachedEcpm: Double? = ad.getEcpm()?.takeIf { it > 0.0 },
    @AdTypeValue val cachedAdType: Int = ad.getAdType(),
    @ReportOnly val cachedAdSourceId: Int = ad.getAdSourceId(),
    val cachedAdSourcePriority: Int = AdNetworkIds.getSourcePriority(cachedAdSourceId)
) : Comparable<CacheAd<out AdBase>> {
    override fun compareTo(other: CacheAd<out AdBase>): Int {
        // The threshold comes from the receiver, so a.compareTo(b) reads it when a is the left
        // side.
        return compareAds(
            price1 = this.cachedEcpm,
            price2 = other.cachedEcpm,
            number1 = this.number,
            number2 = other.number,
            type1 = this.cachedAdType,
            type2 = other.cachedAdType,
            priority1 = this.cachedAdSourcePriority,
            priority2 = other.cachedAdSourcePriority,
            threshold = this.highEcpmThreshold
        )
    }

    // Resolved again on every access. A non-numeric value such as "abc" falls back to 150.0, while
    // "200" gives 200.0.
    val highEcpmThreshold: Double
        get() = SoldavanPlatform.instance.remoteConfig.resolveKey("high_ecpm_threshold")
            .toDoubleOrNull()
            ?: 150.0

    // Asks the wrapped ad each time instead of caching, so readiness can change after loading.
    val isReady: Boolean
        get() = ad.isAvailable()

    override fun toString(): String {
        // The wrapped ad itself is left out of the text.
        return "CacheAd(adUnitId=$adUnitId, number=$number, loadSuccessTimeInMillis=$loadSuccessTimeInMillis, " +
            "cachedEcpm=$cachedEcpm, cachedAdType=$cachedAdType, cachedAdSourceId=$cachedAdSourceId, " +
            "cachedAdSourcePriority=$cachedAdSourcePriority)"
    }
}
