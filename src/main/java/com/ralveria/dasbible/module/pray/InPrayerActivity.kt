/*
 * Shows a timed progress screen between a devotion or prayer page and its result page, with an
 * interstitial ad in between. onCreate first runs initView, which picks the ad placement from the
 * entry source and may start a coroutine that hides the progress once the ad is ready. onCreate
 * then starts the progress view, whose completion callback shows the ad. Closing the ad and
 * failing to show it both open the matching result page and finish this screen. Pause and resume
 * hold the progress and, only if it was playing on entry, the background music.
 */
package com.ralveria.dasbible.module.pray

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.KeyEvent
import android.view.LayoutInflater
import androidx.lifecycle.lifecycleScope
import analytics.CloudConfigure
import analytics.DataReporter
import ads.AdCallback
import app.pray.PrayHelper
import app.util2.isActivityActive
import com.ralveria.dasbible.ad.AdManager
import com.ralveria.dasbible.base.BaseActivity
import ui.binding.InPrayerBinding
import com.ralveria.dasbible.player.AudioComponents
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/**
 * 进入祷告页面Activity
 */
class InPrayerActivity : BaseActivity<InPrayerBinding>() {

    /** 是否可以跳过进度 */
    private var canSkipProgress = true

    /** 广告位 ID */
    private var adPlacement: String = "WB_Verse_inter"

    /** 是否是早上 */
    private var isMorning = PrayHelper.isMorning()

    /** 是否选择 Pray Now */
    @Volatile
    private var isPrayNow = false

    /** 进入来源：1 祷告，2 Devotion */
    private val isFrom: Int by lazy { intent?.getIntExtra(FROM_KEY, FROM_PRAY) ?: FROM_PRAY }

    /** 优先使用的插屏广告 ID（由启动方传入） */
    val useInterAdId: String? by lazy { intent?.getStringExtra(USE_INTER_AD_ID_KEY) }

    /** 进入时背景音乐是否在播放 */
    val isBgmPlaying: Boolean by lazy { intent?.getBooleanExtra(IS_BGM_PLAYING_KEY, false) ?: false }

    /**
     * 启动 Devotion 结果页
     */
    fun openDevotionResult() {
        DevotionResultActivity.start(this)
        // Finishing right after starting the result page takes this screen off the back stack, so
        // leaving the result page does not return here.
        finish()
    }

    /**
     * 启动 Prayer 结果页
     */
    fun openPrayResult() {
        // isMorning holds what PrayHelper.isMorning() returned when this activity was constructed;
        // nothing in this class reads it again.
        PrayResultNavigator.launch(this, isMorning, isPrayNow)
        finish()
    }

