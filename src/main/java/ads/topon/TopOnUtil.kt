/*
 * Converts TopOn ad info into the framework's AdPaidInfo and reads a bid price out of TopOn's
 * internal tracking objects. toAdPaidInfo starts from TopOn's publisher revenue, currency and eCPM
 * precision string. For AdMob sources it swaps these for values from the extra info map, but only
 * when all three keys parse; a parse failure is logged and tracked as an error event.
 * extractBidPrice walks the ad info's fields by reflection to find a tracking object and reads
 * bidprice from a JSON one of its methods returns.
 */
package ads.topon

import app.ads6.AdPaidInfo
import app.ads6.BaseAdLoadParameter
import app.ads6.EstimatedPrecision
import app.ads6.PrecisePrecision
import app.ads6.PublisherPrecision
import app.ads6.UnknownPrecision
import app.ads6.logError
import com.anythink.core.api.ATAdInfo
import soldavan.multiplatform.ErrorDetectionEvent
import org.json.JSONObject
import java.lang.reflect.Field
import java.math.BigDecimal
import java.math.RoundingMode

private const val TAG = "TopOnUtil"
private const val KEY_PRECISION_TYPE = "precision_type"
private const val KEY_CURRENCY_CODE = "currency_code"
private const val KEY_VALUE_MICROS = "value_micros"

internal fun ATAdInfo.toAdPaidInfo(loadParameter: BaseAdLoadParameter): AdPaidInfo {
    val adSourceId = this.networkFirmId
    var publisherRevenueValue = getPublisherRevenueValue()
    // eCPM is revenue per thousand impressions: a publisher revenue of 0.0025 gives 2.5.
    var revenueAmount = 1000.0 * publisherRevenueValue
    var currencyCode = this.currency
    // Both ecpm_api and estimated map to estimated precision; any other string becomes unknown.
    var precision = when (this.ecpmPrecision) {
        "publisher_defined" -> PublisherPrecision.INSTANCE
        "exact" -> PrecisePrecision.INSTANCE
        "ecpm_api" -> EstimatedPrecision.INSTANCE
        "estimated" -> EstimatedPrecision.INSTANCE
        else -> UnknownPrecision.INSTANCE
    }

    val adSourceInstanceId = this.networkPlacementId.orEmpty()

    // AdMob
    if (adSourceId == 2) {
        val extInfoMap = this.extInfoMap
        // All three keys must be present; if any is missing, the TopOn values above are kept as
        // they are.
        if (extInfoMap.isNullOrEmpty() ||
            !extInfoMap.containsKey(KEY_PRECISION_TYPE) ||
            !extInfoMap.containsKey(KEY_CURRENCY_CODE) ||
            !extInfoMap.containsKey(KEY_VALUE_MICROS)
        ) {
            // 缺少 AdMob 收益字段时沿用 TopOn 提供的数据
        } else {
            val result = runCatching {
                // A value that is not an integer string, or a null value rendered as "null", gives
                // null, which reaches the else branch and throws inside runCatching.
                val precisionTypeInt = extInfoMap[KEY_PRECISION_TYPE].toString().toIntOrNull()

                val parsedPrecision = when (precisionTypeInt) {
                    0 -> UnknownPrecision.INSTANCE
                    1 -> EstimatedPrecision.INSTANCE
                    2 -> PublisherPrecision.INSTANCE
                    3 -> PrecisePrecision.INSTANCE
                    else -> error("Unknown precision type: $precisionTypeInt")
                }

                val parsedCurrencyCode = extInfoMap[KEY_CURRENCY_CODE].toString()

                // Micros are divided by one million at six decimals, rounding half up: 1234567
                // micros gives 1.234567. A non-numeric value throws and leaves the TopOn data in
                // place.
                val value = BigDecimal(extInfoMap[KEY_VALUE_MICROS].toString().toLong())
                    .divide(BigDecimal(1_000_000), 6, RoundingMode.HALF_UP).toDouble()

                // 全部解析成功后才覆盖原有数据
                precision = parsedPrecision
                currencyCode = parsedCurrencyCode
                publisherRevenueValue = value
                revenueAmount = 1000.0 * value
            }

            result.onFailure {
                logError(it, TAG) {
                    "Failed to parse admob extInfoMap: $extInfoMap, reason=${it.message}."
                }
                // The event's extra is the throwable's message, or its stack trace when it has no
                // message.
                ErrorDetectionEvent(
                    name = "ParseTopOnAdmobExtInfoMapFailed",
                    extra = it.message ?: it.stackTrace.contentToString(),
                ).track()
            }
        }
    }

    return AdPaidInfo(
        revenue = publisherRevenueValue,
        eCPM = revenueAmount,
        currencyCode = currencyCode,
        precision = precision,
        networkId = loadParameter.adType,
        adSourceId = adSourceId,
        adSourcePlacementId = adSourceInstanceId,
        adUnitId = loadParameter.adUnitId,
    )
}

private fun ATAdInfo.getPublisherRevenueValue(): Double {
    return this.publisherRevenue
}

/**
 * 失败下，返回 0.0
 */
@Suppress("SpellCheckingInspection")
internal fun ATAdInfo.extractBidPrice(adInfo: ATAdInfo): Double {
    // Stays 0.0 when no matching field, tracking object or price is found, or when a reflective
    // step throws outside the inner runCatching.
    var ret = 0.0
    // 通过反射读取 TopOn 跟踪信息中的 bidprice
    runCatching {
        adInfo.javaClass.declaredFields.forEach {
            it.isAccessible = true
            val value = it.get(adInfo)
            val genericTypeString = it.genericType.toString()
            // 获取具体平台广告位类型，ATBaseAdAdapter 子类
            if (genericTypeString.contains("ATBaseAdAdapter")) {
                var atTrackInfoClazz: Class<*>? = value?.javaClass
                var atTrackField: Field? = null
                // Checks each class's own declared fields for mTrackingInfo, then moves to the
                // superclass, stopping once that is null or Object.
                while (atTrackField == null) {
                    atTrackField = atTrackInfoClazz?.runCatching {
                        // 获取 mTrackingInfo
                        getDeclaredField("mTrackingInfo")
                    }?.getOrNull()
                    atTrackInfoClazz = atTrackInfoClazz?.superclass
                    if (atTrackInfoClazz == null || Object::class.java == atTrackInfoClazz) {
                        break
                    }
                }
                if (atTrackField == null) {
                    return@forEach
                }
                atTrackField.isAccessible = true

                // A null tracking object makes the !! below throw; the outer runCatching absorbs
                // this, which ends the whole search with 0.0.
                val mTrackingInfo = atTrackField.get(value)
                // Every public method returning JSONObject is invoked with the argument 1; a
                // method with another signature throws, and the inner runCatching skips it.
                val datas = mTrackingInfo!!.javaClass.methods
                datas.forEach {
                    it.isAccessible = true

                    if (JSONObject::class.java == it.returnType) {
                        runCatching {
                            val invoke = it.invoke(mTrackingInfo, 1) ?: return@runCatching
                            val json = invoke as JSONObject
                            val price = json.optString("bidprice")
                            if (price.isNullOrEmpty()) {
                                return@runCatching
                            }
                            price.toDoubleOrNull()?.let {
                                // The price is divided by 1000: a bidprice of "2500" gives 2.5.
                                ret = it / 1000.0
                            }
                            // Because runCatching is inline, this returns from extractBidPrice at
                            // the first non-empty bidprice, even one that does not parse, in which
                            // case 0.0 comes back.
                            return ret
                        }
                    }
                }
            }
        }
    }
    return ret
}
