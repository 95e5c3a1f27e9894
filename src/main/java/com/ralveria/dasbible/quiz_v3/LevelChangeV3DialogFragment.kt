/*
 * Shows the full-screen quiz result dialog for one level. It animates a percentage and stars from
 * the number of right answers, plays a success or fail sound, and reports analytics events. The
 * main button and the guide button go through onLevelClick, which checks the network and shows an
 * interstitial ad. When that ad closes or fails, adCallback, set by show, dismisses the dialog and
 * passes true on to the caller. The fields must be set before the fragment is shown, because
 * onViewCreated reads them once to build the whole screen.
 */
package com.ralveria.dasbible.quiz_v3

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.annotation.SuppressLint
import android.graphics.Color
import android.os.Bundle
import android.os.SystemClock
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.view.animation.DecelerateInterpolator

import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.lifecycleScope

import com.ralveria.dasbible.BibleApplication
import com.ralveria.dasbible.R
import com.ralveria.dasbible.ad.AdManager
import ui.binding.LevelChangeBinding as FragmentQuizLevelChangeV3Binding
import com.ralveria.dasbible.module.main.MainActivity

import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

import app.home.HomeDataStorage
import app.home.StepType
import app.quiz.QuizFactory
import app.util2.TaskToastUtil
import app.util2.VibrationHolder
import app.util2.checkNetwork
import app.util2.isActivityActive
import app.util2.isFragmentActive
import app.util2.setGlobalDebouncedClickListener

import analytics.BaseDialogFragment
import analytics.CloudConfigure
import analytics.DataReporter

import com.ralveria.dasbible.util.dpToPx

import ui.anim.animateProgress
import ui.anim.animateTextNumber
import ui.anim.fadeOutAndHide
import ui.anim.springScaleIn

import ads.AdCallback

import androidx.media3.datasource.RawResourceDataSource
import androidx.media3.exoplayer.ExoPlayer
import androidx.media3.common.MediaItem

