package soldavan.multiplatform

/**
 * Analyzer event carrying an ad unit id and an attribution channel name.
 * @see AnalyzerEvent
 */
internal class TrafficGroupingEvent(
    private val adUnitId: String,
    private val attributionChannelName: String
) : AnalyzerEvent(analyzerName = TYPE_NAME) {

    /**
     * Sends exactly two parameters keyed by the constants below; renaming a key changes the name
     * reported with the event.
     */
    override fun getEventParams(): Map<String, Any> {
        return mapOf(
            AD_UNIT_ID_KEY to adUnitId,
            ATTRIBUTION_CHANNEL_KEY to attributionChannelName
        )
    }

    companion object {
        const val TYPE_NAME = "topOn_traffic_grouping_analyzer"
        const val AD_UNIT_ID_KEY = "adUnitId"
        const val ATTRIBUTION_CHANNEL_KEY = "attributionChannelName"
    }
}
