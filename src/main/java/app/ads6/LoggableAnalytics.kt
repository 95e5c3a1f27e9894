/*
 * Wraps an AdImpressionTracker so that every event is logged under a fixed tag and then forwarded
 * unchanged to the wrapped tracker.
 */
package app.ads6

import soldavan.multiplatform.AdImpressionTracker

class LoggableAnalytics(private val delegate: AdImpressionTracker) : AdImpressionTracker {
    override fun trackEvent(name: String, parameters: Map<String, Any?>) {
        // Logging happens before delegation, so the event appears in the log even if the delegate
        // throws.
        logInfo(LOG_TAG) { "logEvent: name=$name, parameters=$parameters" }
        delegate.trackEvent(name, parameters)
    }

    companion object {
        private const val LOG_TAG = "SoldavanLoggableAnalytics"
    }
}
