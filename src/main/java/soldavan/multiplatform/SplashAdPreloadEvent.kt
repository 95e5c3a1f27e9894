/*
 * Analytics event for one step of splash ad preloading in a scene and session, tagged with an
 * integer step type. The companion holds the analyzer name, the keys of the parameter map and the
 * type codes allowed by the EventType IntDef. getEventParams maps each field to its key, and
 * isEnabled reports the event as disabled.
 */
package soldavan.multiplatform

import androidx.annotation.IntDef

/**
 * 开屏广告预加载事件
 */
class SplashAdPreloadEvent(
    val sceneName: String,
    val sessionId: String,
    @SplashAdPreloadEvent.Companion.EventType val type: Int,
    val extra: String? = null,
    val passed: Boolean? = null,
) : AnalyzerEvent(
    analyzerName = ANALYZER_NAME) {
    companion object {
        internal const val ANALYZER_NAME = "notification_splash_ad_preload_analyzer"
        internal const val SCENE_NAME_KEY = "sceneName"
        internal const val TYPE_KEY = "type"
        internal const val SESSION_ID_KEY = "sessionId"
        internal const val EXTRA_KEY = "extra"
        internal const val PASSED_KEY = "passed"

        // Values allowed by [EventType]
        internal const val TYPE_TRIGGER = 1

        internal const val TYPE_CACHE_CHECKING = 2

        internal const val TYPE_REQUEST_INTERVAL_CHECKING = 3

        internal const val TYPE_CONSECUTIVE_LOAD_FAILURES_CHECKING = 4

        internal const val TYPE_AD_FILL_UNUSED_CHECKING = 5

        internal const val TYPE_AD_IMPRESSION_LIMIT_CHECKING = 6

        internal const val TYPE_CONFIGURATION_CHECKING = 7

        /**
         * Network checking is 9 while loading is 8, so the codes do not follow declaration order,
         * and a new code must avoid both.
         */
        internal const val TYPE_NETWORK_CHECKING = 9

        internal const val TYPE_LOAD = 8

        /**
         * IntDef lets lint flag type arguments outside this list, and runtime retention keeps the
         * annotation visible through reflection.
         */
        @Retention(AnnotationRetention.RUNTIME)
        @IntDef(
            TYPE_TRIGGER,
            TYPE_CACHE_CHECKING,
            TYPE_REQUEST_INTERVAL_CHECKING,
            TYPE_CONSECUTIVE_LOAD_FAILURES_CHECKING,
            TYPE_AD_FILL_UNUSED_CHECKING,
            TYPE_AD_IMPRESSION_LIMIT_CHECKING,
            TYPE_CONFIGURATION_CHECKING,
            TYPE_NETWORK_CHECKING,
            TYPE_LOAD
        )
        annotation class EventType
    }

    /**
     * Always false, whatever the field values.
     */
    override fun isEnabled(): Boolean
        = false
    /**
     * A null extra or passed stays in the map as a null entry rather than being dropped.
     */
    override fun getEventParams(): Map<String, Any?> = mapOf(
            SCENE_NAME_KEY to sceneName,
            SESSION_ID_KEY to sessionId,
            TYPE_KEY to type,
            EXTRA_KEY to extra,
            PASSED_KEY to passed,
        )
}
