/*
 * Draws a pill-shaped integer slider with A− and A+ labels at its ends and a round thumb that
 * shows the current value. The track fills the whole view, and the thumb's radius is half the view
 * height, so positions map to values across the width minus one height. Dragging sets the value
 * continuously. A quick tap on an end square steps by one, and any other quick tap jumps to the
 * tapped spot. Every change from touch calls the listener; setValue does not.
 */
package app.reader.widget

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.PointF
import android.graphics.RectF
import android.os.SystemClock
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import androidx.core.graphics.toColorInt
import app.util2.logDebug
import com.ralveria.dasbible.R
import kotlin.jvm.JvmOverloads
import kotlin.math.max
import kotlin.math.min

class FontSizeSliderView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : View(context, attrs, defStyleAttr) {

    private val trackPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        color = "#ededf0".toColorInt()
    }
    private val textPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        color = Color.DKGRAY
        textSize = 40f
        textAlign = Paint.Align.CENTER
    }
    private val thumbPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        color = Color.WHITE
        // The shadow colour is passed as a string converted with toColorInt.
        setShadowLayer(8f, 0f, 2f, "#e5e5e9".toColorInt())
    }

    private val trackRect = RectF()

    private var minValue = 10
    private var maxValue = 30
    private var currentValue = 20
    private val minusLabel = "A−"
    private val plusLabel = "A+"
    /**
     * Twice the width of the plus label, used to centre each label inside an end region of that
     * width.
     */
    private var labelWidth =
        textPaint.measureText(plusLabel) * 2

    /**
     * Called from touch handling only; programmatic setValue, setMinValue and setMaxValue stay
     * silent.
     */
    private var onValueChangedListener: ((Int) -> Unit)? = null
    private var lastDownTime = 0L
    private val downPoint = PointF(0f, 0f)

    val value: Int
        get() = currentValue

    fun setValue(value: Int) {
        // Clamps into [minValue, maxValue]; e.g. 35 with the defaults becomes 30.
        currentValue = min(maxValue, max(minValue, value))
        invalidate()
    }

    /**
     * Lowering the minimum leaves the current value as it is; raising it past the value pulls the
     * value up.
     */
    fun setMinValue(value: Int) {
        minValue = value
        if (currentValue < minValue) {
            setValue(minValue)
        }
    }

    fun setMaxValue(value: Int) {
        maxValue = value
        if (currentValue > maxValue) {
            setValue(maxValue)
        }
    }

    fun setOnValueChangedListener(listener: ((Int) -> Unit)) {
        onValueChangedListener = listener
    }

    init {
        // A software layer is used because shadow layers on shapes other than text are not drawn
        // under hardware acceleration on older Android versions.
        setLayerType(LAYER_TYPE_SOFTWARE, null)
        val ta = context.obtainStyledAttributes(attrs, R.styleable.FontSizeSliderView, 0, 0)
        // The XML attributes override the defaults of 10, 30 and 20; defaultValue is stored
        // without clamping.
        minValue = ta.getInt(R.styleable.FontSizeSliderView_minValue, minValue)
        maxValue = ta.getInt(R.styleable.FontSizeSliderView_maxValue, maxValue)
        currentValue = ta.getInt(R.styleable.FontSizeSliderView_defaultValue, currentValue)
        ta.recycle()
    }

    /**
     * The usable range starts at half a height from the left edge and ends half a height from the
     * right edge, matching the thumb's radius. Example: width 600, height 100, range 10–30, x 300
     * gives (300−50)/500 = 0.5, so the value is 20; toInt truncates fractions toward zero.
     */
    private fun positionToValue(x: Float): Int {
        if (width <= 0 || height <= 0) return minValue
        val percent = ((x - trackRect.left - height / 2) / (trackRect.width() - height))
        return (minValue + percent * (maxValue - minValue)).toInt()
    }

    /**
     * The inverse of positionToValue: with the same sizes, value 20 gives 50 + 0.5 × 500 = 300.
     */
    private fun thumbCenterX(): Float {
        if (width <= 0 || height <= 0) return 0f
        val percent = (currentValue - minValue).toFloat() / (maxValue - minValue)
        return trackRect.left + height / 2 + percent * (trackRect.width() - height)
    }

    override fun onDraw(canvas: Canvas) {
        // 轨道
        canvas.drawRoundRect(
            trackRect, trackRect.height() / 2, trackRect.height() / 2, trackPaint
        )

        // ascent is negative and descent positive, so subtracting half their sum moves the
        // baseline so that the text is centred vertically.
        val centerY = height / 2f - (textPaint.ascent() + textPaint.descent()) / 2

        canvas.drawText(minusLabel, labelWidth / 2, centerY, textPaint)
        canvas.drawText(plusLabel, width - labelWidth / 2, centerY, textPaint)

        // 滑块
        val cx = thumbCenterX()
        val cy = height / 2f
        val radius = height / 2f

        canvas.drawCircle(cx, cy, radius, thumbPaint)
        // The value is drawn in 42px, and textPaint keeps that size for later draws.
        textPaint.textSize = 42f
        textPaint.color = Color.DKGRAY
        canvas.drawText(currentValue.toString(), cx, centerY, textPaint)
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        // The track covers the full measured area, so its corner radius of height/2 makes the ends
        // semicircles.
        trackRect.set(
            0f, 0f, measuredWidth.toFloat(), measuredHeight.toFloat()
        )
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        when (event.action) {
            MotionEvent.ACTION_DOWN -> {
                logDebug({ "onTouchEvent.ACTION_DOWN, x=${event.x}, y=${event.y}" },
                    { "FontSizeSliderView" })
                lastDownTime = SystemClock.elapsedRealtime()
                downPoint.set(event.x, event.y)
                // Returning true on down is what makes the view receive the following move and up
                // events.
                return true
            }
            MotionEvent.ACTION_MOVE -> {
                logDebug({ "onTouchEvent.ACTION_MOVE, x=${event.x}, y=${event.y}" },
                    { "FontSizeSliderView" })
                // A move reported at the exact down point is ignored, so a tap does not change the
                // value through this branch.
                if (downPoint.x == event.x && downPoint.y == event.y) {
                    return true
                }
                // x is clamped to the thumb-centre range, so percent in positionToValue stays
                // within 0 to 1.
                val x = min(
                    max(event.x, trackRect.left + height / 2), trackRect.right - height / 2
                )
                currentValue = positionToValue(x)
                onValueChangedListener?.invoke(currentValue)
                invalidate()
                return true
            }

            MotionEvent.ACTION_UP -> {
                logDebug({ "onTouchEvent.ACTION_UP, x=${event.x}, y=${event.y}" },
                    { "FontSizeSliderView" })
                // 判断是否快速点击（按下和抬起在500ms内且位置未移动）
                if (SystemClock.elapsedRealtime() - lastDownTime < 500 && event.x == downPoint.x && event.y == downPoint.y && event.y >= 0 && event.y <= height) {
                    // The minus region is a square one height wide at the left; at minValue it
                    // falls through to the position jump below.
                    if (event.x >= 0 && event.x < height) {
                        // 左侧减号区域
                        if (currentValue > minValue) {
                            currentValue -= 1
                            onValueChangedListener?.invoke(currentValue)
                            invalidate()
                            return true
                        }
                    }
                    // The plus square mirrors the minus square at the right edge.
                    if (event.x >= width - height && event.x < width) {
                        // 右侧加号区域
                        if (currentValue < maxValue) {
                            currentValue += 1
                            onValueChangedListener?.invoke(currentValue)
                            invalidate()
                            return true
                        }
                    }
                    val x = min(
                        max(event.x, trackRect.left + height / 2), trackRect.right - height / 2
                    )
                    currentValue = positionToValue(x)
                    onValueChangedListener?.invoke(currentValue)
                    invalidate()
                    return true
                }
            }
        }
        return super.onTouchEvent(event)
    }
}
