/*
 * Shows a full-screen loading bar while the HOTSTART_OPEN open ad loads, then tries to show the ad
 * and closes itself. onCreate asks for the ad load and starts the bar. startLoadingProgress waits
 * until the bar has a width, and startProgressAnimation then picks a short run if the ad is
 * already ready, or a longer run that checks readiness on every frame. Every path through the bar
 * ends in tryShowOpenAd, whose callbacks finish the activity; a failure while the activity is not
 * resumed is put off until onResume. All the runs share one progressAnimator, and each new one
 * cancels the one before it.
 */
package com.ralveria.dasbible.ad.hotstart

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.ValueAnimator
import android.app.Activity
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.os.SystemClock
import android.view.WindowManager
import android.view.animation.LinearInterpolator
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.Lifecycle
import analytics.CloudConfigure
import analytics.DataReporter
import com.ralveria.dasbible.R
import com.ralveria.dasbible.ad.AdManager
import com.ralveria.dasbible.ad.AdPlacements
import app.util2.cancelAnimator
import app.util2.isActivityActive
import app.util2.logDebug
import ads.AdCallback
import ui.binding.HotstartAdBinding

/**
 * Activity that runs a progress bar, attempts to show an open ad, and finishes itself when the
 * ad closes or fails to show. Reports `hot_start_ad_page_show` on creation.
 */
open class HotStartAdActivity : AppCompatActivity() {

    companion object Launcher {
        /**
         * Starts the activity with a slide-in enter animation and no exit animation for the
         * caller; no intent flags or extras are set.
         */
        fun launch(activity: Activity) {
            val intent = Intent(activity, HotStartAdActivity::class.java)
            activity.startActivity(intent)
            // 跳转特效
            activity.overridePendingTransition(R.anim.fullscreen_activity_in, 0)
        }
    }

    private lateinit var viewBinding: HotstartAdBinding
    private var progressAnimator: ValueAnimator? = null
    /**
     * Holds a finish that was put off because the ad failed while the activity was not resumed;
     * onResume runs it once.
     */
    private var pendingRunnable: Runnable? = null

    private val TAG = "HotStartAdActivity"
    private val placementId = AdPlacements.HOTSTART_OPEN

    /**
     * Subclasses may override this; configureStatusBar applies the value after turning off the
     * translucent status flag.
     */
    open fun getStatusBarColor(): Int = Color.TRANSPARENT

    /**
     * Back presses are ignored, so the screen closes only through finishActivity.
     */
    override fun onBackPressed() {
        // do nothing
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        logDebug({ "onCreate, " }, { TAG })
        DataReporter.reportEvent("hot_start_ad_page_show")
        viewBinding = HotstartAdBinding.inflate(layoutInflater)
        setContentView(viewBinding.root)
        configureStatusBar()
        // The load is requested before the bar starts, so the readiness checks in
        // startProgressAnimation can see an ad that loads during the run.
        AdManager.loadOpenAd2(this, placementId)
        startLoadingProgress()
    }

    override fun onDestroy() {
        super.onDestroy()
        progressAnimator?.let { it.cancelAnimator() }
        progressAnimator = null
    }

    override fun onPause() {
        super.onPause()
        logDebug({ "onPause, pbAnimator=${progressAnimator.toString().replace("\n", "")}" }, { TAG })
        // Pausing freezes the animator's progress while the screen is hidden. The elapsed time in
        // startProgressAnimation comes from uptimeMillis, which keeps running, so time spent
        // paused still counts toward the minimum time.
        progressAnimator?.pause()
    }

    override fun onResume() {
        super.onResume()
        logDebug(
            { "onResume, pbAnimator=${progressAnimator.toString().replace("\n", "")}" },
            { TAG }
        )
        progressAnimator?.resume()
        // Runs at most once, because it is cleared straight after.
        pendingRunnable?.run()
        pendingRunnable = null
    }

    open fun isStatusBarLight(): Boolean = false

    private fun configureStatusBar() {
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
        val isStatusBarLight = isStatusBarLight()
        // The layout flags let the content draw behind the status bar; the light-icon flag is
        // added only when isStatusBarLight() returns true.
        val flags = (android.view.View.SYSTEM_UI_FLAG_LAYOUT_STABLE
            or android.view.View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
            or if (isStatusBarLight) android.view.View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR else 0)
        window.decorView.systemUiVisibility = flags
        window.statusBarColor = getStatusBarColor()
    }

