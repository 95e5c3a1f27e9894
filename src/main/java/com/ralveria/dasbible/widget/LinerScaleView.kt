/*
 * Draws a horizontal ruler of evenly spaced ticks and lets the user pick one by touch.
 * setScaleData sets the range, step, label interval and initial index. onDraw recomputes stepWidth
 * and scaleStartX from the current width, and updateSelectionFromTouch uses those same values to
 * turn a touch x back into an index. A changed index is passed with its value to valueListener,
 * and the view is redrawn with that tick highlighted.
 */
package com.ralveria.dasbible.widget

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.RectF
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import app.util2.dpToPx
import app.util2.logDebug
import app.util2.logMessage
import com.ralveria.dasbible.R
import kotlin.math.round

/**
 * 一个水平线性的刻度尺
 *
 *
 * 所有的参数均在代码里设置，不读取 xml 属性。
 *
 * 使用步骤：
 * 1. 设置 valueListener 来设置滑动时的回调
 * 2. 调用 setScaleData 来直接配置最大值、最小值、分度等等
 */
class LinerScaleView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0, defStyleRes: Int = 0
) : View(context, attrs, defStyleAttr, defStyleRes) {

    // 刻度可滑动最大值
    private var maxValue = 60f

    // 刻度可滑动最小值
    private var minValue = 0f

    // 刻度尺分度的最小间距
    private var minStep = 5f

    // 刻度尺总共有多少个分度
    private var scaleCount = (maxValue - minValue) / minStep + 1

    // 刻度尺按分度列举，每过几个分度是长的刻度
    private var stepCount = 6

    // 显示数字文字的格式化字符串
    private var format: String? = null

    // 当前选中的刻度尺分度
    private var selectedIndex = 0

    // 记录手指滑动时的位置
    private var touchX = 0f

    // 第一个刻度距起始边距的偏移
    private var scaleStartX = 0f

    // 刻度尺每个最小分度在 canvas 里的宽度
    private var stepWidth = 0f

    // 长的刻度线的高度
    private val majorTickHeight = dpToPx(context, 20f)

    // canvas 最左和最有预留的边距
    private val horizontalPadding = dpToPx(context, 6f)

    // 刻度线的粗细
    private val tickWidth = dpToPx(context, 3f).toFloat()

    private val tickRect = RectF()

    private val tickPaint: Paint
    private val selectedTickPaint: Paint
    private val textPaint: Paint

    // 未选中刻度文字的颜色
    private var textColor = context.getColor(R.color.white_50a)

    // 选中刻度变化时的回调
    var valueListener: ((Int, Float) -> Unit)? = null

    companion object {
        const val TAG = "LinerScaleViewTag"
    }

    init {
        tickPaint = Paint().apply {
            color = context.getColor(R.color.white_30a)
            style = Paint.Style.FILL
        }

        selectedTickPaint = Paint().apply {
            color = context.getColor(R.color.color_e67878)
            style = Paint.Style.FILL
        }

        textPaint = Paint().apply {
            color = context.getColor(R.color.white)
            textSize = dpToPx(context, 12f).toFloat()
            style = Paint.Style.FILL
            textAlign = Paint.Align.CENTER
            isAntiAlias = true
        }
    }

    /**
     * 获取某个分度值所对应的刻度值
     */
    fun getScaleValue(index: Int): Float {
        logDebug({ "indexValue, $minValue + ($minStep * $index) = ${minValue + minStep * index}" }) { TAG }
        // With min 0 and step 5, index 3 gives 15.
        return minValue + minStep * index
    }

    /**
     * 为此刻度尺设置配置
     *
     * @param max 该刻度尺的最大刻度值
     * @param min 该刻度尺的最小刻度值
     * @param minStep 该刻度尺的分度
     * @param stepCount 该刻度尺按分度列举，每过几个分度是长的刻度
     * @param current 该刻度尺当前的值
     * @param format 显示数字文字的格式化字符串，可以指定为 null
     */
    fun setScaleData(
        max: Float, min: Float, minStep: Float, stepCount: Int, current: Float, format: String? = null
    ) {
        this.maxValue = max
        this.minValue = min
        this.minStep = minStep
        // The count includes both ends: max 60, min 0 and step 5 give 13 ticks. It stays a Float
        // and divides the width in onDraw.
        this.scaleCount = (maxValue - minValue) / minStep + 1
        this.stepCount = stepCount
        this.format = format
        // Truncates toward zero: current 12 with step 5 selects index 2, whose value is 10.
        this.selectedIndex = ((current - min) / minStep).toInt()

        logDebug({ "lineScaleData, max=$max, min=$min, minStep=${this.minStep}, scaleCount=${this.scaleCount}, stepCount=$stepCount, select=${this.selectedIndex}, format=$format" }) { TAG }
    }

    override fun onDraw(canvas: Canvas) {
        // Splits the padded width into scaleCount equal cells and centres a tick in each cell. A
        // width of 1324 px with 12 px padding gives stepWidth 100, scaleStartX 50 and the first
        // tick at 62.
        stepWidth = (width - horizontalPadding * 2) / scaleCount
        scaleStartX = stepWidth / 2 // 0线距离起始点的距离
        var x = scaleStartX + horizontalPadding

        logMessage { "onDraw width = $width count = $scaleCount x = $x" }

        var i = 0
        // Stops at the right padding, so the number of ticks drawn follows from the width rather
        // than from scaleCount directly.
        while (x < width - horizontalPadding) {
            // Every stepCount-th index, starting at 0, gets a long tick and a label. With
            // stepCount 6 and step 5, the labels read 0, 30 and 60.
            if (i % stepCount == 0) {
                // 长线条，显示文字
                textPaint.color = if (i == selectedIndex) {
                    Color.WHITE
                } else {
                    textColor
                }

                tickRect.set(x, 0f, x + tickWidth, majorTickHeight.toFloat())

                // The label baseline sits 20 px above the bottom, centred on the tick by textAlign
                // CENTER.
                canvas.drawText(formatScaleText(i), x, height - 20F, textPaint)

            } else {
                // 短线条，不显示文字
                val smallTickPadding = majorTickHeight / 4F
                // Short ticks are inset by a quarter of the long tick height at top and bottom.
                tickRect.set(x, smallTickPadding, x + tickWidth, majorTickHeight - smallTickPadding)
            }

            // 绘制刻度线，选中的刻度使用高亮画笔
            canvas.drawRoundRect(tickRect, tickWidth, tickWidth, if (i == selectedIndex) {
                selectedTickPaint
            } else {
                tickPaint
            })

            x += stepWidth
            i++
        }
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        return when (event.action) {
            MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE -> {
                touchX = event.x
                updateSelectionFromTouch()
                // Consuming DOWN is what lets the view receive the following MOVE and UP events.
                true
            }
            MotionEvent.ACTION_UP -> {
                touchX = event.x
                updateSelectionFromTouch()
                true
            }
            else -> super.onTouchEvent(event)
        }
    }

    private fun updateSelectionFromTouch() {
        // This is the inverse of the onDraw placement. With the numbers above, a touch at x 370
        // gives round(3.08) = 3, which is then clamped to 0..scaleCount-1.
        var index = round((touchX - scaleStartX - horizontalPadding) / stepWidth).toInt()
        if (index < 0) index = 0
        if (index >= scaleCount) index = (scaleCount - 1).toInt()

        // The listener and the redraw fire only when the index changes, not on every move event.
        if (index != selectedIndex) {
            selectedIndex = index
            val indexValue = getScaleValue(selectedIndex)
            valueListener?.invoke(selectedIndex, indexValue)
            invalidate()
            logDebug({ "touchIndex, touchX=$touchX, select=$selectedIndex, indexValue=$indexValue" }) { TAG }
        }
    }

    private fun formatScaleText(index: Int): String {
        val scaleValue = getScaleValue(index)
        // With no format, the value is truncated to an Int below, so 7.5 shows as 7.
        format?.let {
            // format receives the Float value as its single argument.
            return String.format(it, scaleValue)
        }
        // 不需要小数点
        return "${scaleValue.toInt()}"
    }
}
