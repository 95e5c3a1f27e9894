/*
 * Runs the prayer screen: it plays looping background music with a spinning toggle icon, shows the
 * prayer text, and offers a bottom button that either shows a countdown or hint or opens the
 * in-prayer screen. The flow starts in onCreate, which sets up views, registers observers and
 * starts the music and rotation. Each non-null prayState from the shared HomeViewModel triggers
 * loadPrayUIData, whose prayData result reaches bindPray, and the same state picks the button's
 * look. The flags isBgmPlaying, isNavigating and isSubmitting are shared by the click handlers and
 * lifecycle callbacks to decide when audio pauses, stops or resumes, and whether back is allowed.
 */
package com.ralveria.dasbible.module.pray

import app.ads6.PlatformBannerAdLoadAndShowParameter
import analytics.DataReporter
import android.animation.ObjectAnimator
import android.animation.ValueAnimator
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.os.Message
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.animation.LinearInterpolator
import android.widget.Toast
import androidx.activity.viewModels
import androidx.lifecycle.Observer
import com.adjust.sdk.Adjust
import com.adjust.sdk.AdjustEvent
import com.bumptech.glide.Glide
import com.ralveria.dasbible.R
import com.ralveria.dasbible.base.BaseActivity
import ui.binding.ActivityNewPrayBinding
import com.ralveria.dasbible.player.AudioComponents
import soldavan.multiplatform.SoldavanMobileAds
import soldavan.multiplatform.loadAndShowBannerAdWithLifecycle
import app.home.PrayUIData
import home.viewmodel.HomeViewModel
import images.PrayImageUrls
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import pray.viewmodel.PrayViewModel
import app.pray.PrayHelper
import app.util2.addToHeight
import app.util2.cancelAnimator
import app.util2.setDebouncedClickListener
import java.util.Calendar

/**
 * Acts as its own click listener, so onClick dispatches on view id for both the back arrow and the
 * bottom button.
 */
class NewPrayActivity : BaseActivity<ActivityNewPrayBinding>(), View.OnClickListener {
    /**
     * The message 'what' used by countdownHandler; updateCountdown removes and reposts only this
     * value while counting down.
     */
    private val COUNT_DOWN_MESSAGE = 1
    /**
     * Created in startBgmRotation, after setupViews has already installed the BGM toggle, so the
     * toggle and lifecycle callbacks use safe calls in case it is null.
     */
    private var rotateAnimator: ValueAnimator? = null
    /**
     * Mirrors the isNewUser result; while true, onBackPressed swallows the back press.
     */
    private var isSubmitting = false
    /**
     * Set true in onCreate together with playRawResource; onPause and onResume consult it before
     * touching audio.
     */
    private var isBgmPlaying = false
    /**
     * Set just before moving to the in-prayer screen, so onPause and onDestroy leave the audio
     * running instead of pausing or stopping it.
     */
    private var isNavigating = false

    /**
     * Assigned in bindPray and read in setupViews.
     */
    private var pray: PrayUIData? = null

    private val prayViewModel by viewModels<PrayViewModel>()

    /**
     * Read lazily from the launching intent; it is passed to InPrayerActivity, and a non-empty
     * value also triggers an analytics event.
     */
    private val replaceInterAd by lazy { intent?.getStringExtra("pray_replace_inter_ad") }
    private val sharedViewModel by viewModels<HomeViewModel>()

    override fun getBindingInflater(): (LayoutInflater) -> ActivityNewPrayBinding = ActivityNewPrayBinding::inflate

    override fun isFullScreen(): Boolean = false

    private fun setupViews() {
        // The result reaches isSubmitting through the isNewUser observer registered in
        // observeViewModels.
        prayViewModel.loadIsNewUser()

        viewBinding.prayBack.setOnClickListener(this)
        viewBinding.prayBottomBtnBg.setDebouncedClickListener ({
            onClick(
                it
            )
        })

        // Only reports when pray already holds data, since pray is assigned in bindPray.
        pray?.let {
            CoroutineScope(Dispatchers.IO).launch {
                // The isPrayNow lookup runs on the IO dispatcher; the event is built and reported
                // back on the main thread.
                val isPrayNow = PrayHelper.isPrayNow()

                withContext(Dispatchers.Main) {
                    val isMorning = PrayHelper.isBeforeDevotionHourNow()
                    val prayType = when {
                        isPrayNow -> "pray_now"
                        isMorning -> "morning_pray"
                        else -> "night_pray"
                    }

                    DataReporter.reportEvent("pray_page_show", Bundle().apply {
                        putString("tag", it.data.tag)
                        putString("type", prayType)
                        putBoolean("isMorning", isMorning)
                        putBoolean("isPrayNow", isPrayNow)
                    })
                }
            }
        }

        // BGM点击事件
        viewBinding.prayBgm.setDebouncedClickListener {
            // Toggles between states: pausing ends the animator, which snaps to its 360-degree end
            // value and looks the same as 0, while playing restarts it from 0.
            if (isBgmPlaying) {
                AudioComponents.pause2()
                rotateAnimator?.end()
                viewBinding.prayBgm.clearAnimation()
                viewBinding.prayBgm.setImageResource(R.drawable.ic_new_bgm_off)
                isBgmPlaying = false
            } else {
                AudioComponents.play2()
                viewBinding.prayBgm.setImageResource(R.drawable.ic_new_bgm_on)
                rotateAnimator?.start()
                isBgmPlaying = true
            }
        }
    }