    fun startLoadingProgress() {
        logDebug(
            {
                "showLoadingView, start progress ani, " +
                    "viewBinding.vwProgressBg.width=${viewBinding.progressBg.width}"
            },
            { TAG }
        )
        // Before the first layout the width is 0. The listener removes itself and starts the bar
        // on the first layout pass that happens while the activity is active; on earlier passes it
        // stays registered.
        if (viewBinding.progressBg.width > 0) {
            startProgressAnimation(viewBinding.progressBg.width)
        } else {
            viewBinding.progressBg.viewTreeObserver.addOnGlobalLayoutListener(
                object : android.view.ViewTreeObserver.OnGlobalLayoutListener {
                    override fun onGlobalLayout() {
                        if (this@HotStartAdActivity.isActivityActive()) {
                            viewBinding.progressBg.viewTreeObserver.removeOnGlobalLayoutListener(this)
                            startProgressAnimation(viewBinding.progressBg.width)
                        }
                    }
                }
            )
        }
    }

    fun startProgressAnimation(targetWidth: Int) {
        // In the slow path this is read again on every animation frame.
        var isAdReady = AdManager.isInterstitialReady(this, placementId)
        // When the keys are missing from cloud config, the defaults are 6000 ms for the full run
        // and 1000 ms for the minimum run.
        val maxProgressTimeMs = CloudConfigure.getLong("splash_progress_time", 6000L)
        val minProgressTimeMs = CloudConfigure.getLong("splash_progress_min_time", 1000L)
        logDebug(
            {
                "showProgressing, isAdReady=$isAdReady, minProgressTimeMs=$minProgressTimeMs, " +
                    "maxProgressTimeMs=$maxProgressTimeMs, targetWith=$targetWidth"
            },
            { TAG }
        )
        if (isAdReady) {
            logDebug(
                { "showProgressing, ad is READY, fast run progress in $minProgressTimeMs ms then try show" },
                { TAG }
            )
            // When privacy_skip_progress is true, the bar is skipped and the ad is shown at once,
            // and no min-time event is reported.
            if (!CloudConfigure.getBoolean("privacy_skip_progress", false)) {
                animateProgress(targetWidth, minProgressTimeMs, { w ->
                    setProgressWidth(w)
                }, {
                    reportProgressRunMinTime(isAdReady)
                    tryShowOpenAd()
                })
            } else {
                tryShowOpenAd()
            }
        } else {
            logDebug(
                { "showProgressing, start loading progress, target width = $targetWidth" },
                { TAG }
            )
            // Worked example with min 1000 ms and max 6000 ms: if the ad becomes ready at 400 ms,
            // a new run covers the remaining 600 ms from the current width; if it becomes ready at
            // 2500 ms, the bar jumps to full and the ad is shown at once.
            val startTime = SystemClock.uptimeMillis()
            var isNewTaskReported = false
            animateProgress(targetWidth, maxProgressTimeMs, { w ->
                setProgressWidth(w)
                isAdReady = AdManager.isInterstitialReady(this, placementId)
                val usedTime = SystemClock.uptimeMillis() - startTime
                // The min-time event is reported only once per run, with the readiness seen at
                // that moment; the flag stops any repeat from the branches below.
                if (usedTime > minProgressTimeMs && !isNewTaskReported) {
                    isNewTaskReported = true
                    reportProgressRunMinTime(isAdReady)
                }
                if (isAdReady) {
                    if (usedTime < minProgressTimeMs) {
                        // This replaces progressAnimator. The new run starts from progressFg's
                        // current measured width, and its end callback alone goes on to show the
                        // ad.
                        animateProgress(
                            targetWidth,
                            minProgressTimeMs - usedTime,
                            { setProgressWidth(it) },
                            {
                                if (!isNewTaskReported) {
                                    isNewTaskReported = true
                                    reportProgressRunMinTime(isAdReady)
                                }
                                progressAnimator?.let { it.cancelAnimator() }
                                progressAnimator = null
                                logDebug({ "showLoadingView.onAnimationEnd 2, " }, { TAG })
                                tryShowOpenAd()
                            }
                        )
                    } else {
                        if (!isNewTaskReported) {
                            isNewTaskReported = true
                            reportProgressRunMinTime(isAdReady)
                        }
                        // The ad is ready and the minimum time has passed, so the bar is stopped,
                        // filled to full and the show is tried on this frame.
                        progressAnimator?.let { it.cancelAnimator() }
                        progressAnimator = null
                        setProgressWidth(targetWidth)
                        logDebug(
                            { "showLoadingView.onAnimationUpdate, used time more than minProgressTimeMs" },
                            { TAG }
                        )
                        tryShowOpenAd()
                    }
                }
            }, {
                // The full time ran out without the update branch taking over; the show is still
                // tried, and the failure callback finishes the activity if no ad is available.
                progressAnimator?.let { it.cancelAnimator() }
                progressAnimator = null
                logDebug({ "showProgressing.onAnimationEnd 1, " }, { TAG })
                tryShowOpenAd()
            })
        }
    }

