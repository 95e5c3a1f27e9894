/*
 * Draws two filled sine waves that rise from the bottom of the view to a height set by level, and
 * animates them by shifting their phase. A looping animator moves phase across one wavelength
 * every two seconds and redraws. It stops while the view is detached or while the level is full.
 * The second wave is drawn half a wavelength out of step, on top of the first.
 */
package com.ralveria.dasbible.widget

import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Path
import android.util.AttributeSet
import android.view.View
import android.view.animation.LinearInterpolator
import kotlin.math.PI
import kotlin.math.sin

class WaveView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : View(context, attrs) {

    private val frontPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        color = Color.parseColor("#FF8DC8")
        style = Paint.Style.FILL
    }

    private val backPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        color = Color.parseColor("#FF6896")
        style = Paint.Style.FILL
    }

    private val frontPath = Path()
    private val backPath = Path()

    // 波浪参数
    private var amplitude = 5f
    /**
     * Both values are in pixels, and phase runs from 0 up to one wavelength.
     */
    private var wavelength = 120f
    private var phase = 0f

    // 液面高度 (0..1)，外部控制
    var level:Float = 0f
    set(value) {
        // A full level stops the motion and resets phase so the surface is drawn still, and any
        // lower level restarts the motion.
        field = value.coerceIn(0f, 1f)
        if (field >= 1f) {
            if (animator.isRunning) animator.cancel()
            this.phase = 0f
        } else {
            if (!animator.isRunning) animator.start()
        }
        invalidate()
    }
    private val animator = ValueAnimator.ofFloat(0f, 1f).apply {
        duration = 2000
        repeatCount = ValueAnimator.INFINITE
        interpolator = LinearInterpolator()
        addUpdateListener {
            // Example: an animatedValue of 0.5 with a wavelength of 120 gives a phase of 60, which
            // is half a wave.
            phase = it.animatedValue as Float * wavelength
            invalidate()
        }
    }
    init {
        animator.start()
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        if (level < 1f && !animator.isRunning) animator.start()
    }

    override fun onDetachedFromWindow() {
        animator.cancel()
        super.onDetachedFromWindow()
    }

    private fun drawWave(p: Path, canvas: Canvas, paint: Paint, yOffset: Float, phaseShift: Float) {
        p.reset()
        val startY = height.toFloat()
        p.moveTo(0f, startY)

        var x = 0f
        // Points are placed every 10 px and run past the right edge so the last segment reaches
        // it.
        while (x <= width + 10) {
            val y = amplitude * sin(2 * PI * (x + phase + phaseShift) / wavelength) + yOffset
            p.lineTo(x, y.toFloat())
            x += 10
        }

        p.lineTo(width.toFloat(), height.toFloat())
        p.close()
        canvas.drawPath(p, paint)
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        // Example: a level of 0.25 on a 200 px tall view puts the wave's center line at y 150.
        val yOffset = height * (1 - level)

        // 底层波浪
        drawWave(frontPath, canvas, frontPaint, yOffset, 0f)

        // 顶层波浪稍微相位偏移
        drawWave(backPath, canvas, backPaint, yOffset, wavelength / 2)
    }
}
