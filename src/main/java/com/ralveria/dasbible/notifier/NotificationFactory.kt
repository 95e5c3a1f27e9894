/*
 * Shows app notifications in response to screen-on, screen-off and close-system-dialogs
 * broadcasts. Calling registerBroadReceiver attaches the receiver, which drops broadcasts that
 * arrive within one second of the last accepted one. On a close-system-dialogs broadcast while
 * activities are started, it may launch showExpandFloatScene, and when the main switch allows it,
 * it calls showByOrder. showByOrder walks the priority table in a rotation and shows the first
 * enabled notification. showExpandFloatScene picks a scene from the current activity and cloud bit
 * flags, enforces per-scene intervals stored through DataStoreHelper, then shows and records it;
 * lastTrigTime and lastShowIndex are the singleton's shared mutable state.
 */
package com.ralveria.dasbible.notifier

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Bundle
import android.os.SystemClock
import android.text.format.DateUtils

import androidx.core.content.ContextCompat

import com.ralveria.dasbible.BibleApplication
import com.ralveria.dasbible.R
import com.ralveria.dasbible.base.CloudConfigure
import com.ralveria.dasbible.module.main.MainActivity
import com.ralveria.dasbible.module.pray.DevotionActivity
import com.ralveria.dasbible.module.pray.PrayActivity
import app.pray.PrayHelper
import com.ralveria.dasbible.notifier.floatwindow.FloatWindowGuideDialog
import com.ralveria.dasbible.quiz_v3.QuizGameV3Activity
import app.util2.DataStoreHelper
import app.util2.getSupportedLanguage
import com.ralveria.dasbible.util.isVPN
import com.ralveria.dasbible.util.logDebug

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch

object NotificationFactory {
    private const val KEY_LAST_PRIORITY = "ds_notifi_priority_last_index"
    /**
     * Holds the elapsedRealtime of the last accepted broadcast; 0 means none has been accepted
     * yet.
     */
    private var lastTrigTime = 0L // 防抖动

    /**
     * Runs on first access to the object and starts getSupportedLanguage on an IO thread without
     * waiting for it.
     */
    init {
        CoroutineScope(Dispatchers.IO).launch {
            getSupportedLanguage()
        }
    }

    // 数值为 notifies 中的下标
    private val priority = arrayOf(0,1,2,0,3,0,4)
    private val quizNotification = QuizNotification()
    private val dayNotification = DayNotification()
    private val nightNotification = NightNotification()
    private val devotionNotification = DevotionNotification()
    private val bibleReadingNotification = BibleReadingNotification()
    /**
     * Order matters because priority values index this array: 0 quiz, 1 day, 2 night, 3 devotion,
     * 4 bible reading, so quiz takes three of the seven rotation slots.
     */
    private val notifies: Array<BaseNotification> = arrayOf(
        quizNotification,         // 问答小游戏推送
        dayNotification,
        nightNotification,
        devotionNotification,     // 每日灵修推送
        bibleReadingNotification,
    )

    /**
     * Uses the application context so the registration is tied to the app rather than to one
     * activity; screen on/off broadcasts are only delivered to receivers registered at runtime.
     */
    private fun register() {
        logDebug({ "NotificationFactory registerReceiver" }, { "OSNotification" })
        val app = BibleApplication.app
        val filter = IntentFilter().apply {
            addAction(Intent.ACTION_SCREEN_ON)
            addAction(Intent.ACTION_SCREEN_OFF)
            addAction(Intent.ACTION_CLOSE_SYSTEM_DIALOGS)
        }
        ContextCompat.registerReceiver(app, receiver, filter, ContextCompat.RECEIVER_EXPORTED)
    }

