/*
 * Analytics event describing a CTR-limit check. It records whether the ad was force closed, the
 * resumed activity names at click and impression time, the activity names waited on for closing,
 * and the partial activity name taken from remote config.
 */
package soldavan.multiplatform

internal class CtrLimitAnalyzerEvent(
    private val forceClose: Boolean,
    private val resumedActivityNameWhenAdClicked: String?,
    private val resumedActivityNameWhenAdImpression: String?,
    private val waitForClosedActivityNames: String?,
    private val activityPartialNameFromRemoteConfig: String?
) : AnalyzerEvent(EVENT_NAME) {
    /**
     * Unlike AdLoadedEvent, null activity names are kept as null values rather than removed. Any
     * dropping of them is left to whatever consumes the map.
     */
    override fun getEventParams(): Map<String, Any?> {
        return mapOf(
            KEY_FORCE_CLOSE to forceClose,
            KEY_RESUMED_ACTIVITY_NAME_WHEN_AD_CLICKED to resumedActivityNameWhenAdClicked,
            KEY_RESUMED_ACTIVITY_NAME_WHEN_AD_IMPRESSION to resumedActivityNameWhenAdImpression,
            KEY_WAIT_FOR_CLOSED_ACTIVITY_NAMES to waitForClosedActivityNames,
            KEY_ACTIVITY_PARTIAL_NAME_FROM_REMOTE_CONFIG to activityPartialNameFromRemoteConfig
        )
    }

    companion object {

        private const val EVENT_NAME = "ctr_limit_analyzer"

        private const val KEY_FORCE_CLOSE = "force_close"
        private const val KEY_RESUMED_ACTIVITY_NAME_WHEN_AD_CLICKED =
            "resumed_activity_name_when_ad_clicked"

        private const val KEY_RESUMED_ACTIVITY_NAME_WHEN_AD_IMPRESSION =
            "resumed_activity_name_when_ad_impression"

        private const val KEY_WAIT_FOR_CLOSED_ACTIVITY_NAMES = "wait_for_closed_activity_names"
        private const val KEY_ACTIVITY_PARTIAL_NAME_FROM_REMOTE_CONFIG =
            "activity_partial_name_from_remote_config"
    }
}
