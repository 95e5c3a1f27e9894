/*
 * Extension functions that set up and start ready-made property or spring animations on views,
 * then return at once. Only animateAlpha stores anything on the view: it keeps its animator in a
 * tag so that a later call can cancel a running fade. rotateView is the only function that returns
 * its animator to the caller. Completion callbacks come from animator or spring end listeners, and
 * fadeOutAndHide and blinkThenHide apply a visibility once their animation ends.
 */
package ui.anim

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.Keyframe
import android.animation.ObjectAnimator
import android.animation.PropertyValuesHolder
import android.animation.ValueAnimator
import android.view.View
import android.view.animation.DecelerateInterpolator
import android.view.animation.LinearInterpolator
import android.widget.TextView
import com.google.android.material.progressindicator.CircularProgressIndicator
import androidx.dynamicanimation.animation.DynamicAnimation
import androidx.dynamicanimation.animation.SpringAnimation
import androidx.dynamicanimation.animation.SpringForce

/**
 * Tag key under which animateAlpha keeps its animator. A tag of another type under this key is
 * ignored by the safe cast and then overwritten.
 */
const val animatorTagKey = 539300360

fun View.animateAlpha(
    fromAlpha: Float,
    toAlpha: Float,
    duration: Long = 300L,
    onEnd: (() -> Unit)? = null
) {
    // Cancelling the previous fade runs its cancel listener, which clears the tag before the new
    // animator is stored. Animator.cancel also delivers onAnimationEnd, so the earlier call's
    // onEnd still runs.
    val existing = getTag(animatorTagKey) as? ObjectAnimator
    existing?.takeIf { it.isRunning }?.cancel()

    ObjectAnimator.ofFloat(this, View.ALPHA, fromAlpha, toAlpha).apply {
        this.duration = duration
        interpolator = LinearInterpolator()
        addListener(object : AnimatorListenerAdapter() {
            override fun onAnimationEnd(animation: Animator) {
                super.onAnimationEnd(animation)
                setTag(animatorTagKey, null)
                onEnd?.invoke()
            }

            override fun onAnimationCancel(animation: Animator) {
                super.onAnimationCancel(animation)
                setTag(animatorTagKey, null)
            }
        })
        setTag(animatorTagKey, this)
        start()
    }
}

fun TextView.animateTextNumber(from: Int, to: Int, duration: Long = 1200L) {
    ValueAnimator.ofInt(from, to).apply {
        this.interpolator = DecelerateInterpolator()
        this.duration = duration
        // Every frame shows the current integer. Going from 0 to 100 with DecelerateInterpolator,
        // the count rises quickly at first and slows as it nears 100.
        addUpdateListener { animator ->
            updateTextFromAnimator(this@animateTextNumber, animator)
        }
        start()
    }
}

private fun updateTextFromAnimator(view: TextView, animator: ValueAnimator) {
    view.text = animator.animatedValue.toString()
}

fun CircularProgressIndicator.animateProgress(
    progress: Int,
    max: Int,
    duration: Long = 1000,
    onUpdate: ((fraction: Float) -> Unit)? = null,
    onEnd: (() -> Unit)? = null
) {
    // With a single value, the animator starts from the indicator's current progress, so repeated
    // calls continue from where the bar is.
    val animator = ObjectAnimator.ofInt(this, "progress", progress).apply {
        addUpdateListener { anim ->
            dispatchProgressFraction(onUpdate, max, anim)
        }
        addListener(object : android.animation.Animator.AnimatorListener {
            override fun onAnimationStart(animation: android.animation.Animator) {}
            override fun onAnimationRepeat(animation: android.animation.Animator) {}
            override fun onAnimationEnd(animation: android.animation.Animator) {
                onEnd?.invoke()
            }

            override fun onAnimationCancel(animation: android.animation.Animator) {}
        })
    }
    animator.duration = duration
    animator.interpolator = androidx.interpolator.view.animation.FastOutSlowInInterpolator()
    animator.start()
}

private fun dispatchProgressFraction(
    onUpdate: ((fraction: Float) -> Unit)?,
    max: Int,
    anim: ValueAnimator
) {
    // The fraction is value divided by max: a value of 50 with a max of 200 gives 0.25. A max of 0
    // yields infinity or NaN from float division, not an exception.
    val value = anim.animatedValue as Int
    onUpdate?.invoke(value.toFloat() / max.toFloat())
}

/**
 * The fade always starts at full opacity and leaves alpha at 0, so a view shown again needs its
 * alpha restored. Because cancel also calls onAnimationEnd, the visibility is applied on cancel
 * too.
 */
fun View.fadeOutAndHide(duration: Long = 300, visibility: Int = View.GONE) {
    val fadeOut = ObjectAnimator.ofFloat(this, "alpha", 1f, 0f)
    fadeOut.duration = duration
    fadeOut.addListener(object : android.animation.Animator.AnimatorListener {
        override fun onAnimationStart(animation: android.animation.Animator) {}
        override fun onAnimationRepeat(animation: android.animation.Animator) {}
        override fun onAnimationEnd(animation: android.animation.Animator) {
            this@fadeOutAndHide.visibility = visibility
        }
        override fun onAnimationCancel(animation: android.animation.Animator) {}
    })
    fadeOut.start()
}

/**
 * Keyframe fractions are measured in interpolated time, and the symmetric interpolator reaches 0.5
 * at half the duration. For example, 400 ms with a peakScale of 1.2 reaches 1.2 at 200 ms.
 */
