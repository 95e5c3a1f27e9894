/*
 * Defines an analytics event that reports a scene name, an ad type and the current attribution
 * campaign under fixed parameter keys.
 */
package soldavan.multiplatform

import app.ads6.AdTypeValue
import app.ads6.AttributionState

internal class AdPvGapDetectionEvent(
    private val sceneName: String,
    @AdTypeValue
    private val adType: Int
) : AnalyzerEvent(EVENT_NAME) {
    /**
     * The campaign is read when the parameters are built, not when the event is created.
     */
    override fun getEventParams(): Map<String, Any?> {
        return mapOf(
            SCENE_NAME_KEY to sceneName,
            AD_TYPE_KEY to adType,
            ATTRIBUTION_CHANNEL_KEY to AttributionState.campaign,
        )
    }

    companion object {
        const val EVENT_NAME = "adpv_gap_detection"
        const val SCENE_NAME_KEY = "scene_name"
        const val AD_TYPE_KEY = "ad_type"
        const val ATTRIBUTION_CHANNEL_KEY = "attribution_channel_name"
    }
}
