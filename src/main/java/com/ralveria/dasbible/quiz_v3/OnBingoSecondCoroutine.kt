/*
 * Saves the activity's current levelIndex through QuizLauncher.saveCurrentIndex, the same as
 * onBingoFirstCoroutine.
 */
package com.ralveria.dasbible.quiz_v3

import app.quiz.QuizLauncher

internal suspend fun onBingoSecondCoroutine(activity: QuizGameV3Activity) {
    QuizLauncher.saveCurrentIndex(activity.levelIndex)
}
