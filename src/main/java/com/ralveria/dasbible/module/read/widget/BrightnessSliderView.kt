/*
 * A horizontal slider holding a value from 0 to 1. It draws a rounded track, a fill up to the
 * thumb, an icon at each end and a white round thumb whose radius is half the view height.
 * Dragging, tapping, flinging and setValueAnimated all end in setCurrentValue, which clamps,
 * stores, redraws and notifies the value listener unless suppressCallback is set. A press records
 * the start value and fires the down listener. A release reports whether the value moved and, if
 * it was fast, starts a fling: a ValueAnimator polls a Scroller, and valueAnimator holds that
 * animator so cancelFling can stop it.
 */
package com.ralveria.dasbible.module.read.widget

import android.animation.Animator
import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.RectF
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.VelocityTracker
import android.view.View
import android.view.animation.DecelerateInterpolator
import android.widget.Scroller
import androidx.core.graphics.toColorInt
import kotlin.math.abs
import androidx.core.content.ContextCompat

// 进度条控件，支持点击跳转、拖动跳转。
class BrightnessSliderView @JvmOverloads constructor(
        context: Context,
        attrs: AttributeSet? = null,
        defStyleAttr: Int = 0
    ) : View(context, attrs, defStyleAttr) {

    // 回调接口
    private var onValueChangedListener: ((Float) -> Unit)? = null  // 参数值范围[0.0 - 1.0]
    private var onTouchDownListener: (() -> Unit)? = null  // 触摸开始回调
    private var onTouchUpListener: ((changed: Boolean) -> Unit)? = null  // 触摸结束回调会传递是否发生改变

    // 额外拖动相关成员
    private var dragging = false
    private var valueAnimator: ValueAnimator? = null
    /**
     * While true, setCurrentValue still updates and redraws but skips onValueChangedListener;
     * setValueAnimated sets it from its callback argument and later puts back the earlier flag.
     */
    private var suppressCallback = false

    // 画笔设置（背景、前景、滑块）
    private val trackPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        color = "#ededf0".toColorInt() // 背景浅灰
        style = Paint.Style.FILL
    }
    private val fillPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        color = "#d6d6d6".toColorInt() // 进度深灰色
        style = Paint.Style.FILL
    }
    // 滑块白色
    private val thumbPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        color = Color.WHITE
        setShadowLayer(8f, 0f, 2f, "#e5e5e9".toColorInt())
    }

    // 矩形缓存
    private var trackRect = RectF()
    private var fillRect = RectF()
    /**
     * Written only through setCurrentValue, which clamps to [0,1], so it starts at 0.5 and never
     * leaves that range.
     */
    var value: Float = 0.5f  // 取值范围：[0.0,1.0]
        private set
    /**
     * Does not scroll the view; it only computes decelerating x positions that the fling animator
     * turns into values.
     */
    private val scroller = Scroller(context, DecelerateInterpolator())
    private var startValue = 0f
    private var lastTouchX = 0f
    private var velocityTracker: VelocityTracker? = null

    init {
        // Draws in software so the thumb paint's shadow layer is rendered.
        setLayerType(LAYER_TYPE_SOFTWARE, null) // 提升阴影效果
    }

    // 两端图标
    private var minIcon: Drawable? = null
    private var maxIcon: Drawable? = null
    /**
     * Pixel size from resources; onDraw raises it to at least 60% of the view height.
     */
    private var iconSize = 0f

    init {
        // 设置图标
        iconSize = resources.getDimensionPixelSize(com.ralveria.dasbible.R.dimen.brightness_icon_size).toFloat()
        // Both assignments come after both loads, so an exception from either leaves both icons
        // null and onDraw skips them.
        try {
            val mi = ContextCompat.getDrawable(context, com.ralveria.dasbible.R.drawable.ic_brightness_min)
            val mx = ContextCompat.getDrawable(context, com.ralveria.dasbible.R.drawable.ic_brightness_max)
            minIcon = mi
            maxIcon = mx
        } catch (_:Exception){}
    }

    // 设置取值，可选动画；callback 为 false 时不触发值变化回调
    fun setValueAnimated(value: Float, animate: Boolean = false, callback: Boolean = true) {
        val v = value.coerceIn(0f, 1f)
        if (animate) {
            // Stops any running fling or animation first so two animators never write value at
            // once.
            cancelFling()
            val oldValue = this.value
            val prevSuppress = suppressCallback
            // With callback false, suppression lasts the whole 200 ms animation; the earlier flag
            // is restored in onAnimationEnd.
            suppressCallback = !callback
            val animator = ValueAnimator.ofFloat(oldValue, v).apply {
                duration = 200
                interpolator = DecelerateInterpolator()
                addUpdateListener { animation ->
                    setCurrentValue(animation.animatedValue as Float)
                }
                addListener(object : Animator.AnimatorListener {
                    override fun onAnimationStart(animation: Animator) {}
                    override fun onAnimationEnd(animation: Animator) {
                        suppressCallback = prevSuppress
                    }
                    override fun onAnimationCancel(animation: Animator) {}
                    override fun onAnimationRepeat(animation: Animator) {}
                })
            }
            animator.start()
            valueAnimator = animator
        } else {
            // The immediate path suppresses only around this single setCurrentValue call.
            val prevSuppress = suppressCallback
            suppressCallback = !callback
            setCurrentValue(v)
            suppressCallback = prevSuppress
        }
    }

    private fun setCurrentValue(v: Float) {
        val newValue = v.coerceIn(0f, 1f)
        // Changes of 0.001 or less are dropped with no redraw or callback, e.g. 0.5 to 0.5005
        // leaves value at 0.5.
        if (abs(this.value - newValue) > 0.001f) {
            this.value = newValue
            invalidate()
            if (!suppressCallback) {
                onValueChangedListener?.invoke(this.value)
            }
        }
    }

    /**
     * Both the animated set and the fling live in valueAnimator, so this one call stops either; it
     * also finishes the Scroller so computeScrollOffset reports no more motion.
     */
    fun cancelFling() {
        // 取消动画并停止 scroller
        valueAnimator?.cancel()
        valueAnimator = null
        scroller.forceFinished(true)
    }

    // 按速度惯性滑动
    fun fling(xVelocity: Float) {
        cancelFling() // 中断上次 fling
        val progressRect = trackRect
        val thumbRadius = height / 2f
        // These bounds keep the thumb centre one radius inside each end, the same span
        // setValueFromX maps to 0..1, so the fling stops there.
        val startX = (progressRect.left + thumbRadius).toInt()
        val endX = (progressRect.right - thumbRadius).toInt()
        // xVelocity > 0 则滑块向右减速，反之向左
        scroller.fling(
            getThumbCenterX().toInt(), 0,
            xVelocity.toInt(), 0,
            startX, endX,
            0, 0
        )

        // Only paces frames: its own 0..1 value is unused; each frame reads the Scroller's x, and
        // the animator is cancelled once the Scroller finishes.
        val animator = ValueAnimator.ofFloat(0f, 1f).apply {
            duration = scroller.duration.toLong()
            interpolator = DecelerateInterpolator()
            addUpdateListener {
                if (scroller.computeScrollOffset()) {
                    val x = scroller.currX.toFloat()
                    setValueFromX(x)
                } else {
                    cancelFling()
                }
            }
        }
        animator.start()
        valueAnimator = animator
    }

    /**
     * Maps x onto the thumb-centre span from trackRect.left+r to trackRect.right-r. With width 300
     * and height 40 the span is 20..280, so x=150 gives 130/260 = 0.5, and x outside the span
     * gives 0 or 1. An empty span changes nothing.
     */
    fun setValueFromX(x: Float) {
        val r = height / 2f
        val left = trackRect.left + r
        val right = trackRect.right - r
        val width = right - left
        if (width <= 0) return
        val normalized = ((x.coerceIn(left, right)) - left) / width
        setCurrentValue(normalized.coerceIn(0f, 1f))
    }

    fun getThumbCenterX(): Float {
        if (width <= 0 || height <= 0) return 0f
        val r = height / 2f
        val left = trackRect.left + r
        val right = trackRect.right - r
        val width = right - left
        // Inverse of setValueFromX: on the 20..280 span, value 0.25 gives 20 + 0.25*260 = 85.
        return left + value * width
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        cancelFling()
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)

        // 背景轨道
        canvas.drawRoundRect(trackRect, trackRect.height() / 2, trackRect.height() / 2, trackPaint)

        // 动态滑块X坐标
        val thumbX = getThumbCenterX()

        // 前景填充
        if (thumbX + trackRect.height() / 2 > trackRect.left) {
            fillRect.set(trackRect.left, trackRect.top, thumbX + trackRect.height() / 2, trackRect.bottom)
            canvas.drawRoundRect(fillRect, trackRect.height() / 2, trackRect.height() / 2, fillPaint)
        }

        // 图标绘制
        val r = height / 2f
        val iconSize = this.iconSize.coerceAtLeast(height * 0.6f)// 图标至少为高度的0.6
        // Padding is half the icon size, so each icon sits that far from its edge and is centred
        // vertically.
        val iconPadding = iconSize * 0.5f
        minIcon?.let {
            val iconY = r - iconSize / 2f
            it.setBounds(iconPadding.toInt(), iconY.toInt(), (iconPadding + iconSize).toInt(), (iconY + iconSize).toInt())
            it.draw(canvas)
        }
        maxIcon?.let {
            val iconY = r - iconSize / 2f
            val right = width - iconPadding
            it.setBounds((right - iconSize).toInt(), iconY.toInt(), right.toInt(), (iconY + iconSize).toInt())
            it.draw(canvas)
        }

        // 滑块绘制
        canvas.drawCircle(thumbX, height / 2f, height / 2f, thumbPaint)
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        // 设置轨道区域
        trackRect.set(0f, 0f, measuredWidth.toFloat(), measuredHeight.toFloat())
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        when (event.action) {
            MotionEvent.ACTION_DOWN -> {
                // Keeps the parent from taking the gesture while the finger is down; released on
                // up or cancel.
                parent?.requestDisallowInterceptTouchEvent(true)
                dragging = false
                lastTouchX = event.x
                startValue = value
                onTouchDownListener?.invoke()
                val thumbX = getThumbCenterX()
                val radius = height / 2f
                // A press within one radius of the thumb centre starts a drag without moving the
                // value; any other press first jumps the value to the press x, then drags as well.
                if (abs(event.x - thumbX) <= radius && abs(event.y - height/2f) <= radius) {
                    // 拖动开始
                    dragging = true
                    cancelFling()
                    velocityTracker = VelocityTracker.obtain()
                    velocityTracker?.addMovement(event)
                    invalidate()
                    return true
                } else {
                    // 直接点击处理
                    cancelFling()
                    setValueFromX(event.x)
                    dragging = true
                    velocityTracker = VelocityTracker.obtain()
                    velocityTracker?.addMovement(event)
                    return true
                }
            }
            MotionEvent.ACTION_MOVE -> {
                if (dragging) {
                    velocityTracker?.addMovement(event)
                    val deltaX = event.x - lastTouchX
                    // Moves under 0.1 px are skipped without updating lastTouchX, so small motions
                    // add up until they pass the threshold.
                    if (abs(deltaX) > 0.1f) {
                        setValueFromX(event.x)
                        lastTouchX = event.x
                    }
                    return true
                }
            }
            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                parent?.requestDisallowInterceptTouchEvent(false) // 恢复父布局事件
                if (dragging) {
                    // 根据速度惯性滑动
                    velocityTracker?.let {
                        // Velocity in pixels per second; only a speed above 500 starts a fling,
                        // and the tracker is recycled either way.
                        it.computeCurrentVelocity(1000)
                        val xv = it.xVelocity
                        // 阈值：快速甩动才惯性滑动
                        if (abs(xv) > 500f) {
                            fling(xv)
                        }
                        it.recycle()
                        velocityTracker = null
                    }
                    // Compared with the value at press, using the same 0.001 tolerance as
                    // setCurrentValue.
                    val changed = abs(value - startValue) > 0.001f
                    onTouchUpListener?.invoke(changed)
                    dragging = false
                    return true
                }
                val changed = abs(value - startValue) > 0.001f
                onTouchUpListener?.invoke(changed)
                return super.onTouchEvent(event)
            }
        }
        return super.onTouchEvent(event)
    }

    fun setOnTouchDownListener(listener: () -> Unit) {
        onTouchDownListener = listener
    }

    fun setOnTouchUpListener(listener: (Boolean) -> Unit) {
        onTouchUpListener = listener
    }

    fun setOnValueChangedListener(listener: (Float) -> Unit) {
        onValueChangedListener = listener
    }
}
