/*
 * Shows a progress bar while an interstitial ad becomes ready, then tries to show that ad and
 * closes the activity once the ad closes or fails. onCreate starts an ad load and calls
 * showLoadingView, which waits for the bar's width and passes it to showProgressing.
 * showProgressing either runs the bar quickly over the minimum time, or runs it over the maximum
 * time and checks on every frame whether the ad is ready. Every path ends in tryShowInterAd, which
 * leads to finishIfAlive. progressAnimator holds the one running animation, and pendingAction
 * holds a finish deferred until onResume.
 */
package com.ralveria.dasbible.module.guide.view

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.ValueAnimator
import android.graphics.Color
import android.os.Bundle
import android.os.SystemClock
import android.view.View
import android.view.ViewTreeObserver
import android.view.WindowManager
import android.view.animation.LinearInterpolator
import androidx.activity.OnBackPressedCallback
import androidx.activity.SystemBarStyle
import androidx.activity.enableEdgeToEdge
import androidx.appcompat.app.AppCompatActivity
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.lifecycle.Lifecycle
import com.ralveria.dasbible.ad.AdManager
import com.ralveria.dasbible.notifier.NormalType
import app.util2.cancelAnimator
import app.util2.isActivityActive
import app.util2.logDebug
import ads.AdCallback
import qk.QuizTimeConfig
import analytics.CloudConfigure
import analytics.DataReporter
import ui.binding.ActivityOsDispatchBinding

@Suppress("DEPRECATION")
class OSDispatchActivity : AppCompatActivity() {
    companion object {
        const val TAG = "OSDispatchTag"

        /**
         * The master switch "os_splash_enabled" must be on, and then the type's own flags decide.
         * For example, MorningPray with the master and prayer flags on but the morning flag off
         * returns false. Quiz flags default to false and all other flags default to true. A null
         * type gets true whenever the master switch is on. Any type not listed here gets false.
         */
        fun isSplashEnabled(curNotifyType: NormalType?): Boolean {
            var result = false

            if (CloudConfigure.getBoolean("os_splash_enabled", true)
            ) {
                if (curNotifyType == NormalType.MorningPray) {
                    if (CloudConfigure.getBoolean("os_prayer_splash_enabled", true)
                        && CloudConfigure.getBoolean("os_morning_prayer_splash_enabled", true)
                    ) {
                        result = true
                    }

                } else if (curNotifyType == NormalType.NightPray) {
                    if (CloudConfigure.getBoolean("os_prayer_splash_enabled", true)
                        && CloudConfigure.getBoolean("os_night_prayer_splash_enabled", true)
                    ) {
                        result = true
                    }

                } else if (curNotifyType == NormalType.PrayNow) {
                    if (CloudConfigure.getBoolean("os_prayer_splash_enabled", true)
                        && CloudConfigure.getBoolean("os_prayer_now_splash_enabled", true)
                    ) {
                        result = true
                    }

                } else if (curNotifyType == NormalType.Devotion) {
                    if (CloudConfigure.getBoolean("os_devotion_splash_enabled", true)) {
                        result = true
                    }

                } else if (curNotifyType == NormalType.BibleReading) {
                    if (CloudConfigure.getBoolean("os_reading_splash_enabled", true)
                        && CloudConfigure.getBoolean("os_bible_reading_splash_enabled", true)
                    ) {
                        result = true
                    }

                } else if (curNotifyType == NormalType.TodayReading) {
                    if (CloudConfigure.getBoolean("os_reading_splash_enabled", true)
                        && CloudConfigure.getBoolean("os_today_reading_splash_enabled", true)
                    ) {
                        result = true
                    }

                } else if (curNotifyType == NormalType.Quiz) {
                    // The quiz flag is read from a different key depending on whether
                    // QuizTimeConfig is enabled.
                    val retainEnabled = if (QuizTimeConfig.isEnabled()) {
                        CloudConfigure.getBoolean("os_quiz_splash_enabled_time_config", false)
                    } else {
                        CloudConfigure.getBoolean("os_quiz_splash_enabled", false)
                    }
                    if (retainEnabled) {
                        result = true
                    }

                } else if (curNotifyType == null) {
                    //没有通知类型时默认开启
                    result = true
                }
            }
            return result
        }

        fun isQuizCloseExpandSplashEnabled (): Boolean {
            return CloudConfigure.getBoolean("os_quiz_close_expand_splash_enabled", true)
        }
    }
    
