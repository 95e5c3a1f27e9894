package abtest

import analytics.CloudConfigure

/**
 * A/B switches read from remote config.
 */
object AbTestConfig {

    val quizSwap = Switch("quiz_answer_swap")

    class Switch(private val key: String) {
        fun isEnabled(): Boolean = CloudConfigure.getBoolean(key, false)
    }
}
