/*
 * Builds the analytics event that reports an ad load result. The constructor takes the session,
 * scene, unit, source, ad type, network, elapsed time, result code and message, revenue and config
 * version. makeParameters turns these into a keyed map for the Analyzer base under a fixed event
 * name. The ad type and network id are sent as names from getAdTypeName and getNetworkNameById,
 * and the version as its string form.
 */
package soldavan.multiplatform

internal class ResponseAnalyzer(
    @NetworkDef private val sessionId: String,
    private val sceneName: String,
    private val adUnitId: String,
    private val adSourcePlacementId: String?,
    @AdSourceIdDef private val adSourceId: Int?,
    @AdTypeDef private val adType: Int,
    @NetworkDef private val networkId: Int,
    private val take: Long,
    @CodeDef private val resultCode: Int,
    private val resultMessage: String,
    private val revenue: Double?,
    private val soldavanConfigVersion: Version?
) : Analyzer(NAME) {

    /**
     * Null values are dropped before the map is returned, so a load with no revenue leaves out the
     * revenue key instead of sending it empty. The same holds for the source placement id, source
     * id and config version.
     */
    override fun makeParameters(): Map<String, Any?> {
        return mapOf(
            PARAMETER_SESSION_ID_STRING to sessionId,
            PARAMETER_SCENE_NAME_STRING to sceneName,
            PARAMETER_AD_UNIT_ID_STRING to adUnitId,
            PARAMETER_AD_SOURCE_PLACEMENT_ID_STRING to adSourcePlacementId,
            PARAMETER_AD_SOURCE_ID_INT to adSourceId,
            PARAMETER_AD_TYPE_STRING to getAdTypeName(adType),
            PARAMETER_NETWORK_NAME_STRING to getNetworkNameById(networkId),
            PARAMETER_TAKE_LONG to take,
            PARAMETER_RESULT_CODE_INT to resultCode,
            PARAMETER_RESULT_MESSAGE_STRING to resultMessage,
            PARAMETER_REVENUE_DOUBLE to revenue,
            PARAMETER_SOLDAVAN_CONFIG_VERSION_STRING to soldavanConfigVersion?.toString()
        ).filterValues { it != null }
    }

    companion object {
        private const val NAME = "kjv_b_l_ad_loaded"

        /**
         * The keys sent differ from the property names, for example sessionId goes out as uuid and
         * take as duration, so these constants, not the field names, set the logged schema.
         */
        private const val PARAMETER_SESSION_ID_STRING = "uuid"
        private const val PARAMETER_SCENE_NAME_STRING = "unit_id"
        private const val PARAMETER_AD_UNIT_ID_STRING = "placement_id"
        private const val PARAMETER_AD_SOURCE_PLACEMENT_ID_STRING = "network_placementId"
        private const val PARAMETER_AD_SOURCE_ID_INT = "network_name"
        private const val PARAMETER_AD_TYPE_STRING = "ad_type"
        private const val PARAMETER_NETWORK_NAME_STRING = "mediation"
        private const val PARAMETER_TAKE_LONG = "duration"
        private const val PARAMETER_RESULT_CODE_INT = "error_code"
        private const val PARAMETER_RESULT_MESSAGE_STRING = "error_info"
        private const val PARAMETER_REVENUE_DOUBLE = "revenue"
        private const val PARAMETER_SOLDAVAN_CONFIG_VERSION_STRING = "soldavan_config_version"
    }
}
