package com.ralveria.dasbible.quiz_v3

import app.util2.isActivityActive
import app.util2.logDebug

internal suspend fun levelLogCoroutine(activity: QuizGameV3Activity, level: Int) {
    if (!activity.isActivityActive()) return
    logDebug({ "onCreate.QuizFactory.init.onDone, level = $level" }, { QuizGameV3Tag })
    // The first load of the level's quizzes; skipped when the activity is no longer active.
    activity.initLevelQuiz(true)
}

private const val QuizGameV3Tag = "QuizGameV3Tag"
