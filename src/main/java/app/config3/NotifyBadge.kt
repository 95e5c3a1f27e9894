/*
 * Posts a low-importance badge notification at most a remotely set number of times per calendar
 * day, keeping the day's count and the last show time in DataStoreHelper. Each instance loads both
 * values on an IO coroutine when it is built. showBadgeNotification blocks on that load, then
 * checks the remote switch and the daily limit, ensures the channel, and posts the notification.
 * It then writes the new count and time back in the background. The companion's badgeShown flag is
 * shared by all instances, and cancelNotification acts only when it is set.
 */
package app.config3

import android.Manifest
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.text.format.DateUtils
import androidx.core.app.NotificationCompat
import androidx.core.app.NotificationManagerCompat
import androidx.core.content.ContextCompat
import analytics.CloudConfigure
import app.util2.DataStoreHelper
import app.util2.logDebug
import com.ralveria.dasbible.BibleApplication
import com.ralveria.dasbible.R
import com.ralveria.dasbible.module.main.MainActivity
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking

class NotifyBadge {

    /**
     * Lazy, so the system service is fetched on first use in ensureChannel.
     */
    private val notificationManager: NotificationManager by lazy { getSystemNotificationManager() }

    companion object {
        /**
         * These ids and keys must stay stable: changing a key loses the stored count, and changing
         * notifyId leaves an already posted badge that cancelNotification can no longer remove.
         */
        const val channelId = "badges_notify_id"
        const val todayCountKey = "ds_badges_today_count"
        const val lastShowTimeKey = "ds_badges_today_last_show_time"
        const val notifyId = 123
        /**
         * Kept in the companion, so it is per process rather than per instance, and it starts
         * false after a restart even if a badge is still on screen.
         */
        private var badgeShown = false // 是否已展示角标

        //注销
        fun cancelNotification(context: Context) {
            if (badgeShown) {
                // runCatching swallows a failing cancel; in that case badgeShown stays true.
                runCatching {
                    NotificationManagerCompat.from(context).cancel(notifyId)
                    badgeShown = false
                }
            }
        }

        private fun showBadgesLabel() = "showBadges"

        private fun getSystemNotificationManager(): NotificationManager =
            BibleApplication.getApplicationInstance().getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
    }

    private var todayCount = 0 //当天展示次数
    private var lastShowTime = 0L //上次展示时间
    private val loadJob: Job

    init {
        // Launched on a new scope tied to no lifecycle; loadJob is the only handle to it.
        loadJob = CoroutineScope(Dispatchers.IO).launch {
            todayCount = DataStoreHelper.getInt(todayCountKey, 0)
            lastShowTime = DataStoreHelper.getLong(lastShowTimeKey, 0L)
            // This load runs in the background; showBadgeNotification() waits for it to finish
            // before reading the fields.
            if (!DateUtils.isToday(lastShowTime)) todayCount = 0
        }
    }

    /**
     * Example: a count of 2 stored yesterday with the default limit of 2 is reset to 0 here, and
     * the call returns true.
     */
    private fun shouldShow(): Boolean {
        val notifyOpen = CloudConfigure.getInt("notify_badges_switch", 1)
        if (notifyOpen != 1) return false
        val targetTodayCount = CloudConfigure.getInt("notify_badges_show_count", 2)
        // a new day starts the count again
        if (!DateUtils.isToday(lastShowTime)) {
            todayCount = 0
        }
        logDebug({ "badges enable " + " $todayCount < $targetTodayCount = ${todayCount < targetTodayCount}" })
        // The check is <, so the default limit of 2 allows counts 0 and 1, which is two
        // showings a day.
        return todayCount < targetTodayCount
    }

    //进行角标通知渠道
    fun ensureChannel() {
        // A channel with this id is created only when none exists, with low importance and badges
        // enabled.
        val existing = notificationManager.getNotificationChannel(channelId)
        if (existing == null) {
            val channel = NotificationChannel(channelId, "badges", NotificationManager.IMPORTANCE_LOW)
            channel.setShowBadge(true)
            notificationManager.createNotificationChannel(channel)
        } else {
            existing.setShowBadge(true)
        }
    }

    fun showBadgeNotification() {
        // Blocks the calling thread until the stored values have loaded; the first call may wait
        // on disk I/O, and later calls on the same instance return at once.
        runBlocking { loadJob.join() }
        if (!shouldShow()) return
        ensureChannel()
        val context = BibleApplication.getApplicationInstance()
        val launchIntent = Intent(context, MainActivity::class.java).apply { flags = Intent.FLAG_ACTIVITY_NEW_TASK }
        // Request code 0 with FLAG_IMMUTABLE, so every call yields an equivalent PendingIntent
        // that opens MainActivity.
        val pending = PendingIntent.getActivity(context, 0, launchIntent, PendingIntent.FLAG_IMMUTABLE)

        // An empty remote string, including the default, falls back to the to_reading string
        // resource.
        var contentText = CloudConfigure.getString("notify_badges_content", "")
        if (contentText.isEmpty()) contentText = context.getString(R.string.to_reading)
        val notification = NotificationCompat.Builder(BibleApplication.getApplicationInstance(), channelId)
            .setSmallIcon(R.drawable.guide_icon) //小图标
            .setDefaults(0)
            .setContentText(contentText)
            .setPriority(NotificationCompat.PRIORITY_HIGH)
            .setContentIntent(pending)
            .setAutoCancel(true)
            .setChannelId(channelId)
            .build()

        // Without the POST_NOTIFICATIONS grant the method returns after building the notification,
        // so the count does not rise and the day's limit is not used up.
        if (ContextCompat.checkSelfPermission(BibleApplication.getApplicationInstance(), Manifest.permission.POST_NOTIFICATIONS) != PackageManager.PERMISSION_GRANTED) {
            return
        }
        logDebug({ showBadgesLabel() })
        NotificationManagerCompat.from(context).notify(notifyId, notification)
        badgeShown = true

        // Count and time are updated in memory first, so a later call on this instance sees them
        // even before the save ends; the save runs on a new IO coroutine that is not awaited.
        todayCount++
        lastShowTime = System.currentTimeMillis()
        CoroutineScope(Dispatchers.IO).launch {
            //保存或更新当前显示次数
            DataStoreHelper.putInt(todayCountKey, todayCount)
            DataStoreHelper.putLong(lastShowTimeKey, lastShowTime)
        }
    }
}
