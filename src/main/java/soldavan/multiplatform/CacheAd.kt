package soldavan.multiplatform

import app.ads6.AdTypeValue
import app.ads6.ReportOnly
import app.ads6.compareAds

/**
 * The ecpm, type and source fields are read from the ad once, when the instance is built, so later
 * changes on the ad do not change the ordering. An ecpm of zero or below is stored as null.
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
    val cachedEcpm: Double? = ad.ecpm?.takeIf { it > 0.0 },
    @AdTypeValue val cachedAdType: Int = ad.adType,
    @ReportOnly val cachedAdSourceId: Int = ad.adSourceId,
    val cachedAdSourcePriority: Int = cachedAdSourceId.sourcePriority
) : Comparable<CacheAd<out AdBase>> {
    // Only the cached fields go to compareAds. The threshold comes from this side.
    override fun compareTo(other: CacheAd<out AdBase>): Int {
        return compareAds(
            aEcpm = this.cachedEcpm,
            bEcpm = other.cachedEcpm,
            aNumber = this.number,
            bNumber = other.number,
            aType = this.cachedAdType,
            bType = other.cachedAdType,
            aSourcePriority = this.cachedAdSourcePriority,
            bSourcePriority = other.cachedAdSourcePriority,
            highEcpmThreshold = this.highEcpmThreshold
        )
    }

    // This is read from remote config on every access. A missing or non-numeric value falls back
    // to 150.0.
    val highEcpmThreshold: Double
        get() = SoldavanPlatform.instance.remoteConfig.getString("high_ecpm_threshold")
            .toDoubleOrNull()
            ?: 150.0

    val isReady: Boolean
        get() = ad.isAvailable

    override fun toString(): String {
        return "CacheAd(adUnitId=$adUnitId, number=$number, loadSuccessTimeInMillis=$loadSuccessTimeInMillis, " +
            "cachedEcpm=$cachedEcpm, cachedAdType=$cachedAdType, cachedAdSourceId=$cachedAdSourceId, " +
            "cachedAdSourcePriority=$cachedAdSourcePriority)"
    }
}
