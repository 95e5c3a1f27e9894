/*
 * Handles the first showing of the main quiz screen. A stored time of zero or less, which is also
 * the default when no time is stored, triggers the first-show analytics event and then saves the
 * current time, so later calls do nothing.
 */
package com.ralveria.dasbible.quiz_v3

import app.quiz.QuizAnalytics
import app.util2.DataStoreHelper

internal suspend fun mainShowTimeCoroutine() {
    val mainShowTime = DataStoreHelper.getLong("quiz_main_show_time", 0L)
    if (mainShowTime <= 0L) {
        QuizAnalytics.trackFirstMainShow()
        val cur = System.currentTimeMillis()
        DataStoreHelper.putLong("quiz_main_show_time", cur)
    }
}
