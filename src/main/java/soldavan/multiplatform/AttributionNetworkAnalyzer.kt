/*
 * Analyzer event that carries an attribution network's source label and its value, which may be
 * null.
 */
package soldavan.multiplatform

class AttributionNetworkAnalyzer(
    private val attributionNetworkFrom: String,
    private val attributionNetworkValue: String?
) : AnalyzerEvent(
    analyzerName = ANALYZER_NAME,
) {
    companion object {
        const val ANALYZER_NAME = "adjust_attribution_network_analyzer"

        const val FROM_KEY = "attribution_network_from"
        const val VALUE_KEY = "attribution_network_value"
    }

    /**
     * Both keys are always emitted; a null network value is kept as a null map entry.
     */
    override fun getEventParams(): Map<String, Any?> {
        return mapOf(
            FROM_KEY to attributionNetworkFrom,
            VALUE_KEY to attributionNetworkValue,
        )
    }
}
