/*
 * Runnable that calls slideOutSlideInView only while the activity is still active and its
 * slideInBinding is non-null; otherwise it does nothing.
 */
package com.ralveria.dasbible.quiz_v3

import app.util2.isActivityActive

/**
 * Activity 仍有效且计时器存在时刷新内容。
 */
internal class DeferredRefreshRunnable(private val activity: QuizGameV3Activity) : Runnable {
    override fun run() {
        if (activity.isActivityActive() && activity.slideInBinding != null) {
            activity.slideOutSlideInView()
        }
    }
}
