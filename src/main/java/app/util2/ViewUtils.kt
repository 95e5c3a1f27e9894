/*
 * Small view helpers for dp-to-pixel conversion, value animators, blocking Glide loads, ancestor
 * lookups, Lottie setup and visibility shorthands. animateNumber keeps its running ValueAnimator
 * in the TextView's tag, and pauseAnimation and stopAnimation read that tag back, so these helpers
 * expect nothing else stored there.
 */
package app.util2

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Bitmap
import android.graphics.PointF
import android.view.View
import android.view.ViewGroup
import android.view.animation.LinearInterpolator
import android.widget.TextView
import androidx.annotation.IdRes
import com.airbnb.lottie.LottieAnimationView
import com.bumptech.glide.Glide
import com.ralveria.dasbible.BibleApplication
import kotlin.math.abs

/**
 * Runs forever, shrinking the view to 90% and back every 1.6 s; the caller has to keep the
 * returned animator and cancel it, or it keeps updating the view.
 */
fun View.startPulse(): ValueAnimator? {
    val animator = ValueAnimator.ofFloat(1f, 0.9f, 1f) // 1.0 → 0.9 → 1.0
    animator.duration = 1600
    animator.interpolator = LinearInterpolator()
    animator.repeatCount = ValueAnimator.INFINITE

    animator.repeatMode = ValueAnimator.RESTART

    animator.addUpdateListener { anim ->
        val scale = anim.animatedValue as Float
        scaleX = scale
        scaleY = scale
    }
    animator.start()
    return animator
}

/**
 * reified lets as? check the actual type T at runtime; a null receiver or a type mismatch returns
 * null.
 */
inline fun <reified T> Any?.castOrNull(): T? {
    return this as? T
}

fun Float.appDpToPx(): Int {
    val density = BibleApplication.appContext.resources.displayMetrics.density
    // Adding 0.5 before truncating rounds to the nearest pixel for positive values; for example,
    // 10 dp at density 2.625 gives 26.75, which becomes 26.
    return (this * density + 0.5f).toInt()
}

fun dpToPx(context: Context, dp: Float): Int {
    val density = context.resources.displayMetrics.density
    return (dp * density + 0.5f).toInt()
}

/** Animates from one colour to the other over [duration] ms, handing each step's colour to onUpdate. */
fun animateColor(fromColor: Int, toColor: Int, duration: Long = 300L, onUpdate: (Int) -> Unit): ValueAnimator =
    ValueAnimator.ofArgb(fromColor, toColor).apply {
        this.duration = duration
        addUpdateListener { onUpdate(it.animatedValue as Int) }
        start()
    }

fun loadBitmap(url: String): Bitmap? {
    return runCatching {
        // submit().get() blocks the calling thread until the image is decoded, and runCatching
        // turns any load error into null.
        Glide.with(BibleApplication.appContext)
            .asBitmap()
            .load(url)
            .submit()
            .get()
    }.getOrNull()
}

fun View.findParentByIdOrNull(@IdRes id: Int): ViewGroup? {
    // Starts at the immediate parent, so the view's own id never matches; the walk ends when a
    // parent is not a ViewGroup, such as the view root.
    var currentParent = parent as? ViewGroup
    while (currentParent != null) {
        if (currentParent.id == id) {
            return currentParent
        }
        // 자기 자신을 부모로 가리키면 중단
        if (currentParent.parent == currentParent) {
            return null
        }
        // next parent
        currentParent = currentParent.parent as? ViewGroup
    }
    return null
}

