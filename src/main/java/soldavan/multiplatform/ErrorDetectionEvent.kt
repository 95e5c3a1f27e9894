/*
 * Wraps an error name and free-form detail as an analytics event for the error_detection analyzer,
 * exposing them as the name and extra parameters.
 */
package soldavan.multiplatform

class ErrorDetectionEvent(
    val name: String,
    val extra: String
) : AnalyzerEvent(analyzerName = ERROR_DETECTION_TYPE) {
    companion object {
        const val ERROR_DETECTION_TYPE = "error_detection"
        const val NAME_KEY = "name"
        const val EXTRA_KEY = "extra"
    }

    override fun isEnabled(): Boolean {
        return false
    }

    override fun getEventParams(): Map<String, Any> {
        return mapOf(NAME_KEY to name, EXTRA_KEY to extra)
    }
}
