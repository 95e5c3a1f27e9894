/*
 * Helpers that turn TradPlus TPAdInfo data into the app's ad types: network ids, reward items,
 * paid-event values, revenue and precision. getNetworkInfo resolves the internal source id through
 * resolveNetworkId and picks a placement id. createAdValue combines that result with getRevenue
 * and getPrecision into an AdPaidInfo. On null or unparsable input, the helpers return defaults
 * instead of failing.
 */
package ads.tradplus

import app.ads6.AdPaidInfo
import app.ads6.AdSourceInfo
import app.ads6.BaseAdLoadParameter
import app.ads6.EstimatedPrecision
import app.ads6.PrecisePrecision
import app.ads6.PrioritizedItem
import app.ads6.PublisherPrecision
import app.ads6.UnknownPrecision
import com.tradplus.ads.base.bean.TPAdInfo
import soldavan.multiplatform.RewardItem

// Maps the TradPlus network id to the internal ad source id; the ad source name is
// only consulted when the network id is missing or not a number.
internal fun resolveNetworkId(networkId: String?, adSourceName: String?): Int {
    // A numeric id with no mapping, such as "99", returns -1 without looking at the name, while
    // "9" maps to 5.
    val id = networkId?.toIntOrNull()
    return when (id) {
        1 -> 1 // facebook
        2 -> 2 // admob
        5 -> 12 // unity
        7 -> 13 // vungle
        9 -> 5 // applovin
        10 -> 11 // ironsource
        18 -> 6 // mintegral
        19 -> 50 // pangle
        24 -> 37 // fyber
        48 -> 33 // google ad manager
        57 -> 59 // bigo
        null -> {
            if (adSourceName.isNullOrEmpty()) {
                -1
            } else {
                val name = adSourceName.lowercase()
                // Branches are tried in order and the first match wins. "AppLovin MAX" lowercases
                // to "applovin max" and yields 5, and a name containing "google ad manager" yields
                // 33 before the admob check runs.
                when {
                    name.contains("google ad manager") -> 33
                    name.contains("admob") -> 2
                    name.contains("facebook") || name.contains("meta") || name.contains("audience") || name.contains("audience-network") -> 1
                    name.contains("applovin") || name.contains("max") -> 5
                    name.contains("mintegral") -> 6
                    name.contains("unity") -> 12
                    name.contains("vungle") || name.contains("liftoff") -> 13
                    name.contains("bigo") -> 59
                    name.contains("pangle") || name.contains("bytedance") -> 50
                    name.contains("ironsource") -> 11
                    name.contains("fyber") || name.contains("dt exchange") || name.contains("fyber") || name.contains("dt exchange") -> 37
                    name.contains("bidmachine") || name.contains("bid machine") -> 65
                    name.contains("zmaticoo") || name.contains("maticoo") -> 300000759
                    name.contains("kwai") -> 77
                    name.contains("kwai") -> 3
                    else -> -1
                }
            }
        }
        else -> -1
    }
}

internal fun TPAdInfo?.getRewardItem(): RewardItem {
    val adInfo = this
    if (adInfo == null) {
        return RewardItem.DEFAULT
    }

    val rewardNumber = adInfo.rewardNumber
    if (rewardNumber <= 0) {
        return RewardItem.DEFAULT
    }
    val rewardName = adInfo.rewardName
    // A whitespace-only name such as "  " also yields the default.
    if (rewardName.isNullOrEmpty() || rewardName.isBlank()) {
        return RewardItem.DEFAULT
    }
    return RewardItem(rewardNumber, rewardName)
}

internal fun TPAdInfo.createAdValue(loadParam: BaseAdLoadParameter): AdPaidInfo {
    val networkInfo = getNetworkInfo()
    val revenue = getRevenue()
    val amount = revenue.first
    val currency = revenue.second
    val result = AdPaidInfo(
        revenue = amount / 1000.0,
        eCPM = amount,
        currencyCode = currency,
        precision = getPrecision(),
        networkId = loadParam.adType,
        adSourceId = networkInfo?.adSourceId ?: -1,
        adSourcePlacementId = networkInfo?.adSourcePlacementId ?: "",
        adUnitId = loadParam.adUnitId,
    )
    return result
}

internal fun TPAdInfo.getRevenue(): Pair<Double, String> {
    // The USD value wins when it parses; otherwise the CNY one is used. For example, ecpm null and
    // ecpmcny "15" give (15.0, "CNY"), and with neither the result is (0.0, "USD").
    val usdEcpm = ecpm?.toDoubleOrNull()
    if (usdEcpm != null) {
        return Pair<Double, String>(usdEcpm, "USD")
    }
    val cnyEcpm = ecpmcny?.toDoubleOrNull()
    if (cnyEcpm != null) {
        return Pair<Double, String>(cnyEcpm, "CNY")
    }
    return Pair<Double, String>(0.0, "USD")
}

internal fun TPAdInfo.getPrecision(): PrioritizedItem {
    // Trimming and lowercasing let " Exact " match as precise; null or any other text maps to
    // unknown.
    return when (ecpmPrecision?.trim()?.lowercase()) {
        "exact" -> PrecisePrecision.INSTANCE
        "estimated" -> EstimatedPrecision.INSTANCE
        "publisher_defined" -> PublisherPrecision.INSTANCE
        else -> UnknownPrecision.INSTANCE
    }
}

internal fun TPAdInfo?.getNetworkInfo(): AdSourceInfo? {
    if (this == null) {
        return null
    }
    val adSourcePlacementId: String =
        adSourceId.takeIf { it != null && it.isNotBlank() } ?: (this.adSourcePlacementId ?: "")
    return AdSourceInfo(resolveNetworkId(this.adNetworkId, this.adSourceName), adSourcePlacementId)
}
