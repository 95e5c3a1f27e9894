/*
 * Turns Google Mobile Ads revenue and mediation data into the app's own reporting types.
 * buildPaidInfo converts an AdValue from micros to currency units and maps its precision code. It
 * then adds the ad source found by extractAdapterInfo and the load parameter's ad type and unit
 * id. extractAdapterInfo matches the loaded adapter's source id against fixed groups and reads a
 * placement value from that adapter's credentials.
 */
package app.admob

import app.ads6.AdPaidInfo
import app.ads6.AdSourceInfo
import app.ads6.BaseAdLoadParameter
import app.ads6.EstimatedPrecision
import app.ads6.PrecisePrecision
import app.ads6.PublisherPrecision
import app.ads6.UnknownPrecision
import com.google.android.gms.ads.AdValue
import com.google.android.gms.ads.ResponseInfo
import com.google.common.base.MoreObjects
import java.math.BigDecimal
import java.math.RoundingMode

fun AdValue.toDebugString(): String {
    return MoreObjects.toStringHelper(this)
        .add("valueMicros", valueMicros)
        .add("precisionType", precisionType)
        .add("currencyCode", currencyCode)
        .toString()
}

/**
 * The receiver may be null; then extractAdapterInfo gives null, the source id falls back to -1 and
 * the placement to an empty string.
 */
fun ResponseInfo?.buildPaidInfo(
    adValue: AdValue,
    concreteParameter: BaseAdLoadParameter
): AdPaidInfo {
    val valueMicros = adValue.valueMicros
    val currencyCode = adValue.currencyCode
    val precisionType = adValue.precisionType
    val extractAdapterInfo = extractAdapterInfo()
    // A whole number of micros divided by one million always fits in six decimals, so HALF_UP
    // never rounds: 1,234,567 micros becomes 1.234567, and the next argument becomes 1234.567.
    val valueInCurrencyUnits =
        BigDecimal(valueMicros).divide(BigDecimal(1000000), 6, RoundingMode.HALF_UP).toDouble()
    // Codes 0 to 3 are the SDK's unknown, estimated, publisher-provided and precise types; any
    // other code counts as unknown.
    val precisionType2 = when (precisionType) {
        0 -> UnknownPrecision.INSTANCE
        1 -> EstimatedPrecision.INSTANCE
        2 -> PublisherPrecision.INSTANCE
        3 -> PrecisePrecision.INSTANCE
        else -> UnknownPrecision.INSTANCE
    }
    return AdPaidInfo(
        valueInCurrencyUnits,
        valueInCurrencyUnits * 1000,
        currencyCode,
        precisionType2,
        concreteParameter.adType,
        extractAdapterInfo?.adSourceId ?: -1,
        extractAdapterInfo?.adSourcePlacementId ?: "",
        concreteParameter.adUnitId
    )
}

// Maps the mediation ad source of the loaded adapter to a network id and its placement credential.
fun ResponseInfo?.extractAdapterInfo(): AdSourceInfo? {
    // Gives null when the ResponseInfo, its loaded adapter or a non-empty source id is missing.
    val loadedAdapterResponseInfo = this?.loadedAdapterResponseInfo ?: return null
    val adSourceId = loadedAdapterResponseInfo.adSourceId
    if (adSourceId.isEmpty()) {
        return null
    }
    val credentials = loadedAdapterResponseInfo.credentials

    // Each id group yields a fixed number plus one credentials key, with an absent key becoming an
    // empty string; some groups use the whole credentials Bundle's text instead, and unmatched ids
    // give null.
    return when (adSourceId) {
        "1328079684332308356", "1063618907739174004" -> {
            AdSourceInfo(
                5,
                credentials.getString("zone_id") ?: ""
            )
        }

        "6250601289653372374", "1357746574408896200" -> {
            AdSourceInfo(
                6,
                "${credentials}"
            )
        }

        "4692500501762622185", "1953547073528090325" -> {
            AdSourceInfo(
                13,
                credentials.getString("placementID") ?: ""
            )
        }

        "7069338991535737586", "4970775877303683148" -> {
            AdSourceInfo(
                12,
                credentials.getString("zoneId") ?: ""
            )
        }

        "18351550913290782395" -> {
            // This id also requires class_name to equal the expected custom event class; otherwise
            // the result is null.
            if (credentials.getString("class_name") == "com.google.ads.mediation.bigoads.BigoAdsCustomEvent") {
                AdSourceInfo(
                    59,
                    "${credentials.getString("parameter")}"
                )
            } else {
                null
            }
        }

        "5450213213286189855", "7068401028668408324", "1215381445328257950" -> {
            AdSourceInfo(
                2,
                credentials.getString("pubid") ?: ""
            )
        }

        "11198165126854996598", "10568273599589928883" -> {
            AdSourceInfo(
                1,
                credentials.getString("placement_id") ?: ""
            )
        }

        "4839637394546996422", "2179455223494392917" -> {
            AdSourceInfo(
                37,
                "${credentials}"
            )
        }

        else -> {
            null
        }
    }
}
