package qk

import analytics.CloudConfigure

/**
 * Whether the quiz notifications follow the remote time configuration, which gives the quiz its
 * own "_time_config" keys (such as os_quiz_splash_enabled_time_config). Off unless turned on
 * remotely.
 */
object QuizTimeConfig {
    fun isEnabled(): Boolean = CloudConfigure.getBoolean("quiz_time_config_enabled", false)
}
