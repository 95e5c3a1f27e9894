/*
 * Analyzer event that reports the attribution channel name under one key; a null name is kept as a
 * null entry.
 */
package soldavan.multiplatform

class TohungaAnalyzer(private val channelName: String?) : AnalyzerEvent(analyzerName = ANALYZER_NAME) {
    companion object {
        const val CHANNEL_NAME_KEY = "attribution_channel_name"
        const val ANALYZER_NAME = "tohunga_analyzer"
    }

    override fun getEventParams(): Map<String, Any?> {
        return mapOf(
            CHANNEL_NAME_KEY to channelName
        )
    }
}