    private lateinit var viewBinding: ActivityOsDispatchBinding
    private var progressAnimator: ValueAnimator? = null
    private var pendingAction: Runnable? = null
    
    private val splashAdUnitId = "WB_notify_splash"
    private val clickedSplashAdUnitId = "WB_notify_splash_when_notification_clicked"
    
    /**
     * Registered as enabled. When "os_dispatch_progress_back_enable" is false, back presses are
     * swallowed and the activity stays open.
     */
    private val backPressedCallback = object : OnBackPressedCallback(true) {
        override fun handleOnBackPressed() {
            logDebug ({"backPressedCallback, "}, {TAG})
            if (CloudConfigure.getBoolean("os_dispatch_progress_back_enable", true)) {
                finish()
            }
        }
    }
    
    /**
     * Read by configureSystemUi to set the window's status bar color.
     */
    open fun statusBarColor(): Int = Color.TRANSPARENT
    
    /**
     * When true, configureSystemUi adds the light status bar flag so the status bar icons are
     * dark.
     */
    open fun isLightStatusBar(): Boolean = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        logDebug ({"onCreate, "}, {TAG})

        // Returning here means the binding is never inflated, so nothing after this point may run.
        // onDestroy does not touch viewBinding, so this early exit is safe for it.
        if (true == intent?.getBooleanExtra("extra_no_splash_ad", false)) {
            logDebug ({"onCreate, EXTRA_NO_SPLASH_AD is true"}, {TAG})
            finishIfAlive()
            return
        }
        
        DataReporter.reportEvent("os_dispatch_splash_show")
        
        viewBinding = ActivityOsDispatchBinding.inflate(layoutInflater)
        setContentView(viewBinding.root)
        configureSystemUi()
        
        // The load uses clickedSplashAdUnitId, while the readiness checks and the show call use
        // splashAdUnitId.
        AdManager.loadInterstitialAd2(
            this,
            clickedSplashAdUnitId,
        )
        
        showLoadingView()
        
