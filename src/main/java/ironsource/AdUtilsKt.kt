/*
 * Translates LevelPlay ad data into the ad framework's reporting types. buildPaidInfo turns an
 * ad's revenue and precision string into an AdPaidInfo. It relies on toAdSourceInfo, which maps
 * the mediated network's name to a numeric ad source id paired with the ad id. toLogString formats
 * an AdMob AdValue for log messages.
 */
package ironsource

import app.ads6.AdPaidInfo
import app.ads6.AdSourceInfo
import app.ads6.BaseAdLoadParameter
import app.ads6.EstimatedPrecision
import app.ads6.PrecisePrecision
import app.ads6.PublisherPrecision
import app.ads6.UnknownPrecision
import com.google.android.gms.ads.AdValue
import com.google.common.base.MoreObjects
import com.unity3d.mediation.LevelPlayAdInfo

/**
 * Uses Guava's toStringHelper, so the result reads like AdValue{valueMicros=...,
 * precisionType=..., currencyCode=...}.
 */
fun AdValue.toLogString(): String {
    return MoreObjects.toStringHelper(this)
        .add("valueMicros", valueMicros)
        .add("precisionType", precisionType)
        .add("currencyCode", currencyCode)
        .toString()
}

/**
 * The revenue is passed unchanged as the first amount and multiplied by 1000 for the second, so
 * 0.002 becomes 2.0. The currency is always "USD", and any precision string outside the four known
 * ones falls to UnknownPrecision. Missing source info yields id -1 and an empty placement id.
 */
fun buildPaidInfo(adInfo: LevelPlayAdInfo, loadParameter: BaseAdLoadParameter): AdPaidInfo {
    val sourceInfo = adInfo.toAdSourceInfo()
    val revenue = adInfo.getRevenue()
    return AdPaidInfo(
        revenue,
        revenue * 1000,
        "USD",
        when (adInfo.getPrecision()) {
            "undefined" -> UnknownPrecision.INSTANCE
            "estimated" -> EstimatedPrecision.INSTANCE
            "exact" -> PrecisePrecision.INSTANCE
            "publisher_defined" -> PublisherPrecision.INSTANCE
            else -> UnknownPrecision.INSTANCE
        },
        networkId = loadParameter.adType,
        adSourceId = sourceInfo?.adSourceId ?: -1,
        adSourcePlacementId = sourceInfo?.adSourcePlacementId ?: "",
        adUnitId = loadParameter.adUnitId
    )
}

/**
 * Branches are tested top to bottom on the lowercased name, and the first substring match wins:
 * "Liftoff Monetize" gives 13 and "UnityAds" gives 12, while a name matching none gives -1. The
 * LevelPlay ad id becomes the placement id.
 */
fun LevelPlayAdInfo.toAdSourceInfo(): AdSourceInfo? {
    val network = getAdNetwork()
    return AdSourceInfo(
        when {
            network.lowercase().contains("applovin") -> {
                5//MAX
            }

            network.lowercase().contains("admob") || network.lowercase().contains("google") -> {
                2//Admob
            }

            network.lowercase().contains("google ad manager") -> {
                33//Google Ad Manager
            }

            network.lowercase().contains("vungle") || network.lowercase()
                .contains("liftoff") -> {
                13//Liftoff
            }

            network.lowercase().contains("unity") -> {
                12//UnityAds
            }

            network.lowercase().contains("ironsource") -> {
                11//IronSource
            }

            network.lowercase().contains("bigo") -> {
                59//BigoAds
            }

            network.lowercase().contains("facebook") || network.lowercase()
                .contains("meta") || network.lowercase()
                .contains("audience") -> {
                1//Facebook
            }

            network.lowercase().contains("mintegral") -> {
                6//Mintegral
            }

            network.lowercase().contains("fyber") || network.lowercase()
                .contains("dt exchange") -> {
                37//Digital Turbine for Fyber
            }

            else -> {
                -1
            }
        }, getAdId()
    )
}