    private fun observeViewModels() {
        prayViewModel.apply {
            // Every prayData emission rebinds the whole content area through bindPray.
            prayData.observe(this@NewPrayActivity, Observer { prayData ->
                bindPray(prayData)
            })

            // 观察 isNewUser 数据
            isNewUser.observe(this@NewPrayActivity, Observer { result ->
                isSubmitting = result

                // Only a true result changes visibility; false leaves the back arrow as it is.
                if (result) {
                    viewBinding.prayBack.visibility = View.INVISIBLE
                }
            })
        }

        sharedViewModel.let {
            it.prayState.observe(this, Observer {
                if (it != null) {
                    // Each non-null state reloads the prayer content, which then comes back
                    // through the prayData observer.
                    prayViewModel.loadPrayUIData()
                    // While prayNow is true, the button is grayed and its icon is hidden; onClick
                    // then shows a hint toast instead of navigating.
                    if (it.prayNow) {
                        viewBinding.prayBottomBtnBg.setBackgroundDrawable(
                            getDrawable(
                                R.drawable.pray_amen_gray_bg
                            )
                        )
                        viewBinding.prayBottomBtnIcon.visibility = View.GONE
                        viewBinding.prayBottomBtnStr.setTextSize(TypedValue.COMPLEX_UNIT_SP, 24f)

                        // 显示倒计时
                        if (it.morning) {
                            // Starts the self-rescheduling countdown to 17:00, which rewrites this
                            // same text every 500 ms.
                            updateCountdown()
                        } else {
                            viewBinding.prayBottomBtnStr.text = getString(R.string.pray_amen_bt_hint)
                        }
                    } else {
                        // Outside prayNow, the button returns to its active look, larger 28 sp
                        // text and the visible icon, and tapping it opens the in-prayer screen.
                        viewBinding.prayBottomBtnBg.setBackgroundDrawable(
                            getDrawable(
                                R.drawable.pray_amen_bg
                            )
                        )
                        viewBinding.prayBottomBtnIcon.visibility = View.VISIBLE

                        viewBinding.prayBottomBtnStr.text = getString(R.string.pray_amen)
                        viewBinding.prayBottomBtnStr.setTextSize(TypedValue.COMPLEX_UNIT_SP, 28f)
                    }
                }
            })
        }
    }

    private fun bindPray(prayUIData: PrayUIData?) {
        // 分早晚显示标题
        if (PrayHelper.isBeforeDevotionHourNow()) {
            showMorningTitle()
        } else {
            showNightTitle()
        }

        pray = prayUIData

        // 设置其他信息
        viewBinding.prayTvFrom.text = getString(R.string.new_from).format(prayUIData?.index)
        viewBinding.prayContentDetail.text = prayUIData?.content
        viewBinding.tvInspirationStr.text = prayUIData?.inspiration
        viewBinding.prayTvVerse.text = prayUIData?.daily
        viewBinding.toolbarTitle.text = if (prayUIData?.isMorning == true) {
            getString(R.string.home_morning_prayer)
        } else{
            getString(R.string.home_night_prayer)
        }

        // The same holder drawable serves as both placeholder and error image, so a failed load
        // still shows a themed background.
        val prayBgUrl = PrayImageUrls.getBackgroundUrl(prayUIData?.isMorning == true)
        val holder = if (prayUIData?.isMorning == true) {
            R.drawable.icon_new_pray_morning_default_holder
        } else{
            R.drawable.icon_new_pray_night_default_holder
        }
        Glide.with(this).load(prayBgUrl)
            .placeholder(holder)
            .error(holder)
            .into(viewBinding.prayVerseBg)

        // Reports the page-show event with the same fields as setupViews; the pray type is
        // "pray_now" when praying is due, otherwise morning or night by the clock.
        prayUIData?.let {
            CoroutineScope(Dispatchers.IO).launch {
                val isPrayNow = PrayHelper.isPrayNow()

                withContext(Dispatchers.Main) {
                    val isMorning = PrayHelper.isBeforeDevotionHourNow()
                    val prayType = when {
                        isPrayNow -> "pray_now"
                        isMorning -> "morning_pray"
                        else -> "night_pray"
                    }

                    DataReporter.reportEvent("pray_page_show", Bundle().apply {
                        putString("tag", it.data.tag)
                        putString("type", prayType)
                        putBoolean("isMorning", isMorning)
                        putBoolean("isPrayNow", isPrayNow)
                    })
                }
            }
        }
    }

