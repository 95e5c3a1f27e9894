/*
 * Passes the token and event to the two tracking calls in turn, then logs.
 */
@file:JvmName("AdRevenueMonitorKt")

package soldavan.multiplatform

internal fun AdDeductUnqualifiedReport.reportToServer(token: String, event: String) {
    trackAdjustAdRevenue(token)
    trackFirebaseAdRevenue(event)
    logInfo("checkAndReport") { "reported" }
}
