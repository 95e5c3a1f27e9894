/*
 * Builds an AdPaidInfo from a TopOn ATAdInfo and the load Parameter. resolveAdPaidInfo starts from
 * the publisher revenue, currency and eCPM precision label that TopOn reports. For the Admob ad
 * source only, it replaces revenue, currency and precision with values parsed from the ad's
 * extra-info map, provided all three keys are present. Price is always kept as revenue times 1000.
 * A separate private helper reads a bid price out of an ad adapter's tracking info by reflection.
 */
package soldavan.multiplatform.topon

import com.anythink.core.api.ATAdInfo
import app.ads6.AdPaidInfo
import app.ads6.EstimatedPrecision
import soldavan.multiplatform.AD_SOURCE_ID_Admob
import soldavan.multiplatform.ErrorDetectionAnalyzer
import app.ads6.PrecisePrecision
import app.ads6.PublisherPrecision
import soldavan.multiplatform.Parameter
import app.ads6.PrioritizedItem
import app.ads6.UnknownPrecision
import soldavan.multiplatform.logWarn
import java.lang.reflect.Field
import java.math.BigDecimal
import java.math.RoundingMode
import org.json.JSONObject

private const val TAG = "TopOnUtil"

/**
 * Keys expected in the Admob extra-info map; all three must be present before any of them is read.
 */
private const val precision_type = "precision_type"
private const val currency_code = "currency_code"
private const val value_micros = "value_micros"

fun resolveAdPaidInfo(adInfo: ATAdInfo, loadParameter: Parameter): AdPaidInfo {
    val adSourceId = adInfo.networkFirmId
    var revenue: Double = adInfo.resolveRevenue()
    var currencyCode: String = adInfo.currency
    var networkAdPlacementId = adInfo.networkPlacementId
    // Price is revenue per thousand impressions: a revenue of 0.0025 gives a price of 2.5.
    var price: Double = revenue * 1000
    val type: String? = adInfo.ecpmPrecision
    // Maps TopOn's precision label; "ecpm_api" counts as estimated, and null or any other label
    // becomes unknown.
    var precision: PrioritizedItem = when (type) {
        "estimated" -> {
            EstimatedPrecision.INSTANCE
        }
        "exact" -> {
            PrecisePrecision.INSTANCE
        }
        "publisher_defined" -> {
            PublisherPrecision.INSTANCE
        }
        "ecpm_api" -> EstimatedPrecision.INSTANCE
        else -> {
            UnknownPrecision.INSTANCE
        }
    }
    when (adSourceId) {
        AD_SOURCE_ID_Admob -> {
            var extInfoMap = adInfo.extInfoMap
            extInfoMap = extInfoMap.takeIf { !it.isNullOrEmpty() }
            extInfoMap?.let { map ->
                val keys = map.keys
                // If any key is missing, the values taken from the TopOn fields above are kept
                // unchanged.
                if (keys.containsAll(listOf(precision_type, currency_code, value_micros))) {
                    try {
                        // Values are applied only once the whole map has been parsed
                        val parsedPrecision =
                            when (val precisionFromTopOn: Int? = map[precision_type].toString().toIntOrNull()) {
                                0 -> UnknownPrecision.INSTANCE
                                1 -> EstimatedPrecision.INSTANCE
                                2 -> PublisherPrecision.INSTANCE
                                3 -> PrecisePrecision.INSTANCE
                                else -> throw IllegalStateException("Unknown precision type: $precisionFromTopOn")
                            }
                        val parsedCurrencyCode = map[currency_code].toString()
                        // toLong throws NumberFormatException on a non-integer string, which the
                        // catch below handles like any other parse failure.
                        val value: Long = map[value_micros].toString().toLong()
                        // Converts micros to currency units with six decimals, rounding half up:
                        // 2500 micros gives 0.0025, so price becomes 2.5.
                        revenue = (BigDecimal(value).divide(BigDecimal(1_000_000), 6
                            , RoundingMode.HALF_UP).toDouble())
                        price = revenue * 1000
                        precision = parsedPrecision
                        currencyCode = parsedCurrencyCode
                    } catch (error: Throwable) {
                        logWarn(error, TAG) { "ExtInfoMap: $extInfoMap, error: $error" }
                        ErrorDetectionAnalyzer("ParseTopOnAdmobExtInfoMapFailed", error.message
                                ?: error.stackTrace.contentToString()).analyze()
                    }
                }
            }
        }
    }
    val networkId = loadParameter.network
    val adUnitId = loadParameter.adUnitId
    // An absent network placement id is passed on as an empty string.
    return AdPaidInfo(revenue, price, currencyCode, precision, networkId, adSourceId, networkAdPlacementId.orEmpty(), adUnitId)
}

private fun ATAdInfo.resolveRevenue(): Double {
    return publisherRevenue.toDouble()
}

/**
 * Scans adInfo's declared fields for one whose generic type names ATBaseAdAdapter, then reads a
 * "bidprice" from that adapter's tracking info and divides it by 1000. Returns 0.0 when nothing is
 * found or a step throws.
 */
private fun resolveRevenueFallback(info: ATAdInfo, adInfo: ATAdInfo): Double {
    try {
        val declaredFields = adInfo.javaClass.declaredFields
        for (field in declaredFields) {
            field.isAccessible = true
            val fieldValue = field.get(adInfo)
            val genericString = field.genericType.toString()
            if (genericString.contains("ATBaseAdAdapter")) {
                //寻找 mTracking info
                var cls: Class<*>? = fieldValue?.javaClass
                var trackingField: Field? = null
                // Walks up the superclass chain until a class declaring mTrackingInfo is found or
                // Object is reached.
                while (trackingField == null) {
                    trackingField = try {
                        cls?.getDeclaredField("mTrackingInfo")
                    } catch (error: Throwable) {
                        null
                    }
                    if (trackingField == null) {
                        cls = cls?.superclass
                    }
                    if (Any::class.java == cls) {
                        break
                    }
                }
                if (trackingField != null) {
                    trackingField.isAccessible = true
                    val trackingInfo = trackingField.get(fieldValue)
                    val trackingMethods = trackingInfo.javaClass.methods
                    // Tries each public method that returns a JSONObject, calling it with the
                    // argument 1; methods that throw or give no bidprice are skipped.
                    for (trackingMethod in trackingMethods) {
                        trackingMethod.isAccessible = true
                        val methodType = trackingMethod.returnType
                        if (JSONObject::class.java == methodType) {
                            try {
                                val statusMsg = trackingMethod.invoke(trackingInfo, 1)
                                val optString = (statusMsg as JSONObject).optString("bidprice")
                                if (!optString.isNullOrEmpty()) {
                                    //找到了，不做不必要的遍历
                                    val price = optString.toDoubleOrNull()
                                    // A non-numeric bidprice yields 0.0 instead of continuing the
                                    // search; "2.5" yields 0.0025.
                                    return if (price != null) price / 1000 else 0.0
                                }
                            } catch (ignore: Throwable) {
                            }
                        }
                    }
                }
            }
        }
    } catch (ignore: Throwable) {
    }
    // Reached when no field, tracking info or method yields a bidprice, or when a step outside the
    // inner try throws.
    return 0.0
}
