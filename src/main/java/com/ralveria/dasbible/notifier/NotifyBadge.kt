/*
 * Posts a badge notification, capped per day, that opens MainActivity, and cancels it on request.
 * Each instance keeps today's count and last show time. Its constructor, and each successful
 * showBadges call, launch IO coroutines on the instance. showBadges checks the remote switch and
 * daily cap, ensures the channel exists, builds the notification, and posts it only if
 * POST_NOTIFICATIONS is granted. The companion's badgeShowing flag is shared by all instances.
 */
package com.ralveria.dasbible.notifier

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
import com.ralveria.dasbible.BibleApplication
import com.ralveria.dasbible.R
import com.ralveria.dasbible.base.CloudConfigure
import com.ralveria.dasbible.module.main.MainActivity
import com.ralveria.dasbible.util.logDebug
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class NotifyBadge {

    companion object {
        private fun showBadgesTag(): String = "showBadges"
        private fun enableLogMessage(source: NotifyBadge, showMaxCount: Int) =
            "badges enable  ${source.todayCount} <= $showMaxCount = ${source.todayCount <= showMaxCount}"

        private fun getSystemNotificationManager(): NotificationManager = BibleApplication.app
            .getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager

        private const val channelId = "badges_notify_id"
        /**
         * Fixed id, so each post replaces the earlier badge instead of stacking another.
         */
        private const val notificationId = 123

        /**
         * Set only after a successful post and cleared by cancel; it lives only in this process,
         * so cancel skips a badge posted by an earlier run.
         */
        private var badgeShowing = false
        fun cancel(context: Context) {
            if (badgeShowing) {
                // A failing cancel is swallowed before the reset, so badgeShowing stays true and a
                // later cancel tries again.
                runCatching {
                    NotificationManagerCompat.from(context).cancel(notificationId)
                    badgeShowing = false
                }
            }
        }

        private const val BADGES_LAST_SHOW_TIME = "ds_badges_today_last_show_time"
        private const val BADGES_COUNT = "ds_badges_today_count"
    }

    private var todayCount: Int = 0


    private var lastShowTime: Long = 0
    private val manager: NotificationManager by lazy {
        getSystemNotificationManager()
    }

    /**
     * The scope is not stored, so this job runs detached and may still be running when showBadges
     * is first called.
     */
    init {
        CoroutineScope(Dispatchers.IO).launch {
            BadgeInitCoroutine(this@NotifyBadge)
        }
    }

    private fun enable(): Boolean {
        // Only an exact 1 enables; a missing key defaults to 1, so badges are on unless configured
        // otherwise.
        val enable = CloudConfigure.getInt(CloudKeyConst.KEY_BADGES_SWITCH, 1)
        if (enable != 1) return false
        val showMaxCount = CloudConfigure.getInt(CloudKeyConst.KEY_BADGES_COUNT, 2)
        // A lastShowTime from an earlier day, including the initial 0, resets the count. With the
        // default max of 2, showing is allowed at counts 0 and 1.
        if (!DateUtils.isToday(lastShowTime)) todayCount = 0
        logDebug({ enableLogMessage(this, showMaxCount) })
        return todayCount < showMaxCount
    }

    private fun notificationChannel() {
        val notificationChannel = manager.getNotificationChannel(channelId)
        // Only the first call creates the channel, at low importance; later calls set the badge
        // flag on the fetched object.
        if (notificationChannel == null) {
            val channel = NotificationChannel(channelId, "badges", NotificationManager.IMPORTANCE_LOW)
            channel.setShowBadge(true)
            manager.createNotificationChannel(channel)
        } else {
            notificationChannel.setShowBadge(true)
        }
    }

    fun showBadges() {
        if (!enable()) return
        notificationChannel()
        val app = BibleApplication.app
        val intent = Intent(app, MainActivity::class.java)
        intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
        val pendingIntent = PendingIntent.getActivity(app, 0, intent, PendingIntent.FLAG_IMMUTABLE)
        var content = CloudConfigure.getString(CloudKeyConst.KEY_BADGES_CONTENT, "")
        // Empty or missing remote text falls back to the to_reading string resource.
        if (content.isEmpty()) content = app.getString(R.string.to_reading)

        val notification = NotificationCompat.Builder(BibleApplication.app, channelId)
            .setSmallIcon(R.mipmap.ic_launcher)
            .setBadgeIconType(NotificationCompat.BADGE_ICON_NONE)
            .setContentText(content)
            .setNumber(1)
            .setContentIntent(pendingIntent)
            .setAutoCancel(true)
            .setGroup(channelId)
            .build()
        // Checked after building but before posting, so a denied permission returns without
        // changing badgeShowing, todayCount or lastShowTime.
        if (ContextCompat.checkSelfPermission(
                BibleApplication.app,
                android.Manifest.permission.POST_NOTIFICATIONS
            ) != PackageManager.PERMISSION_GRANTED
        ) return

        logDebug({ showBadgesTag() })
        NotificationManagerCompat.from(app).notify(notificationId, notification)
        badgeShowing = true
        // With max 2, the day's first post makes the count 1 and the second makes it 2, after
        // which enable refuses.
        todayCount += 1
        lastShowTime = System.currentTimeMillis()

        CoroutineScope(Dispatchers.IO).launch {
            BadgeRecordCoroutine(this@NotifyBadge)
        }
    }

}