        // The callback is added after the progress has started, so a back press can end the
        // activity in the middle of the progress run.
        onBackPressedDispatcher.addCallback(backPressedCallback)
    }

    override fun onDestroy() {
        super.onDestroy()
        // Cancelling the animator stops its listeners from calling back into an activity that has
        // been destroyed.
        progressAnimator?.cancelAnimator()
        progressAnimator = null
    }
    
    override fun onPause() {
        super.onPause()
        logDebug ({"onPause, pbAnimator=${progressAnimator}".replace("\n", "")}, {TAG})
        // Pausing keeps the elapsed fraction, so the bar continues from the same point on resume.
        progressAnimator?.pause()
    }
    
    override fun onResume() {
        super.onResume()
        logDebug ({"onResume, pbAnimator=${progressAnimator}".replace("\n", "")}, {TAG})
        //恢复进度动画
        progressAnimator?.resume()
        
        //执行在非 RESUMED 状态时延后的操作
        pendingAction?.run()
        // Clearing the action makes it run at most once, even across later resumes.
        pendingAction = null
    }

    /**
     * Each progress run calls this at most once, guarded by isMinProgressFinished. It reports
     * whether the ad was ready when the minimum time was reached.
     */
    private fun logAdReadyState (adReady: Boolean) {
        DataReporter.reportEvent(
            "os_dispatch_progress_run_min_time",
            Bundle().apply {
                putBoolean("ad_ready", adReady)
            }
        )
    }

    /**
     * Needs viewBinding, so it must run after setContentView.
     */
    fun configureSystemUi() {
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)

        val visibility = if (isLightStatusBar()) {
            View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or View.SYSTEM_UI_FLAG_LAYOUT_STABLE or View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
        } else {
            View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or View.SYSTEM_UI_FLAG_LAYOUT_STABLE
        }
        window.decorView.systemUiVisibility = visibility
        window.statusBarColor = statusBarColor()
        enableEdgeToEdge(
            SystemBarStyle.auto(Color.TRANSPARENT, Color.TRANSPARENT),
            SystemBarStyle.auto(Color.TRANSPARENT, Color.TRANSPARENT)
        )
        
        //底部内边距至少为系统栏的底部 inset
        ViewCompat.setOnApplyWindowInsetsListener(viewBinding.root) { view, insets ->
            val navInsets = insets.getInsets(WindowInsetsCompat.Type.navigationBars())
            // The padding only grows. For example, with bottom padding 0 and a 48 px navigation
            // bar, the padding becomes 48. With padding 60, it stays at 60.
            if (navInsets.bottom > view.paddingBottom) {
                view.setPadding(
                    view.paddingLeft,
                    view.paddingTop,
                    view.paddingRight,
                    navInsets.bottom
                )
            }
            // Returning CONSUMED stops child views from receiving these insets.
            WindowInsetsCompat.CONSUMED
        }
    }

    fun finishIfAlive() {
        // Prevents a second finish call when the ad callbacks and the back handler both reach this
        // point.
        if (!isFinishing && !isDestroyed) {
            finish()
        }
    }
    
    private fun showLoadingView() {
        logDebug({
            "showLoadingView, start progress ani, viewBinding.vwProgressBg.width=${viewBinding.progressBackground.width}"
        }, { TAG })
        
        //必须等到进度条出来之后才能执行进度动画
        val w = viewBinding.progressBackground.width
        // The width is 0 before the first layout pass.
        if (w > 0) {
            showProgressing(w)
        } else {
            viewBinding.progressBackground.viewTreeObserver.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
                override fun onGlobalLayout() {
                    // The listener is removed only when the activity is active. Otherwise it stays
                    // registered and tries again on the next layout.
                    if (isActivityActive()) {
                        viewBinding.progressBackground.viewTreeObserver.removeOnGlobalLayoutListener(this)
                        showProgressing(viewBinding.progressBackground.width)
                    }
                }
            })
        }
    }
    
    private fun showProgressing(progressBgWidth: Int) {
        //进度正常情况下的执行时长
        var isAdReady = AdManager.isInterstitialReady(this, splashAdUnitId)
        // Both durations are clamped to at least 0. A duration of 0 makes the animation end at
        // once.
        val minProgressTimeMs = CloudConfigure.getLong("os_dispatch_progress_min_time", 500).coerceAtLeast(0L)
        val maxProgressTimeMs = CloudConfigure.getLong("os_dispatch_progress_time", 6000).coerceAtLeast(0L)
        logDebug({
            "showProgressing, isAdReady=$isAdReady, minProgressTimeMs=$minProgressTimeMs, maxProgressTimeMs=$maxProgressTimeMs, targetWith=$progressBgWidth"
        }, { TAG })
        
        if (isAdReady) {
            //广告已准备好，快速跑完进度后展示
            logDebug ({ "showProgressing, ad is READY, fast run progress in ${minProgressTimeMs} ms then try show" }, {TAG})
            animateProgressWidth(progressBgWidth, minProgressTimeMs, { setProgressBarWidth(it) }, { 
                logAdReadyState(true)
                tryShowInterAd()
            })
            
        } else {
            //广告还未准备好，按 maxProgressTimeMs 时长执行进度
            logDebug ({ "showProgressing, start loading progress, target width = $progressBgWidth" }, { TAG })
            
            // Makes sure logAdReadyState fires once, whichever callback reaches the minimum time
            // first.
            var isMinProgressFinished = false //此时进度是否已满足了基本等待时间
            
            val usedMinTimeMs = SystemClock.uptimeMillis()
            
            animateProgressWidth(progressBgWidth, maxProgressTimeMs, { w ->
                setProgressBarWidth(w)
                // Readiness is checked again on every animation frame.
                isAdReady = AdManager.isInterstitialReady(this, splashAdUnitId)

                //是否已满足了最小的时间
                val used = SystemClock.uptimeMillis() - usedMinTimeMs
                // When used equals minProgressTimeMs exactly, this check is false, and the else
                // branch below does the logging instead.
                if (used > minProgressTimeMs && !isMinProgressFinished) {
                    logAdReadyState(isAdReady)
                    isMinProgressFinished = true
                }

                if (isAdReady) {

                    logDebug({ "showProgressing.onAnimationUpdate, inter ad is ready, fast complete" }, { TAG })
                    // For example, with a minimum of 500 ms and the ad ready at 200 ms, a new 300
                    // ms run goes from the current width to full. animateProgressWidth cancels
                    // this 6000 ms animator first, so these per-frame checks stop.
                    if (used < minProgressTimeMs) {
                        val remainingTime = minProgressTimeMs - used
                        animateProgressWidth(progressBgWidth, remainingTime,
                            { setProgressBarWidth(it) },
                            {
                                if (!isMinProgressFinished) {
                                    logAdReadyState(isAdReady)
                                    isMinProgressFinished = true
                                }
                                progressAnimator?.cancelAnimator()
                                progressAnimator = null

                                logDebug ({ "showLoadingView.onAnimationEnd 2, " }, {TAG})
                                tryShowInterAd()
                            }
                        )
                    } else {
                        //using used time more than minProgressTimeMs
                        if (!isMinProgressFinished) {
                            logAdReadyState(isAdReady)
                            isMinProgressFinished = true
                        }
                        // The minimum time has already passed, so the bar snaps to full and the ad
                        // is shown at once.
                        progressAnimator?.cancelAnimator()
                        progressAnimator = null
                        
                        setProgressBarWidth(progressBgWidth)

                        logDebug ({ "showLoadingView.onAnimationUpdate, used time more than minProgressTimeMs" }, { TAG })
                        tryShowInterAd()
                    }

                } else {
                    //广告还没准备好，继续显示进度
                    logDebug({ "showProgressing.onAnimationUpdate, inter ad is not ready, waiting..." }, { TAG })
                }

            }, {
                // Runs only if the ad never became ready before the maximum time. The ad show is
                // still attempted.
                progressAnimator?.cancelAnimator()
                progressAnimator = null

                logDebug ({ "showLoadingView.onAnimationEnd 1, " }, { TAG })
                tryShowInterAd()
            })
        }
    }
    
    private fun tryShowInterAd() {
        logDebug ({ "tryShowInterAd, " }, {TAG})

        AdManager.showInterstitialAd2(
            this,
            splashAdUnitId,
            object : AdCallback() {

                override fun onAdClosed() {
                    super.onAdClosed()
                    logDebug ({ "tryShowInterAd.AdShowListener.onClose, jump to home" }, {TAG})
                    finishIfAlive()
                }

                override fun onAdFailed() {
                    super.onAdFailed()
                    logDebug ({ "tryShowInterAd.AdShowListener.onShowFail, jump to home" }, {TAG})

                    // Finishing while in the background is deferred. onResume runs pendingAction,
                    // and it finishes the activity then.
                    if (Lifecycle.State.RESUMED == lifecycle.currentState) {
                        //此时可以直接处理
                        finishIfAlive()

                    } else {
                        //广告展示失败，需要等待 activity 到前台
                        pendingAction = Runnable {
                            finishIfAlive()
                        }
                    }
                }
            },
            lifecycle
        )
    }
    
    private fun setProgressBarWidth(width: Int) {
        // Nothing happens if the foreground's params are not ConstraintLayout params. Assigning
        // the params again makes the view re-lay itself out with the new width.
        val params = viewBinding.progressForeground.layoutParams as? ConstraintLayout.LayoutParams
        params?.let {
            it.width = width;
            viewBinding.progressForeground.layoutParams = it
        }
    }
    
    private fun animateProgressWidth(
        wTargetWidth: Int,
        durationMs: Long,
        onProgress: (Int) -> Unit,
        onEnd: () -> Unit
    ) {
        // Only one progress animator exists at a time.
        progressAnimator?.cancelAnimator()
        // Starting from the current foreground width lets a replacement run continue from where
        // the cancelled one stopped.
        val animator = ValueAnimator.ofInt(viewBinding.progressForeground.width, wTargetWidth).apply {
            duration = durationMs
            repeatCount = 0
            interpolator = LinearInterpolator()
            addUpdateListener { dispatchAnimatedValue(onProgress, it) }
            addListener(object : AnimatorListenerAdapter() {
                override fun onAnimationEnd(animation: Animator) {
                    super.onAnimationEnd(animation)
                    // onEnd is skipped once the activity is no longer active, so no ad show or
                    // finish happens then.
                    if (isActivityActive()) {
                        onEnd()
                    }
                }
            })
        }
        progressAnimator = animator
        animator.start()
    }

    private fun dispatchAnimatedValue(onProgress: (Int) -> Unit, animation: ValueAnimator) {
        if (!isActivityActive()) return
        // The cast holds because the animator was built with ofInt.
        onProgress(animation.animatedValue as Int)
    }
}