fun View.pulseScale(peakScale: Float, duration: Long, onEnd: (() -> Unit)? = null) {
    // Create a PropertyValuesHolder for the scaleX property
    val scaleX = PropertyValuesHolder.ofKeyframe(
        "scaleX",
        Keyframe.ofFloat(0f, 1f),
        Keyframe.ofFloat(0.5f, peakScale),  // Peak value
        Keyframe.ofFloat(1f, 1f)
    )

    // Create a PropertyValuesHolder for the scaleY property
    val scaleY = PropertyValuesHolder.ofKeyframe(
        "scaleY",
        Keyframe.ofFloat(0f, 1f),
        Keyframe.ofFloat(0.5f, peakScale),  // Peak value
        Keyframe.ofFloat(1f, 1f)
    )

    // Create an ObjectAnimator using the PropertyValuesHolders
    val scaleAnimator = ObjectAnimator.ofPropertyValuesHolder(this, scaleX, scaleY).apply {
        this.duration = duration
        interpolator = android.view.animation.AccelerateDecelerateInterpolator()
        addListener(object : android.animation.Animator.AnimatorListener {
            override fun onAnimationStart(animation: android.animation.Animator) {}
            override fun onAnimationRepeat(animation: android.animation.Animator) {}
            override fun onAnimationEnd(animation: android.animation.Animator) {
                onEnd?.invoke()
            }
            override fun onAnimationCancel(animation: android.animation.Animator) {}
        })
        start()
    }
}


fun android.view.View.rotateView(
    duration: Long = 1000L,
    turns: Float = 1f,
    clockwise: Boolean = true,
    repeatForever: Boolean = false,
    onEnd: (() -> Unit)? = null
): android.animation.ObjectAnimator {
    // Limpa animações anteriores
    this.animate().cancel()

    // Two counterclockwise turns give -720 degrees. The duration also scales with turns, so the
    // default 1000 ms becomes 2000 ms for 2 turns and 500 ms for 0.5.
    val angle = if (clockwise) {
        360f * turns
    } else {
        -360f * turns
    }

    // Start and end come from the current rotation, so each call adds to the angle already
    // applied. Only ViewPropertyAnimator work is cancelled above; an ObjectAnimator from an
    // earlier call keeps running.
    val animator = android.animation.ObjectAnimator.ofFloat(
        this,
        "rotation",
        this.rotation,
        this.rotation + angle
    ).apply {
        this.duration = (duration * turns).toLong()
        this.interpolator = android.view.animation.LinearInterpolator()

        if (repeatForever) {
            repeatCount = android.animation.ObjectAnimator.INFINITE
        }

        addListener(object : android.animation.AnimatorListenerAdapter() {
            // Android calls onAnimationEnd right after onAnimationCancel, and this flag stops
            // onEnd from firing twice in one run.
            private var endNotified = false

            private fun notifyEnd() {
                if (!endNotified) {
                    endNotified = true
                    onEnd?.invoke()
                }
            }

            override fun onAnimationStart(animation: android.animation.Animator) {
                endNotified = false
            }

            override fun onAnimationEnd(animation: android.animation.Animator) {
                notifyEnd()
            }

            override fun onAnimationCancel(animation: android.animation.Animator) {
                // onEnd also runs on cancel. With repeatForever the animation never ends by
                // itself, so cancel is the only way onEnd fires. It runs once per start.
                notifyEnd()
            }
        })
    }

    animator.start()
    return animator
}

fun android.view.View.springScaleIn(
    dampingRatio: Float = 0.5f,
    stiffness: Float = 100f,
    onEnd: (() -> Unit)? = null
) {
    // Garante ponto inicial
    this.scaleX = 0f
    this.scaleY = 0f

    // Both springs pull the scale from 0 toward 1. A damping ratio below 1, such as the default
    // 0.5, lets the scale overshoot past 1 before it settles.
    val springX = SpringAnimation(this, DynamicAnimation.SCALE_X, 1f).apply {
        setSpring(SpringForce(1f).apply {
            this.setDampingRatio(dampingRatio)
            this.setStiffness(stiffness)
        })
    }

    val springY = SpringAnimation(this, DynamicAnimation.SCALE_Y, 1f).apply {
        setSpring(SpringForce(1f).apply {
            this.setDampingRatio(dampingRatio)
            this.setStiffness(stiffness)
        })
    }

    // Only the X spring reports the end, so onEnd may run while Y is still settling. The listener
    // also fires on cancel, and its canceled flag is ignored.
    springX.addEndListener { _, _, _, _ -> onEnd?.invoke() }

    springX.start()
    springY.start()
}

fun android.view.View.blinkThenHide(
    blinkCount: Int = 2,
    blinkTime: Long = 200L,
    fadeOutTime: Long = 400L,
    finalVisibility: Int = android.view.View.GONE
) {
    // REVERSE with a repeatCount of blinkCount gives blinkCount + 1 runs of blinkTime. For 2, that
    // is 1 to 0.15, back to 1, then to 0.15 again, taking 600 ms in all.
    val blink = android.animation.ObjectAnimator.ofFloat(this, "alpha", 1f, 0.15f).apply {
        duration = blinkTime
        repeatMode = android.animation.ValueAnimator.REVERSE
        repeatCount = blinkCount
    }

    // The start value is the alpha read at call time, not where the blink stops. After an even
    // blinkCount, alpha steps from 0.15 back to that value before fading.
    val fadeOut = android.animation.ObjectAnimator.ofFloat(this, "alpha", this.alpha, 0f).apply {
        duration = fadeOutTime
    }

    val combined = android.animation.AnimatorSet().apply {
        playSequentially(blink, fadeOut)
        addListener(object : android.animation.AnimatorListenerAdapter() {
            override fun onAnimationEnd(animation: android.animation.Animator) {
                super.onAnimationEnd(animation)
                // This runs after the fade, and also when the set is cancelled, since cancel
                // delivers onAnimationEnd as well.
                this@blinkThenHide.visibility = finalVisibility
            }
        })
    }

    combined.start()
}
