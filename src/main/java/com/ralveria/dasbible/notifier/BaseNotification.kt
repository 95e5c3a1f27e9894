/*
 * Decides whether a notification may be shown, shows it either as an overlay float window or as a
 * status-bar notification, and throttles shows with a global limit and a per-item limit. Callers
 * go through show(source, data), which picks the overlay or notification path from the overlay
 * permission, the source and the floatSwitch and mainSwitch checks. It then hands off to showF or
 * showNotificationWindow, and the latter calls the subclass's showNotification. The companion
 * holds the global daily count and last-show time, which all subclasses share, while each instance
 * keeps its own item counters. Both are loaded from DataStoreHelper on IO coroutines and written
 * back by showEnd through saveStats. Subclasses supply the abstract showNotification, the float
 * views and the onPrepare and getExtraTag hooks.
 */
package com.ralveria.dasbible.notifier

import android.content.Intent
import android.os.Bundle
import android.text.format.DateUtils
import android.view.View
import android.widget.TextView
import app.config3.ExtendedConfigTag
import app.config3.NotifyBadge
import app.notification.NotificationMonster
import app.util2.DataStoreHelper
import app.util2.logDebug
import analytics.CloudConfigure
import analytics.DataReporter
import com.ralveria.dasbible.BibleApplication
import com.ralveria.dasbible.R
import com.ralveria.dasbible.ad.AdManager
import com.ralveria.dasbible.base.NewUserTracker
import com.ralveria.dasbible.module.guide.view.OSDispatchActivity
import com.ralveria.dasbible.module.main.MainActivity
import com.ralveria.dasbible.notifier.floatwindow.FloatWindowGuideDialog
import com.ralveria.dasbible.notifier.guide.notification.NotificationGuideMainActivity
import com.ralveria.dasbible.player.AudioComponents
import floatwindow.FloatWindowManager
import kotlinx.coroutines.launch
import org.json.JSONArray
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.MainScope
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * Each instance starts an IO coroutine in its init that calls onPrepare and then loadStats, so the
 * storage keys must be set by onPrepare at the latest.
 */
abstract class BaseNotification {

    /**
     * Put into the click intent together with notificationData, used in the splash-preload lookup,
     * and reported as type.getName() with each show event.
     */
    var type: NormalType = NormalType.DefaultType
    /**
     * Wrapped with type in BibleNormalNotificationData as the "jump_type" extra when a float
     * window is clicked.
     */
    var notificationData: ExtendedConfigTag? = null

