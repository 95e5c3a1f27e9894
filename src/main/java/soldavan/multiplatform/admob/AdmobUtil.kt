/*
 * Turns an AdMob paid-event callback into the SDK's AdPaidInfo. The AdValue supplies the amount,
 * currency and precision, the load Parameter supplies network and ad unit, and the ResponseInfo's
 * loaded adapter supplies the mediation source. resolveAdPaidInfo drives the flow and calls
 * resolveAdSourceInfo. When that returns null, the source falls back to AD_SOURCE_ID_Unknown with
 * an empty placement id. contentToString only formats an AdValue as text.
 */
package soldavan.multiplatform.admob

import com.google.android.gms.ads.AdValue
import com.google.android.gms.ads.ResponseInfo
import com.google.common.base.MoreObjects
import app.ads6.AdPaidInfo
import soldavan.multiplatform.AD_SOURCE_ID_Admob
import soldavan.multiplatform.AD_SOURCE_ID_Applovin
import soldavan.multiplatform.AD_SOURCE_ID_Bigo
import soldavan.multiplatform.AD_SOURCE_ID_Facebook
import soldavan.multiplatform.AD_SOURCE_ID_Fyber
import soldavan.multiplatform.AD_SOURCE_ID_Mintegral
import soldavan.multiplatform.AD_SOURCE_ID_UnityAds
import soldavan.multiplatform.AD_SOURCE_ID_Unknown
import soldavan.multiplatform.AD_SOURCE_ID_Vungle
import soldavan.multiplatform.AdSourceInfo
import app.ads6.EstimatedPrecision
import app.ads6.PrecisePrecision
import app.ads6.PublisherPrecision
import soldavan.multiplatform.Parameter
import app.ads6.UnknownPrecision
import java.math.BigDecimal
import java.math.RoundingMode

/**
 * Builds a Guava toStringHelper line from the three AdValue fields, for logging.
 */
fun AdValue.contentToString(): String {
    return MoreObjects.toStringHelper(this)
        .add("valueMicros", valueMicros)
        .add("precisionType", precisionType)
        .add("currencyCode", currencyCode)
        .toString()
}

fun resolveAdPaidInfo(responseInfo: ResponseInfo?, adValue: AdValue, loadParameter: Parameter): AdPaidInfo {
    val rawValue = adValue.valueMicros
    val currencyCode = adValue.currencyCode
    // Maps the AdMob precision constants to the SDK's singleton precisions; any other int value
    // becomes UnknownPrecision.
    val precision =
        when (adValue.precisionType) {
            AdValue.PrecisionType.UNKNOWN -> UnknownPrecision.INSTANCE
            AdValue.PrecisionType.ESTIMATED -> EstimatedPrecision.INSTANCE
            AdValue.PrecisionType.PUBLISHER_PROVIDED -> PublisherPrecision.INSTANCE
            AdValue.PrecisionType.PRECISE -> PrecisePrecision.INSTANCE
            else -> UnknownPrecision.INSTANCE
        }
    val adSourceInfo = responseInfo.resolveAdSourceInfo()
    // Converts micros to currency units: dividing the long by one million at scale 6 is exact, so
    // 2500 micros gives 0.0025, and the eCPM below is that times 1000, giving 2.5.
    val revenue = BigDecimal(rawValue).divide(BigDecimal(1000000), 6, RoundingMode.HALF_UP).toDouble()
    return AdPaidInfo(
        currencyCode = currencyCode,
        precision = precision,
        networkId = loadParameter.network,
        revenue = revenue,
        eCPM = revenue * 1000,
        adUnitId = loadParameter.adUnitId,
        adSourceId = adSourceInfo?.adSourceId ?: AD_SOURCE_ID_Unknown,
        adSourcePlacementId = adSourceInfo?.adSourcePlacementId ?: "",
    )
}

/**
 * Returns null for a null receiver, a missing loaded adapter, an empty source id or an id not
 * listed below, so callers must treat null as an unknown source.
 */
fun ResponseInfo?.resolveAdSourceInfo(): AdSourceInfo? {
    if (this == null) return null
    val loaded = loadedAdapterResponseInfo ?: return null
    if (loaded.adSourceId.isEmpty()) return null
    // Network id and placement id for each known mediation ad source
    return when (loaded.adSourceId) {
        "7068401028668408324", "1215381445328257950", -> {
            AdSourceInfo(AD_SOURCE_ID_Admob, loaded.credentials.getString("pubid", ""))
        }
        "4692500501762622185", "1953547073528090325",  -> {
            AdSourceInfo(AD_SOURCE_ID_Vungle, loaded.credentials.getString("placementID", ""))
        }
        "18351550913290782395" -> {
            // This id counts as Bigo only when the credentials name the Bigo custom event class;
            // otherwise the result is null.
            if ("com.google.ads.mediation.bigoads.BigoAdsCustomEvent" == loaded.credentials.getString("class_name")) {
                AdSourceInfo(AD_SOURCE_ID_Bigo, loaded.credentials.getString("parameter").toString())
            } else null
        }
        "7069338991535737586", "4970775877303683148",  -> {
            AdSourceInfo(AD_SOURCE_ID_UnityAds, loaded.credentials.getString("zoneId", ""))
        }
        "11198165126854996598", "10568273599589928883" -> {
            AdSourceInfo(AD_SOURCE_ID_Facebook, loaded.credentials.getString("placement_id", ""))
        }
        "1063618907739174004", "1328079684332308356" -> {
            AdSourceInfo(AD_SOURCE_ID_Applovin, loaded.credentials.getString("zone_id", ""))
        }
        "6250601289653372374", "1357746574408896200" -> {
            // Mintegral, and Fyber below, use the string form of the whole credentials Bundle as
            // the placement id rather than the value of a single key.
            AdSourceInfo(AD_SOURCE_ID_Mintegral, loaded.credentials.toString())
        }
        "5450213213286189855" -> {
            AdSourceInfo(AD_SOURCE_ID_Admob, loaded.credentials.getString("pubid", ""))
        }
        "4839637394546996422", "2179455223494392917" -> {
            AdSourceInfo(AD_SOURCE_ID_Fyber, loaded.credentials.toString())
        }
        else -> null
    }
}
