package soldavan.multiplatform

import app.ads6.AdErrorCodeAnnotation
import app.ads6.AdType
import app.ads6.AdTypeValue
import app.ads6.CallbackThread
import app.ads6.NetworkIds
import app.ads6.ReportOnly

/**
 * Only the factories below build instances. Each one fixes the event name and whether the error
 * fields are present.
 */
internal class ImpressionOrClickOrCloseAnalyzer private constructor(
    eventName: String,
    @CallbackThread val sessionId: String,
    val sceneName: String,
    val adUnitId: String,
    val adSourcePlacementId: String,
    @ReportOnly val networkName: Int,
    @AdTypeValue val adType: Int,
    @CallbackThread val mediation: Int,
    @AdErrorCodeAnnotation val errorCode: Int?,
    val errorInfo: String?
) : AnalyzerEvent(eventName) {

    override fun getEventParams(): Map<String, Any> {
        // The nullable value type lets click and close events hold null error fields until they
        // are filtered out below.
        @Suppress("RemoveExplicitTypeArguments") val params = mapOf<String, Any?>(
            KEY_UUID to sessionId,
            KEY_UNIT_ID to sceneName,
            KEY_PLACEMENT_ID to adUnitId,
            KEY_NETWORK_PLACEMENT_ID to adSourcePlacementId,
            KEY_NETWORK_NAME to networkName,
            KEY_AD_TYPE to AdType.getAdTypeName(adType),
            KEY_MEDIATION to NetworkIds.networkName(mediation),
            KEY_ERROR_CODE to errorCode,
            KEY_ERROR_INFO to errorInfo
        )
        // Null entries are dropped, so click and close events leave out error_code and error_info
        // entirely. The cast relies on no null values remaining.
        return params.filterValues { it != null } as Map<String, Any>
    }

    companion object {

        const val EVENT_AD_SHOW = "kjv_b_l_ad_show"
        const val EVENT_AD_CLICK = "kjv_b_l_ad_click"
        const val EVENT_AD_CLOSE = "kjv_b_l_ad_close"

        const val KEY_UUID = "uuid"
        const val KEY_UNIT_ID = "unit_id"
        const val KEY_PLACEMENT_ID = "placement_id"
        const val KEY_NETWORK_PLACEMENT_ID = "network_placementId"
        const val KEY_NETWORK_NAME = "network_name"
        const val KEY_AD_TYPE = "ad_type"
        const val KEY_MEDIATION = "mediation"
        const val KEY_ERROR_CODE = "error_code"
        const val KEY_ERROR_INFO = "error_info"

        /**
         * Error code and message are non-null here, so show events always report both error keys.
         */
        fun createShow(
            @CallbackThread sessionId: String,
            sceneName: String,
            adUnitId: String,
            adSourcePlacementId: String,
            @ReportOnly networkName: Int,
            @AdTypeValue adType: Int,
            @CallbackThread mediation: Int,
            @AdErrorCodeAnnotation errorCode: Int,
            resultMessage: String
        ): ImpressionOrClickOrCloseAnalyzer {
            return ImpressionOrClickOrCloseAnalyzer(
                EVENT_AD_SHOW, sessionId, sceneName, adUnitId, adSourcePlacementId,
                networkName, adType, mediation, errorCode, resultMessage
            )
        }

        /**
         * Click events never include error fields.
         */
        fun createClick(
            @CallbackThread sessionId: String,
            sceneName: String,
            adUnitId: String,
            adSourcePlacementId: String,
            @ReportOnly networkName: Int,
            @AdTypeValue adType: Int,
            @CallbackThread mediation: Int
        ): ImpressionOrClickOrCloseAnalyzer {
            return ImpressionOrClickOrCloseAnalyzer(
                EVENT_AD_CLICK, sessionId, sceneName, adUnitId, adSourcePlacementId,
                networkName, adType, mediation, null, null
            )
        }

        /**
         * Close events never include error fields.
         */
        fun createClose(
            @CallbackThread sessionId: String,
            sceneName: String,
            adUnitId: String,
            adSourcePlacementId: String,
            @ReportOnly networkName: Int,
            @AdTypeValue adType: Int,
            @CallbackThread mediation: Int
        ): ImpressionOrClickOrCloseAnalyzer {
            return ImpressionOrClickOrCloseAnalyzer(
                EVENT_AD_CLOSE, sessionId, sceneName, adUnitId, adSourcePlacementId,
                networkName, adType, mediation, null, null
            )
        }
    }
}