    companion object {
        const val TAG = "OSNotification"
        const val PUSH_MSG = "push_msg"
        /**
         * Storage key for the shared daily show count, written by saveStats and the companion
         * init.
         */
        const val TOTAL_SHOW_COUNT_KEY = "n_f_c_total_show_count"
        /**
         * Storage key for the shared last-show timestamp; any show by any subclass updates it.
         */
        const val BASE_SHOW_LAST_TIME_KEY = "n_f_c_base_show_last_time"
        /**
         * Shared by every subclass, so one show of any kind counts toward the global daily cap
         * checked in mainSwitch.
         */
        private var totalTodayShowCount = 0
        /**
         * 0 means no show is known yet; mainSwitch allows a show then, and the loaders only
         * overwrite the field while it is still 0.
         */
        private var totalLastShowTime = 0L

        /**
         * Runs once when the class is initialized. Loading happens on IO, so mainSwitch can run
         * before it finishes and see the 0 defaults.
         */
        init {
            // 1.1 加载总的show时间和次数
            CoroutineScope(Dispatchers.IO).launch {
                // 1.1.1 加载最后show时间
                val storedLastShowTime = DataStoreHelper.getLong(BASE_SHOW_LAST_TIME_KEY, 0L)
                // 1.1.2 判断是否为今天，
                if (storedLastShowTime <= 0L || !DateUtils.isToday(storedLastShowTime)) { // 非今天重新计数
                    // A stored time that is missing or from an earlier day resets the count to 0
                    // and persists that, unless showEnd already ran in this process.
                    if (0L == totalLastShowTime) {
                        totalTodayShowCount = 0
                        DataStoreHelper.putInt(TOTAL_SHOW_COUNT_KEY, totalTodayShowCount)
                    }
                } else {
                    // The stored time is today, so the stored count is restored unless a show in
                    // this process already moved the counters on.
                    val storedCount = DataStoreHelper.getInt(TOTAL_SHOW_COUNT_KEY, 0)
                    if (0L == totalLastShowTime) totalTodayShowCount = storedCount
                }
                // A show that happened while loading keeps its newer values.
                if (0L == totalLastShowTime) totalLastShowTime = storedLastShowTime
            }
        }

        /**
         * 悬浮窗的点击
         */
        private fun onNotificationClick(
            view: View,
            notification: BaseNotification,
            source: String?,
            data: Bundle?,
            clickView: View) {
            // The overlay is dismissed before the activity starts, so it does not stay on top of
            // the opened screen.
            FloatWindowManager.dismiss()
            try {
                // Any exception from building or starting the intent is swallowed, so the click
                // report below still runs.
                view.context
                    .startActivity(Intent(view.context, MainActivity::class.java).also {
                        // NEW_TASK lets startActivity succeed when the view's context is not an
                        // Activity.
                        it.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                        it.putExtra("jump_type", BibleNormalNotificationData(notification.type, notification.notificationData))
                        it.putExtra("jump_from", source)
                        it.putExtra("jump_style", "overlay")
                        // Extras taken from data are added only when the bundle exists; getBoolean
                        // yields false for missing keys.
                        if(null != data) {
                            it.putExtra("extra_no_splash_ad", data.getBoolean("extra_no_splash_ad"))
                        }
                        // The tag is read from the clicked child view, not from the window root,
                        // so only that specific view adds this extra.
                        if("extra_quiz_float_view_close_expand" == clickView.tag) {
                            it.putExtra(
                                "extra_quiz_float_view_close_expand",
                                "extra_quiz_float_view_close_expand")
                        }
                        if (null != data) {
                            it.putExtra(
                                "extra_expand_float_view",
                                data.getBoolean("extra_expand_float_view")
                            )
                        }
                        // Added only when the subclass overrides getExtraTag to return non-null.
                        notification.getExtraTag()?.let { tag -> it.putExtra("jump_tag", tag) }
                        if (null != data) {
                            data.getString("jump_push_id")?.let { pushId -> it.putExtra("jump_push_id", pushId) }
                        }
                        if (null != data) {
                            data.getString("jump_reason")?.let { reason -> it.putExtra("jump_reason", reason) }
                        }
                    })
            } catch (e: Exception) {
            }
            // Click reporting runs on IO, and its flag is true only for push-message sources.
            CoroutineScope(Dispatchers.IO).launch {
                NewUserTracker.reportClick(source == PUSH_MSG)
            }
        }

        /**
         * 客制化点击事件
         */
        private fun onAliveTrySmallFloatClick(
            view: View,
            notification: BaseNotification,
            clickView: View) {
            // Alive-try clicks pass only type data and a style, with no bundle extras, because the
            // alive-try show paths do not go through show().
            FloatWindowManager.dismiss()
            view.context
                .startActivity(Intent(view.context, MainActivity::class.java).also {
                    it.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                    it.putExtra("jump_type", BibleNormalNotificationData(notification.type, notification.notificationData))
                    it.putExtra("jump_from", "alive_try")
                    it.putExtra("jump_style", "small_float")
                })
        }

        /**
         * 客制化点击事件
         */
        private fun onAliveTryBigFloatClick(
            view: View,
            notification: BaseNotification,
            clickView: View) {
            // Same as the small-float handler apart from the "big_float" style value.
            FloatWindowManager.dismiss()
            view.context
                .startActivity(Intent(view.context, MainActivity::class.java).also {
                    it.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                    it.putExtra("jump_type", BibleNormalNotificationData(notification.type, notification.notificationData))
                    it.putExtra("jump_from", "alive_try")
                    it.putExtra("jump_style", "big_float")
                })
        }

        /**
         * 安装后在此设置的时间段内不会打开悬浮窗和通知栏
         */
        fun isInNewUserSafeTime(): Boolean {
            // The app's first-install time is compared against a window in minutes taken from
            // cloud config.
            val context = BibleApplication.applicationInstance
            val packageInfo = context.packageManager.getPackageInfo(context.packageName, 0)
            val installTime = packageInfo.firstInstallTime
            // Minutes are converted to ms. For example, 30 gives 1,800,000; the default 0 turns
            // the safe window off.
            val newUserSafeGap = CloudConfigure.getInt("notification_new_user_safe", 0) * 60 * 1000
            val installGap = System.currentTimeMillis() - installTime
            logDebug({"mainSwitch(), installTime = $installTime, newUserSafeGap = $newUserSafeGap ms, now installGap = $installGap"}, {TAG})
            // Installed 10 minutes ago with a 30-minute window gives 600,000 < 1,800,000, so the
            // result is true. A non-positive gap, such as a clock set before install, never counts
            // as safe.
            return (installGap > 0 && newUserSafeGap > 0 && installGap < newUserSafeGap)
        }

        /**
         * 获取悬浮窗的类型
         */
        fun floatSwitch(): String {
            // Return values drive show(): "" or "TimeRange" fall back to mainSwitch plus the
            // overlay, "CountTime" sends the show to the notification bar, and a window key shows
            // the overlay with its own counting and skips mainSwitch.
            if (BibleApplication.startActivityCount > 0) {
                logDebug({"floatSwitch(), false, startActivityCount = ${BibleApplication.startActivityCount}"}, {TAG})
                return ""
            }
            if (1 != CloudConfigure.getInt("notify_main_switch", 1)) {
                logDebug({"floatSwitch(), false, notification main switch is not enable"}, {TAG})
                return ""
            }
            if (isInNewUserSafeTime()) {
                logDebug({"floatSwitch(), false, is in new user safe time"}, {TAG})
                return ""
            }
            val notificationEnable = NotificationGuideMainActivity.isNotificationEnabled()
            val floatEnable = FloatWindowGuideDialog.hasOverlayPermission()
            if (!notificationEnable && !floatEnable) {
                logDebug({"floatSwitch(), false, notification and float window no permission"}, {TAG})
                return ""
            }
            var floatType = ""
            try {
                // Expected as a JSON array of objects with startTime, endTime, maxShowCount and
                // showIntervalTime. An empty string skips the time windows and returns "".
                val showConfigJson = CloudConfigure.getString("float_window_show_config", "")
                logDebug({"floatSwitch showConfigJson=$showConfigJson"}, {TAG})
                // 如果配置的内容为空，则直接走之前的逻辑
                if (showConfigJson.isNotEmpty()) {
                    val sdf = SimpleDateFormat("yyyy-MM-dd", Locale.getDefault())
                    val currentDate = sdf.format(Date())
                    val showConfigJsonArray = JSONArray(showConfigJson)
                    val size = showConfigJsonArray.length()
                    // The first entry whose time range contains now decides the result. Entries
                    // outside their range only set "TimeRange", and the loop goes on.
                    for (i in 0 until size) {
                        val showConfigJsonObject = showConfigJsonArray.getJSONObject(i)
                        val startTime = showConfigJsonObject.optString("startTime")
                        val endTime = showConfigJsonObject.optString("endTime")
                        logDebug({"floatSwitch startTime=$startTime  endTime=$endTime"}, {TAG})
                        if (startTime.isNotEmpty() && endTime.isNotEmpty()) {
                            if (NotificationMonster.isInTimeRange(startTime, endTime)) {
                                val maxShowCount = showConfigJsonObject.optInt("maxShowCount")
                                logDebug({"floatSwitch maxShowCount=$maxShowCount"}, {TAG})
                                if (maxShowCount > 0) {
                                    // The count key is prefixed with today's date so it restarts
                                    // each day; the "_time" key has no date. showF writes to the
                                    // same keys.
                                    val key = "${startTime}_${endTime}_float"
                                    val realShowCount = DataStoreHelper
                                        .getIntBlocking("${currentDate}_${key}_count", 0)
                                    logDebug({"floatSwitch key=$key  realShowCount=$realShowCount"}, {TAG})
                                    // 在time为当天，而显示次数还未超过配置的时间区间
                                    if (realShowCount < maxShowCount) {
                                        val showIntervalTime = showConfigJsonObject.optInt("showIntervalTime")
                                        logDebug({"floatSwitch showIntervalTime=$showIntervalTime"}, {TAG})
                                        val lastShowTime = DataStoreHelper
                                            .getLongBlocking("${key}_time", 0L)
                                        logDebug({"floatSwitch lastShowTime=$lastShowTime"}, {TAG})
                                        // The interval is in minutes. For example, 30 requires
                                        // more than 1,800,000 ms since the last overlay in this
                                        // window; a stored 0 always passes.
                                        if (System.currentTimeMillis() - lastShowTime > showIntervalTime * 60 * 1000) {
                                            logDebug({"floatSwitch return key"}, {TAG})
                                            return key // 直接走悬浮窗
                                        }
                                    }
                                }
                                // This is reached when in range but the cap is non-positive or
                                // used up, or the interval has not elapsed.
                                return "CountTime"
                            }
                            // At least one entry has valid times but none covers now.
                            floatType = "TimeRange" // 时间区间不对，返回支持的类型
                        }
                    }
                }
            } catch (e: Throwable) {
                // Malformed JSON or a failing lookup turns the overlay path off entirely.
                return ""
            }
            logDebug({"floatSwitch(), end"}, {TAG})
            return floatType
        }

        /**
         * 是否悬浮窗使用v2版本
         */
        fun isFloatV2Style() = 2 == CloudConfigure.getInt("float_window_use_v2_style", 2)

        /**
         * 根据cloud config决定是否可以显示悬浮窗, 总时间去抑制
         */
        fun mainSwitch(): Boolean {
            // 已启动的Activity数量大于0时不显示
            if (BibleApplication.startActivityCount > 0) {
                // mainSwitch repeats the activity, main-switch and safe-time gates of floatSwitch,
                // then applies the global interval and daily cap from the companion counters.
                logDebug({"mainSwitch(), false, startActivityCount = ${BibleApplication.startActivityCount}"}, {TAG})
                return false
            }

            // 主开关
            if (1 != CloudConfigure.getInt("notify_main_switch", 1)) {
                logDebug({"mainSwitch(), false, notification main switch is not enable"}, {TAG})
                return false
            }

            // 1. 大于0代表安装后的安全时间
            if (isInNewUserSafeTime()) {
                logDebug({"mainSwitch(), false, is in new user safe time"}, {TAG})
                return false
            }

            // 2. 根据上次时间间隔判断是否符合
            if (0L == totalLastShowTime) { // 第1次
                // No show recorded yet, either in storage or in this process, so throttling cannot
                // apply.
                logDebug({"mainSwitch(), true, totalLastShowTime = $totalLastShowTime"}, {TAG})
                return true
            }
            // 2.1 上一次的时间大于当前时间，异常
            val now = System.currentTimeMillis()
            // A last-show time in the future, for example after the clock moved back, is treated
            // as allowed rather than blocking until the clock catches up.
            if (now < totalLastShowTime) {
                logDebug({"mainSwitch(), true, totalLastShowTime = $totalLastShowTime, great then now($now), abnormal"}, {TAG})
                return true
            }
            // 2.2 前一次的时间间隔计算
            val diffTimeKey = "notification_diff_time"
            // The default is 10 minutes = 600,000 ms. A last show 4 minutes ago (240,000 ms)
            // blocks the show.
            val intervalTime = CloudConfigure.getInt(diffTimeKey, 10) * 60 * 1000
            logDebug({"mainSwitch(), global interval time cloud config \"$diffTimeKey\" = $intervalTime"}, {TAG})

            if (now - totalLastShowTime < intervalTime) {
                logDebug({"mainSwitch(), false, real global interval time ${now - totalLastShowTime} less then global cloud config"}, {TAG})
                return false
            }
            // 3. 检查当日申请的最大次数
            val dayCountKey = "notification_day_count"
            // A configured cap of 0 or less blocks every show.
            val todayShowMaxCount = CloudConfigure.getInt(dayCountKey, 60)
            if (todayShowMaxCount <= 0) {
                logDebug({"mainSwitch(), false, total show count cloud config is $todayShowMaxCount"}, {TAG})
                return false
            }

            // The stored count applies only when the last show was today; a count from an earlier
            // day is ignored here, and showEnd resets it.
            if (DateUtils.isToday(totalLastShowTime)) { // 是今天
                logDebug({"mainSwitch(), total last show time is today, total today show count is $totalTodayShowCount, show count cloud config is $todayShowMaxCount"}, {TAG})
                if (totalTodayShowCount >= todayShowMaxCount) {
                    logDebug({"mainSwitch(), false, total today show count $totalTodayShowCount >= $todayShowMaxCount"}, {TAG})
                    return false
                }
            }

            // 4. 检查通知栏和悬浮窗权限
            val notificationEnable = NotificationGuideMainActivity.isNotificationEnabled()
            // The show is allowed if either notification or overlay permission is present, since
            // show() can use either path.
            val floatEnable = FloatWindowGuideDialog.hasOverlayPermission()
            if (!notificationEnable && !floatEnable) {
                logDebug({"mainSwitch(), false, notification and float window no permission"}, {TAG})
                return false
            }
            logDebug({"mainSwitch(), true"}, {TAG})
            return true
        }
    }

