/*
 * Animator listener that acts only when an animation ends, setting the binding's ltCorrect view to
 * GONE; the start, cancel and repeat callbacks do nothing.
 */
package com.ralveria.dasbible.quiz_v3

import android.animation.Animator
import android.view.View
import ui.binding.QuizGameBinding

/**
 * 动画结束时隐藏动画视图。
 */
internal class AnimatorHideListener(
    private val binding: QuizGameBinding
) : Animator.AnimatorListener {
    override fun onAnimationStart(p1: Animator) {}
    override fun onAnimationEnd(p1: Animator) { binding.ltCorrect.visibility = View.GONE }
    override fun onAnimationCancel(p1: Animator) {}
    override fun onAnimationRepeat(p1: Animator) {}
}
