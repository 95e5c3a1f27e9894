/*
 * Wraps another analytics sink. It logs each event's name and parameters under its tag, then
 * forwards the same call to that sink unchanged.
 */
package soldavan.multiplatform

internal class SoldavanLoggableAnalytics(private val delegate: SoldavanAnalytics) : SoldavanAnalytics {

    companion object {
        private const val TAG = "SoldavanLoggableAnalytics"
    }

    override fun logEvent(name: String, parameters: Map<String, Any>) {
        logInfo(TAG) { "logEvent(name: $name, parameters: $parameters)" }
        delegate.logEvent(name, parameters)
    }

}