    /**
     * Runs on an IO thread right before loadStats, so it is where lastShowTimeKey and
     * itemShowCountKey can be set.
     */
    open fun onPrepare() {}
    /**
     * A non-null value is added as "jump_tag" on click and as "tag" in show reports.
     */
    open fun getExtraTag(): String? {
        return null
    }

    /**
     * Storage keys for this item's last-show time and daily count. They start empty until
     * onPrepare or a subclass assigns them.
     */
    var lastShowTimeKey = ""
    var itemShowCountKey = ""
    /**
     * Has the same meaning as the companion pair but for one notification kind; showEnd keeps both
     * in step.
     */
    var itemLastShowTime = 0L
    var itemTodayShowCount = 0

    // 单项通知间隔时间和每日次数的cloud config key
    private var itemDiffTimeKey = "item_notify_diff_time"
    private var itemDayCountKey = "item_notify_day_count"

    /**
     * The order matters: loadStats reads the keys that onPrepare may set.
     */
    init {
        // 准备后加载统计数据
        CoroutineScope(Dispatchers.IO).launch {
            onPrepare()
            loadStats()
        }
    }

    /**
     * Called from show() only for event-like sources or the "base_notify" reason, the same cases
     * that run showEnd.
     */
    private val showRecorder = NotifyBadge()

