/*
 * Draws a TextView's text with a coloured outline taken from the lineColor and lineWidth
 * attributes. onDraw paints the text in stroke style at 24 offsets around a circle whose radius is
 * the line width. It then paints the text once more in fill style with the original colour.
 * invalidate is muted while the flag is set, because onDraw itself changes the text colour.
 */
package com.ralveria.dasbible.widget

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatTextView
import com.ralveria.dasbible.R
import kotlin.math.cos
import kotlin.math.sin

class LibOutTextView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : AppCompatTextView(context, attrs, defStyleAttr) {

    private var outlineWidth = 0f
    private var outlineColor = Color.BLACK
    /**
     * Captured at construction, after the superclass has applied the XML text colour. onDraw
     * restores this value, so it overrides colours set later through setTextColor.
     */
    private val originalTextColor = currentTextColor
    private var isDrawingOutline = false

    init {
        attrs?.let {
            val typedArray = context.obtainStyledAttributes(it, R.styleable.LibOutTextView)
            outlineColor = typedArray.getColor(
                R.styleable.LibOutTextView_lineColor,
                currentTextColor
            )
            outlineWidth = typedArray.getDimension(
                R.styleable.LibOutTextView_lineWidth,
                0f
            )
            // Padding grows by the outline width on every side, so the offset copies are not cut
            // off at the edges.
            setPadding(
                paddingStart + outlineWidth.toInt(),
                paddingTop + outlineWidth.toInt(),
                paddingEnd + outlineWidth.toInt(),
                paddingBottom + outlineWidth.toInt()
            )
            typedArray.recycle()
        }
    }

    // 描边绘制期间忽略 invalidate 调用
    override fun invalidate() {
        if (!isDrawingOutline) {  // 只有普通绘制时才交给父类处理
            super.invalidate()
        }
    }

    override fun onDraw(canvas: Canvas) {
        // A missing lineColor defaults to the text colour, which makes this test false and skips
        // the outline.
        if (outlineWidth > 0 && outlineColor != originalTextColor) {
            // 标记进入描边绘制模式
            isDrawingOutline = true

            val paint = paint

            // 绘制描边
            paint.style = Paint.Style.STROKE
            paint.strokeWidth = outlineWidth
            setTextColor(outlineColor)
            // 遍历描边方向（24个方向）
            canvas.save()
            // Steps of 15 degrees give 24 offsets, and each translate is undone right after
            // drawing.
            for (angle in (0 until 360 step 15)) {
                val radians = Math.toRadians(angle.toDouble())
                canvas.translate(
                    (outlineWidth * cos(radians)).toFloat(),
                    (outlineWidth * sin(radians)).toFloat()
                )
                super.onDraw(canvas)
                canvas.translate(
                    (-outlineWidth * cos(radians)).toFloat(),
                    (-outlineWidth * sin(radians)).toFloat()
                )
            }
            canvas.restore()
            // 恢复原始样式绘制文字
            paint.style = Paint.Style.FILL
            setTextColor(originalTextColor)
            super.onDraw(canvas)

            // 取消描边绘制模式
            isDrawingOutline = false
        } else {
            // 普通绘制
            super.onDraw(canvas)
        }
    }
}
