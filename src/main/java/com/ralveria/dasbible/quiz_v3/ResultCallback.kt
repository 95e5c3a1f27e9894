/*
 * Ignores the Boolean result and always asks the activity to show its next question.
 */
package com.ralveria.dasbible.quiz_v3

/**
 * 回调时刷新当前题目。
 */
internal class ResultCallback(private val activity: QuizGameV3Activity) : (Boolean) -> Unit {
    override fun invoke(p1: Boolean) {
        activity.showNextQuestion()
    }
}
