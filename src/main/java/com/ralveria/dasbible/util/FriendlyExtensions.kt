/*
 * Small view, dialog and formatting helpers: two click debouncers timed by
 * SystemClock.elapsedRealtime, dp and px conversion from the system display density, dialog show
 * and dismiss calls that swallow any Throwable, a mm:ss formatter, and an image blur. The
 * debouncers keep their state in file-level variables, so that state is shared across every call
 * site. The blur uses a RenderEffect on Android 12 and later, and a Glide bitmap transform on
 * older versions.
 */
package com.ralveria.dasbible.util

import android.app.Dialog
import android.content.res.Resources
import android.graphics.RenderEffect
import android.graphics.Shader
import android.os.Build
import android.os.SystemClock
import android.view.View
import android.widget.ImageView

import app.util2.BlurTransform
import com.bumptech.glide.Glide

/**
 * Time of the last click accepted by singleClick, shared by every view that uses it; the initial 0
 * lets the first click pass.
 */
private var singleTime = 0L

// Ignores a click that comes within 500 ms of the last accepted click on any view.
fun View.singleClick(onClick: (View) -> Unit) = setOnClickListener { view ->
    if (SystemClock.elapsedRealtime() - singleTime > 500) {
        singleTime = SystemClock.elapsedRealtime()
        onClick(view)
    }
}

// Ignores a click that comes within 500 ms of the last accepted click on the same view.
fun View.setSingleClickListener(onClick: (View) -> Unit) = setOnClickListener { view ->
    val currentTime = SystemClock.elapsedRealtime()
    // Views are keyed by hashCode, and no entry is ever removed from the map here.
    val last = viewLastClickTimeMap[view.hashCode()] ?: 0L
    if (currentTime - last >= 500) {
        viewLastClickTimeMap[view.hashCode()] = currentTime
        onClick(view)
    }
}

fun Int.dpToPx(): Int {
    val density: Float = Resources.getSystem().displayMetrics.density
    // Adding 0.5 before truncating rounds to the nearest pixel, so 10 dp at density 2.75 gives
    // 27.5 + 0.5 = 28 px.
    return (this.toFloat() * density + 0.5).toInt()
}

fun Int.pxToDp(): Int {
    val pxInt: Float = Resources.getSystem().displayMetrics.density
    return (this.toFloat() / pxInt + 0.5).toInt()
}

fun Dialog.safeCatchShow() {
    try {
        show()
    } catch (e: Throwable) {
    }
}

fun Dialog.safeDismiss() {
    try {
        dismiss()
    } catch (e: Throwable) {
    }
}

private val viewLastClickTimeMap = mutableMapOf<Int, Long>()

/**
 * Partial seconds round up, so 61001 ms gives 61 + 1 = 62 s, shown as 01:02, and 0 ms gives 00:00.
 */
fun formatTimeString(time: Long): String {
    var secondTotal = time / 1000
    if (time % 1000 > 0) {
        secondTotal += 1
    }
    val min = secondTotal / 60
    val sec = secondTotal % 60
    return String.format("%02d", min) + ":" + String.format("%02d", sec)
}

/**
 * On API 31 and later the image keeps its resource and a blur of radius 25 is applied to the whole
 * view at draw time; older versions load the bitmap through Glide with BlurTransform.
 */
fun ImageView.blur(res: Int) {
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
        this.setImageResource(res)
        this.setRenderEffect(
                RenderEffect.createBlurEffect(
                        25f, 25f, Shader.TileMode.MIRROR
                )
        )
    } else {
        Glide.with(this).asBitmap().load(res).transform(BlurTransform()).into(this)
    }
}

/**
 * The message and tag are lambdas, so neither is built while the body is empty.
 */
fun logDebug(msg: () -> String, tag: () -> String = { "debugLog" }) {
    // Logging is disabled.
}

fun logError(msg: () -> String, tag: () -> String = { "errorLog" }, th: (() -> Throwable)? = null) {
    // Logging is disabled.
}
