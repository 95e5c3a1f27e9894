/*
 * Configures an Analyzer registered under a fixed name, carrying an ad unit id and attribution
 * channel name that makeParameters exposes as a key-value map.
 */
package soldavan.multiplatform

class TopOnTrafficGroupingAnalyzer(
    private val adUnitId: String,
    private val attributionChannelName: String
) : Analyzer(NAME) {
    companion object {
        private const val NAME = "topOn_traffic_grouping_analyzer"
        private const val PARAMETER_AD_UNIT_ID_STRING = "adUnitId"
        private const val PARAMETER_ATTRIBUTION_CHANNEL_NAME_STRING = "attributionChannelName"
    }

    /**
     * Keys come from the companion constants, so readers must use these exact strings.
     */
    override fun makeParameters(): Map<String, Any> =
        mapOf(
            PARAMETER_AD_UNIT_ID_STRING to adUnitId,
            PARAMETER_ATTRIBUTION_CHANNEL_NAME_STRING to attributionChannelName
        )
}