    private val receiver: BroadcastReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context?, intent: Intent?) {
            logDebug({ "NotificationFactory onReceive intent = ${intent?.action}" }, { "OSNotification" })

            val currentTime = SystemClock.elapsedRealtime()
            // Example: an accepted broadcast at 5000 ms and another at 5600 ms differ by 600 ms
            // and the second is ignored; lastTrigTime is not updated, so the window counts from
            // the last accepted broadcast.
            if (lastTrigTime > 0 && (currentTime - lastTrigTime) < 1000) {
                // 1s 内不进行重复操作
                logDebug({ "NotificationFactory onReceive, too closed, ignore..." }, { "OSNotification" })
                return
            }
            lastTrigTime = currentTime

            // The float scene runs in a coroutine, so showByOrder below runs regardless of it and
            // may finish first.
            if (BibleApplication.startActivityCount > 0
                && Intent.ACTION_CLOSE_SYSTEM_DIALOGS == intent?.action) {
                // Home 键
                if (FloatWindowGuideDialog.hasOverlayPermission() && !isVPN(BibleApplication.app)) {
                    MainScope().launch {
                        showExpandFloatScene()
                    }
                }
            }

            // The main switch gates only the rotating notification, not the float scene started
            // above.
            if (!BaseNotification.mainSwitch()) {
                return
            }

            showByOrder()
        }
    }

    /**
     * Android's unregisterReceiver throws IllegalArgumentException when the receiver is not
     * currently registered, so this must follow a matching register.
     */
    fun unregister() {
        val app = BibleApplication.app
        app.unregisterReceiver(receiver)
    }

    /**
     * Position in priority where the next showByOrder call starts; it advances only after a
     * notification is shown.
     */
    private var lastShowIndex = 0

    /**
     * Example: with lastShowIndex 2, slot 2 maps to night; if night is disabled, slot 3 maps to
     * quiz, and if quiz is enabled it shows and lastShowIndex becomes 4. If nothing is enabled,
     * the loop wraps once through all seven slots and returns with lastShowIndex unchanged; a
     * priority value outside notifies gives null and is skipped.
     */
    fun showByOrder() {
        var index = lastShowIndex
        do {
            logDebug({ "NotificationFactory showByOrder lastShowIndex = ${index} notifies index = ${priority.getOrNull(index)}" }, { "OSNotification" })
            val priIndex = priority.getOrNull(index) ?: -1
            when (val notify = notifies.getOrNull(priIndex)) {
                null -> { index = (index + 1) % priority.size }
                else -> {
                    if (notify.enable()) {
                        notify.show()
                        lastShowIndex = (index + 1) % priority.size
                        // Pray data is loaded in the background after each shown notification; its
                        // result is not used here.
                        CoroutineScope(Dispatchers.IO).launch {
                            PrayHelper.getPrayData(BibleApplication.app)
                        }
                        return
                    } else {
                        index = (index + 1) % priority.size
                    }
                }
            }
        } while (index != lastShowIndex)
    }

    @Suppress("unused")
    private var testIndex = 0
    @Suppress("unused")
    fun testShow(){
        // Cycles through notifies directly and ignores enable() and the priority table.
        notifies[testIndex % notifies.size].show()
        testIndex++
    }

    private suspend fun hasShowExpandQuizFloatSceneToday(): Boolean {
        // The default 0 falls on a day long past, so a missing value reads as not shown today.
        return DateUtils.isToday(DataStoreHelper.getLong("expand_other_quiz_float_show_time_ms", 0L))
    }

    private suspend fun setShowExpandQuizFloatSceneToday() {
        DataStoreHelper.putLong("expand_other_quiz_float_show_time_ms", System.currentTimeMillis())
    }

    /**
     * Flag bits: 1 prayer page, 2 devotion page, 4 quiz page, 8 any other page; the default
     * 0b01111 turns on all four, and the method stops when none of the low four bits is set.
     */
    suspend fun showExpandFloatScene() {
        val show_expand_float_scene_flag = CloudConfigure.getInt(
            "show_expand_float_scene_flag", 0b01111)// 默认：祷告、灵修、问题、其它
        if (show_expand_float_scene_flag and 0b00001111 == 0) {
            logDebug({ "showExpandFloatScene(), show_expand_float_scene_flag is ${show_expand_float_scene_flag}, abort" }, { "OSNotification" })
            return
        }
        logDebug({ "showExpandFloatScene(), show_expand_float_scene_flag is ${show_expand_float_scene_flag}, " }, { "OSNotification" })

        val currTime = System.currentTimeMillis()
        val currActivity = BibleApplication.currentActivity

        // Result codes: 10 prayer page, 20 devotion page, 30 quiz page; on other pages 11, 31, 21
        // or 40. Branches are tested in order, so a PrayActivity with bit 1 clear falls through to
        // the other-page branch when bit 8 is set.
        val showType =
            if (currActivity is PrayActivity && (show_expand_float_scene_flag and 0b00000001 != 0)) {
                // 祷告页
                val lastTime = DataStoreHelper.getLong("expand_prayer_float_show_time_ms", 0L)
                val interval = CloudConfigure.getInt(
                    "expand_prayer_float_show_interval", 150
                ) * 1000L
                // A lastTime of 0 means never shown, and a lastTime after now does not block.
                // Example: with the default 150 s the interval is 150000 ms; a last show at
                // 1000000 and now 1100000 differ by 100000 ms, so the method aborts.
                if (1 <= lastTime && lastTime < currTime && (currTime - lastTime) < interval) {
                    logDebug({ "showExpandFloatScene(), currActivity is ${currActivity}, target is prayer, cloud config interval is ${interval} ms, real interval is ${currTime} - ${lastTime} = ${currTime - lastTime}, abort" }, { "OSNotification" })
                    return
                }

                10
            } else if (currActivity is DevotionActivity && (show_expand_float_scene_flag and 0b00000010 != 0)) {
                // 灵修页
                val lastTime = DataStoreHelper.getLong("expand_devotion_float_show_time_ms", 0L)
                val interval = CloudConfigure.getInt(
                    "expand_devotion_float_show_interval", 150
                ) * 1000L
                if (1 <= lastTime && lastTime < currTime && (currTime - lastTime) < interval) {
                    logDebug({ "showExpandFloatScene(), currActivity is ${currActivity}, target is devotion, cloud config interval is ${interval} ms, real interval is ${currTime} - ${lastTime} = ${currTime - lastTime}, abort" }, { "OSNotification" })
                    return
                }

                20
            } else if ((currActivity is QuizGameV3Activity ||
                currActivity is MainActivity && (currActivity.getCurrentTab() == 3))
                && (show_expand_float_scene_flag and 0b00000100 != 0)) {
                // 问题页
                val lastTime = DataStoreHelper.getLong("expand_quiz_float_show_time_ms", 0L)
                val interval = CloudConfigure.getInt(
                    "expand_quiz_float_show_interval", 150
                ) * 1000L
                if (1 <= lastTime && lastTime < currTime && (currTime - lastTime) < interval) {
                    logDebug({ "showExpandFloatScene(), currActivity is ${currActivity}, target is quiz, cloud config interval is ${interval} ms, real interval is ${currTime} - ${lastTime} = ${currTime - lastTime}, abort" }, { "OSNotification" })
                    return
                }

                30
            } else if (show_expand_float_scene_flag and 0b00001000 != 0){
                // 其它页面
                val lastTime = DataStoreHelper.getLong("expand_other_float_show_time_ms", 0L)
                val interval = CloudConfigure.getInt(
                    "expand_other_float_show_interval", 150
                ) * 1000L
                if (1 <= lastTime && lastTime < currTime && (currTime - lastTime) < interval) {
                    logDebug({ "showExpandFloatScene(), currActivity is ${currActivity}, target is other, cloud config interval is ${interval} ms, real interval is ${currTime} - ${lastTime} = ${currTime - lastTime}, abort" }, { "OSNotification" })
                    return
                }
                when {
                    // Other-page order: prayer if not prayed now, else quiz at most once a day,
                    // else devotion if not done, else today's reading.
                    !PrayHelper.isPrayNow() -> { 11 }
                    !hasShowExpandQuizFloatSceneToday() -> {31}
                    !PrayHelper.isDevotionNow() -> { 21 }
                    else -> { 40 }
                }
            } else {
                -1
            }

        // -1 comes from the final else when no flag matches the page.
        if (showType <= 0) {
            logDebug({ "showExpandFloatScene(), miss all type, abort" }, { "OSNotification" })
            return
        } else {
            logDebug({ "showExpandFloatScene(), target type is ${showType}" }, { "OSNotification" })
        }

        val hasShow =
            if (showType == 10 || showType == 11) {
                var bundle: Bundle? = null
                // Only code 10, from the prayer page itself, gets the extras bundle; 11 passes
                // null.
                bundle = if (10 == showType) Bundle().also {
                    it.putString("extra_btn_title", BibleApplication.app.getString(R.string.str_continue))
                    it.putBoolean("extra_no_splash_ad", true)
                    it.putBoolean("extra_expand_float_view", true)
                } else null
                // The day or night notification is chosen by whether now is before the devotion
                // hour.
                if (PrayHelper.isBeforeDevotionHourNow()) {
                    dayNotification.show("expand", bundle)
                } else {
                    nightNotification.show("expand", bundle)
                }
                true
            } else if (showType == 20 || showType == 21) {
                // 灵修
                devotionNotification.show("expand")
                true
            } else if (showType == 30 || showType == 31) {
                var bundle: Bundle? = null
                bundle = if (30 == showType) Bundle().also {
                    it.putBoolean("extra_no_splash_ad", true)
                    it.putBoolean("extra_no_auto_answer", true)
                } else null
                // 问题
                quizNotification.show("expand", bundle)
                true
            } else if (showType == 40) {
                TodayReadingNotification().show("expand")
                true
            } else {
                false
            }

        if (hasShow) {
            // Codes 11, 21, 31 and 40 all record under the other-page key, so one interval limits
            // every other-page scene.
            val key =
                if (showType == 10) {
                    "expand_prayer_float_show_time_ms"
                } else if (showType == 20) {
                    "expand_devotion_float_show_time_ms"
                } else if (showType == 30) {
                    "expand_quiz_float_show_time_ms"
                } else {
                    "expand_other_float_show_time_ms"
                }
            DataStoreHelper.putLong(key, System.currentTimeMillis())
            // Code 31 also marks today's quiz scene, so later other-page calls on the same day
            // skip to devotion or reading.
            if (showType == 31) {
                setShowExpandQuizFloatSceneToday()
            }
        }
    }

    /**
     * Public entry point for register; each call adds another registration of the same receiver.
     */
    fun registerBroadReceiver() {
        register()
    }
}
