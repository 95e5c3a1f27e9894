/*
 * Runs the same timed progress screen as InPrayerActivity, plus a quote source that skips ads. For
 * devotion and prayer entries, initView picks an interstitial placement, preloads a native
 * placement and polls until the ad is ready so it can hide the progress. When the progress
 * completes, the ad is shown and then the matching result page opens. A quote entry starts no
 * polling, shows no ad and just finishes when the progress ends. Its intents are built by
 * InPrayerActivity.launchPray and launchQuote, so the extra keys in both companions must match.
 */
package com.ralveria.dasbible.module.pray

import android.content.Intent
import android.os.Bundle
import android.view.KeyEvent
import android.view.LayoutInflater
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.updatePadding
import androidx.lifecycle.lifecycleScope
import analytics.CloudConfigure
import analytics.DataReporter
import ads.AdCallback
import app.pray.PrayHelper
import app.util2.isActivityActive
import com.ralveria.dasbible.ad.AdManager
import com.ralveria.dasbible.base.BaseActivity
import ui.binding.NewInPrayerBinding
import com.ralveria.dasbible.player.AudioComponents
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/**
 * 进入祷告页面Activity
 */
class NewInPrayerActivity : BaseActivity<NewInPrayerBinding>() {

    /** 是否可以跳过进度 */
    private var canSkipProgress = true

    /** 广告位 ID */
    private var adPlacement: String = "WB_Verse_inter"

    /** 是否是早上 */
    private var isMorning = PrayHelper.isMorning()

    /** 是否选择 Pray Now */
    @Volatile
    private var isPrayNow = false

    /** 进入来源：1 祷告，2 Devotion，3 Quote */
    private val isFrom: Int by lazy { intent?.getIntExtra(FROM_KEY, FROM_PRAY) ?: FROM_PRAY }

    /**
     * This is null when the extra is absent, which launchPray arranges for empty IDs; initView
     * then falls back to "WB_Verse_inter".
     */
    private val useInterAdId: String? by lazy { intent?.getStringExtra(USE_INTER_AD_ID_KEY) }

    /**
     * It is read once from the intent; a missing extra, as with launchQuote, gives false, and the
     * music is then never touched.
     */
    private val isBgmPlaying: Boolean by lazy { intent?.getBooleanExtra(IS_BGM_PLAYING_KEY, false) ?: false }

    /**
     * 启动 Devotion 结果页
     */
    private fun openDevotionResult() {
        DevotionResultActivity.start(this)
        finish()
    }

    /**
     * 启动 Prayer 结果页
     */
    private fun openPrayResult() {
        PrayResultNavigator.launch(this, isMorning, isPrayNow)
        finish()
    }

    /**
     * 初始化视图和数据
     */
    private fun initView() {
        canSkipProgress = true

        // 根据来源设置广告位和预加载广告
        if (isFrom == FROM_DEVOTION) {
            adPlacement = "WB_Devotion_inter"
            AdManager.loadNativeAd2(this, "WB_Devotion_end_native")
        } else if (isFrom != FROM_QUOTE) {
            adPlacement = useInterAdId?.takeIf { it.isNotEmpty() } ?: "WB_Verse_inter"
            AdManager.loadNativeAd2(this, "WB_Verse_end_native")
        }

        // 等待广告加载完成后隐藏进度条（受云配置控制）
        if (CloudConfigure.getBoolean("pray_ad_loaded_skip_progress", true) && isFrom != FROM_QUOTE) {
            lifecycleScope.launch {
                while (canSkipProgress && isActivityActive()) {
                    delay(100)
                    if (AdManager.isInterstitialReady(this@NewInPrayerActivity, adPlacement)) {
                        canSkipProgress = false
                        viewBinding.inPrayerProgress.hide()
                        break
                    }
                }
            }
        }

        // 上报页面曝光事件
        val eventParams: Bundle = Bundle()
        // Code 2 gives "devotion", 3 gives "quote", and anything else, including the default 1,
        // gives "pray".
        eventParams.putString("from", if (isFrom == FROM_DEVOTION) {
            "devotion"
        } else if (isFrom == FROM_QUOTE) {
            "quote"
        } else {
            "pray"
        })
        if (isFrom == FROM_PRAY) {
            eventParams.putString(
                "type", if (isPrayNow) {
                    "pray_now"
                } else if (isMorning) {
                    "morning_pray"
                } else {
                    "night_pray"
                }
            )
            eventParams.putBoolean("isMorning", isMorning)
            eventParams.putBoolean("isPrayNow", isPrayNow)
        }
        DataReporter.reportEvent("prayer_ani_page_show", eventParams)

        // Bottom padding is held at 0 and the insets are consumed, so no bottom inset padding is
        // applied and child views receive no insets.
        ViewCompat.setOnApplyWindowInsetsListener(viewBinding.root) { view, _ ->
            view.updatePadding(bottom = 0)
            WindowInsetsCompat.CONSUMED
        }
    }

