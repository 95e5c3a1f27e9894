/*
 * Extension functions on AdPaidInfo report one paid ad impression to Adjust and Firebase, reading
 * revenue and currency from the receiver and shared services from Soldavan.instance. Cumulative
 * tracking adds small revenues up in shared preferences until they reach 0.01, then sends one
 * AdRevenueEvent and resets the total. The first-day and next-day checks compare revenue with an
 * eCPM threshold from remote config. Each of those two checks sets its own preference flag, so
 * each sends its event at most once while that flag stays stored.
 */
package soldavan.multiplatform

import app.ads6.AdPaidInfo
import app.ads6.PreferenceKey
import app.ads6.networkName
import app.ads6.selectByNetwork
import ads4.TrackerKey
import com.adjust.sdk.Adjust
import com.adjust.sdk.AdjustAdRevenue
import com.adjust.sdk.AdjustEvent

/**
 * A missing, empty or non-numeric remote value falls back to 80.0; a value of "120" gives 120.0.
 */
fun getHighRevenueThreshold() = Soldavan.instance.remoteConfig
    .resolveKey("high_revenue_in_ecpm_unit")
    ?.ifEmpty { null }
    ?.toDoubleOrNull()
    ?: 80.0

fun AdPaidInfo.trackCumulativeRevenue() {
    val sp = Soldavan.instance.sharedPreference
    val preferenceKey = PreferenceKey.AdImpressionCumulativeRevenueGreatThan0dot01
    // Example: a stored 0.004 plus a revenue of 0.007 gives 0.011, which is sent and reset to 0. A
    // stored 0.004 plus 0.003 gives 0.007, which is only stored.
    val current = sp.getDouble(preferenceKey, 0.0) + revenue
    if (current >= 0.01) {
        AdRevenueEvent(current, currencyCode).track()
        sp.putDouble(preferenceKey, 0.0)
    } else {
        sp.putDouble(preferenceKey, current)
    }
}


fun AdPaidInfo.trackAdjustAdRevenue() {
    // The source name given to AdjustAdRevenue is picked by selectByNetwork from networkId among
    // the seven name functions below.
    val ad = AdjustAdRevenue(
        selectByNetwork(
            networkId,
            ::getToponNetworkName,
            ::getAdmobNetworkName,
            ::getApplovinNetworkName,
            ::getPublisherNetworkName,
            ::getIronsourceNetworkName,
            ::getRocksNetworkName,
            ::getTradplusNetworkName,
        )
    )
    ad.setRevenue(revenue, currencyCode)
    ad.setAdRevenueNetwork(adSourceId.toString())
    ad.setAdRevenueUnit(adSourcePlacementId)
    ad.setAdRevenuePlacement(adUnitId)
    Adjust.trackAdRevenue(ad)
}

fun getToponNetworkName() = "topon_sdk"
fun getAdmobNetworkName() = "admob_sdk"
fun getApplovinNetworkName() = "applovin_max_sdk"
fun getPublisherNetworkName() = "publisher_sdk"
fun getIronsourceNetworkName() = "ironsource_sdk"
fun getRocksNetworkName() = "rocksdk"
fun getTradplusNetworkName() = "tradplus_sdk"

/**
 * This and trackSecondRevenueEvent send the same revenue and differ only in the Adjust token.
 */
fun AdPaidInfo.trackRevenueEvent() {
    val event = AdjustEvent(Soldavan.instance.adImpressionAdjustToken)
    event.setRevenue(revenue, currencyCode)
    Adjust.trackEvent(event)
}

fun AdPaidInfo.trackSecondRevenueEvent() {
    val event = AdjustEvent(Soldavan.instance.fullscreenAdImpressionAdjustToken)
    event.setRevenue(revenue, currencyCode)
    Adjust.trackEvent(event)
}

fun AdPaidInfo.trackFirstDayHighRevenue() {
    if (Soldavan.instance.inNewUserFirstDayAfterInstalled()) {
        // With the default 80.0, the per-impression bar is 0.08, so a revenue of 0.09 qualifies
        // and 0.08 does not.
        val threshold = getHighRevenueThreshold()
        val sp = Soldavan.instance.sharedPreference
        // threshold is an eCPM, i.e. revenue per 1000 impressions
        if (revenue > threshold / 1000) {
            val preferenceKey = PreferenceKey.HighRevenueFullscreenAdImpressedOnNewUserFirstDayAfterInstalledAdjustTracked
            if (!sp.getBoolean(preferenceKey, false)) {
                // The flag is written before the event is sent, so later qualifying impressions
                // skip it even if sending fails.
                sp.putBoolean(preferenceKey, true)
                val event = AdjustEvent(Soldavan.instance.highRevenueFullscreenAdImpressionOnNewUserFirstDayAfterInstalledAdjustToken)
                event.setRevenue(revenue, currencyCode)
                Adjust.trackEvent(event)
            }
        }
    }
}

/**
 * Follows the first-day check but uses its own day test, flag and token, so both events can fire
 * once each.
 */
fun AdPaidInfo.trackNextDayHighRevenue() {
    if (Soldavan.instance.inNewUserNextDayAfterInstalled()) {
        val threshold = getHighRevenueThreshold()
        val sp = Soldavan.instance.sharedPreference
        if (revenue > threshold / 1000) {
            val preferenceKey = PreferenceKey.HighRevenueFullscreenAdImpressedOnNewUserNextDayAfterInstalledAdjustTracked
            if (!sp.getBoolean(preferenceKey, false)) {
                sp.putBoolean(preferenceKey, true)
                val event = AdjustEvent(Soldavan.instance.highRevenueFullscreenAdImpressionOnNewUserNextDayAfterInstalledAdjustToken)
                event.setRevenue(revenue, currencyCode)
                Adjust.trackEvent(event)
            }
        }
    }
}

/**
 * Sends two Firebase events with identical parameters under different names.
 */
fun AdPaidInfo.logAdImpression() {
    val analyticsFactory = Soldavan.instance.analyticsFactory
    analyticsFactory.getOrCreateTracker(TrackerKey.Firebase).trackEvent(
        "ad_impression",
        mapOf(
            "ad_platform" to networkName(networkId),
            "ad_source" to adSourceId,
            "ad_format" to adSourcePlacementId,
            "ad_unit_name" to adUnitId,
            "value" to revenue,
            "currency" to currencyCode,
        )
    )
    Soldavan.instance.analyticsFactory.getOrCreateTracker(TrackerKey.Firebase).trackEvent(
        "Ad_impression_Revenue",
        mapOf(
            "ad_platform" to networkName(networkId),
            "ad_source" to adSourceId,
            "ad_format" to adSourcePlacementId,
            "ad_unit_name" to adUnitId,
            "value" to revenue,
            "currency" to currencyCode,
        )
    )
}
