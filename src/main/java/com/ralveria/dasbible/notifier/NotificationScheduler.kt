package com.ralveria.dasbible.notifier

import android.app.AlarmManager
import android.app.PendingIntent
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Bundle
import android.os.SystemClock
import androidx.core.content.ContextCompat
import analytics.CloudConfigure
import app.config3.AliveTryNotifier
import com.ralveria.dasbible.BibleApplication

/**
 * Schedules the scene notifications: the screen receivers of NotificationFactory, plus an alarm
 * every "notification_diff_time" minutes (the global gap of BaseNotification.mainSwitch) that
 * shows the next one in NotificationFactory's order when the gates allow it.
 */
object NotificationScheduler {
    private const val ACTION_SCENE = "com.ralveria.dasbible.action.SCENE_NOTIFICATION"
    private var scheduled = false

    private val notifications by lazy {
        listOf(QuizNotification(), DayNotification(), NightNotification(), DevotionNotification(), BibleReadingNotification())
    }
    // Their types, in the same order: each sets its own type only when its stats load, after it is made (a push may
    // come first).
    private val types = listOf(NormalType.Quiz, NormalType.MorningPray, NormalType.NightPray, NormalType.Devotion, NormalType.BibleReading)

    private val receiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context?, intent: Intent?) {
            if (BaseNotification.mainSwitch()) NotificationFactory.showByOrder()
        }
    }

    fun schedule() {
        if (scheduled) return
        scheduled = true
        val app = BibleApplication.instance
        NotificationFactory.registerBroadReceiver()
        ContextCompat.registerReceiver(app, receiver, IntentFilter(ACTION_SCENE), ContextCompat.RECEIVER_NOT_EXPORTED)
        val interval = CloudConfigure.getInt("notification_diff_time", 10).coerceAtLeast(1) * 60_000L
        val operation = PendingIntent.getBroadcast(
            app, 0, Intent(ACTION_SCENE).setPackage(app.packageName),
            PendingIntent.FLAG_IMMUTABLE or PendingIntent.FLAG_UPDATE_CURRENT
        )
        (app.getSystemService(Context.ALARM_SERVICE) as AlarmManager)
            .setRepeating(AlarmManager.ELAPSED_REALTIME, SystemClock.elapsedRealtime() + interval, interval, operation)
    }

    /**
     * The notification of the named type (normalTypeEventName), else the first whose own rules (time of
     * day, gap, daily count) allow it now.
     */
    fun obtainNotification(typeName: String? = null): BaseNotification =
        notifications.getOrNull(types.indexOfFirst { it.getName() == typeName }) ?: notifications.firstOrNull { it.enable() } ?: notifications[0]

    fun showBaseNotification() {
        obtainNotification().show(AliveTryNotifier.ALIVE_TRY, Bundle().apply {
            putString("jump_reason", AliveTryNotifier.TYPE_BASE_NOTIFY)
        })
    }
}
