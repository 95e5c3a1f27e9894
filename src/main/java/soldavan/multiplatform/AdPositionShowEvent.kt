/*
 * Analytics event recording the result of showing an ad at a named placement: scene name, ad type
 * name, result code and message.
 */
package soldavan.multiplatform

import app.ads6.AdType
import app.ads6.AdTypeValue
import app.ads6.PreloadOnly

internal class AdPositionShowEvent(
    /**
     * 广告位名称
     */
    private val sceneName: String,
    /**
     * 广告类型
     *
     * @see [AdType]
     */
    @AdTypeValue
    private val adType: Int,
    @PreloadOnly
    private val resCode: Int,
    private val resultMessage: String
) : AnalyzerEvent(EVENT_NAME) {
    /**
     * Every value here is non-null, so no filtering is done even though the map type allows nulls.
     */
    override fun getEventParams(): Map<String, Any?> {
        return mapOf(
            KEY_UNIT_ID to sceneName,
            KEY_AD_TYPE to AdType.getAdTypeName(adType),
            KEY_RES_CODE to resCode,
            KEY_RES_MESSAGE to resultMessage
        )
    }

    companion object {
        private const val EVENT_NAME = "kjv_b_l_ad_pos_show"
        private const val KEY_UNIT_ID = "unit_id"
        private const val KEY_AD_TYPE = "ad_type"
        private const val KEY_RES_CODE = "res_code"
        private const val KEY_RES_MESSAGE = "res_message"
    }
}
