/*
 * Maps a 0–1 fraction onto cpiFg's integer progress out of 7500. It either animates over 600 ms or
 * sets the value at once and fires both callbacks immediately.
 */
package com.ralveria.dasbible.widget

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.constraintlayout.widget.ConstraintLayout
import ui.anim.animateProgress
import ui.binding.HomeProgressBinding

class HomeProgressView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyle: Int = 0
) : ConstraintLayout(context, attrs, defStyle) {

    private val binding = HomeProgressBinding.inflate(LayoutInflater.from(context), this, true)

    // 0.0 - 1.0F
    fun setProgress(
        level: Float,
        force: Boolean,
        onProgress: ((Float) -> Unit)? = null,
        onFinished: (() -> Unit)? = null
    ) {
        val maxNum = 7500f
        var num = level * maxNum
        // Clamps to 300..7500, so small values still show a minimum. For example, level 0.02 gives
        // 150, which is raised to 300, and 1.3 becomes 7500.
        if (num < 300) {
            num = 300f
        } else if (num > maxNum) {
            num = maxNum
        }
        if (force) {
            binding.cpiFg.animateProgress(
                progress = num.toInt(),
                max = maxNum.toInt(),
                duration = 600,
                onUpdate = onProgress,
                onEnd = onFinished
            )
        } else {
            binding.cpiFg.progress = num.toInt()
            // Reports the clamped fraction, so level 0.02 reports 0.04.
            onProgress?.invoke(num / maxNum)
            onFinished?.invoke()
        }
    }
}
