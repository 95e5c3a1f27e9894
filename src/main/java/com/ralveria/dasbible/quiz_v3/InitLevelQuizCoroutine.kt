package com.ralveria.dasbible.quiz_v3

import quiz.QuizItem
import util.isActivityActive

internal suspend fun initLevelQuizCoroutine(
    activity: QuizGameV3Activity,
    quizzes: List<QuizItem>,
    firstTime: Boolean
) {
    // 异步加载完成后检查 Activity 是否仍然有效
    if (!activity.isActivityActive()) return

    // With fewer than three quizzes, the remaining slots are set to null rather than throwing.
    activity.getLevelQuizzes()[0] = quizzes.getOrNull(0)
    activity.getLevelQuizzes()[1] = quizzes.getOrNull(1)
    activity.getLevelQuizzes()[2] = quizzes.getOrNull(2)
    activity.setCurrentIndex(0)
    activity.refreshQuestion()
    val intent = activity.getIntent()
    if (intent != null) {
        if (firstTime) {
            // The launch intent is handled only on the first load.
            activity.handleLaunchIntent(intent)
        }
    }
}
