/*
 * Analytics event named soldavan_config_version_analyzer carrying from and version parameters.
 */
package soldavan.multiplatform

internal class VersionAnalyzerEvent(val from: String, val version: String) : AnalyzerEvent(EVENT_NAME) {
    /**
     * Returns false regardless of the parameters.
     */
    override fun isEnabled(): Boolean = false

    override fun getEventParams(): Map<String, Any> = mapOf(
        FROM_KEY to from,
        VERSION_KEY to version
    )

    companion object {
        private const val EVENT_NAME = "soldavan_config_version_analyzer"
        private const val FROM_KEY = "from"
        private const val VERSION_KEY = "version"
    }
}