    /** 检查新用户时间
     */
    fun isNewUserFirstDay(): Boolean {
        // A missing first-run timestamp (0) counts as the first day.
        val firstRuntimeMs = BibleApplication.applicationInstance.getFirstRuntimeMsValue()
        logDebug({"${this.getSimpleTag()}.isNewUserFirstDay, appFirstRunTimestamp = $firstRuntimeMs"}, {TAG})
        return 0L == firstRuntimeMs || DateUtils.isToday(firstRuntimeMs)
    }

    /**
     * 是否可以显示浮框
     * @param source 来源信息
     */
    fun isFloatEnabled(source: String?): Boolean {
        // Push messages need both the "women_push_float_enable" cloud flag and overlay permission;
        // other sources need only the permission.
        val showCanFloatWindow = FloatWindowGuideDialog.hasOverlayPermission()
        return if(PUSH_MSG == source) {
            if(CloudConfigure.getBoolean("women_push_float_enable", false)) {
                showCanFloatWindow
            } else {
                false
            }
        } else {
            showCanFloatWindow
        }
    }

    /**
     * 抽象show
     */
    abstract fun showNotification(
        source: String,
        pushId: String? = null,
        reason: String? = null)

    /**
     * 检查最近一次通知的时间
     */
    open suspend fun loadStats() {
        // Mirrors the companion loader but uses the per-item keys, and again keeps values that a
        // show in this process already set.
        logDebug({""}, {TAG})
        // 1.1 加载最后show时间
        val storedLastShowTime = DataStoreHelper.getLong(lastShowTimeKey, 0L)
        // 1.2 判断是否为今天，
        if (storedLastShowTime > 0 && DateUtils.isToday(storedLastShowTime)) {
            // 1.2.1 获取以前记录的次数
            val storedCount = DataStoreHelper.getInt(itemShowCountKey, 0)
            // The stored time is today, so the count is restored.
            if (0L == itemLastShowTime) itemTodayShowCount = storedCount
        } else if (0L == itemLastShowTime) {
            // The stored time is missing or from an earlier day, so the count resets to 0 and is
            // persisted.
            itemTodayShowCount = 0
            // 1.2.2 存储最新的次数
            DataStoreHelper.putInt(itemShowCountKey, itemTodayShowCount)
        }
        // A show that happened while loading keeps its newer values.
        if (0L == itemLastShowTime) itemLastShowTime = storedLastShowTime
    }

