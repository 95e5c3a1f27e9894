/*
 * Extension helpers for AppLovin MAX objects: three render ads, errors and rewards as debug
 * strings for logging, and two turn a loaded MaxAd into the app's source and revenue records.
 * buildPaidInfo calls toSourceInfo to get the numeric source id and placement, then combines them
 * with revenue, precision and the load parameter's ad type and unit id.
 */
package ads3

import app.ads6.AdPaidInfo
import app.ads6.AdSourceInfo
import app.ads6.BaseAdLoadParameter
import app.ads6.EstimatedPrecision
import app.ads6.PrecisePrecision
import app.ads6.PrioritizedItem
import app.ads6.PublisherPrecision
import app.ads6.UnknownPrecision
import com.applovin.mediation.MaxAd
import com.applovin.mediation.MaxError
import com.applovin.mediation.MaxReward
import com.google.common.base.MoreObjects

/**
 * Guava's toStringHelper with a Class uses its simple name, so the output looks like
 * "MaxAd{adUnitId=..., revenue=..., ...}" with fields in the order added here.
 */
fun MaxAd.toDebugString(): String {
    return MoreObjects.toStringHelper(MaxAd::class.java)
        .add("adUnitId", this.adUnitId)
        .add("revenue", this.revenue)
        .add("waterfall", this.waterfall)
        .add("size", this.size)
        .add("revenuePrecision", this.revenuePrecision)
        .add("requestLatencyMillis", this.requestLatencyMillis)
        .add("networkName", this.networkName)
        .add("networkPlacement", this.networkPlacement)
        .add("placement", this.placement)
        .add("format", this.format)
        .add("creativeId", this.creativeId)
        .add("dspId", this.dspId)
        .add("dspName", this.dspName)
        .add("nativeAd", this.nativeAd)
        .toString()
}

fun MaxError.errorToString(): String {
    return MoreObjects.toStringHelper(MaxError::class.java)
        .add("code", this.code)
        .add("message", this.message)
        .add("waterfall", this.waterfall)
        .add("mediatedNetworkErrorMessage", this.mediatedNetworkErrorMessage)
        .add("requestLatencyMillis", this.requestLatencyMillis)
        .toString()
}

fun MaxReward.rewardToString(): String {
    return MoreObjects.toStringHelper(MaxReward::class.java)
        .add("label", this.label)
        .add("amount", this.amount)
        .toString()
}

/**
 * The revenue and precision come from the ad, but the ad type and ad unit id come from
 * loadParameter, not from the MaxAd itself.
 */
fun MaxAd.buildPaidInfo(
    loadParameter: BaseAdLoadParameter
): AdPaidInfo {
    val revenuePrecision = this.revenuePrecision
    val sourceInfo = this.toSourceInfo()
    val revenue = this.revenue
    // The currency is fixed and never read from the ad.
    val currency = "USD"
    // eCpm is revenue per thousand impressions: a revenue of 0.002 gives an eCpm of 2.0.
    val eCpm = revenue.times(1_000)
    // Matching is on exact lowercase strings; any other value, including a differently cased one,
    // falls through to UnknownPrecision.
    val precision: PrioritizedItem = when (revenuePrecision) {
        "undefined" -> UnknownPrecision.INSTANCE
        "estimated" -> EstimatedPrecision.INSTANCE
        "exact" -> PrecisePrecision.INSTANCE
        "publisher_defined" -> PublisherPrecision.INSTANCE
        else -> {
            UnknownPrecision.INSTANCE
        }
    }
    val adSourceId = sourceInfo?.adSourceId ?: -1
    val adSourcePlacementId = sourceInfo?.adSourcePlacementId ?: ""
    return AdPaidInfo(
        revenue,
        eCpm,
        currency,
        precision,
        loadParameter.adType,
        adSourceId,
        adSourcePlacementId,
        loadParameter.adUnitId,
    )
}

/**
 * Callable on a null MaxAd, which returns null; a non-null ad always yields an AdSourceInfo, with
 * id -1 when no branch matches.
 */
fun MaxAd?.toSourceInfo(): AdSourceInfo? {
    if (this == null) return null
    val networkName = this.networkName
    val networkPlacement = this.networkPlacement

    // Branches are tried top to bottom and the first match wins, so order matters: "Google AdMob"
    // contains "admob" and gets 2 before the "google ad manager" check, and "Liftoff Monetize"
    // gets 13. Each test is a substring check on the lowercased network name.
    val adSourceId = when {
        networkName.lowercase().let { it.contains("applovin") } -> 5
        networkName.lowercase().let { it.contains("admob") } -> 2
        networkName.lowercase().let { it.contains("google ad manager") } -> 33
        networkName.lowercase().let { it.contains("vungle") || it.contains("liftoff") } -> 13
        networkName.lowercase().let { it.contains("unity") } -> 12
        networkName.lowercase().let { it.contains("bigo") } -> 59
        networkName.lowercase().let { it.contains("facebook") || it.contains("meta") || it.contains("audience") } -> 1
        networkName.lowercase().let { it.contains("mintegral") } -> 6
        networkName.lowercase().let { it.contains("fyber") || it.contains("dt exchange") } -> 37
        networkName.lowercase().let { it.contains("bidmachine") || it.contains("bid machine")  } -> 65
        networkName.lowercase().let { it.contains("zmaticoo") || it.contains("maticoo")  } -> 300000759
        networkName.lowercase().let { it.contains("kwai")} -> 77
        networkName.lowercase().let { it.contains("kwai")} -> 3
        else -> -1
    }
    // The placement is passed through from the ad unchanged.
    return AdSourceInfo(
        adSourceId,
        networkPlacement
    )
}
