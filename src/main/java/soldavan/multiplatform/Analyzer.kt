/*
 * Base for analytics events: each subclass supplies its parameter map, and analyze sends it to the
 * Firebase tracker under the constructor's event name.
 */
package soldavan.multiplatform

import ads4.TrackerKey

sealed class Analyzer(private val eventName: String) {

    abstract fun makeParameters(): Map<String, Any?>

    fun analyze() {
        val analyticsFactory = SoldavanPlatform.soldavanPlatform().analyticsFactory
            .getOrCreateTracker(TrackerKey.Firebase)
        analyticsFactory.trackEvent(eventName, makeParameters())
    }
}
