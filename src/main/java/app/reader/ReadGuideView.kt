/*
 * Runs a four-step, full-screen tutorial overlay, driving looping hand-press demos with Handler
 * messages and ValueAnimators and reporting analytics events as the user moves through it. Steps 1
 * and 2 share guideImage and handImage and cycle through a message loop keyed by step and phase,
 * where the end of each press animation schedules the next phase. Step 3 and step 4 swap in their
 * own sub-layouts, wait for their views to be laid out, then start a self-repeating press
 * animation or two infinite pulse animations. Every animator is held in a field so that the
 * next/skip buttons, dismiss and detaching from the window can cancel it and clear pending handler
 * work.
 */
package app.reader

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.ValueAnimator
import android.content.Context
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.os.Message
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.view.animation.LinearInterpolator
import analytics.DataReporter
import androidx.constraintlayout.widget.ConstraintLayout
import app.util2.dpToPx
import app.util2.cancelAnimator
import app.util2.setGlobalDebouncedClickListener
import com.ralveria.dasbible.R
import ui.binding.ReadGuideBinding

class ReadGuideView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : ConstraintLayout(context, attrs, defStyleAttr) {

    private var binding: ReadGuideBinding
    private val handler: Handler
    private var handAnimator: ValueAnimator? = null
    private var handFadeAnimator: ValueAnimator? = null
    private var step3Animator: ValueAnimator? = null
    private var step3FadeAnimator: ValueAnimator? = null
    private var pulseXAnimator: ValueAnimator? = null
    private var pulseYAnimator: ValueAnimator? = null
    /**
     * Current tutorial step, from 1 to 4; the handler loop, the animation-end listeners and the
     * skip event's "step" value all read this field rather than carrying the step themselves.
     */
    private var step: Int = 1

    init {
        binding = ReadGuideBinding.inflate(LayoutInflater.from(context), this, true)
        // The loop uses what = 0, arg1 = step (1 or 2) and arg2 = phase: phase 1 hides the hand
        // and resets the first frame, then waits 1000 ms; phase 2 plays the press; phase 3 waits
        // 700 ms and starts phase 1 again. Phase 3 is only sent from the press animator's end
        // listener, so one loop takes about 1000 + 600 + 1500 + 700 ms.
        handler = object : Handler(Looper.getMainLooper()) {
            override fun handleMessage(msg: Message) {
                if (1 == msg.arg1) {
                    if (1 == msg.arg2) {
                        binding.handImage.visibility = GONE
                        binding.guideImage.setImageResource(R.drawable.img_read_guide_1_1)
                        sendMessageDelayed(obtainMessage(0, 1, 2), 1000)
                    } else if (2 == msg.arg2) {
                        // Step 1 passes keepPressed = true, so the hand stays shrunk at the end of
                        // the press, while step 2 releases it.
                        startHandAnimation(keepPressed = true)
                    } else if (3 == msg.arg2) {
                        sendMessageDelayed(obtainMessage(0, 1, 1), 700)
                    }
                } else if (2 == msg.arg1) {
                    if (1 == msg.arg2) {
                        binding.handImage.visibility = GONE
                        binding.guideImage.setImageResource(R.drawable.img_read_guide_2_1)
                        sendMessageDelayed(obtainMessage(0, 2, 2), 1000)
                    } else if (2 == msg.arg2) {
                        startHandAnimation(keepPressed = false)
                    } else if (3 == msg.arg2) {
                        sendMessageDelayed(obtainMessage(0, 2, 1), 700)
                    }
                } else {
                    // Messages whose arg1 is neither 1 nor 2 fall through to the default Handler
                    // behaviour.
                    super.handleMessage(msg)
                }
            }
        }
        
        // A top-left pivot makes the hand's scale animation shrink it toward its top-left corner,
        // which stays fixed at the margin position set in startHandAnimation.
        binding.handImage.pivotX = 0f
        binding.handImage.pivotY = 0f
        binding.guideImage.setImageResource(R.drawable.img_read_guide_1_1)
        binding.tipText.setText(R.string.read_guide_tip_1)
        // Consume taps so they don't reach the views underneath the guide
        binding.root.setGlobalDebouncedClickListener { }
        binding.skipText.setGlobalDebouncedClickListener { this.onGuideButtonClick(it) }
        binding.nextText.setGlobalDebouncedClickListener { this.onGuideButtonClick(it) }
        binding.skipText3.setGlobalDebouncedClickListener { this.onGuideButtonClick(it) }
        binding.nextText3.setGlobalDebouncedClickListener { this.onGuideButtonClick(it) }
        binding.skipText4.setGlobalDebouncedClickListener { this.onGuideButtonClick(it) }
        binding.nextText4.setGlobalDebouncedClickListener { this.onGuideButtonClick(it) }
        // Starts step 1's loop at phase 1, so the first press appears about 1000 ms after
        // construction.
        handler.sendMessage(handler.obtainMessage(0, 1, 1))
        
        // Log guide step 1 displayed
        DataReporter.reportEvent("bible_newuser1_show")
    }

