/*
 * Analyzer event that carries an attribution campaign's source label and its value, which may be
 * null.
 */
package soldavan.multiplatform

class AttributionCampaignAnalyzer(
    private val attributionCampaignFrom: String,
    private val attributionCampaignValue: String?
) : AnalyzerEvent(
    analyzerName = ANALYZER_NAME,
) {
    companion object {
        const val ANALYZER_NAME = "adjust_attribution_campaign_analyzer"

        const val FROM_KEY = "attribution_campaign_from"
        const val VALUE_KEY = "attribution_campaign_value"
    }

    /**
     * Both keys are always present; a null value stays in the map as a null entry.
     */
    override fun getEventParams(): Map<String, Any?> {
        return mapOf(
            FROM_KEY to attributionCampaignFrom,
            VALUE_KEY to attributionCampaignValue,
        )
    }
}
