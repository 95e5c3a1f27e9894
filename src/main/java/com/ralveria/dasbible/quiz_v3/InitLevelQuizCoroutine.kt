/*
 * Loads up to three quizzes into the activity's slots once async loading has finished, shows the
 * first question, and on a first load handles the launch intent.
 */
package com.ralveria.dasbible.quiz_v3

import app.quiz.QuizItem
import app.util2.isActivityActive

internal suspend fun initLevelQuizCoroutine(
    activity: QuizGameV3Activity,
    quizzes: List<QuizItem>,
    firstTime: Boolean
) {
    // 异步加载完成后检查 Activity 是否仍然有效
    if (!activity.isActivityActive()) return

    // getOrNull fills missing slots with null; for example, a two-item list leaves slot 2 null.
    activity.levelQuizzes[0] = quizzes.getOrNull(0)
    activity.levelQuizzes[1] = quizzes.getOrNull(1)
    activity.levelQuizzes[2] = quizzes.getOrNull(2)
    // Reset to 0 before showNextQuestion is called.
    activity.levelIndex = 0
    activity.showNextQuestion()
    val intent = activity.getIntent()
    if (intent != null) {
        // checkOutSceQuiz runs only on the first load and only when the activity has an intent.
        if (firstTime) {
            activity.checkOutSceQuiz(intent)
        }
    }
}
