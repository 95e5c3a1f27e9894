/*
 * Builds the analytics event reported when an ad load finishes, successful or not. The constructor
 * values go under fixed parameter keys. The ad type and mediation integers are converted to names,
 * and null values are left out of the event.
 */
package soldavan.multiplatform

import app.ads6.AdErrorCodeAnnotation
import app.ads6.AdType
import app.ads6.AdTypeValue
import app.ads6.CallbackThread
import app.ads6.networkName
import app.ads6.ReportOnly

internal class AdLoadedEvent(
    @CallbackThread
    private val sessionId: String,
    /**
     * 展示广告的场景名称
     */
    private val sceneName: String,
    /**
     * 广告位ID
     */
    private val adUnitId: String,
    /**
     * 位置ID
     */
    private val networkPlacementId: String?,
    /**
     * 广告源ID
     */
    @ReportOnly
    private val networkName: Int?,
    /**
     * 广告类型
     */
    @AdTypeValue
    private val adType: Int,
    /**
     * Mediation标识
     *
     * @see [NetworkIds]
     */
    @CallbackThread
    private val mediation: Int,
    /**
     * 广告加载时长
     */
    private val duration: Long,
    /**
     * 加载广告错误码
     */
    @AdErrorCodeAnnotation
    private val errorCode: Int,
    /**
     * 加载广告错误信息
     */
    private val resultMessage: String,
    /**
     * 预估收益
     */
    private val revenue: Double?,
    /**
     * Flynk广告配置的版本
     */
    private val configVersion: Version?
) : AnalyzerEvent(EVENT_NAME) {


    /**
     * The scene name is sent under "unit_id" and the ad unit ID under "placement_id". The nullable
     * network placement ID, network name, revenue and config version are dropped when null by
     * filterValues. That filtering is what makes the cast to a non-null value map hold.
     */
    override fun getEventParams(): Map<String, Any> {
        return mapOf<String, Any?>(
            KEY_UUID to sessionId,
            KEY_UNIT_ID to sceneName,
            KEY_PLACEMENT_ID to adUnitId,
            KEY_NETWORK_PLACEMENT_ID to networkPlacementId,
            KEY_NETWORK_NAME to networkName,
            KEY_AD_TYPE to AdType.getAdTypeName(adType),
            KEY_MEDIATION to networkName(mediation),
            KEY_DURATION to duration,
            KEY_ERROR_CODE to errorCode,
            KEY_ERROR_INFO to resultMessage,
            KEY_REVENUE to revenue,
            KEY_SOLDAVAN_CONFIG_VERSION to configVersion?.toString()
        ).filterValues {
            it != null
        } as Map<String, Any>
    }

    companion object {
        /**
         * Event name under which AnalyzerEvent reports this event.
         */
        private const val EVENT_NAME = "kjv_b_l_ad_loaded"

        private const val KEY_UUID = "uuid"
        private const val KEY_UNIT_ID = "unit_id"
        private const val KEY_PLACEMENT_ID = "placement_id"
        private const val KEY_NETWORK_PLACEMENT_ID = "network_placementId"
        private const val KEY_NETWORK_NAME = "network_name"
        private const val KEY_AD_TYPE = "ad_type"
        private const val KEY_MEDIATION = "mediation"
        private const val KEY_DURATION = "duration"
        private const val KEY_ERROR_CODE = "error_code"
        private const val KEY_ERROR_INFO = "error_info"
        private const val KEY_REVENUE = "revenue"
        private const val KEY_SOLDAVAN_CONFIG_VERSION = "soldavan_config_version"
    }
}