fun getOffsetToAncestor(view: View, ancestor: View): PointF {
    var x = view.x
    var y = view.y
    var currentParent: View? = view
    // parent 체인을 따라 올라가면서 더해줌
    while (currentParent?.parent != null && currentParent.parent is ViewGroup) {
        currentParent = currentParent.parent as ViewGroup
        if (currentParent == ancestor) break
        x += currentParent.x
        y += currentParent.y
    }
    return PointF(x, y)
}
fun animateNumber(
    textView: TextView,
    to: Int
) {
    // Text that is not a String or not an integer starts the count from 0.
    val from = try { (textView.text as? String ?: "0").toInt() } catch (e: Exception) { 0 }
    val oldAnimator = textView.tag as? ValueAnimator

    // Removing the old animator's listeners before cancelling keeps its end listener from clearing
    // the tag after the new animator is stored.
    oldAnimator?.cancelAnimator()

    val animator = ValueAnimator.ofInt(from, to)

    // 차이값에 따라 지속 시간을 설정합니다.
    val diff = abs(to - from)
    // The ranges overlap at 10, 100 and 1000, and the first match wins; for example, going from 5
    // to 60 is a diff of 55 and takes 500 ms.
    val dura = when (diff) {
        in 0..10 -> 300L            // ≤ 10: 0.3초
        in 10..100 -> 500L          // 11~100: 0.5초
        in 100..1000 -> 800L        // 101~1000: 0.8초
        else -> 1000L               // > 1000: 1.0초
    }

    animator.duration = dura
    animator.interpolator = LinearInterpolator()

    // 일반적인 addUpdateListener 사용
    animator.addUpdateListener { valueAnimator ->
        runCatching {
            val animatedValue = valueAnimator.animatedValue as Int
            textView.text = animatedValue.toString()
        }
    }

    // 종료 시 정리 로직 등록
    animator.addListener(object : AnimatorListenerAdapter() {
        override fun onAnimationEnd(animation: Animator) {
            super.onAnimationEnd(animation)
            // 애니메이션 종료 후 tag를 null로 만듭니다.
            runCatching { textView.tag = null }
        }
    })

    // 애니메이션 시작
    animator.start()
    // Stored after start so that stopAnimation and pauseAnimation can find it; the end listener
    // clears it again.
    textView.tag = animator
}

fun ValueAnimator.cancelAnimator() {
    // Listeners are removed first, so cancel() fires no cancel or end callbacks.
    removeAllUpdateListeners()
    removeAllListeners()
    cancel()
}

fun pauseAnimation(view: View) {
    (view.tag as? ValueAnimator)?.apply {
        pause()
    }
}

fun LottieAnimationView.setLottieAnimation(
        imageFolder: String = "empty",
        lottieFile: String,
        repeatCount: Int = 0
) {
    runCatching {
        setImageAssetsFolder(imageFolder)
        setAnimation(lottieFile)
        setRepeatCount(repeatCount)
        // playAnimation runs only if nothing is already playing, and runCatching swallows any
        // error from loading the asset.
        if (!isAnimating) {
            playAnimation()
        }
    }
}

/**
 * Reading the property applies the visibility; for example, view.gone hides the view and returns
 * Unit.
 */
val View.gone: Unit
    get() {
        visibility = View.GONE
    }

val View.invisible: Unit
    get() {
        visibility = View.INVISIBLE
    }

val View.visible: Unit
    get() {
        visibility = View.VISIBLE
    }

fun startScaleAnimation(
        view: View,
        duration: Long,
        repeat: Int,
        vararg scales: Float
): ValueAnimator {
    return ValueAnimator.ofFloat(*scales).apply {
        this.duration = duration
        interpolator = LinearInterpolator()
        // The repeat argument is used as the repeat mode (RESTART or REVERSE), while the repeat
        // count is always infinite.
        repeatMode = repeat
        repeatCount = ValueAnimator.INFINITE
        addUpdateListener {
            // scale the view uniformly with the animated value
            val scale = it.animatedValue as Float
            view.scaleX = scale
            view.scaleY = scale
        }
        start()
    }
}

fun stopAnimation(view: View) {
    (view.tag as? ValueAnimator)?.also {
        // Clears the tag itself, because cancelAnimator removes the end listener that would
        // otherwise have cleared it.
        view.tag = null
        it.cancelAnimator()
    }
}