    private fun showMorningTitle() {
        viewBinding.prayTvType.text = getString(R.string.pray_title_morning)
    }

    private fun showNightTitle() {
        viewBinding.prayTvType.text = getString(R.string.pray_title_night)
    }

    private fun startBgmRotation() {
        // Cancels any earlier animator first, so repeated calls never leave two animators rotating
        // the icon.
        rotateAnimator?.let { it.cancelAnimator() }

        // One full turn every 2000 ms with linear timing and infinite RESTART, so the 360-to-0
        // wrap shows no visible jump or easing.
        rotateAnimator = ObjectAnimator.ofFloat(viewBinding.prayBgm, "rotation", 0f, 360f).apply {
            interpolator = LinearInterpolator()
            duration = 2000
            repeatCount = ValueAnimator.INFINITE
            repeatMode = ValueAnimator.RESTART
            start()
        }
    }

    // 用于倒计时的Handler
    private val countdownHandler = object : Handler(Looper.getMainLooper()) {
        // Bound to the main looper, so updateCountdown always runs on the UI thread and can touch
        // views.
        override fun handleMessage(msg: Message) {
            when (msg.what) {
                COUNT_DOWN_MESSAGE -> {
                    updateCountdown()
                }

                else -> super.handleMessage(msg)
            }
        }
    }

    /**
     * Targets 17:00:00.000 today in the default time zone, then floors the remaining milliseconds
     * to whole seconds.
     */
    private fun updateCountdown() {
        // 距当天17点的剩余秒数
        val currentTime = System.currentTimeMillis()
        val cal = Calendar.getInstance()
        cal.timeInMillis = currentTime
        cal.set(Calendar.HOUR_OF_DAY, 17)
        cal.set(Calendar.MINUTE, 0)
        cal.set(Calendar.SECOND, 0)
        cal.set(Calendar.MILLISECOND, 0)

        val targetTime = cal.timeInMillis
        val remainingTime = (targetTime - System.currentTimeMillis()) / 1000

        // Example: at 16:58:30 remainingTime is 90, giving hours 0, minutes 1 and seconds 30,
        // shown as "00:01:30". Removing the earlier message first keeps a single pending tick even
        // when this is also called from the observer.
        if (remainingTime > 0) {
            // 移除之前的消息
            countdownHandler.removeMessages(COUNT_DOWN_MESSAGE)
            // 使用Handler延迟发送消息，每500毫秒执行一次
            countdownHandler.sendEmptyMessageDelayed(COUNT_DOWN_MESSAGE, 500)

            val hours = remainingTime / 60 / 60
            val minutes = remainingTime / 60 % 60
            val seconds = remainingTime % 60
            val timeLeft = String.format("%02d:%02d:%02d", hours, minutes, seconds)

            viewBinding.prayBottomBtnStr.text = getString(R.string.night_prayer_cd_time, timeLeft)
        } else {
            // 移除所有消息
            countdownHandler.removeCallbacksAndMessages(null)
            // 通知时间状态变化
            sharedViewModel.refreshPrayState()
        }
    }

