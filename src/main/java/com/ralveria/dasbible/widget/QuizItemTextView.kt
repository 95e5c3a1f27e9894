/*
 * A tappable quiz answer view that inflates its layout into itself, turns raw touches on the root
 * into a debounced click with press feedback, and plays feedback animations. playBounceAnimation
 * runs a scale bounce together with a star burst, then chains into playSlideAnimation, which
 * sweeps a block across the view; playStarAnimation runs the star burst alone. Each chain ends by
 * calling the listener's onFinished. resetAndPlay restores the start state, reports onReset and
 * plays only the slide. The lateinit views are bound in init, so they are ready before any other
 * method runs.
 */
package com.ralveria.dasbible.widget

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.annotation.SuppressLint
import android.content.Context
import android.os.SystemClock
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewOutlineProvider
import android.view.animation.AccelerateDecelerateInterpolator
import android.view.animation.DecelerateInterpolator
import android.view.animation.OvershootInterpolator
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.ralveria.dasbible.BibleApplication
import com.ralveria.dasbible.R
import com.ralveria.dasbible.util.dpToPx
import app.util2.VibrationHolder

class QuizItemTextView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    /**
     * Readable from outside but assigned only in bindViews.
     */
    lateinit var tvAnswer: TextView
        private set
    private lateinit var rootLayout: View
    private lateinit var splashSlideBlock: LinearLayout
    private lateinit var splashSlideContainer: ConstraintLayout
    private lateinit var starLayout: RelativeLayout

    /**
     * Set once the finger leaves the bounds during a press and cleared on the next ACTION_DOWN;
     * while set, that gesture's UP does not click.
     */
    private var touchCancelled = false
    private var lastTouchTime = 0L
    /**
     * Wall-clock press start, read by playSlideAnimation to decide whether to vibrate again;
     * lastTouchTime instead uses elapsedRealtime for debouncing.
     */
    private var pressTime = 0L
    private var onClickListener: ((View) -> Unit)? = null
    private var animationListener: AnimationListener? = null

    init {
        val view = LayoutInflater.from(context).inflate(R.layout.layout_quiz_item_textview, this, true)
        bindViews(view)
    }

    @SuppressLint("ClickableViewAccessibility")
    private fun bindViews(view: View) {
        rootLayout = view.requireViewById(R.id.root_layout)
        tvAnswer = view.requireViewById(R.id.tvAnswer)
        splashSlideBlock = view.requireViewById(R.id.splash_slide_block)
        splashSlideContainer = view.requireViewById(R.id.splash_slide_container)
        // Clips the container to its background's outline, so the sliding block is cut to the
        // background's shape.
        splashSlideContainer.outlineProvider = ViewOutlineProvider.BACKGROUND
        splashSlideContainer.clipToOutline = true
        starLayout = view.requireViewById(R.id.star_layout)

        // Returning true consumes every event, so the root's own click handling never runs;
        // callers get clicks only through onClickListener.
        rootLayout.setOnTouchListener { v, event ->
            when (event.action) {
                MotionEvent.ACTION_DOWN -> {
                    touchCancelled = false
                    pressTime = System.currentTimeMillis()
                    VibrationHolder.vibrateOneShot(BibleApplication.instance, 50)
                    // Bottom padding drops to 6dp while pressed and goes back to 10dp on leaving
                    // the bounds, release or cancel.
                    tvAnswer.setPadding(
                        tvAnswer.paddingStart,
                        tvAnswer.paddingTop,
                        tvAnswer.paddingEnd,
                        6.dpToPx()
                    )
                    v.isPressed = true
                }

                MotionEvent.ACTION_MOVE -> {
                    // Bounds are in v's local coordinates; the ranges are inclusive, so the edge
                    // pixels count as inside.
                    val inside = event.x in 0f..v.width.toFloat() &&
                            event.y in 0f..v.height.toFloat()
                    // Runs once per gesture: moving back inside restores the pressed state but not
                    // touchCancelled or the 6dp padding, so the click stays cancelled.
                    if (!inside && !touchCancelled) {
                        touchCancelled = true
                        tvAnswer.setPadding(
                            tvAnswer.paddingStart,
                            tvAnswer.paddingTop,
                            tvAnswer.paddingEnd,
                            10.dpToPx()
                        )
                    }
                    v.isPressed = inside
                }

                MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                    tvAnswer.setPadding(
                        tvAnswer.paddingStart,
                        tvAnswer.paddingTop,
                        tvAnswer.paddingEnd,
                        10.dpToPx()
                    )
                    v.isPressed = false
                    // A cancel never clicks; only an UP from a press that never left the bounds
                    // can.
                    if (!touchCancelled && event.action == MotionEvent.ACTION_UP) {
                        // 500ms 内的重复点击忽略
                        if (SystemClock.elapsedRealtime() - lastTouchTime > 500) {
                            // lastTouchTime changes only on accepted taps: after a tap at 1000 ms,
                            // one at 1400 is ignored and one at 1600 is accepted, since 1600 -
                            // 1000 = 600.
                            lastTouchTime = SystemClock.elapsedRealtime()
                            onClickListener?.invoke(v)
                        }
                    }
                }
            }
            true
        }
    }

    fun setOnClick(onClick: (View) -> Unit) {
        onClickListener = onClick
    }

    fun playBounceAnimation() {
        // Scale runs 1 → 1.1 → 0.95 → 1 in three chained steps on both axes.
        val scaleX1 = ObjectAnimator.ofFloat(rootLayout, "scaleX", 1f, 1.1f)
        val scaleY1 = ObjectAnimator.ofFloat(rootLayout, "scaleY", 1f, 1.1f)
        val scaleX2 = ObjectAnimator.ofFloat(rootLayout, "scaleX", 1.1f, 0.95f)
        val scaleY2 = ObjectAnimator.ofFloat(rootLayout, "scaleY", 1.1f, 0.95f)
        val scaleX3 = ObjectAnimator.ofFloat(rootLayout, "scaleX", 0.95f, 1f)
        val scaleY3 = ObjectAnimator.ofFloat(rootLayout, "scaleY", 0.95f, 1f)

        val bounceSet = AnimatorSet().apply {
            play(scaleX1).with(scaleY1)
            play(scaleX2).after(scaleX1).with(scaleY2)
            play(scaleX3).after(scaleX2).with(scaleY3)
            // The set's duration applies to every child, so the three steps take about 450 ms in
            // sequence.
            duration = 150
            interpolator = OvershootInterpolator()
        }

        starLayout.visibility = View.VISIBLE
        val scaleStarX = ObjectAnimator.ofFloat(starLayout, "scaleX", 0.8f, 1.2f)
        val scaleStarY = ObjectAnimator.ofFloat(starLayout, "scaleY", 0.8f, 1.2f)

        val starSet = AnimatorSet().apply {
            playTogether(scaleStarX, scaleStarY)
            duration = 800
            interpolator = DecelerateInterpolator()
        }

        AnimatorSet().apply {
            // The bounce (about 450 ms) and the 800 ms star set start together, so the combined
            // set ends after about 800 ms.
            playTogether(bounceSet, starSet)
            addListener(object : AnimatorListenerAdapter() {
                // The star is hidden here and the slide starts, so onFinished for this chain fires
                // only when the slide ends.
                override fun onAnimationEnd(animation: Animator) {
                    starLayout.visibility = View.GONE
                    playSlideAnimation()
                }
            })
            start()
        }
    }

    private fun playSlideAnimation() {
        // Vibrates again only if the last press was at least 200 ms ago: with pressTime 1000, a
        // slide at 1150 stays silent and one at 1900 vibrates.
        if (System.currentTimeMillis() - pressTime >= 200) {
            VibrationHolder.vibrateOneShot(BibleApplication.instance, 50)
        }
        splashSlideBlock.visibility = View.VISIBLE
        // The block travels one full width of this view, measured when the slide starts.
        val slideX = ObjectAnimator.ofFloat(splashSlideBlock, "translationX", 0f, width.toFloat()).apply {
            duration = 700
            interpolator = AccelerateDecelerateInterpolator()
        }
        val shrink = ObjectAnimator.ofFloat(splashSlideBlock, "alpha", 1f, 0f).apply {
            duration = 700
            // The fade runs from 200 ms to 900 ms, outlasting the 700 ms slide, so the set and its
            // end listener finish at 900 ms.
            startDelay = 200
        }
        AnimatorSet().apply {
            playTogether(slideX, shrink)
            addListener(object : AnimatorListenerAdapter() {
                override fun onAnimationEnd(animation: Animator) {
                    splashSlideBlock.visibility = View.GONE
                    animationListener?.onFinished()
                }
            })
            start()
        }
    }

    fun playStarAnimation() {
        starLayout.visibility = View.VISIBLE

        // The star grows from 0 to 1.5 while fading from 1 to 0 over 800 ms.
        val scaleXAnim = ObjectAnimator.ofFloat(starLayout, "scaleX", 0.0f, 1.5f)
        val scaleYAnim = ObjectAnimator.ofFloat(starLayout, "scaleY", 0.0f, 1.5f)
        val alphaAnim = ObjectAnimator.ofFloat(starLayout, "alpha", 1f, 0f)

        val starSet = AnimatorSet().apply {
            playTogether(scaleXAnim, scaleYAnim, alphaAnim)
            duration = 800
            interpolator = DecelerateInterpolator()
        }

        starSet.addListener(object : AnimatorListenerAdapter() {
            override fun onAnimationEnd(animation: Animator) {
                starLayout.visibility = View.GONE
                animationListener?.onFinished()
            }
        })

        starSet.start()
    }

    /**
     * Restores the start state the animations assume; the star's scale 0 and alpha 1 match the
     * values playStarAnimation starts from.
     */
    fun reset() {
        rootLayout.scaleX = 1f
        rootLayout.scaleY = 1f
        splashSlideBlock.apply {
            visibility = View.GONE
            translationX = 0f
            alpha = 1f
        }
        starLayout.apply {
            visibility = View.GONE
            scaleX = 0f
            scaleY = 0f
            alpha = 1f
        }
    }

    fun resetAndPlay() {
        // Order matters: the state is restored before onReset is reported, and the slide then ends
        // with onFinished.
        reset()
        animationListener?.onReset()
        playSlideAnimation()
    }

    fun setOnAnimationListener(listener: AnimationListener) {
        animationListener = listener
    }

    /**
     * onFinished follows the end of a slide or a star burst; onReset comes only from resetAndPlay.
     */
    interface AnimationListener {
        fun onFinished()// 动画完成
        fun onReset()
    }
}
