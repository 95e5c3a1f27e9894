/*
 * Adapter that forwards the finished event to an optional callback and ignores the reset event.
 */
package com.ralveria.dasbible.quiz_v3

import com.ralveria.dasbible.widget.QuizItemTextView

/**
 * 把可空 callback 包装成 QuizItemTextView.AnimationListener，结束时调用 callback。
 */
internal class QuizItemCallbackAdapter(
    private val callback: (() -> Unit)?
) : QuizItemTextView.AnimationListener {
    /**
     * With a null callback, this simply returns Unit.
     */
    override fun onFinished() = callback?.invoke() ?: Unit
    override fun onReset() {}
}
