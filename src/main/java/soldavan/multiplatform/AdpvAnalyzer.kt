/*
 * Describes an ad-show result event: the event name NAME goes to the base Analyzer, and
 * makeParameters puts each constructor value under a fixed key.
 */
package soldavan.multiplatform

class AdpvAnalyzer(
    private val sceneName: String,
    @AdTypeDef private val adType: Int,
    @ShowCodeDef private val resultCode: Int,
    private val resultMessage: String
) : Analyzer(eventName = NAME) {

    /**
     * The ad type is sent as the name from getAdTypeName, while the result code stays an int.
     */
    override fun makeParameters(): Map<String, Any?> = mapOf(
        PARAMETER_SCENE_NAME_STRING to sceneName,
        PARAMETER_AD_TYPE_STRING to getAdTypeName(adType),
        PARAMETER_RESULT_CODE_INT to resultCode,
        PARAMETER_RESULT_MESSAGE_STRING to resultMessage,
    )

    companion object {
        const val NAME = "kjv_b_l_ad_pos_show"
        // The scene name is sent under the key unit_id.
        const val PARAMETER_SCENE_NAME_STRING = "unit_id"
        const val PARAMETER_AD_TYPE_STRING = "ad_type"
        const val PARAMETER_RESULT_CODE_INT = "res_code"
        const val PARAMETER_RESULT_MESSAGE_STRING = "res_message"
    }
}
