/*
 * Extension functions on AdPaidInfo that send a paid ad impression to Adjust and Firebase, plus
 * helpers that fire one-off Adjust events. The cumulative-revenue function carries a running total
 * in shared preferences from one call to the next and reports once that total reaches 0.01. The
 * two high-revenue functions compare each impression's revenue with a remote-config eCPM threshold
 * divided by 1000. Each of them uses its own preference flag so its event is sent at most once.
 * All state lives in the Soldavan singleton's shared preferences.
 */
package soldavan.multiplatform

import ads4.TrackerKey
import app.ads6.PreferenceKey
import com.adjust.sdk.Adjust
import com.adjust.sdk.AdjustAdRevenue
import com.adjust.sdk.AdjustEvent

fun AdPaidInfo.traceFirebaseAdImpressionCumulativeRevenueGreatThan0dot01() {
    val sharedPreference = Soldavan.soldavan().sharedPreference

    // Adds this impression's revenue to the stored total, or to 0.0 when nothing is stored yet;
    // for example, a stored 0.004 plus a revenue of 0.007 gives 0.011, which passes the check
    // below.
    val aggregatedPaidRevenue = sharedPreference.getDouble(
        PreferenceKey.AdImpressionCumulativeRevenueGreatThan0dot01,
        0.0
    ) + this.revenue
    if (aggregatedPaidRevenue >= 0.01) {
        AdImpressionCumulativeRevenueGreatThan0dot01Analyzer(
            aggregatedPaidRevenue,
            this.currencyCode
        ).analyze()
        // After reporting, the total is reset to 0.0, so any amount above the threshold is not
        // carried forward; the extra 0.001 in 0.011 starts no new total.
        sharedPreference.putDouble(PreferenceKey.AdImpressionCumulativeRevenueGreatThan0dot01, 0.0)
    } else {
        // Below the threshold, the total is saved so the next impression adds to it.
        sharedPreference.putDouble(PreferenceKey.AdImpressionCumulativeRevenueGreatThan0dot01, aggregatedPaidRevenue)
    }
}

fun AdPaidInfo.trackAdjustAdRevenue() {
    Adjust.trackAdRevenue(
        AdjustAdRevenue(
            matchNetworkId(
                this.networkId, { getToponNetworkName() }, { getAdmobNetworkName() }, { getApplovinNetworkName() }
            )
        ).apply {
            setRevenue(this@trackAdjustAdRevenue.revenue, this@trackAdjustAdRevenue.currencyCode)
            // The ad source id fills the network field, the source placement id fills the unit
            // field, and the ad unit id fills the placement field.
            setAdRevenueNetwork(this@trackAdjustAdRevenue.adSourceId.toString())
            setAdRevenueUnit(this@trackAdjustAdRevenue.adSourcePlacementId)
            setAdRevenuePlacement(this@trackAdjustAdRevenue.adUnitId)
        }
    )
}

fun AdPaidInfo.trackAdjustEventWhenAdImpressed() {
    Adjust.trackEvent(
        AdjustEvent(Soldavan.soldavan().adImpressionAdjustToken).apply {
            setRevenue(this@trackAdjustEventWhenAdImpressed.revenue, this@trackAdjustEventWhenAdImpressed.currencyCode)
        }
    )
}

/**
 * Unlike the other Adjust calls, this one is a top-level function and attaches no revenue; only
 * the token identifies the event.
 */
fun trackAdjustEventWhenFullscreenAdImpressed() {
    Adjust.trackEvent(
        AdjustEvent(Soldavan.soldavan().fullscreenAdImpressionAdjustToken)
    )
}

/**
 * High revenue threshold in eCPM, read from remote config; falls back to 80.0
 * when the value is missing or not a number.
 */
private fun highRevenueInEcpmUnit(): Double {
    val remoteConfigValue = Soldavan.soldavan().remoteConfig.resolveKey(
        "high_revenue_in_ecpm_unit"
    ).takeUnless { it.isNullOrEmpty() }

    return remoteConfigValue?.toDoubleOrNull() ?: 80.0
}

fun AdPaidInfo.trackAdjustEventWhenHighRevenueFullscreenAdImpressedOnNewUserFirstDayAfterInstalled() {
    // Does nothing outside the new user's first day, as judged by inNewUserFirstDayAfterInstalled.
    if (Soldavan.soldavan().inNewUserFirstDayAfterInstalled()) {
        val highRevenueInEcpmUnit = highRevenueInEcpmUnit()
        val sharedPreference = Soldavan.soldavan().sharedPreference
        when {
            // Revenue is per impression and eCPM is per thousand impressions, so the threshold is
            // divided by 1000; with the default of 80.0, revenue must exceed 0.08.
            this.revenue > (highRevenueInEcpmUnit / 1000) -> {
                if (!sharedPreference.getBoolean(
                        PreferenceKey.HighRevenueFullscreenAdImpressedOnNewUserFirstDayAfterInstalledAdjustTracked,
                        false
                    )
                ) {
                    // The flag is written before the event is sent, so later qualifying
                    // impressions skip it; once it is true, this function never sends again.
                    sharedPreference.putBoolean(
                        PreferenceKey.HighRevenueFullscreenAdImpressedOnNewUserFirstDayAfterInstalledAdjustTracked,
                        true
                    )
                    Adjust.trackEvent(
                        AdjustEvent(Soldavan.soldavan().highRevenueFullscreenAdImpressionOnNewUserFirstDayAfterInstalledAdjustToken)
                    )
                }
            }
        }
    }
}

fun AdPaidInfo.trackAdjustEventWhenHighRevenueFullscreenAdImpressedOnNewUserNextDayAfterInstalled() {
    // Works like the first-day variant but with its own window check and its own flag, so each of
    // the two events can fire once on its own.
    if (Soldavan.soldavan().inNewUserNextDayAfterInstalled()) {
        val highRevenueInEcpmUnit = highRevenueInEcpmUnit()
        val sharedPreference = Soldavan.soldavan().sharedPreference
        when {
            this.revenue > (highRevenueInEcpmUnit / 1000) -> {
                if (!sharedPreference.getBoolean(
                        PreferenceKey.HighRevenueFullscreenAdImpressedOnNewUserNextDayAfterInstalledAdjustTracked,
                        false
                    )
                ) {
                    sharedPreference.putBoolean(
                        PreferenceKey.HighRevenueFullscreenAdImpressedOnNewUserNextDayAfterInstalledAdjustTracked,
                        true
                    )
                    Adjust.trackEvent(
                        AdjustEvent(Soldavan.soldavan().highRevenueFullscreenAdImpressionOnNewUserNextDayAfterInstalledAdjustToken)
                    )
                }
            }
        }
    }
}

fun AdPaidInfo.trackFirebaseAdRevenue() {
    // The Firebase tracker is fetched or created on each call, and the network id is turned into a
    // platform name for the ad_platform parameter.
    Soldavan.soldavan().analyticsFactory.getOrCreateTracker(TrackerKey.Firebase).trackEvent(
        "ad_impression", mapOf(
            "ad_platform" to getNetworkNameById(this.networkId),
            "ad_source" to this.adSourceId,
            "ad_format" to this.adSourcePlacementId,
            "ad_unit_name" to this.adUnitId,
            "value" to this.revenue,
            "currency" to this.currencyCode
        )
    )
}
