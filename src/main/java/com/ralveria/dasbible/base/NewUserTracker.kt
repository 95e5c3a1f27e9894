package com.ralveria.dasbible.base

import android.provider.Settings
import android.text.format.DateUtils
import androidx.datastore.preferences.core.booleanPreferencesKey
import androidx.datastore.preferences.core.edit
import androidx.datastore.preferences.core.intPreferencesKey
import androidx.datastore.preferences.core.longPreferencesKey
import analytics.DataReporter
import app.util2.DataStoreHelper
import app.util2.commonStore
import com.ralveria.dasbible.BibleApplication
import com.ralveria.dasbible.notifier.guide.notification.NotificationGuideMainActivity
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch

/**
 * Day-0 milestones of a new user: the first time, on the day of the first run, that the
 * notification or the overlay permission is found granted, each is reported once (the events
 * carry built-in Adjust tokens in DataReporter). Callers run it after a permission result.
 */
object NewUserTracker {

    val instance: NewUserTracker get() = this

    fun isNewUser(): Boolean = BibleApplication.instance.isFirstDay()

    suspend fun trackProgress() {
        if (NotificationGuideMainActivity.isNotificationEnabled()) reportOnce("new_user_d0_notify_perm_get")
        if (Settings.canDrawOverlays(BibleApplication.appContext)) reportOnce("new_user_d0_overlay_perm_get")
    }

    suspend fun trackNewUser() = trackProgress()

    suspend fun onNotificationPermissionGranted() = trackProgress()

    suspend fun onOverlayPermissionGranted() = trackProgress()

    /** Calendar days since the first run: 0 on the first day, 0 too while it is not loaded yet. */
    fun newUserDay(): Int {
        val first = BibleApplication.instance.getFirstRuntimeMsValue()
        if (first <= 0L) return 0
        val start = java.util.Calendar.getInstance().apply {
            timeInMillis = first
            set(java.util.Calendar.HOUR_OF_DAY, 0)
            set(java.util.Calendar.MINUTE, 0)
            set(java.util.Calendar.SECOND, 0)
            set(java.util.Calendar.MILLISECOND, 0)
        }.timeInMillis
        val today = java.util.Calendar.getInstance().apply {
            set(java.util.Calendar.HOUR_OF_DAY, 0)
            set(java.util.Calendar.MINUTE, 0)
            set(java.util.Calendar.SECOND, 0)
            set(java.util.Calendar.MILLISECOND, 0)
        }.timeInMillis
        // Midnight to midnight is 23 or 25 hours across a daylight-saving change, so the gap is rounded.
        return Math.round((today - start).toDouble() / DateUtils.DAY_IN_MILLIS).toInt()
    }

    fun isNewUserDay0() = newUserDay() == 0
    fun isNewUserDay1() = newUserDay() == 1
    fun isNewUserDay2() = newUserDay() == 2
    fun isNewUserDay3() = newUserDay() == 3
    fun isNewUserDay5() = newUserDay() == 5

    /** An ad was shown: on each of the first five days of a new user, the first one is reported. */
    suspend fun onAdShown() {
        val day = newUserDay()
        if (day in 0..4) reportOnceOnDay("new_user_d${day}_ad_show")
    }

    /**
     * A rewarded ad was shown: the count of rewarded ads watched goes up by one, and on the first
     * day the third, fifth and tenth are reported.
     */
    suspend fun onRewardAdShown() {
        val count = Ref.IntRef()
        BibleApplication.appContext.commonStore.edit { RewardWatchCounter(count)(it) }
        if (!isNewUserDay0()) return
        when (count.element) {
            3 -> reportOnceOnDay("new_user_d0_watch_reward_three")
            5 -> reportOnceOnDay("new_user_d0_watch_reward_five")
            10 -> reportOnceOnDay("new_user_d0_watch_reward_ten")
        }
    }

    /** Set while StartPollingCoroutine runs; it clears it however the loop ends. */
    @Volatile
    var isPolling = false

    private var pollingJob: kotlinx.coroutines.Job? = null

    /** First-day usage milestones, in seconds, each reported once as new_user_d0_app_use_<n>s. */
    private val usageMilestones = listOf(240L, 300L, 480L)

    /** Adds [elapsedMs] to the accumulated usage time. */
    suspend fun recordElapsedTime(elapsedMs: Long) {
        BibleApplication.appContext.commonStore.edit { UsageRecorder(elapsedMs)(it) }
    }

