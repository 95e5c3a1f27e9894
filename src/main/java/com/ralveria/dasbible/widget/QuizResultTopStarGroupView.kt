package com.ralveria.dasbible.widget

import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.animation.OvershootInterpolator
import android.widget.FrameLayout
import ui.binding.QuizResultTopStarGroupBinding

/**
 * 关卡结果弹窗顶部的星星组：九颗星依次弹出。
 */
class QuizResultTopStarGroupView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    private val binding = QuizResultTopStarGroupBinding.inflate(LayoutInflater.from(context), this, true)

    fun playAnimation() {
        val stars = with(binding) { listOf(topStar1, topStar2, topStar3, topStar4, topStar5, topStar6, topStar7, topStar8, topStar9) }
        AnimatorSet().apply {
            playTogether(stars.mapIndexed { i, star ->
                star.scaleX = 0f
                star.scaleY = 0f
                AnimatorSet().apply {
                    playTogether(ObjectAnimator.ofFloat(star, "scaleX", 0f, 1f), ObjectAnimator.ofFloat(star, "scaleY", 0f, 1f))
                    startDelay = i * 60L
                    duration = 400L
                    interpolator = OvershootInterpolator()
                }
            })
            start()
        }
    }
}
