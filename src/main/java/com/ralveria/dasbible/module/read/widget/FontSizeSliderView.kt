/*
 * Draws a horizontal font-size slider and turns touches into an integer value. The track is a pill
 * filling the whole view, with "A−" and "A+" labels at the ends and a round thumb, as tall as the
 * view, that shows the current number. ACTION_DOWN records the time and point; ACTION_MOVE maps x
 * to a value; ACTION_UP counts a quick, unmoved release as a tap. Every touch change calls the
 * listener and redraws, while the setters only clamp and redraw.
 */
package com.ralveria.dasbible.module.read.widget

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
import com.ralveria.dasbible.R
import app.util2.logDebug

class FontSizeSliderView(context: Context, attrs: AttributeSet?) : View(context, attrs) {

    private val trackPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        color = Color.parseColor("#ededf0")
    }

    private val labelPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        color = Color.DKGRAY
        textSize = 40f
        textAlign = Paint.Align.CENTER
    }

    private val thumbPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        color = Color.WHITE
        setShadowLayer(8f, 0f, 2f, Color.parseColor("#e5e5e9"))
    }

    private val trackRect = RectF()
    private var minValue = 10
    private var maxValue = 30
    private var currentValue = 20
    private var onValueChanged: ((Int) -> Unit)? = null
    private val minLabel = "A−"
    private val maxLabel = "A+"
    /**
     * Labels are centred half of this width in from each edge, so each gets a slot twice as wide
     * as "A+".
     */
    private val maxLabelWidth = labelPaint.measureText(maxLabel) * 2

    private var lastDownTime : Long = 0
    private val lastTouchPoint = PointF()

    init {
        // Software layer so the thumb paint's shadow layer is drawn around the circle.
        setLayerType(LAYER_TYPE_SOFTWARE, null)

        // Attribute indices: 0 = current value, 1 = max value, 2 = min value
        context.obtainStyledAttributes(attrs, R.styleable.FontSizeSliderView, 0, 0).apply {
            // Values are stored as read; currentValue is not clamped to the range here, unlike in
            // setValue.
            minValue = getInt(2, minValue)
            maxValue = getInt(1, maxValue)
            currentValue = getInt(0, currentValue)
            recycle()
        }
    }

    override fun onDraw(canvas: Canvas) {
        canvas.drawRoundRect(trackRect, trackRect.height() / 2, trackRect.height() / 2, trackPaint)

        // Ascent is negative, so this centres glyphs vertically: with height 100, ascent -37 and
        // descent 10, the baseline is 50 + 13.5 = 63.5.
        val textBaseline = height / 2f - (labelPaint.descent() + labelPaint.ascent()) / 2
        canvas.drawText(minLabel, maxLabelWidth / 2, textBaseline, labelPaint)
        canvas.drawText(maxLabel, width - maxLabelWidth / 2, textBaseline, labelPaint)

        val thumbPosition: Float = if (width > 0 && height > 0) {
            // The thumb centre moves from left + height/2 to right − height/2, so the circle stays
            // inside the track: width 600, height 60, range 10..30, value 20 gives 540 * 0.5 + 30
            // = 300.
            val ratio = (currentValue - minValue).toFloat() / (maxValue - minValue).toFloat()
            (trackRect.width() - height) * ratio + (trackRect.left + height / 2)
        } else {
            0f
        }

        canvas.drawCircle(thumbPosition, height / 2f, height / 2f, thumbPaint)

        labelPaint.textSize = 42F
        labelPaint.color = Color.DKGRAY
        canvas.drawText("$currentValue", thumbPosition, textBaseline, labelPaint)
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        // Track bounds follow the measured size, and both thumb mappings depend on them.
        trackRect.set(0f, 0f, measuredWidth.toFloat(), measuredHeight.toFloat())
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        when (event.action) {
            MotionEvent.ACTION_UP -> {
                logDebug({ "ACTION_UP $event" }, { "FontSizeSliderView" })
                // A tap is a release within 500 ms of ACTION_DOWN at exactly the down coordinates
                // and inside the view vertically; any other release falls through to super.
                if(SystemClock.elapsedRealtime() - lastDownTime < 500 && event.x == lastTouchPoint.x && event.y == lastTouchPoint.y && event.y >= 0 && event.y <= height){
                    // A tap on the left or right label steps the value by one
                    if(event.x >= 0 && event.x < height && currentValue > minValue){
                        // The left zone is a square as wide as the view is tall. At minValue the
                        // step is skipped and the tap falls through to the position jump below.
                        currentValue --
                        onValueChanged?.invoke(currentValue)
                        invalidate()
                        return true
                    }
                    if(event.x >= width - height && event.x < width && currentValue < maxValue){
                        currentValue ++
                        onValueChanged?.invoke(currentValue)
                        invalidate()
                        return true
                    }

                    // A tap elsewhere jumps to the tapped spot, clamped to the thumb centre's
                    // travel range.
                    val limitedX = event.x.coerceAtLeast(trackRect.left + height / 2).coerceAtMost(trackRect.right - height / 2)
                    currentValue = positionToValue(limitedX)
                    onValueChanged?.invoke(currentValue)
                    invalidate()
                    return true
                }
            }

            MotionEvent.ACTION_MOVE -> {
                logDebug({ "ACTION_MOVE $event" }, { "FontSizeSliderView" })
                // Moves that report the down point again leave the value unchanged.
                if(lastTouchPoint.x == event.x && lastTouchPoint.y == event.y) return true
                val limitedX = event.x.coerceAtLeast(trackRect.left + height / 2).coerceAtMost(trackRect.right - height / 2)
                currentValue = positionToValue(limitedX)
                onValueChanged?.invoke(currentValue)
                invalidate()
                return true
            }

            MotionEvent.ACTION_DOWN -> {
                logDebug({ "ACTION_DOWN $event" }, { "FontSizeSliderView" })
                lastDownTime = SystemClock.elapsedRealtime()
                lastTouchPoint.set(event.x, event.y)
                return true
            }
        }
        return super.onTouchEvent(event)
    }

    fun positionToValue(x: Float): Int {
        if(width <= 0 || height <= 0) return minValue
        // Reverses the thumb mapping in onDraw; toInt truncates, so with width 600 and height 60,
        // x = 300 gives 20 but x = 299 gives 19.96 → 19.
        val ratio = (x - trackRect.left - height / 2) / (trackRect.width() - height)
        return (minValue + ratio * (maxValue - minValue)).toInt()
    }

    fun setOnValueChangedListener(listener: (Int) -> Unit) {
        onValueChanged = listener
    }

    fun setMaxValue(max: Int) {
        maxValue = max
        // Only a clamped value triggers a redraw; changing the range alone does not.
        if (currentValue > maxValue) {
            setValue(maxValue)
        }
    }

    fun setMinValue(min: Int) {
        minValue = min
        if (currentValue < minValue) {
            setValue(minValue)
        }
    }

    fun setValue(value: Int) {
        // Clamps into minValue..maxValue but does not call the listener; only touches notify it.
        currentValue = minOf(maxValue, maxOf(minValue, value))
        invalidate()
    }

    fun getValue(): Int = currentValue

    companion object{
        const val ZERO = 0
    }
}
