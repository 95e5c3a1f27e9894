/*
 * Turns MAX ad, error and reward objects into log strings and maps a loaded MaxAd onto the
 * framework's paid-revenue record and ad source identifiers. resolveAdSourceInfo classifies the
 * mediated network by its name, and resolveAdPaidInfo reuses it together with a revenue precision
 * lookup and the load parameters.
 */
package soldavan.multiplatform.max

import com.applovin.mediation.MaxAd
import com.applovin.mediation.MaxError
import com.applovin.mediation.MaxReward
import com.google.common.base.MoreObjects
import app.ads6.AdPaidInfo
import soldavan.multiplatform.AD_SOURCE_ID_Admob
import soldavan.multiplatform.AD_SOURCE_ID_Applovin
import soldavan.multiplatform.AD_SOURCE_ID_Bigo
import soldavan.multiplatform.AD_SOURCE_ID_Facebook
import soldavan.multiplatform.AD_SOURCE_ID_Fyber
import soldavan.multiplatform.AD_SOURCE_ID_GoogleAdManager
import soldavan.multiplatform.AD_SOURCE_ID_Mintegral
import soldavan.multiplatform.AD_SOURCE_ID_UnityAds
import soldavan.multiplatform.AD_SOURCE_ID_Unknown
import soldavan.multiplatform.AD_SOURCE_ID_Vungle
import soldavan.multiplatform.AdSourceInfo
import app.ads6.EstimatedPrecision
import app.ads6.PrecisePrecision
import app.ads6.PublisherPrecision
import soldavan.multiplatform.Parameter
import app.ads6.PrioritizedItem
import app.ads6.UnknownPrecision

/**
 * Lists the MaxAd fields through Guava's toStringHelper, giving output shaped like
 * MaxAd{adUnitId=..., revenue=..., ...}; the loader calls it inside its logInfo messages.
 */
internal fun MaxAd.contentToString(): String {
    return MoreObjects.toStringHelper(MaxAd::class.java)
        .add("adUnitId", adUnitId)
        .add("revenue", revenue)
        .add("waterfall", waterfall)
        .add("size", size)
        .add("revenuePrecision", revenuePrecision)
        .add("requestLatencyMillis", requestLatencyMillis)
        .add("networkName", networkName)
        .add("networkPlacement", networkPlacement)
        .add("placement", placement)
        .add("format", format)
        .add("adReviewCreativeId", adReviewCreativeId)
        .add("creativeId", creativeId)
        .add("dspId", dspId)
        .add("dspName", dspName)
        .add("nativeAd", nativeAd)
        .toString()
}

/**
 * Follows the same pattern for load and display errors, including the mediated network's own
 * message and the waterfall.
 */
internal fun MaxError.contentToString(): String {
    return MoreObjects.toStringHelper(MaxError::class.java)
        .add("code", code)
        .add("message", message)
        .add("waterfall", waterfall)
        .add("mediatedNetworkErrorMessage", mediatedNetworkErrorMessage)
        .add("requestLatencyMillis", requestLatencyMillis)
        .add("adLoadFailureInfo", adLoadFailureInfo)
        .toString()
}

/**
 * Reward form used when the loader logs onUserRewarded.
 */
internal fun MaxReward.contentToString(): String {
    return MoreObjects.toStringHelper(MaxReward::class.java)
        .add("label", label)
        .add("amount", amount)
        .toString()
}


/**
 * Builds the AdPaidInfo for one loaded ad: currency is fixed to USD, while network and ad unit id
 * come from the load parameter.
 */
internal fun resolveAdPaidInfo(maxAd: MaxAd, loadParameter: Parameter): AdPaidInfo {
    // The revenuePrecision string is matched exactly and case-sensitively, so any value outside
    // the four listed, for example "EXACT", falls back to UnknownPrecision just like "undefined".
    val precision: PrioritizedItem = when (maxAd.revenuePrecision) {
        "undefined" -> UnknownPrecision.INSTANCE
        "estimated" -> EstimatedPrecision.INSTANCE
        "exact" -> PrecisePrecision.INSTANCE
        "publisher_defined" -> PublisherPrecision.INSTANCE
        else -> UnknownPrecision.INSTANCE
    }

    val adSourceInfo = maxAd.resolveAdSourceInfo()

    // The second value is revenue scaled by 1000: revenue 0.0025 gives 2.5. A missing source
    // resolves to AD_SOURCE_ID_Unknown and an empty placement, where the loader uses -1 instead.
    return AdPaidInfo(
        maxAd.revenue,
        maxAd.revenue * 1000,
        "USD",
        precision,
        loadParameter.network,
        adSourceInfo?.adSourceId ?: AD_SOURCE_ID_Unknown,
        adSourceInfo?.adSourcePlacementId ?: "",
        loadParameter.adUnitId
    )
}

/**
 * Build a [AdSourceInfo] with this max ad
 */
internal fun MaxAd?.resolveAdSourceInfo(): AdSourceInfo? {
    // A null ad yields null, which each caller replaces with its own fallback id and an empty
    // placement.
    this ?: return null
    val networkName = this.networkName!!
    val placement = this.networkPlacement!!
    // Map the mediated network name to its ad source id
    val lowerName = networkName.lowercase()
    // Matching is by substring of the lowercased name, and the first true branch wins, so order
    // matters. "Google AdMob" becomes Admob and "Liftoff Monetize" becomes Vungle. "Meta Audience
    // Network" becomes Facebook, and a name matching none, such as "Pangle", becomes Unknown.
    val adSourceId: Int = when {
        lowerName.contains("applovin") -> AD_SOURCE_ID_Applovin
        lowerName.contains("admob") -> AD_SOURCE_ID_Admob
        lowerName.contains("google ad manager") -> AD_SOURCE_ID_GoogleAdManager
        lowerName.contains("vungle") || lowerName.contains("liftoff") -> AD_SOURCE_ID_Vungle
        lowerName.contains("unity") -> AD_SOURCE_ID_UnityAds
        lowerName.contains("bigo") -> AD_SOURCE_ID_Bigo
        lowerName.contains("facebook") || lowerName.contains("meta") || lowerName.contains("audience") -> AD_SOURCE_ID_Facebook
        lowerName.contains("mintegral") -> AD_SOURCE_ID_Mintegral
        lowerName.contains("fyber") || lowerName.contains("dt exchange") -> AD_SOURCE_ID_Fyber

        else -> AD_SOURCE_ID_Unknown
    }
    // The placement is the mediated network's own placement id, not the MAX placement field.
    return AdSourceInfo(adSourceId, placement)
}
