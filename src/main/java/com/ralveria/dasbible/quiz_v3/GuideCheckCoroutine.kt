/*
 * Decides whether the new-user guide flow is on, then starts level loading through
 * levelLogCoroutine without waiting for it.
 */
package com.ralveria.dasbible.quiz_v3

import app.quiz.QuizFactory
import analytics.CloudConfigure
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch

internal suspend fun guideCheckCoroutine(
    activity: QuizGameV3Activity,
    level: Int
) {
    // Guide flow is turned on only for a forced entry at level 1 with the remote flag true; the
    // flag defaults to false when unset.
    if (activity.forcedEntry && QuizFactory.readCurrentLevel == 1) {
        if (CloudConfigure.getBoolean("new_user_quiz_guide_enable", false)) {
            activity.isGuideFlow = true
        }
    }
    // Runs in a new main scope and is not awaited, so this function can return before the level
    // loads.
    MainScope().launch {
        levelLogCoroutine(activity, level)
    }
}