    /**
     * Routes every skip and next button; the three skip buttons behave the same, while each next
     * button moves to a different step.
     */
    private fun onGuideButtonClick(view: View) {
        when (view.id) {
            R.id.tvSkip, R.id.tvSkip3, R.id.tvSkip4 -> {
                val bundle = Bundle()
                // Records which step the user left from, for example 3 if they skip while the
                // step-3 animation is playing.
                bundle.putInt("step", step)
                DataReporter.reportEvent("bible_newuser_skip_click", bundle)
                dismiss()
            }
                
            R.id.tvNext -> {
                // Clears the step-1 or step-2 loop's pending messages and delayed frame swaps
                // before the step changes, so a delayed phase message cannot restart the old
                // step's animation.
                handler.removeCallbacksAndMessages(null)
                if (1 == step) {
                    (handAnimator?.let { it.cancelAnimator() }).also { handAnimator = null }
                    (handFadeAnimator?.let { it.cancelAnimator() }).also { handFadeAnimator = null }
                    // The step must change before the new loop starts, because startHandAnimation
                    // and its end listener choose margins and frames from this field.
                    step = 2
                    binding.handImage.visibility = GONE
                    binding.pressedDotImage.visibility = GONE
                    binding.tipText.setText(R.string.read_guide_tip_2)
                    // Starts step 2 at phase 1, which resets guideImage to step 2's first frame
                    // after the step-1 frames.
                    handler.sendMessage(handler.obtainMessage(0, 2, 1))
                    
                    // Log step 1 next button click and step 2 displayed
                    DataReporter.reportEvent("bible_newuser1_button_click")
                    DataReporter.reportEvent("bible_newuser2_show")
                } else if (2 == step) {
                    (handAnimator?.let { it.cancelAnimator() }).also { handAnimator = null }
                    (handFadeAnimator?.let { it.cancelAnimator() }).also { handFadeAnimator = null }
                    binding.guide12.visibility = GONE
                    binding.guide3.visibility = VISIBLE
                    step = 3
                    
                    // handImage3 has only just been made visible, so its size is read in a
                    // one-shot layout listener; the listener removes itself so the animation
                    // starts only once per layout pass.
                    binding.handImage3.viewTreeObserver.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
                        override fun onGlobalLayout() {
                            binding.handImage3.viewTreeObserver.removeOnGlobalLayoutListener(this)
                            if (binding.handImage3.width > 0 && binding.handImage3.height > 0) {
                                binding.handImage3.pivotX = binding.handImage3.width.toFloat() / 2f
                                binding.handImage3.pivotY = binding.handImage3.height.toFloat() / 2f
                            }
                            startStep3Animation()
                        }
                    })
                    
                    // Log step 2 next button click and step 3 displayed
                    DataReporter.reportEvent("bible_newuser2_button_click")
                    DataReporter.reportEvent("bible_newuser3_show")
                }
            }
                
