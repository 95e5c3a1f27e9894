/*
 * Reports one ad revenue record to Adjust and to Firebase, each keyed by an event token or name
 * from the caller and carrying the revenue and currency code.
 */
package soldavan.multiplatform

import com.adjust.sdk.Adjust
import com.adjust.sdk.AdjustEvent
import ads4.TrackerKey

fun AdDeductUnqualifiedReport.trackAdjustAdRevenue(
    token: String,
) {
    val adjustAdRevenue = AdjustEvent(token).apply {
        setRevenue(this@trackAdjustAdRevenue.revenue, currencyCode)
    }
    Adjust.trackEvent(adjustAdRevenue)
    logInfo("AdRevenueMonitor") { buildString { append(token); append(' '); append(adjustAdRevenue) } }
}

fun AdDeductUnqualifiedReport.trackFirebaseAdRevenue(
    event: String,
) {
    Soldavan.soldavan().analyticsFactory.getOrCreateTracker(TrackerKey.Firebase).trackEvent(
        event,
        mapOf("value" to revenue, "currency" to currencyCode),
    )
}