    override fun onBackPressed() {
        // While isSubmitting is true, the back press is dropped.
        if (!isSubmitting) {
            super.onBackPressed()
        }
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.pray_back -> finish()

            R.id.pray_bottom_btn_bg -> {
                val value = sharedViewModel.prayState.value
                // Reads the current state directly instead of waiting for an emission; a null
                // state falls through to navigation.
                if (value != null && value.prayNow) {
                    if (value.morning) {
                        Toast.makeText(this, getString(R.string.pray_amen_click_hint_one), Toast.LENGTH_SHORT).show()
                    } else {
                        Toast.makeText(this, getString(R.string.pray_amen_click_hint_two), Toast.LENGTH_SHORT).show()
                    }

                } else {
                    // Must be set before finish so the pause and destroy callbacks that follow
                    // skip pausing or stopping the music handed to the next screen.
                    isNavigating = true
                    InPrayerActivity.launchPray(
                        this,
                        isBgmPlaying,
                        replaceInterAd,
                    )

                    if (replaceInterAd.isNullOrEmpty().not()) {
                        Adjust.trackEvent(AdjustEvent("ADJUST_EVENT_TOKEN"))
                    }

                    // The activity finishes before the coroutine below completes, so prayNowStep
                    // is called on the main thread with an already-finishing activity as its
                    // report scene.
                    this@NewPrayActivity.finish()

                    CoroutineScope(Dispatchers.IO).launch {
                        val isPrayNow = PrayHelper.isPrayNow()
                        val isMorning = PrayHelper.isBeforeDevotionHourNow()

                        withContext(Dispatchers.Main) {
                            prayNowStep(
                                prayNowReportScene = this@NewPrayActivity,
                                isPrayNow = isPrayNow,
                                isMorning = isMorning
                            )
                        }
                    }
                }
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // setupViews runs first, so the click listeners exist before observers start updating the
        // button.
        setupViews()
        observeViewModels()

        viewBinding.prayBgm.setImageResource(R.drawable.ic_new_bgm_on)
        // Music starts immediately on creation; onResume then calls play2 again because
        // isBgmPlaying is already true.
        AudioComponents.playRawResource(R.raw.prayer_bgm)

        isBgmPlaying = true
        // 旋转动画
        startBgmRotation()

        viewBinding.run {
            SoldavanMobileAds.loadAndShowBannerAdWithLifecycle(
                this@NewPrayActivity.lifecycle,
                PlatformBannerAdLoadAndShowParameter(
                    "wb_banner_pray",
                    this@NewPrayActivity,
                    this.adViewContainer
                )
            )
        }

        // Waits for the first layout that gives the banner container a nonzero height, adds that
        // height to praySpace, then unregisters so the space grows only once.
        viewBinding.adViewContainer.addOnLayoutChangeListener(object :
            View.OnLayoutChangeListener {
            override fun onLayoutChange(
                v: View?,
                left: Int,
                top: Int,
                right: Int,
                bottom: Int,
                oldLeft: Int,
                oldTop: Int,
                oldRight: Int,
                oldBottom: Int
            ) {
                viewBinding.adViewContainer.height.let { height ->
                    if (height > 0) {
                        // Posted so the spacer is resized after the current layout pass instead of
                        // during it.
                        viewBinding.root.post {
                            viewBinding.praySpace.addToHeight(height)
                        }

                        viewBinding.adViewContainer.removeOnLayoutChangeListener(this)
                    }
                }
            }
        })

        // Posted so the listener is attached after layout, when prayVerseBg has a measured height.
        viewBinding.root.post {
            viewBinding.prayNestedScrollView.setOnScrollChangeListener(View.OnScrollChangeListener { scrollView, scrollX, scrollY, oldScrollX, oldScrollY ->
                val i = viewBinding.prayVerseBg.height
                // Example: with the image 600 px tall and scrollY 300, f is 0.5, the background
                // alpha becomes 0.4 and the titles show. At scrollY 100, f is about 0.17, so the
                // titles stay hidden.
                if (i > 0) {
                    val f: Float =
                        (scrollY.toFloat() / i).coerceIn(0f, 1f)

                    val animationValue = (f * 0.8f).coerceIn(0f, 1f)
                    viewBinding.viewBgPlace.alpha = animationValue

                    if (f < 0.2f) {
                        viewBinding.viewTopTitle.alpha = 0f
                        viewBinding.toolbarTitle.alpha = 0f
                    } else {
                        viewBinding.viewTopTitle.alpha = 1f
                        viewBinding.toolbarTitle.alpha = 1f
                    }
                }
            })
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Drops any pending countdown tick so updateCountdown never runs after destruction.
        countdownHandler.removeCallbacksAndMessages(null)

        // runCatching keeps exceptions from stopping audio or cancelling the animator from
        // escaping onDestroy.
        runCatching {
            if (!isNavigating) {
                 // 未跳转时释放背景音
                 AudioComponents.stop2()
            }

            rotateAnimator?.let { it.cancelAnimator() }
            rotateAnimator = null
        }
    }

    override fun onPause() {
        super.onPause()
        // When leaving for the in-prayer screen, the music keeps playing through this pause.
        if (isBgmPlaying && !isNavigating) {
            AudioComponents.pause2()
            rotateAnimator?.pause()
        }
    }

    override fun onResume() {
        super.onResume()
        // Also runs right after onCreate; resume only has an effect on an animator that was
        // paused.
        if (isBgmPlaying) {
            AudioComponents.play2()
            rotateAnimator?.resume()
        }
    }
}