    /**
     * 保存统计数据
     */
    open suspend fun saveStats() {
        // All four values are written each time. The global pair is written from whichever
        // instance showed last.
        DataStoreHelper.putInt(TOTAL_SHOW_COUNT_KEY, totalTodayShowCount)
        DataStoreHelper.putLong(BASE_SHOW_LAST_TIME_KEY, totalLastShowTime)
        DataStoreHelper.putLong(lastShowTimeKey, itemLastShowTime)
        DataStoreHelper.putInt(itemShowCountKey, itemTodayShowCount)
    }

    /**
     * @return 返回简单的名字
     */
    fun getSimpleTag(): String {
        // Runtime class name used only to label log lines.
        return this::class.java.simpleName
    }

    /**
     * 根据cloud config决定单项通知是否可以显示
     */
    open fun enable(): Boolean {
        // This is the per-item counterpart of mainSwitch, with defaults of 10 minutes and 30 shows
        // a day from the item config keys.
        if (0L == itemLastShowTime) {
            logDebug({"${this.getSimpleTag()}.enable(), true, itemLastShowTime = $itemLastShowTime"}, {TAG})
            return true
        }
        val now = System.currentTimeMillis()
        if (now < itemLastShowTime) {
            logDebug({"${this.getSimpleTag()}.enable(), true, itemLastShowTime = $itemLastShowTime, great then now($now), abnormal"}, {TAG})
            return true
        }
        // For example, with the default 10 the item needs at least 600,000 ms since its own last
        // show, independent of other kinds.
        val intervalTime = CloudConfigure.getInt(itemDiffTimeKey, 10) * 60 * 1000
        logDebug({"${this.getSimpleTag()}.enable(), interval time cloud config \"$itemDiffTimeKey\" = $intervalTime"}, {TAG})
        if (now - itemLastShowTime < intervalTime) {
            logDebug({"${this.getSimpleTag()}.enable(), false, real interval time = ${now - itemLastShowTime} less then cloud config"}, {TAG})
            return false
        }
        val itemShowMaxCount = CloudConfigure.getInt(itemDayCountKey, 30)
        if (itemShowMaxCount <= 0) {
            logDebug({"${this.getSimpleTag()}.enable(), false, item show count cloud config is $itemShowMaxCount"}, {TAG})
            return false
        }
        // With a cap of 30 and 30 shows recorded today, the item is blocked. A last show from
        // yesterday skips the count check.
        if (DateUtils.isToday(itemLastShowTime)) {
            logDebug({"${this.getSimpleTag()}.enable(), item last show time is today, itemTodayShowCount = $itemTodayShowCount, show count cloud config is $itemShowMaxCount"}, {TAG})
            if (itemTodayShowCount >= itemShowMaxCount) {
                logDebug({"${this.getSimpleTag()}.enable(), false, itemTodayShowCount = $itemTodayShowCount >= $itemShowMaxCount"}, {TAG})
                return false
            }
        }
        logDebug({"${this.getSimpleTag()}.enable(), true"}, {TAG})
        return true
    }