    /**
     * 初始化视图和数据
     */
    private fun initView() {
        // Setting the flag lets the polling loop below run; showInterstitialAd and the loop itself
        // clear it to stop polling.
        canSkipProgress = true

        // 根据来源设置广告位和预加载广告
        if (isFrom == FROM_DEVOTION) {
            adPlacement = "WB_Devotion_inter"
            // Starts loading the native placement now, while the progress runs; the other branch
            // differs only in its placement names.
            AdManager.loadNativeAd2(this, "WB_Devotion_end_native")
        } else {
            // 优先使用传入的插屏广告位
            adPlacement = useInterAdId?.takeIf { it.isNotEmpty() } ?: "WB_Verse_inter"
            AdManager.loadNativeAd2(this, "WB_Verse_end_native")
        }

        // 等待广告加载完成后隐藏进度条（受云配置控制）
        if (CloudConfigure.getBoolean("pray_ad_loaded_skip_progress", true)) {
            lifecycleScope.launch {
                // The loop waits before each check, so the earliest hide comes after about 100 ms.
                // It stops on a ready ad, when the activity is no longer active, or when
                // showInterstitialAd clears canSkipProgress. lifecycleScope also cancels it when
                // the activity is destroyed.
                while (canSkipProgress && isActivityActive()) {
                    delay(100)
                    if (AdManager.isInterstitialReady(this@InPrayerActivity, adPlacement)) {
                        canSkipProgress = false
                        // Only the progress view is hidden here. In this file, the ad is shown
                        // only through the callback given to prayerProgress.start in onCreate.
                        viewBinding.prayerProgress.hide()
                        break
                    }
                }
            }
        }

        // 上报页面曝光事件
        val eventParams: Bundle = Bundle()
        // Every source other than FROM_DEVOTION is reported as "pray".
        eventParams.putString("from", if (isFrom == FROM_DEVOTION) "devotion" else "pray")
        if (isFrom == FROM_PRAY) {
            // The type is chosen with isPrayNow checked first, then isMorning; e.g. isPrayNow
            // false and isMorning false gives "night_pray".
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
    }

    /**
     * 显示插屏广告
     */
    fun showInterstitialAd() {
        // Clearing the flag first ends the polling loop, so it cannot hide the progress once the
        // ad flow has begun.
        canSkipProgress = false
        // Both callbacks route the same way, so the result page opens whether the ad was shown and
        // closed or could not be shown.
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

    override fun getBindingInflater(): (LayoutInflater) -> InPrayerBinding = InPrayerBinding::inflate

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        initView()
        // 云配置控制加载进度时长，默认6秒
        val loadTotalMs = CloudConfigure.getLong("pray_progress_time_ms", 6000L)
        // initView runs first so adPlacement is settled before the completion callback can pass it
        // to showInterstitialAd.
        viewBinding.prayerProgress.start(loadTotalMs) { showInterstitialAd() }
    }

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
        // The progress follows the activity lifecycle, while the music is paused and resumed only
        // when isBgmPlaying came in true, so playback this screen did not take over is left alone.
        viewBinding.prayerProgress.pause()
        if (isBgmPlaying) AudioComponents.pause2()
    }

    override fun onResume() {
        super.onResume()
        viewBinding.prayerProgress.resume()
        if (isBgmPlaying) AudioComponents.play2()
    }

    /**
     * launchPray and launchQuote build intents for NewInPrayerActivity with these keys, and that
     * class declares its own copies, so both sets must keep the same values.
     */
    companion object {
        /** 入口常量 */
        private const val FROM_KEY = "from"
        private const val FROM_PRAY = 1
        private const val FROM_DEVOTION = 2
        /**
         * Only launchQuote sends this code, and it targets NewInPrayerActivity; initView here has
         * no quote branch and would treat it like a prayer entry.
         */
        private const val FROM_QUOTE = 3

        /** 传入的插屏广告 ID（Pray 页使用） */
        private const val USE_INTER_AD_ID_KEY = "use_inter_ad_id"

        /** 进入时背景音乐是否在播放 */
        private const val IS_BGM_PLAYING_KEY = "is_bgm_playing"

        /** 从 Devotion 页进入 */
        fun launchDevotion(context: android.content.Context) {
            // Only the source extra is set, so a devotion entry carries no ad ID and isBgmPlaying
            // reads false, leaving the music untouched.
            val intent = Intent(context, InPrayerActivity::class.java).apply {
                putExtra(FROM_KEY, FROM_DEVOTION)
            }
            context.startActivity(intent)
        }

        /**
         * 从 Pray 页进入
         * @param isBgmPlaying 进入时背景音乐是否在播放
         * @param interAdId 优先使用的插屏广告 ID
         */
        fun launchPray(
            context: android.content.Context,
            isBgmPlaying: Boolean = false,
            interAdId: String? = null
        ) {
            // This targets NewInPrayerActivity, not this class.
            val intent = Intent(context, NewInPrayerActivity::class.java).apply {
                putExtra(FROM_KEY, FROM_PRAY)
                // An empty ID is left out, so the receiver reads null and falls back to
                // "WB_Verse_inter".
                if (!interAdId.isNullOrEmpty()) putExtra(USE_INTER_AD_ID_KEY, interAdId)
                putExtra(IS_BGM_PLAYING_KEY, isBgmPlaying)
            }
            context.startActivity(intent)
        }

        /** 从 Quote 页进入 */
        fun launchQuote(context: android.content.Context) {
            // NewInPrayerActivity handles FROM_QUOTE without any ad and just finishes when the
            // progress ends.
            val intent = Intent(context, NewInPrayerActivity::class.java).apply {
                putExtra(FROM_KEY, FROM_QUOTE)
            }
            context.startActivity(intent)
        }
    }
}
