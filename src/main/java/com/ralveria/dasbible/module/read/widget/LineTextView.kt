/*
 * A TextView that, after setShowLines(true), draws a dashed line under each laid-out line of text,
 * from the line's left bound across that line's text width. Dash length, gap and colour come from
 * XML attributes at construction. updateDashStyle can replace them together with the line
 * position, rebuilding the dash effect and redrawing.
 */
package com.ralveria.dasbible.module.read.widget

import android.content.Context
import android.graphics.Canvas
import android.graphics.DashPathEffect
import android.graphics.Paint
import android.graphics.Rect
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatTextView
import com.ralveria.dasbible.R

/**
 * 带线条装饰的 TextView。
 * 通过 XML 属性或 updateDashStyle 动态设置虚线样式。
 */
class LineTextView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : AppCompatTextView(context, attrs, defStyleAttr) {

    private val linePaint = Paint()
    private val lineBounds = Rect()

    // 虚线样式属性
    private var dashLength = 6f
    private var gapLength = 6f
    private var lineColor = 0xFFCCCCCC.toInt()
    // 0.0 代表贴在文字底部，1.0 代表贴在行高的最底部
    private var baselineFraction = 0.7f
    // 是否显示虚线
    private var showLines = false

    init {
        // 读取 XML 属性
        val ta = context.obtainStyledAttributes(attrs, R.styleable.LineTextView, defStyleAttr, 0)
        val density = context.resources.displayMetrics.density
        // Defaults here are 6 dp converted to pixels and replace the 6 px field initialisers.
        dashLength = ta.getDimension(R.styleable.LineTextView_line_dashLength, 6f * density)
        gapLength = ta.getDimension(R.styleable.LineTextView_line_gapLength, 6f * density)
        lineColor = ta.getColor(R.styleable.LineTextView_line_color, 0xFFCCCCCC.toInt())
        ta.recycle()

        linePaint.color = lineColor
        linePaint.strokeWidth = 2f
        linePaint.pathEffect = DashPathEffect(floatArrayOf(dashLength, gapLength), 0f)
    }

    // 允许外部代码动态更新虚线样式
    fun updateDashStyle(dash: Float, gap: Float, color: Int, baseline: Float) {
        dashLength = dash
        gapLength = gap
        lineColor = color
        baselineFraction = baseline.coerceIn(0f, 1f)

        linePaint.color = lineColor
        linePaint.pathEffect = DashPathEffect(floatArrayOf(dashLength, gapLength), 0f)
        invalidate()
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        try {
            if (!showLines) return
            val layout = layout ?: return
            val lineCount = lineCount
            val padding = paddingLeft

            for (i in 0 until lineCount) {
                getLineBounds(i, lineBounds)

                // Moves the layout's baseline into view coordinates by adding the offset between
                // getLineBounds' top and the layout's own line top.
                val baseline = layout.getLineBaseline(i) + lineBounds.top - layout.getLineTop(i)
                val lineBottom = lineBounds.bottom
                // 计算虚线 Y 轴
                val yPosition = baseline + (lineBottom - baseline) * baselineFraction
                // The text width of this line, so a short last line gets a short dash.
                val lineEndX = layout.getLineWidth(i)

                canvas.drawLine(
                    lineBounds.left.toFloat(),
                    yPosition,
                    lineBounds.left + lineEndX,
                    yPosition,
                    linePaint
                )
            }
        } catch (_: Exception) {

        }
    }

    /**
     * Redraws only when the flag actually changes.
     */
    fun setShowLines(isVisible: Boolean) {
        if (showLines != isVisible) {
            showLines = isVisible
            invalidate() // 刷新绘制
        }
    }
}