    /**
     * 显示插屏广告
     */
    private fun showInterstitialAd() {
        canSkipProgress = false
        // For quotes, the progress end only closes the screen: no ad and no result page.
        if (isFrom == FROM_QUOTE) {
            closeScreen()
        } else {
            // Devotion and prayer entries reach their result page whether the ad closes or fails,
            // as in InPrayerActivity.
            AdManager.showInterstitialAd2(
                activity = this, adUnitF = adPlacement,
                listener = object : AdCallback() {
                    override fun onAdClosed() {
                        if (isFrom == FROM_DEVOTION) {
                            openDevotionResult()
                        } else {
                            openPrayResult()
                        }
                    }

                    override fun onAdFailed() {
                        if (isFrom == FROM_DEVOTION) {
                            openDevotionResult()
                        } else {
                            openPrayResult()
                        }
                    }
                }, p = lifecycle
            )
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        initView()
        val loadTotalMs = CloudConfigure.getLong("pray_progress_time_ms", 6000L)
        // initView runs first so isFrom and adPlacement are settled before the completion callback
        // calls showInterstitialAd.
        viewBinding.inPrayerProgress.start(loadTotalMs) { showInterstitialAd() }
    }

    override fun getBindingInflater(): (LayoutInflater) -> NewInPrayerBinding = NewInPrayerBinding::inflate

    override fun onDestroy() {
        super.onDestroy()
        // Stops the music handed over by the prayer page, only if it was playing on entry.
        if (isBgmPlaying) AudioComponents.stop2()
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        // 拦截返回键，不允许用户返回
        if (keyCode == KeyEvent.KEYCODE_BACK) return true
        return super.onKeyDown(keyCode, event)
    }

    override fun onPause() {
        super.onPause()
        // The progress pauses and resumes with the activity, while the music does so only when
        // isBgmPlaying came in true.
        viewBinding.inPrayerProgress.pause()
        if (isBgmPlaying) AudioComponents.pause2()
    }

    override fun onResume() {
        super.onResume()
        viewBinding.inPrayerProgress.resume()
        if (isBgmPlaying) AudioComponents.play2()
    }

    /**
     * It finishes without starting another screen, so the user returns to whatever lies below in
     * the back stack.
     */
    fun closeScreen() {
        finish()
    }

    /**
     * InPrayerActivity builds the intents for this class with its own copies of these keys and
     * codes, so changing one set alone breaks the extras lookup.
     */
    companion object {
        /** 入口常量 */
        private const val FROM_KEY = "from"
        private const val FROM_PRAY = 1
        private const val FROM_DEVOTION = 2
        private const val FROM_QUOTE = 3

        /** 传入的插屏广告 ID（Pray 页使用） */
        private const val USE_INTER_AD_ID_KEY = "use_inter_ad_id"

        /** 进入时背景音乐是否在播放 */
        private const val IS_BGM_PLAYING_KEY = "is_bgm_playing"

    }
}
