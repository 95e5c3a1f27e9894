/*
 * Saves the activity's current levelIndex through QuizLauncher.saveCurrentIndex.
 */
package com.ralveria.dasbible.quiz_v3

import app.quiz.QuizLauncher

internal suspend fun onBingoFirstCoroutine(activity: QuizGameV3Activity) {
    QuizLauncher.saveCurrentIndex(activity.levelIndex)
}