    fun reportProgressRunMinTime(adReady: Boolean) {
        DataReporter.reportEvent(
            "hot_start_ad_progress_run_min_time",
            Bundle().apply { putBoolean("ad_ready", adReady) }
        )
    }

    /**
     * This does nothing unless progressFg's layout params are ConstraintLayout params; reassigning
     * them asks the view to lay out again.
     */
    fun setProgressWidth(width: Int) {
        (viewBinding.progressFg.layoutParams as? androidx.constraintlayout.widget.ConstraintLayout.LayoutParams)?.let {
            it.width = width
            viewBinding.progressFg.layoutParams = it
        }
    }

    /**
     * Runs a linear animation from progressFg's current width to targetWidth over durationMs. Both
     * callbacks run only while isActivityActive() is true, so nothing fires after the activity
     * stops being active.
     */
    fun animateProgress(
        targetWidth: Int,
        durationMs: Long,
        onUpdate: (Int) -> Unit,
        onEnd: () -> Unit
    ) {
        progressAnimator?.let { it.cancelAnimator() }
        val animator = ValueAnimator.ofInt(viewBinding.progressFg.width, targetWidth).apply {
            duration = durationMs
            repeatCount = 0
            interpolator = LinearInterpolator()
            addUpdateListener {
                if (this@HotStartAdActivity.isActivityActive()) {
                    // ofInt makes animatedValue an Int, so the cast holds.
                    onUpdate(it.animatedValue as Int)
                }
            }
            addListener(
                object : AnimatorListenerAdapter() {
                    override fun onAnimationEnd(animation: Animator) {
                        super.onAnimationEnd(animation)
                        if (this@HotStartAdActivity.isActivityActive()) {
                            onEnd()
                        }
                    }
                }
            )
        }
        progressAnimator = animator
        animator.start()
    }

    fun tryShowOpenAd() {
        logDebug({ "tryShowInterAd, " }, { TAG })
        AdManager.showOpenAd2(
            this,
            placementId,
            object : AdCallback() {
                override fun onAdClosed() {
                    super.onAdClosed()
                    logDebug(
                        { "tryShowOpenAd.AdShowListener.onClose, jump to home" },
                        { TAG }
                    )
                    // A closed ad always finishes the activity straight away.
                    finishActivity()
                }

                override fun onAdFailed() {
                    super.onAdFailed()
                    logDebug(
                        { "tryShowOpenAd.AdShowListener.onShowFail, jump to home" },
                        { TAG }
                    )
                    // finish() is called only when the activity is resumed; otherwise the finish
                    // is stored for onResume to run.
                    if (Lifecycle.State.RESUMED == lifecycle.currentState) {
                        finishActivity()
                    } else {
                        pendingRunnable = Runnable { finishActivity() }
                    }
                }
            },
            lifecycle
        )
    }

    fun finishActivity() {
        // This guard makes repeated calls harmless, and the exit animation is applied only on the
        // first real finish.
        if (!isFinishing && !isDestroyed) {
            finish()
            overridePendingTransition(0, R.anim.fullscreen_activity_out)
        }
    }
}
