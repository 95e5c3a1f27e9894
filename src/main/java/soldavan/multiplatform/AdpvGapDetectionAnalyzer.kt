/*
 * Builds one analytics event from a scene name and an ad type; calling the inherited analyze sends
 * it under the fixed event name.
 */
package soldavan.multiplatform

internal class AdpvGapDetectionAnalyzer(
    private val sceneName: String,
    @AdTypeDef private val adType: Int
) : Analyzer(NAME) {

    /**
     * Keys pair with values as the suffixes name: scene name as String, ad type as Int.
     */
    override fun makeParameters(): Map<String, Any> {
        return mapOf(
            PARAMETER_SCENE_NAME_STRING to sceneName,
            PARAMETER_AD_TYPE_INT to adType
        )
    }

    internal companion object {

        const val NAME = "adpv_gap_detection"
        const val PARAMETER_SCENE_NAME_STRING = "scene_name"
        const val PARAMETER_AD_TYPE_INT = "ad_type"
    }
}
