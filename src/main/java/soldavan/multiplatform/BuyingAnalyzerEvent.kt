/*
 * Analytics event under one fixed behavior key whose parameters are a stage and three optional
 * extras; null extras still appear as keys with null values.
 */
package soldavan.multiplatform

/**
 * 付费分析事件
 */
class BuyingAnalyzerEvent(val stage: Int, val extra1: String?, val extra2: String?, val extra3: String?) :
    AnalyzerEvent(BEHAVIOR_KEY) {
    companion object {
        const val BEHAVIOR_KEY = "key_behavior_buying_analyzer"

        const val STAGE_KEY = "stage"
        const val EXTRA1_KEY = "extra1"
        const val EXTRA2_KEY = "extra2"
        const val EXTRA3_KEY = "extra3"
    }

    override fun getEventParams(): Map<String, Any?> =
        mapOf(
            STAGE_KEY to stage,
            EXTRA1_KEY to extra1,
            EXTRA2_KEY to extra2,
            EXTRA3_KEY to extra3
        )
}
