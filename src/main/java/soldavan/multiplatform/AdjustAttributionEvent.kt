/*
 * An analytics event that reports an attribution source and value under the
 * adjust_attribution_analyzer name.
 */
package soldavan.multiplatform

internal class AdjustAttributionEvent(
    private val attributionFrom: String?,
    private val attributionValue: String?
) : AnalyzerEvent(ANALYZER_NAME) {

    /**
     * Both keys are always sent, even when their values are null.
     */
    override fun getEventParams(): Map<String, Any?> = mapOf(
            ATTRIBUTION_FROM to attributionFrom,
            ATTRIBUTION_VALUE to attributionValue
        )

    companion object {
        const val ANALYZER_NAME = "adjust_attribution_analyzer"
        private const val ATTRIBUTION_FROM = "attribution_from"
        private const val ATTRIBUTION_VALUE = "attribution_value"
    }
}