    /** On the first day, reports each usage milestone the accumulated time has reached. */
    suspend fun reportProgress() {
        if (!isNewUserDay0()) return
        val usedSeconds = (BibleApplication.appContext.commonStore.data.first()[usageTimeKey()] ?: 0L) / 1000
        usageMilestones.filter { usedSeconds >= it }.forEach { reportOnceOnDay("new_user_d0_app_use_${it}s") }
    }

    /** True once every milestone is reported, or once the first day is over. */
    suspend fun isAllTimeReported(): Boolean =
        !isNewUserDay0() || usageMilestones.all { DataStoreHelper.getBoolean("new_user_d0_app_use_${it}s", false) }

    fun stopPolling() {
        pollingJob?.cancel()
        pollingJob = null
    }

    /** Polls the usage time of a first-day user until every milestone is reported. */
    suspend fun runStartupPolling() {
        if (isPolling || isAllTimeReported()) return
        isPolling = true
        kotlinx.coroutines.coroutineScope {
            pollingJob = launch { StartPollingCoroutine() }
        }
    }

    /** After a rewarded ad: on the new user's day 5 the first one is reported. */
    suspend fun afterRewardAdShown() {
        if (isNewUserDay5()) reportOnceOnDay("new_user_d5_reward_ad_show")
    }

    private suspend fun reportOnceOnDay(name: String) {
        if (DataStoreHelper.getBoolean(name, false)) return
        DataStoreHelper.putBoolean(name, true)
        DataReporter.reportEvent(name)
    }

    private suspend fun reportOnce(name: String) {
        if (!isNewUser() || DataStoreHelper.getBoolean(name, false)) return
        DataStoreHelper.putBoolean(name, true)
        DataReporter.reportEvent(name)
    }

    fun floatClickCountKey() = intPreferencesKey("float_click_count")

    fun pushClickCountKey() = intPreferencesKey("push_click_count")

    private val QUIZ_STAGE_KEY = intPreferencesKey("new_user_quiz_stage")
    private val QUIZ_ANSWER_KEY = intPreferencesKey("new_user_quiz_answer")

    fun quizStageKey() = QUIZ_STAGE_KEY

    fun prayClickKey() = booleanPreferencesKey("new_user_pray_click")

    fun devotionClickKey() = booleanPreferencesKey("new_user_devotion_click")

    fun rewardWatchKey() = intPreferencesKey("new_user_reward_watch_count")

    fun usageTimeKey() = longPreferencesKey("new_user_usage_time")

    fun adWatchDayReportKey() = booleanPreferencesKey("new_user_ad_watch_day_reported")
    fun adWatchDay2ReportKey() = booleanPreferencesKey("new_user_ad_watch_day2_reported")
    fun adWatchDay3ReportKey() = booleanPreferencesKey("new_user_ad_watch_day3_reported")
    fun adWatchDay4ReportKey() = booleanPreferencesKey("new_user_ad_watch_day4_reported")
    fun adWatchDay5ReportKey() = booleanPreferencesKey("new_user_ad_watch_day5_reported")

    fun rewardDay5ShownKey() = booleanPreferencesKey("new_user_reward_day5_shown")
    fun rewardDay5ClaimedKey() = booleanPreferencesKey("new_user_reward_day5_claimed")
    fun rewardDay5WatchedKey() = booleanPreferencesKey("new_user_reward_day5_watched")
    fun rewardDay5StartedKey() = booleanPreferencesKey("new_user_reward_day5_started")
    fun rewardDay5CompletedKey() = booleanPreferencesKey("new_user_reward_day5_completed")

    /** 新用户通关次数 +1 */
    suspend fun recordLevelUp() {
        BibleApplication.appContext.commonStore.edit { QuizStageCounter(Ref.IntRef())(it) }
    }

    /** 新用户答题次数 +1 */
    suspend fun onAnswer() {
        BibleApplication.appContext.commonStore.edit(QuizCountIncrementer(QUIZ_ANSWER_KEY, Ref.IntRef()))
    }

    /** Counts a tap on a scene notification or float window: push taps and the others apart. */
    suspend fun reportClick(fromPush: Boolean) {
        val count = Ref.IntRef()
        BibleApplication.appContext.commonStore.edit(if (fromPush) PushClickCounter(count) else FloatClickCounter(count))
    }
}
