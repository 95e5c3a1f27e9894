/*
 * Sends one ad revenue report to AdRevenueTracker under a token, an event name or both, skipping
 * each one that is empty, then logs a fixed message.
 */
package app.ads6;

import soldavan.multiplatform.AdRevenueTracker;

public final class ReportUtils {
    /**
     * Delegates straight to reportAll with the same arguments.
     */
    public static final void reportEvents(AdDeductUnqualifiedReport report, String adjustToken, String eventName) {
       reportAll(report, adjustToken, eventName);
    }
    public static final void reportAll(AdDeductUnqualifiedReport report, String adjustToken, String eventName) {
        // Both strings must be non-null; an empty one only skips its call, so token "" with name
        // "x" runs trackAdRevenueEvent alone.
        if (adjustToken.length() > 0) {
            AdRevenueTracker.trackAdRevenue(report, adjustToken);
        }
        if (eventName.length() > 0) {
            AdRevenueTracker.trackAdRevenueEvent(report, eventName);
        }
       // The log line is written even when both strings were empty and nothing was tracked.
       LogKt.logInfo("checkAndReport", ()-> getReportDescription());
    }
    public static final String getReportDescription() {
        return "Report adjust and firebase events";
    }

}
