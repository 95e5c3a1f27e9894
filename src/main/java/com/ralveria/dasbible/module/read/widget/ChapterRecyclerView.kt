/*
 * A RecyclerView that forwards every two-pointer event to onTouchEventCallback and posts
 * disableScroll on LiveEventBus. It posts enableScroll again when one of two fingers lifts or a
 * single-pointer gesture ends. The scaling flag is set from outside through setScaling; while it
 * is true, two-pointer events are intercepted and consumed here, and list scrolling is stopped.
 */
package com.ralveria.dasbible.module.read.widget

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import androidx.recyclerview.widget.RecyclerView
import app.util2.logDebug
import com.ralveria.dasbible.eventbus.LiveEventBus

// 支持双指触摸手势判断的 RecyclerView
class ChapterRecyclerView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null
) : RecyclerView(context, attrs) {
    // 当前是否正在双指缩放
    private var scaling = false

    // 外部可设置缩放相关的touch事件处理回调
    var onTouchEventCallback: ((MotionEvent) -> Boolean)? = null

    fun isScaling(): Boolean = scaling

    override fun onInterceptTouchEvent(e: MotionEvent): Boolean {
        // The callback sees each two-pointer event before the scaling check decides whether to
        // keep it.
        if (e.pointerCount == 2) { // 两指触摸
            logDebug({ "chapterFg  2 pointer" })
            LiveEventBus.post("disableScroll", true)
            onTouchEventCallback?.invoke(e)
            when (e.actionMasked) {
                MotionEvent.ACTION_POINTER_DOWN -> {
                    logDebug({ "chapterFg  ACTION_POINTER_DOWN" })
                    parent?.requestDisallowInterceptTouchEvent(true)
                    stopScroll()
                }
                MotionEvent.ACTION_POINTER_UP -> {
                    logDebug({ "chapterFg  ACTION_POINTER_UP" })
                    // During ACTION_POINTER_UP the lifting finger is still counted, so 2 - 1 = 1
                    // means one finger stays down.
                    if (e.pointerCount - 1 == 1) { // 双指变单指立即放开
                        parent?.requestDisallowInterceptTouchEvent(false)
                        LiveEventBus.post("enableScroll", true)
                    }
                }
            }
            if (scaling) {
                return true
            }
        } else { // 单指触摸，事件结束时恢复滚动
            logDebug({ "chapterFg  1 pointer" })
            if (e.actionMasked == MotionEvent.ACTION_UP || e.actionMasked == MotionEvent.ACTION_CANCEL) {
                LiveEventBus.post("enableScroll", true)
            }
        }
        return super.onInterceptTouchEvent(e)
    }

    override fun onTouchEvent(e: MotionEvent): Boolean {
        if (e.pointerCount == 2) {
            // When scaling is false, two-pointer events fall through to normal RecyclerView
            // handling.
            onTouchEventCallback?.invoke(e)
            if (scaling) {
                stopScroll()
                return true
            }
        }
        return super.onTouchEvent(e)
    }

    // 设置缩放中状态
    fun setScaling(isScaling: Boolean) {
        scaling = isScaling
        // Ending scaling hands interception back to the parent; starting it leaves that to
        // ACTION_POINTER_DOWN.
        if (!isScaling) {
            parent?.requestDisallowInterceptTouchEvent(false)
        }
    }
}
