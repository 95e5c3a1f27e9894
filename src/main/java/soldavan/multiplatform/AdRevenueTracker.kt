package soldavan.multiplatform

import app.ads6.AdDeductUnqualifiedReport
import app.ads6.AnalyticsPlatform
import app.ads6.logInfo
import com.adjust.sdk.Adjust
import com.adjust.sdk.AdjustEvent

/**
 * Sends the report's revenue and currency to Adjust under the given event token. The log reads the
 * values back from the event.
 */
fun AdDeductUnqualifiedReport.trackAdRevenue(token: String) {
    val adjustEvent = AdjustEvent(token)
    adjustEvent.setRevenue(revenueValue, currencyCodeValue)
    Adjust.trackEvent(adjustEvent)
    logInfo("AdRevenueMonitor") {
        "trackAdjustAdRevenue token: $token, adjustEvent revenue: ${adjustEvent.revenue}, currency: ${adjustEvent.currency}"
    }
}

/**
 * Sends the same revenue and currency to Firebase under the given event name, keyed "value" and
 * "currency".
 */
fun AdDeductUnqualifiedReport.trackAdRevenueEvent(event: String) {
    val soldavan = Soldavan.instance
    soldavan.analytics.getTracker(AnalyticsPlatform.Firebase).logEvent(
        event = event,
        bundle = mapOf(
            "value" to revenueValue,
            "currency" to currencyCodeValue,
        )
    )
}