            // Step 3's repeat is scheduled through handler.postDelayed, but it checks step == 3,
            // so changing step to 4 here stops it even though pending callbacks are not removed.
            R.id.tvNext3 -> {
                (step3Animator?.let { it.cancelAnimator() }).also { step3Animator = null }
                (step3FadeAnimator?.let { it.cancelAnimator() }).also { step3FadeAnimator = null }
                binding.guide3.visibility = GONE
                binding.guide4.visibility = VISIBLE
                step = 4
                
                // Waits for guide4 to be laid out before starting the pulses, and the listener
                // removes itself so they start only once.
                binding.zoomUpImage.viewTreeObserver.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
                    override fun onGlobalLayout() {
                        binding.zoomUpImage.viewTreeObserver.removeOnGlobalLayoutListener(this)
                        startPulseAnimations()
                    }
                })
                
                // Log step 3 next button click and step 4 displayed
                DataReporter.reportEvent("bible_newuser3_button_click")
                DataReporter.reportEvent("bible_newuser4_show")
            }
                
            R.id.tvNext4 -> {
                (pulseXAnimator?.let { it.cancelAnimator() }).also { pulseXAnimator = null }
                (pulseYAnimator?.let { it.cancelAnimator() }).also { pulseYAnimator = null }
                
                // Log step 4 button click
                DataReporter.reportEvent("bible_newuser4_button_click")
                dismiss()
            }
        }
    }

    /**
     * Cancels and clears every animator, removes all pending handler work, then detaches the
     * overlay from its parent; with no ViewGroup parent the removal is skipped.
     */
    fun dismiss() {
        (handAnimator?.let { it.cancelAnimator() }).also { handAnimator = null }
        (handFadeAnimator?.let { it.cancelAnimator() }).also { handFadeAnimator = null }
        (step3Animator?.let { it.cancelAnimator() }).also { step3Animator = null }
        (step3FadeAnimator?.let { it.cancelAnimator() }).also { step3FadeAnimator = null }
        (pulseXAnimator?.let { it.cancelAnimator() }).also { pulseXAnimator = null }
        (pulseYAnimator?.let { it.cancelAnimator() }).also { pulseYAnimator = null }
        handler.removeCallbacksAndMessages(null)
        (parent as? ViewGroup)?.removeView(this)
    }

    /**
     * Positions the hand over the step's target area and plays one press: a 600 ms scale animation
     * plus a dot that grows and fades. Its end listener continues the message loop, so this must
     * run only while step is 1 or 2.
     */
    fun startHandAnimation(keepPressed: Boolean) {
        handAnimator?.let { it.cancelAnimator() }
        handFadeAnimator?.let { it.cancelAnimator() }
        
        // Pair holds (end margin, top margin) as fractions of guideImage's current size; for any
        // other step the method returns before touching any view.
        val rView = when (step) {
            1 -> {
                // Example: a 1000 px wide by 1000 px tall guideImage gives an end margin of 196
                // and a top margin of 600 in step 1. While guideImage is still unmeasured, both
                // margins are 0.
                val newEndMargin = (binding.guideImage.width * 0.19607843f).toInt()
                val newTopMargin = (binding.guideImage.height * 0.6f).toInt()
                Pair(newEndMargin, newTopMargin)
            }
                
            2 -> {
                val newEndMargin = (binding.guideImage.width * 0.078431375f).toInt()
                val newTopMargin = (binding.guideImage.height * 0.21f).toInt()
                Pair(newEndMargin, newTopMargin)
            }
                
            else -> return
        }
        
        val handImage = binding.handImage
        val lp = handImage.layoutParams
        // Margins are applied only when the hand uses ConstraintLayout parameters; otherwise the
        // hand keeps its previous position.
        if (lp is LayoutParams) {
            lp.topMargin = rView.second
            lp.marginEnd = rView.first
            handImage.layoutParams = lp
        }
        
        handImage.visibility = VISIBLE
        handImage.scaleX = 1f
        handImage.scaleY = 1f
        binding.pressedDotImage.visibility = VISIBLE
        
        // With three linear keyframes over 600 ms, the hand shrinks from 1 to 0.75 in the first
        // 300 ms, then either holds at 0.75 or grows back to 1 in the last 300 ms.
        val values = if (keepPressed) {
            floatArrayOf(1f, 0.75f, 0.75f)
        } else {
            floatArrayOf(1f, 0.75f, 1f)
        }
        
        val animator = ValueAnimator.ofFloat(*values)
        animator.duration = 600L
        animator.interpolator = LinearInterpolator()
        animator.addUpdateListener { animation ->
            val animatedValue = animation.animatedValue as Float
            binding.handImage.scaleX = animatedValue
            binding.handImage.scaleY = animatedValue
        }
        animator.addListener(object : AnimatorListenerAdapter() {
            override fun onAnimationEnd(animation: Animator) {
                super.onAnimationEnd(animation)
                // The end listener reads step when the press finishes: step 1 shows its second
                // frame after 800 ms, step 2 shows it at once, and both send phase 3 after 1500
                // ms.
                if (1 == step) {
                    handler.postDelayed({ 
                        binding.guideImage.setImageResource(R.drawable.img_read_guide_1_2) 
                    }, 800)
                    handler.sendMessageDelayed(handler.obtainMessage(0, 1, 3), 1500)
                } else if (2 == step) {
                    binding.guideImage.setImageResource(R.drawable.img_read_guide_2_2)
                    handler.sendMessageDelayed(handler.obtainMessage(0, 2, 3), 1500)
                }
            }
        })
        animator.start()
        handAnimator = animator
        
        // Runs from 300 ms to 800 ms, so the dot fades after the press has started and ends 200 ms
        // after the press animation.
        val fadeAnimator = ValueAnimator.ofFloat(1f, 0f)
        fadeAnimator.startDelay = 300L
        fadeAnimator.duration = 500L
        fadeAnimator.interpolator = LinearInterpolator()
        fadeAnimator.addUpdateListener { animation ->
            val alpha = animation.animatedValue as Float
            // Maps alpha 1 to 0 onto scale 1 to 3, so at alpha 0.5 the dot is drawn at twice its
            // size and half opacity.
            val scale = 1f + (1f - alpha) * 2f
            binding.pressedDotImage.visibility = VISIBLE
            binding.pressedDotImage.scaleX = scale
            binding.pressedDotImage.scaleY = scale
            binding.pressedDotImage.alpha = alpha
        }
        fadeAnimator.addListener(object : AnimatorListenerAdapter() {
            override fun onAnimationEnd(animation: Animator) {
                super.onAnimationEnd(animation)
                // Hides the dot once the fade ends; the next press makes it visible again.
                binding.pressedDotImage.visibility = GONE
            }
        })
        fadeAnimator.start()
        handFadeAnimator = fadeAnimator
    }

    /**
     * Plays step 3's press and re-runs itself 1500 ms after each press ends for as long as step is
     * 3. It resets the hand's scale and translation and the dot's scale and alpha first, so each
     * repeat starts from the same pose.
     */
    fun startStep3Animation() {
        step3Animator?.let { it.cancelAnimator() }
        step3FadeAnimator?.let { it.cancelAnimator() }
        
        val handImage3 = binding.handImage3
        // The pivot is centred only once the view has a real size; with 0 width or height the
        // previous pivot is kept.
        if (handImage3.width > 0 && handImage3.height > 0) {
            handImage3.pivotX = handImage3.width.toFloat() / 2f
            handImage3.pivotY = handImage3.height.toFloat() / 2f
        }
        
        handImage3.visibility = VISIBLE
        handImage3.scaleX = 1f
        handImage3.scaleY = 1f
        handImage3.translationX = 0f
        handImage3.translationY = 0f
        binding.pressedDotImage3.visibility = VISIBLE
        binding.pressedDotImage3.scaleX = 1f
        binding.pressedDotImage3.scaleY = 1f
        binding.pressedDotImage3.alpha = 1f
        
        // Unlike step 1's press, this one always returns to full size: 1 to 0.75 to 1 over 600 ms.
        val animator = ValueAnimator.ofFloat(1f, 0.75f, 1f)
        animator.duration = 600L
        animator.interpolator = LinearInterpolator()
        animator.addUpdateListener { animation ->
            val scale = animation.animatedValue as Float
            val pivotImage = binding.handImage3
            // Re-centres the pivot on every frame, so the hand also scales around its centre if
            // its size changes during the animation.
            if (pivotImage.width > 0 && pivotImage.height > 0) {
                pivotImage.pivotX = pivotImage.width.toFloat() / 2f
                pivotImage.pivotY = pivotImage.height.toFloat() / 2f
            }
            binding.handImage3.scaleX = scale
            binding.handImage3.scaleY = scale
        }
        animator.addListener(object : AnimatorListenerAdapter() {
            override fun onAnimationEnd(animation: Animator) {
                super.onAnimationEnd(animation)
                // The repeat goes through the handler, so dismiss and onDetachedFromWindow can
                // drop it with removeCallbacksAndMessages.
                handler.postDelayed({ 
                    if (step == 3) {
                        startStep3Animation()
                    }
                }, 1500)
            }
        })
        animator.start()
        step3Animator = animator
        
        val fadeAnimator = ValueAnimator.ofFloat(1f, 0f)
        fadeAnimator.startDelay = 300L
        fadeAnimator.duration = 500L
        fadeAnimator.interpolator = LinearInterpolator()
        fadeAnimator.addUpdateListener { animation ->
            val alpha = animation.animatedValue as Float
            // Same alpha-to-scale mapping as the step 1 and 2 dot, growing from 1 to 3 while
            // fading out.
            val scale = 1f + (1f - alpha) * 2f
            binding.pressedDotImage3.visibility = VISIBLE
            binding.pressedDotImage3.scaleX = scale
            binding.pressedDotImage3.scaleY = scale
            binding.pressedDotImage3.alpha = alpha
        }
        fadeAnimator.addListener(object : AnimatorListenerAdapter() {
            override fun onAnimationEnd(animation: Animator) {
                super.onAnimationEnd(animation)
                // Leaves the dot invisible at rest size; the next repeat sets alpha back to 1
                // before it fades again.
                binding.pressedDotImage3.alpha = 0f
                binding.pressedDotImage3.scaleX = 1f
                binding.pressedDotImage3.scaleY = 1f
            }
        })
        fadeAnimator.start()
        step3FadeAnimator = fadeAnimator
    }

    /**
     * Starts two endless 1500 ms animations that move zoomUpImage and zoomDownImage in opposite
     * diagonal directions. Each animator moves both axes of a single image.
     */
    fun startPulseAnimations() {
        pulseXAnimator?.let { it.cancelAnimator() }
        pulseYAnimator?.let { it.cancelAnimator() }
        // The largest offset, converted from 30 dp so that the travel is the same physical
        // distance on any screen density.
        val translationAmount = dpToPx(context, 30f)
        
        // Keyframes 0 to 1 to 0 make each cycle go out and come back, so the infinite repeat has
        // no jump between cycles.
        val xAnimator = ValueAnimator.ofFloat(0f, 1f, 0f)
        xAnimator.duration = 1500L
        xAnimator.interpolator = LinearInterpolator()
        xAnimator.repeatCount = ValueAnimator.INFINITE
        xAnimator.addUpdateListener { animation ->
            val progress = animation.animatedValue as Float
            // Negative translationY moves up, so zoomUpImage goes up and to the right, reaching
            // (+30 dp, -30 dp) at mid-cycle.
            binding.zoomUpImage.translationX = progress * translationAmount
            binding.zoomUpImage.translationY = -progress * translationAmount
        }
        xAnimator.start()
        pulseXAnimator = xAnimator
        
        val yAnimator = ValueAnimator.ofFloat(0f, 1f, 0f)
        yAnimator.duration = 1500L
        yAnimator.interpolator = LinearInterpolator()
        yAnimator.repeatCount = ValueAnimator.INFINITE
        yAnimator.addUpdateListener { animation ->
            val progress = animation.animatedValue as Float
            // The mirror of the other pulse: zoomDownImage goes down and to the left, reaching
            // (-30 dp, +30 dp) at mid-cycle.
            binding.zoomDownImage.translationX = -progress * translationAmount
            binding.zoomDownImage.translationY = progress * translationAmount
        }
        yAnimator.start()
        pulseYAnimator = yAnimator
    }

    /**
     * Stops all animations and pending messages whenever the view leaves the window, including
     * after dismiss removes it, so no listener or delayed callback keeps touching the detached
     * views.
     */
    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        handAnimator?.let { it.cancelAnimator() }
        handAnimator = null
        handFadeAnimator?.let { it.cancelAnimator() }
        handFadeAnimator = null
        step3Animator?.let { it.cancelAnimator() }
        step3Animator = null
        step3FadeAnimator?.let { it.cancelAnimator() }
        step3FadeAnimator = null
        pulseXAnimator?.let { it.cancelAnimator() }
        pulseXAnimator = null
        pulseYAnimator?.let { it.cancelAnimator() }
        pulseYAnimator = null
        handler.removeCallbacksAndMessages(null)
    }
}