    /**
     * 外部调用show
     * @param source from
     * @param data 附加数据
     */
    fun show(source: String? = null, data: Bundle? = null) {
        // A null source is treated as "event" for reporting. The caller's bundle is modified in
        // place with "k_fromSource".
        val fromSource = source ?: "event"
        data?.putString("k_fromSource", fromSource)
        val jumpReason = data?.getString("jump_reason")
        // osSplashEnabled controls ad preloading in showF and showNotificationWindow.
        // actualOsSplashEnabled is only reported as hasAD and is false for "expand" sources that
        // ask for no splash ad.
        val osSplashEnabled = OSDispatchActivity.isSplashEnabled(type)
        logDebug({"${this.getSimpleTag()}.show($source), isOsSplashEnabled=$osSplashEnabled float enable = ${isFloatEnabled(fromSource)}"}, {TAG})
        // 1.1 检查是否有expand的展开动画广告, 如果有，则不加载插屏
        val actualOsSplashEnabled = osSplashEnabled
                && !(
                    "expand" == fromSource
                            && data?.getBoolean("extra_no_splash_ad") == true
                    )
        // 1.2 判断是浮框还是通知栏
        if(isFloatEnabled(fromSource)) {
            // This matches on the raw source, not fromSource. Null, "event" and "" are the
            // event-like sources that go through the time-window and throttle checks.
            when(source) {
                null, "event", "" -> {
                    val floatFlag = floatSwitch()
                    logDebug({"show(), floatSwitch flag=$floatFlag"}, {TAG})
                    // "CountTime" goes to the notification bar after mainSwitch, a window key goes
                    // to the overlay, and "" or "TimeRange" go to the overlay after mainSwitch.
                    if(floatFlag.isNotEmpty() && floatFlag != "TimeRange") {
                        if(floatFlag == "CountTime") {
                            // 1.2.1 检查是否可以显示消息
                            if (!mainSwitch()) {
                                return
                            }
                            showNotificationWindow(osSplashEnabled, fromSource, data, source, actualOsSplashEnabled)
                        }else {
                            // The window key path does not call mainSwitch. Its limits come only
                            // from floatSwitch, and showF counts against that key.
                            showF(osSplashEnabled, data, source, fromSource, actualOsSplashEnabled, floatFlag)
                        }
                    }else {
                        // 1.2.1 检查是否可以显示消息
                        if (!mainSwitch()) {
                            return
                        }
                        showF(osSplashEnabled, data, source, fromSource, actualOsSplashEnabled)
                    }
                }
                else -> {
                    // Non-event sources with float enabled show the overlay with no throttle check
                    // and no counting below.
                    showF(osSplashEnabled, data, source, fromSource, actualOsSplashEnabled)
                }
            }
        }else {
            // 1.1 如果是event来源
            if(null == source || source == "event" || source.isEmpty()) {
                // 1.1.1 检查是否可以显示消息
                if (!mainSwitch()) {
                    return
                }
            } else if(jumpReason == "base_notify") {
                // 1.1.1 检查是否可以显示消息
                if (!mainSwitch()) {
                    return
                }
            }
            // Without float, only event-like sources and the "base_notify" reason pass mainSwitch;
            // other sources show directly.
            showNotificationWindow(osSplashEnabled, fromSource, data, source, actualOsSplashEnabled)
        }
        // 2.1 show次数
        if(null == source || source == "event" || source.isEmpty() || jumpReason == "base_notify") {
            showRecorder.showBadgeNotification()
        }
        // 2.2. show结束
        if(null == source || source == "event" || source.isEmpty() || jumpReason == "base_notify") {
            // Updates the global and item counters so that the next mainSwitch or enable check
            // sees this show.
            showEnd()
        }
    }

    /**
     * 1.2 算法是否显示插屏预加载广告, non static
     * @param isFloat 是否为浮框
     * @param type 类型
     * @return 是否显示插屏预加载广告
     */
    fun checkSplashAdPreload(isFloat: Boolean, type: NormalType): Boolean {
        // 1.1 获取
        val settingItems = HashSet<String>()
        // The setting is a comma list, lowercased before matching. Empty items are dropped, and a
        // read failure leaves the set empty, so the method returns false.
        try {
            // 1.1.1 参数格式
            val settings = CloudConfigure.getString("preload_scene_splash_ad_settings",
                "fw_all,nt_nu_" + NormalType.PreloadType.getName()).lowercase(Locale.ROOT)
            // 1.1.2 解析多个key对应的配置
            settings.split(",").forEach {
                val item = it.trim()
                if(item.isNotEmpty()) {
                    logDebug({"${this.getSimpleTag()}.checkSplashAdPreload, cloud config settings item: $item"}, {TAG})
                    settingItems.add(item)
                }
            }
        }catch (e:Throwable) {}
        // 2.1 检查是具体某个方式可以显示插屏
        if(settingItems.contains("all")) {
            return true
        }
        // 2.2 浮框和通知栏单独的开关
        val floatOrNotify = if(isFloat) {
            "fw"
        }else {
            "nt"
        }
        if(settingItems.contains("${floatOrNotify}_all")) {
            return true
        }
        // 2.3 新老用户的开关
        val newOldUser = if(isNewUserFirstDay()) {
            "nu"
        }else {
            "ou"
        }
        // With the default setting, a float for any user matches "fw_all". A notification matches
        // only for a first-day user whose type name equals the PreloadType name.
        if(settingItems.contains("${floatOrNotify}_${newOldUser}_all")) {
            return true
        }
        // 2.4 检查识否在配置中
        if(settingItems.contains("${floatOrNotify}_${newOldUser}_${type.getName()}")) {
            return true
        }
        return false
    }

