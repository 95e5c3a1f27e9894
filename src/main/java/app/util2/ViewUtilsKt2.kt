package app.util2

import android.animation.ValueAnimator
import android.view.View
import android.view.animation.LinearInterpolator
import com.airbnb.lottie.LottieAnimationView

fun ValueAnimator.cancelAnimator() {
    // Listeners are removed before cancel() so that cancel and end callbacks do not fire.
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
    // Any failure while loading is silently ignored.
    runCatching {
        setImageAssetsFolder(imageFolder)
        setAnimation(lottieFile)
        setRepeatCount(repeatCount)
        if (!isAnimating) {
            playAnimation()
        }
    }
}

/**
 * Reading this property sets the visibility as a side effect.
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
    // The animator repeats forever and is not stored in view.tag. The caller must store it there
    // for pauseAnimation and stopAnimation to find it.
    return ValueAnimator.ofFloat(*scales).apply {
        this.duration = duration
        interpolator = LinearInterpolator()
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
        // The tag is cleared first, so later pause or stop calls find no animator.
        view.tag = null
        it.cancelAnimator()
    }
}