class LevelChangeV3DialogFragment :
    BaseDialogFragment<FragmentQuizLevelChangeV3Binding>(R.style.FullDialogFragment) {

    /**
     * Drives every branch on screen: 3 or more counts as a right result, and show caps it at 3, so
     * the progress stays within 10% to 100%.
     */
    var rightCount = 0
    var showGuide = false
    var adCallback: ((Boolean) -> Unit)? = null
    /**
     * Set once a press drags outside the button, so lifting the finger no longer counts as a
     * click.
     */
    var pressCancelled = false
    /**
     * Elapsed-realtime stamp of the last accepted button click, used for the 500 ms debounce in
     * handleTouch.
     */
    var lastClickTime = 0L
    var level = 1

    /**
     * Created on first use with the application context; playResultSound starts it and onDestroy
     * releases it.
     */
    private val player: ExoPlayer by lazy {
        ExoPlayer.Builder(
            BibleApplication.instance,
        ).build()
    }

    override val bindingInflater: (LayoutInflater, ViewGroup?, Boolean) -> FragmentQuizLevelChangeV3Binding
        get() = FragmentQuizLevelChangeV3Binding::inflate

    @SuppressLint("ClickableViewAccessibility")
    fun attachTouchFeedback(view: View) {
        view.setOnTouchListener { v, event ->
            handleTouch(view, v, event)
        }
    }

    /**
     * Reports a right or wrong click event, then gives up quietly if the activity is gone. Without
     * a network it shows the no-network dialog instead of an ad, and adCallback is not called in
     * that case.
     */
    fun onLevelClick() {
        val eventName = if (rightCount >= 3) "quiz_right_level_click" else "quiz_wrong_level_click"
        val bundle = Bundle().apply {
            putInt("level", level)
            putInt("right_count", rightCount)
        }
        DataReporter.reportEvent(eventName, bundle)

        val activity = activity ?: return
        if (!activity.isActivityActive()) {
            return
        }
        if (!checkNetwork(false)) {
            NoNetworkDialogFragment.show(parentFragmentManager)
            return
        }
        // Passing the fragment lifecycle lets the ad manager tie the ad to this dialog; the
        // listener resumes the flow afterwards.
        AdManager.showInterstitialAd2(
            activity,
            "WB_Level_Inter",
            LevelInterAdListener(activity, this),
            lifecycle,
        )
    }

    /**
     * Both outcomes reload the same placement for the next time and then invoke adCallback with
     * true, so the caller moves on whether or not an ad was seen.
     */
    class LevelInterAdListener(
        private val activity: FragmentActivity,
        private val fragment: LevelChangeV3DialogFragment,
    ) : AdCallback() {

        override fun onAdClosed() {
            super.onAdClosed()
            AdManager.loadInterstitialAd2(
                activity,
                "WB_Level_Inter",
            )
            if (activity.isActivityActive()) {
                fragment.adCallback?.invoke(true)
            }
        }

        override fun onAdFailed() {
            super.onAdFailed()
            // A failure that arrives after the fragment is gone is dropped entirely, so nothing is
            // reloaded and the callback never runs.
            if (!fragment.isFragmentActive()) {
                return
            }
            AdManager.loadInterstitialAd2(
                activity,
                "WB_Level_Inter",
            )
            if (activity.isActivityActive()) {
                fragment.adCallback?.invoke(true)
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        releasePlayer()
    }

    override fun onStart() {
        super.onStart()

        // Clears translucent status and draws the bar background itself with a transparent colour,
        // so the dialog content is laid out under the status bar.
        dialog?.window?.run {
            clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
            setFlags(
                WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS,
                WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS,
            )
            statusBarColor = Color.TRANSPARENT
            decorView.systemUiVisibility = (
                View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                    or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                )
        }
    }

    /**
     * Fakes a pressed, sunken button by setting its bottom padding to 0 on down and back to 4 dp
     * on release; the listener returns true, so it handles every event itself. Only a release that
     * never left the bounds and comes more than 500 ms after the last accepted one triggers
     * onLevelClick.
     */
    private fun handleTouch(view: View, v: View, event: MotionEvent): Boolean {
        when (event.action) {
            MotionEvent.ACTION_DOWN -> {
                pressCancelled = false
                VibrationHolder.vibrateOneShot(BibleApplication.instance, 50L)
                v.setPadding(view.paddingStart, v.paddingTop, v.paddingEnd, 0.dpToPx())
                v.isPressed = true
            }

            MotionEvent.ACTION_MOVE -> {
                // The bounds are in the view's own coordinates, so 0 to width and 0 to height is
                // the button's area.
                val isInside = (event.x >= 0 && event.x <= v.width && event.y >= 0 && event.y <= v.height)

                // Padding is restored once on the first exit, but isPressed keeps following the
                // finger, so the pressed look can return while the click stays cancelled.
                if (!isInside && !pressCancelled) {
                    pressCancelled = true
                    v.setPadding(v.paddingStart, v.paddingTop, v.paddingEnd, 4.dpToPx())
                }

                v.isPressed = isInside
            }

            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                // 恢复高度
                val height = 4.dpToPx()
                v.setPadding(v.paddingStart, v.paddingTop, v.paddingEnd, height)
                v.isPressed = false

                if (!pressCancelled && SystemClock.elapsedRealtime() - lastClickTime > 500) {
                    lastClickTime = SystemClock.elapsedRealtime()
                    onLevelClick()
                }
            }
        }
        return true // 消化事件
    }

    /**
     * Launches the main activity, reports the quit event and, if the guide overlay is showing,
     * brings back the hidden main button and stops the finger animation.
     */
    private fun onQuitClick(binding: FragmentQuizLevelChangeV3Binding, view: View) {
        MainActivity.launch(view.context)

        val eventName = if (rightCount >= 3) "quiz_right_quit_click" else "quiz_wrong_quit_click"
        val bundle = Bundle().apply {
            putInt("level", level)
            putInt("right_count", rightCount)
        }
        DataReporter.reportEvent(eventName, bundle)

        if (binding.clGuide.visibility == View.VISIBLE) {
            binding.tvBtn.visibility = View.VISIBLE
            binding.lavFinger.pauseAnimation()
            DataReporter.reportEvent("quiz_guide_level_dialog_close_click")
        }
    }

    private fun onGuideBackgroundClick(view: View) {
        // 空实现：吞掉引导层的点击
    }

    /**
     * Hides the guide and shows the real button again, then runs the same flow as a normal button
     * click.
     */
    private fun onGuideButtonClick(binding: FragmentQuizLevelChangeV3Binding, view: View) {
        binding.tvBtn.visibility = View.VISIBLE
        binding.lavFinger.pauseAnimation()
        binding.clGuide.visibility = View.GONE
        onLevelClick()
        DataReporter.reportEvent("quiz_guide_level_dialog_btn_click")
    }

    private fun fadeOutLevelStars(w: FragmentQuizLevelChangeV3Binding) {
        w.clLevelStar1.fadeOutAndHide()
        w.clLevelStar2.fadeOutAndHide()
        w.clLevelStar3.fadeOutAndHide()
    }

    private fun fadeOutScheduleStars(w: FragmentQuizLevelChangeV3Binding) {
        w.clScheduleStar1.fadeOutAndHide()
        w.clScheduleStar2.fadeOutAndHide()
        w.clScheduleStar3.fadeOutAndHide()
    }

    /**
     * Pops the schedule stars in the order 2, 3, 1, 100 ms apart; when star 1 finishes, all three
     * fade out.
     */
    private fun revealScheduleStars(w: FragmentQuizLevelChangeV3Binding) {
        lifecycleScope.launch {
            w.clScheduleCardStar.visibility = View.VISIBLE
            w.clScheduleStar2.visibility = View.VISIBLE
            w.clScheduleStar2.springScaleIn()
            delay(100)

            w.clScheduleStar3.visibility = View.VISIBLE
            w.clScheduleStar3.springScaleIn()
            delay(100)

            w.clScheduleStar1.visibility = View.VISIBLE
            w.clScheduleStar1.springScaleIn {
                fadeOutScheduleStars(w)
            }
        }
    }

    /**
     * Called when the level card's scale-in ends, so the schedule card and its stars always follow
     * the level card in sequence.
     */
    private fun revealScheduleCard(w: FragmentQuizLevelChangeV3Binding) {
        w.clScheduleCard.visibility = View.VISIBLE
        w.clScheduleCard.springScaleIn(onEnd = {
            revealScheduleStars(w)
        })
    }

    @SuppressLint("SetTextI18n")
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding?.apply {
            tvLevel.text = getString(R.string.level_num, level)

            // For example, rightCount 2 gives 7000, so the label shows 70%. In the coroutine,
            // level is that percentage, not the quiz level, and the bar's start value is 75 × 70 =
            // 5250.
            val progress = (1000 + rightCount * 3000)
            tvSchedule.text = "${progress / 100}%"
            tvProgressNum.animateTextNumber(0, progress / 100)

            // Timeline: at 100 ms the bar animates and the phone vibrates for the same duration,
            // both cards are hidden and the top animation starts. At 400 ms the level stars pop in
            // the order 2, 3, 1 and then fade.
            lifecycleScope.launch {
                delay(100)

                val pr = 75.0
                val level = progress / 100.0
                // More right answers mean a longer fill: 600 ms for 0 or 1, 1000 ms for 2, and
                // 1500 ms for 3.
                val duration: Long = when {
                    rightCount <= 1 -> 600
                    rightCount == 2 -> 1000
                    else -> 1500
                }
                val v1 = (pr * level).toInt()
                val v2 = (pr * (cpiProgressFg.max / 100.0)).toInt()
                cpiProgressFg.animateProgress(v1, v2, duration)

                val context = BibleApplication.instance.applicationContext
                VibrationHolder.vibrateWaveform(
                    context = context,
                    durationMs = duration,
                )

                clLevelCard.visibility = View.INVISIBLE
                clScheduleCard.visibility = View.INVISIBLE
                viewTopAni.playAnimation()

                delay(300)

                clLevelCardStar.visibility = View.VISIBLE
                clLevelStar2.visibility = View.VISIBLE
                clLevelStar2.springScaleIn()
                delay(100)

                clLevelStar3.visibility = View.VISIBLE
                clLevelStar3.springScaleIn()
                delay(100)

                clLevelStar1.visibility = View.VISIBLE
                clLevelStar1.springScaleIn {
                    fadeOutLevelStars(this@apply)
                }
            }

            // Runs alongside the coroutine above, so the level card hidden at 100 ms is shown
            // again at 300 ms and scaled in. Its end starts the schedule card chain.
            lifecycleScope.launch {
                delay(300)
                clLevelCard.visibility = View.VISIBLE
                clLevelCard.springScaleIn(onEnd = {
                    revealScheduleCard(this@apply)
                })
            }

            // The checks add up, so the highest count sets the final title and tip. Its stars
            // appear at 0, 500 and 1000 ms.
            if (rightCount >= 1) {
                ivStar1.visibility = View.VISIBLE
                tvTitle.setText(R.string.good)
                ivStar1.springScaleIn(0.3f, 160f)
            }
            if (rightCount >= 2) {
                tvProgressTip.text = getString(R.string.seek_truth_tip2)
                tvTitle.setText(R.string.great_progress)
                lifecycleScope.launch {
                    delay(500)
                    ivStar2.visibility = View.VISIBLE
                    ivStar2.springScaleIn(0.3f, 160f)
                }
            }
            if (rightCount >= 3) {
                tvProgressTip.text = getString(R.string.seek_truth_tip3)
                tvTitle.setText(R.string.perfect)
                tvBtn.setText(R.string.seek_wisdom)
                lifecycleScope.launch {
                    delay(1000)
                    ivStar3.visibility = View.VISIBLE
                    ivStar3.springScaleIn(0.3f, 160f)
                }
            }

            ivClose.setGlobalDebouncedClickListener {
                onQuitClick(this@apply, it)
            }

            // Preloads the interstitial while the result plays, so it is more likely to be ready
            // when the button is pressed.
            activity?.let {
                AdManager.loadInterstitialAd2(
                    this@apply.root.context,
                    "WB_Level_Inter",
                )
            }
            attachTouchFeedback(tvBtn)

            // In guide mode the real button is hidden under the overlay. Clicks on the overlay
            // background are swallowed, so only the guide button goes on.
            if (showGuide) {
                tvBtn.visibility = View.INVISIBLE
                clGuide.visibility = View.VISIBLE
                clGuide.setOnClickListener {
                    onGuideBackgroundClick(it)
                }

                tvGuideBtn.setOnClickListener {
                    onGuideButtonClick(this@apply, it)
                }
                DataReporter.reportEvent("quiz_guide_level_dialog_show")
            }
        }

        // A right result adds one quiz step to the home data, and the task toast appears only when
        // the home V4 config is on and the step count is exactly 3.
        if (rightCount >= 3) {
            DataReporter.reportEvent(
                "quiz_right_show",
            )
            lifecycleScope.launch {
                val homeData = HomeDataStorage.addStepByType(StepType.QUIZ, 1L)
                if (CloudConfigure.isHomeV4Enabled() && homeData.quizStep == 3L) {
                    TaskToastUtil.show(
                        context = context,
                        taskType = 1,
                        parent = dialog?.window?.decorView as? ViewGroup,
                    )
                }
            }
        } else {
            DataReporter.reportEvent(
                "quiz_wrong_show",
            )
        }

        playResultSound()
    }

    /**
     * Stops any earlier playback before loading the result clip, and plays it once because repeat
     * mode 0 is repeat off. Any player exception is swallowed, so a sound failure never breaks the
     * dialog.
     */
    private fun playResultSound() {
        runCatching {
            player.stop()
            player.setPlayWhenReady(false)
            val rawResId = if (rightCount >= 3) {
                R.raw.quiz_result_success
            } else {
                R.raw.quiz_result_fail
            }

            val source = MediaItem.fromUri(RawResourceDataSource.buildRawResourceUri(rawResId))
            player.setMediaItem(source)
            player.setRepeatMode(0)
            player.prepare()
            player.play()
        }
    }

    /**
     * Scales and fades the view in from 0 over 500 ms, then hides it with GONE 800 ms after the
     * animation ends.
     */
    fun playStarAnimation(u: View) {
        u.visibility = View.VISIBLE
        val scaleX = ObjectAnimator.ofFloat(u, "scaleX", 0f, 1f)
        val scaleY = ObjectAnimator.ofFloat(u, "scaleY", 0f, 1f)
        val alpha = ObjectAnimator.ofFloat(u, "alpha", 0f, 1f)

        AnimatorSet().apply {
            playTogether(scaleX, scaleY, alpha)
            duration = 500
            interpolator = DecelerateInterpolator()
            addListener(object : AnimatorListenerAdapter() {
                override fun onAnimationEnd(animation: Animator) {
                    lifecycleScope.launch {
                        delay(800)
                        u.visibility = View.GONE
                    }
                }
            })
            start()
        }
    }

    private fun releasePlayer() {
        runCatching {
            player.release()
        }
    }

    companion object {
        /**
         * Does nothing if the manager has already saved its state, since showing a fragment then
         * would throw. Any other exception here is swallowed as well.
         */
        fun show(
            fragmentManager: FragmentManager,
            rightCount: Int,
            showGuide: Boolean,
            adCallback: (Boolean) -> Unit,
        ) {
            runCatching {
                if (fragmentManager.isStateSaved) {
                    return
                }
                val fragment = LevelChangeV3DialogFragment()
                fragment.level = QuizFactory.readCurrentLevel
                // Counts above 3 are capped, which keeps the progress at no more than 100%.
                fragment.rightCount = rightCount.coerceAtMost(3)
                fragment.showGuide = showGuide
                // Wraps the caller's callback so the dialog is dismissed before the caller is told
                // the ad flow has finished.
                fragment.adCallback = {
                    fragment.dismissSafely()
                    adCallback(it)
                }
                // Back and outside taps cannot close the dialog, so it is left only through the
                // button, the close icon or the ad flow.
                fragment.isCancelable = false
                fragment.show(fragmentManager, "LevelChangeDialogFragment")
            }
        }
    }
}