    /**
     * show结束
     */
    fun showEnd() {
        // 1.1 计数加1
        if(0L != itemLastShowTime) { // 不是第1次
            if(!DateUtils.isToday(itemLastShowTime)) { // 非今天重新计数
                itemTodayShowCount = 1
                logDebug({"${this.getSimpleTag()}.showEnd(), itemLastShowTime($totalLastShowTime) is not today, itemTodayShowCount reset to 1"}, {TAG})
            }else {
                itemTodayShowCount++
                logDebug({"${this.getSimpleTag()}.showEnd(), itemLastShowTime($itemLastShowTime) is today, itemTodayShowCount to $itemTodayShowCount"}, {TAG})
            }
        }else { // 第1次，也要记录初始值
            itemTodayShowCount++
        }

        // 1.2 总计数加1
        if(0L != totalLastShowTime) { // 不是第1次
            if(!DateUtils.isToday(totalLastShowTime)) { // 非今天重新计数
                totalTodayShowCount = 1
                logDebug({"${this.getSimpleTag()}.showEnd(), totalLastShowTime($totalLastShowTime) is not today, totalTodayShowCount reset to 1"}, {TAG})
            }else {
                totalTodayShowCount++
                logDebug({"${this.getSimpleTag()}.showEnd(), totalLastShowTime($totalLastShowTime) is today, totalTodayShowCount to $totalTodayShowCount"}, {TAG})
            }
        }else { // 第1次，也要记录初始值
            totalTodayShowCount++
        }

        // Both timestamps are set to the same instant before saving, so the item and global
        // intervals both restart now.
        itemLastShowTime = System.currentTimeMillis()
        totalLastShowTime = itemLastShowTime
        // 异步保存
        CoroutineScope(Dispatchers.IO).launch {
            // 1.1 保存统计数据
            saveStats()
        }
    }

    /**
     * 存活尝试的内容样式
     * @param style 样式: self_notify, small_float, big_float
     */
    fun showAliveTry(style: String) {
        // The bundle is passed only to the float styles; an unknown style does nothing.
        val box = Bundle()
        box.putString("k_fromSource", "alive_try")
        when(style) {
            "self_notify" -> {
                showSelfNotify()
            }
            "small_float" -> {
                showAliveTrySmallFloat(box)
            }
            "big_float" -> {
                showAliveTryBigFloat(box)
            }
        }
    }

    /**
     * 展示存活尝试，自己发通知
     */
    fun showSelfNotify() {
        // 2. build notify
        logDebug({"to show self notify showNotify"}, {"alive_try"})
        // Alive-try shows skip the switches and the counters and go straight to the subclass with
        // reason "self_notify".
        showNotification("alive_try", null, "self_notify")
        // 3. report start
        val map = Bundle()
        map.putString("source", "alive_try")
        map.putString("style", "self_notify")
        map.putString("type", type.getName())
        DataReporter.reportEvent("s_view_show", map)
    }

    /**
     * 展式存活尝试的小悬浮窗
     */
    fun showAliveTrySmallFloat(box: Bundle? = null) {
        // 2. build window
        logDebug({"to show small float FloatWindowManager.showAliveTry"}, {"alive_try"})
        // The view comes from the subclass and may be null, in which case no click listener is
        // attached.
        val view = createFloatViewByAlive(box)
        view?.setOnClickListener(View.OnClickListener { onAliveTrySmallFloatClick(view, this, it) })
        FloatWindowManager.showAliveTry(view)
        // 3. report start
        val map = Bundle()
        map.putString("source", "alive_try")
        map.putString("style", "small_float")
        map.putString("type", type.getName())
        DataReporter.reportEvent("s_view_show", map)
    }

    /**
     * @return 返回小悬浮窗实例
     */
    open fun createFloatViewByAlive(box: Bundle? = null): View? {
        return null
    }

    /**
     * 展式存活尝试的大悬浮窗
     */
    fun showAliveTryBigFloat(box: Bundle? = null) {
        // 2. build window
        logDebug({"to show big float FloatWindowManager.show"}, {"alive_try"})
        // 2.1 传递大悬浮窗
        val view = createFloatView(box)
        // 2.2 处理按钮
        view?.let {
            // 2.2.1 按钮
            val btnTitle = box?.getString("extra_btn_title") ?: return@let
            if(btnTitle.isEmpty()) { // 不设置则按照默认的配置
                return@let
            }
            // 2.2.2 在主线程设置按钮文字
            MainScope().launch {
                // The text is set inside MainScope, which runs on the main thread, so the view is
                // touched only there.
                view.findViewById<View>(R.id.tvBtn)?.let {
                    if(it is TextView) {
                        it.text =btnTitle
                    }
                }
            }
        }
        view?.setOnClickListener(View.OnClickListener { onAliveTryBigFloatClick(view, this, it) })
        FloatWindowManager.show(view)
        // 3. report
        val map = Bundle()
        map.putString("source", "alive_try")
        map.putString("style", "big_float")
        map.putString("type", type.getName())
        DataReporter.reportEvent("s_view_show", map)
    }

