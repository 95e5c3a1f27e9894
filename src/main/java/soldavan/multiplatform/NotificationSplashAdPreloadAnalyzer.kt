/*
 * Records one step of a notification splash ad preload as an analytics event. The constructor
 * captures the scene, session, step type and an optional extra text and pass flag, and
 * makeParameters turns them into a keyed map for the Analyzer base, which gets the fixed event
 * name. The type is meant to be one of the eight TYPE_ constants, a rule the TypeDef annotation
 * lets lint check.
 */
package soldavan.multiplatform

import androidx.annotation.IntDef
import androidx.annotation.IntRange

internal class NotificationSplashAdPreloadAnalyzer(
    private val sceneName: String,
    private val sessionId: String,
    @TypeDef private val type: Int,
    private val extra: String? = null,
    private val passed: Boolean? = null
) : Analyzer(NAME) {

    override fun makeParameters(): Map<String, Any> {
        // The extra and passed entries stay in the map even when they are null; the cast changes
        // only the static type, not the contents.
        return mapOf(
            PARAMETER_SCENE_NAME_STRING to sceneName,
            PARAMETER_SESSION_ID_STRING to sessionId,
            PARAMETER_TYPE_INT to type,
            PARAMETER_EXTRA_STRING to extra,
            PARAMETER_PASSED_BOOLEAN to passed
        ) as Map<String, Any>
    }

    companion object {
        private const val NAME = "notification_splash_ad_preload_analyzer"

        /**
         * Step codes run from 1 to 8 with no gaps, and the IntRange on TypeDef is bounded by
         * TYPE_TRIGGER and TYPE_LOAD, so a new step past TYPE_LOAD must also widen that range and
         * join the IntDef list.
         */
        const val TYPE_TRIGGER = 1
        const val TYPE_CACHE_CHECKING = 2
        const val TYPE_REQUEST_INTERVAL_CHECKING = 3
        const val TYPE_CONSECUTIVE_LOAD_FAILURES_CHECKING = 4
        const val TYPE_AD_FILL_UNUSED_CHECKING = 5
        const val TYPE_AD_IMPRESSION_LIMIT_CHECKING = 6
        const val TYPE_CONFIGURATION_CHECKING = 7
        const val TYPE_LOAD = 8

        @Target(
            AnnotationTarget.FIELD,
            AnnotationTarget.PROPERTY_GETTER,
            AnnotationTarget.FUNCTION,
            AnnotationTarget.VALUE_PARAMETER,
            AnnotationTarget.PROPERTY_SETTER,
            AnnotationTarget.PROPERTY,
            AnnotationTarget.LOCAL_VARIABLE
        )
        @Retention(AnnotationRetention.RUNTIME)
        @IntDef(
            TYPE_TRIGGER,
            TYPE_CACHE_CHECKING,
            TYPE_REQUEST_INTERVAL_CHECKING,
            TYPE_CONSECUTIVE_LOAD_FAILURES_CHECKING,
            TYPE_AD_FILL_UNUSED_CHECKING,
            TYPE_AD_IMPRESSION_LIMIT_CHECKING,
            TYPE_CONFIGURATION_CHECKING,
            TYPE_LOAD
        )
        @Suppress("ANNOTATION_TARGETS_NON_EXISTENT_ACCESSOR")
        @IntRange(from = TYPE_TRIGGER.toLong(), to = TYPE_LOAD.toLong())
        internal annotation class TypeDef

        /**
         * These are the keys under which each value appears in the event, so changing one renames
         * the logged field.
         */
        private const val PARAMETER_SCENE_NAME_STRING = "sceneName"
        private const val PARAMETER_SESSION_ID_STRING = "sessionId"
        private const val PARAMETER_TYPE_INT = "type"
        private const val PARAMETER_EXTRA_STRING = "extra"
        private const val PARAMETER_PASSED_BOOLEAN = "passed"
    }
}
