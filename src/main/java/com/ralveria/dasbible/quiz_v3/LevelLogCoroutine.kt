package com.ralveria.dasbible.quiz_v3

import util.isActivityActive
import util.logDebug

internal suspend fun levelLogCoroutine(activity: QuizGameV3Activity, level: Int) {
    if (!activity.isActivityActive()) return
    logDebug({ "onCreate.QuizFactory.init.onDone, level = $level" }, { QuizGameV3Tag })
    // This is skipped when the activity is no longer active, so the flag stays unset.
    activity.setFirstResumeDone(true)
}

private const val QuizGameV3Tag = "QuizGameV3Tag"
