/*
 * Converts a priced ad result from the ad SDK into the app's paid-event and ad-source records.
 * createAdInfo builds an AdPaidInfo from the ad's price, currency and a precision level, and takes
 * the source id and placement id from toAdTypeInfo. It also copies the ad type and ad unit id from
 * the load parameter.
 */
package app.ads

import ads.model.AdPriceInfo
import app.ads6.AdPaidInfo
import app.ads6.AdSourceInfo
import app.ads6.BaseAdLoadParameter
import app.ads6.EstimatedPrecision
import app.ads6.PrecisePrecision
import app.ads6.PublisherPrecision
import app.ads6.UnknownPrecision

/**
 * TopOnAdInfo 品牌类型映射
 */
internal object AdInfoMapper {
    /**
     * The first value passed is the price divided by 1000, so 2500.0 becomes 2.5, and the raw
     * price follows it. When toAdTypeInfo gives null, the source id is -1 and the placement id is
     * "".
     */
    fun createAdInfo(ad: AdPriceInfo, adLoadParameter: BaseAdLoadParameter): AdPaidInfo {
        val currency = ad.currency
        // The ad's height field selects the precision level: 1 is precise, 2 is publisher, 3 is
        // estimated, and any other value is unknown.
        val pri = ad.height
        val typeInfo = AdInfoMapper.toAdTypeInfo(ad)
        return AdPaidInfo(
            ad.price / 1000.0, ad.price, currency,
            when (pri) {
                1 -> PrecisePrecision.INSTANCE
                2 -> PublisherPrecision.INSTANCE
                3 -> EstimatedPrecision.INSTANCE
                else -> UnknownPrecision.INSTANCE

            }, adLoadParameter.adType, (typeInfo?.adSourceId ?: -1),
            typeInfo?.adSourcePlacementId?: "", adLoadParameter.adUnitId
        )
    }

    fun toAdTypeInfo(ad: AdPriceInfo?): AdSourceInfo? {
        // A null ad yields null, and callers then fall back to -1 and "".
        if (ad == null) {
            return null
        }
        val tool = ad.label
        // The width field becomes the source id. The listed codes pass through unchanged, 85 is
        // folded into 5, and every other code becomes -1 (for example, 7 gives -1).
        val anInt =  when (ad.width) {
            5 -> 5
            6 -> 6
            12 -> 12
            11 -> 11
            2 -> 2
            1 -> 1
            59 -> 59
            13 -> 13
            50 -> 50
            85 -> 5
            else -> -1
        }
        // The ad's label is used as the placement id.
        return AdSourceInfo(anInt, tool)
    }

}
