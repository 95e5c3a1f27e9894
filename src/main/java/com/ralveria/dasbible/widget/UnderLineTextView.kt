package com.ralveria.dasbible.widget

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatTextView

/** A text view that rules a thin line under each line of its text, like lined paper. */
class UnderLineTextView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : AppCompatTextView(context, attrs) {

    private val linePaint = Paint().apply { strokeWidth = resources.displayMetrics.density }

    override fun onDraw(canvas: Canvas) {
        linePaint.color = currentTextColor
        linePaint.alpha = 0x40
        for (i in 0 until lineCount) {
            val y = getLineBounds(i, null) + paint.descent()
            canvas.drawLine(paddingLeft.toFloat(), y, (width - paddingRight).toFloat(), y, linePaint)
        }
        super.onDraw(canvas)
    }
}
