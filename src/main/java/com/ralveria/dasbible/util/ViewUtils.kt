/*
 * Small view helpers: an unchecked cast, a count-up animation for a TextView's number, dp-to-pixel
 * conversion and a blocking Glide bitmap load. aniTextNum keeps its running animator in the view's
 * tag so that a later call can cancel it first.
 */
package com.ralveria.dasbible.util

import app.util2.cancelAnimator
import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Bitmap
import android.view.animation.LinearInterpolator
import android.widget.TextView
import com.bumptech.glide.Glide
import com.ralveria.dasbible.BibleApplication
import kotlin.math.abs

/**
 * The cast is unchecked because of erasure, so a wrong type fails later, where the result is used.
 */
@Suppress("UNCHECKED_CAST")
fun <T> Any?.safeCast(): T? {
    return if (this == null) null else this as T
}

/**
 * Animates from the number currently shown; text that is not a plain String or not an integer
 * counts as 0.
 */
fun aniTextNum(textView: TextView, to: Int) {
    val from = try {
        (textView.text as? String ?: "0").toInt()
    } catch (e: Exception) {
        0
    }
    val tagAnimator = textView.tag as? ValueAnimator
    tagAnimator?.let {
        it.cancelAnimator()
    }
    ValueAnimator.ofInt(from, to).apply {
        // Ranges are tried in order, so a distance of exactly 10 gets 300 ms, while 5 to 60 gives
        // 55 and 500 ms.
        val distance = abs(to - from)
        // Larger jumps get a longer animation
        duration = when (distance) {
            in 0..10 -> 300
            in 10..100 -> 500
            in 100..1000 -> 800
            else -> 1000
        }
        interpolator = LinearInterpolator()
        addUpdateListener {
            runCatching {
                textView.text = (it.animatedValue as Int).toString()
            }
        }
        addListener(object : AnimatorListenerAdapter() {
            override fun onAnimationEnd(animation: Animator) {
                super.onAnimationEnd(animation)
                runCatching {
                    textView.tag = null
                }
            }
        })
        start()
        textView.tag = this
    }
}

fun dp2px(context: Context, dipValue: Float): Int {
    val density = context.resources.displayMetrics.density
    // Adding 0.5 rounds to nearest: 1.5 dp at density 3 gives 4.5 + 0.5 = 5 px.
    return (dipValue * density + 0.5f).toInt()
}

fun getBitmapFromUrl(url: String): Bitmap? {
    // get() blocks the caller until Glide finishes, and any failure yields null.
    return runCatching {
        Glide.with(BibleApplication.app).asBitmap().load(url).submit().get()
    }.getOrNull()
}
