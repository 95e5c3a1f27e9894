/*
 * Sends the revenue and currency carried by an AdDeductUnqualifiedReport to one of two analytics
 * backends: an Adjust event under a caller-supplied token, or a named Firebase event sent through
 * the shared tracker factory. The two functions are independent, so a caller can use either or
 * both.
 */
@file:JvmName("AdRevenueTracker")

package soldavan.multiplatform

import app.ads6.AdDeductUnqualifiedReport
import ads4.TrackerKey
import app.ads6.logInfo
import com.adjust.sdk.Adjust
import com.adjust.sdk.AdjustEvent

fun AdDeductUnqualifiedReport.trackAdRevenue(token: String) {
    val adjustEvent = AdjustEvent(token)
    adjustEvent.setRevenue(revenue, currencyCode)
    Adjust.trackEvent(adjustEvent)
    logInfo("AdRevenueMonitor") {
        "trackAdjustAdRevenue token: $token, adjustEvent revenue: ${adjustEvent.revenue}, currency: ${adjustEvent.currency}"
    }
}

fun AdDeductUnqualifiedReport.trackAdRevenueEvent(event: String) {
    val soldavan = Soldavan.instance
    soldavan.analyticsFactory.getOrCreateTracker(TrackerKey.Firebase).trackEvent(
        eventName = event,
        eventParams = mapOf(
            "value" to revenue,
            "currency" to currencyCode,
        )
    )
}