    /**
     * @return 返回大悬浮窗实例
     */
    open fun createFloatView(box: Bundle? = null): View? {
        return null
    }

    /**
     * 浮框展示
     */
    private fun showF(
        splashFlag: Boolean,
        data: Bundle?,
        jumpFrom: String?,
        from: String,
        hasAd: Boolean,
        floatFlag: String? = null
    ) {
        /// 1.1 判断是否广告显示
        val splashAdPreload = checkSplashAdPreload(true, type)
        // An interstitial is preloaded only if the OS splash is enabled for the type and the
        // preload settings allow floats.
        logDebug({"${this.getSimpleTag()}.show($jumpFrom).floatWindow, checkSplashAdPreload(${true}, $type)=$splashAdPreload, "}, {TAG})
        if(splashFlag && splashAdPreload) {
            AdManager.loadInterstitialAd2(
                BibleApplication.applicationInstance,
                "WB_notify_splash_when_notification_displayed"
            )
        }

        /// 1.2 创建浮框
        val view = createFloatView(data)
        // The sound plays only when a view was created; the button-title handling then follows the
        // same rule as showAliveTryBigFloat.
        view?.let {
            // 1.2.1 播放提示音
            AudioComponents.playRawResource(R.raw.notification, true)
            // 1.2.2 按钮
            val btnTitle = data?.getString("extra_btn_title") ?: return@let
            if(btnTitle.isEmpty()) { // 不设置则按照默认的配置
                return@let
            }
            MainScope().launch {
                view.findViewById<View>(R.id.tvBtn)?.let {
                    if(it is TextView) {
                        it.text = btnTitle
                    }
                }
            }
        }
        // 2. 点击处理
        view?.setOnClickListener {
            // 2.1 回调
            onNotificationClick(view, this, from, data, it)
        }
        // 3. 悬浮框
        FloatWindowManager.show(view)
        // 4. 计数
        if(null != floatFlag && floatFlag.isNotEmpty()) {
            // The count and time are written to the keys floatSwitch reads, so the next call sees
            // this show. For example, a count of 2 becomes 3 and the interval restarts.
            CoroutineScope(Dispatchers.IO).launch {
                val today = SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(Date())
                val realShowCount = DataStoreHelper.getIntBlocking("${today}_${floatFlag}_count", 0)
                DataStoreHelper.putInt("${today}_${floatFlag}_count", realShowCount + 1)
                DataStoreHelper.putLong("${floatFlag}_time", System.currentTimeMillis())
            }
        }
        // 4. report
        val map = Bundle()
        map.putString("source", from)
        // The optional push id and reason are reported only when present in data; hasAD is the
        // value adjusted by show().
        val jumpReason = data?.getString("jump_reason")
        if(null != jumpReason) {
            map.putString("event_type", jumpReason)
        }
        map.putString("style", "overlay")
        map.putBoolean("hasAD", hasAd)
        map.putString("type", type.getName())
        this.getExtraTag()?.let {
            map.putString("tag", it)
        }
        val jumpPushId = data?.getString("jump_push_id")
        if(null != jumpPushId) {
            map.putString("push_id", jumpPushId)
        }
        DataReporter.reportEvent("s_view_show", map)
    }

    /**
     * 通知栏展示
     * @param source 来源
     * @param data
     */
    private fun showNotificationWindow(
        splashFlag: Boolean,
        source: String,
        data: Bundle?,
        jumpFrom: String?,
        hasAd: Boolean
    ) {
        /// 1.1 判断是否广告显示
        val splashAdPreload = checkSplashAdPreload(false, type)
        logDebug({"${this.getSimpleTag()}.show($jumpFrom).notification, checkSplashAdPreload(${false}, $type)=$splashAdPreload, "}, {TAG})
        // Same preload rule as showF but using the notification-bar settings, e.g. "nt_all".
        if(splashFlag && splashAdPreload) {
            AdManager.loadInterstitialAd2(
                BibleApplication.applicationInstance,
                "WB_notify_splash_when_notification_displayed"
            )
        }
        // 2. 发送通知
        showNotification(source, data?.getString("jump_push_id"), data?.getString("jump_reason"))
        // 3. report
        val map = Bundle()
        // The report has the same fields as showF, with style "notification" instead of "overlay".
        map.putString("source", source)
        val jumpReason = data?.getString("jump_reason")
        if(null != jumpReason) {
            map.putString("event_type", jumpReason)
        }
        map.putString("style", "notification")
        map.putBoolean("hasAD", hasAd)
        map.putString("type", type.getName())
        this.getExtraTag()?.let {
            map.putString("tag", it)
        }
        val jumpPushId = data?.getString("jump_push_id")
        if(null != jumpPushId) {
            map.putString("push_id", jumpPushId)
        }
        DataReporter.reportEvent("s_view_show", map)
    }


}
