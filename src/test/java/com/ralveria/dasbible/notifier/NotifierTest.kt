package com.ralveria.dasbible.notifier

import android.Manifest
import android.app.AlarmManager
import android.app.Application
import android.app.NotificationManager
import android.content.Intent
import android.os.Looper
import android.provider.Settings
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import org.robolectric.RuntimeEnvironment
import app.config3.NotifyBadge
import app.daemon.DaemonHelper
import app.notification.NotificationMonster
import app.quiz.QuizItem
import app.util2.DataStoreHelper
import com.ralveria.dasbible.BibleApplication
import com.ralveria.dasbible.R
import com.ralveria.dasbible.daemon.DaemonJobService
import com.ralveria.dasbible.daemon.DaemonService
import com.ralveria.dasbible.module.main.MainActivity
import com.ralveria.dasbible.quiz_v3.QuizGameV3Activity
import com.ralveria.dasbible.push.BindTokenCallback
import com.ralveria.dasbible.push.FBMsgService
import com.google.firebase.messaging.RemoteMessage
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import floatwindow.FloatWindowManager
import java.time.Duration
import android.icu.util.Calendar // the calendar NotificationMonster reads: its clock is the one Robolectric gives android.*
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.annotation.Config
import start.AppTestRunner
import start.PendingIntentCopy
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowSettings
import org.robolectric.shadows.ShadowSystemClock
import stubs.server.AppServer

/** Jobs 28–33: the ongoing notification, scene notifications, float window, badge, push, daemon. */
@RunWith(AppTestRunner::class)
class NotifierTest {
    private val app: Application = RuntimeEnvironment.getApplication()
    private val notifications get() = shadowOf(app.getSystemService(NotificationManager::class.java)).allNotifications

    @Before
    fun grant() {
        shadowOf(app).grantPermissions(Manifest.permission.POST_NOTIFICATIONS)
        // Robolectric keeps the app's statics between tests; a new process starts with no started activity.
        BibleApplication.startActivityCount = 0
    }

    /** Waits for work the app does on its background dispatchers. */
    private fun awaitTrue(what: String, check: () -> Boolean) {
        repeat(100) {
            shadowOf(Looper.getMainLooper()).idle()
            if (check()) return
            Thread.sleep(50)
        }
        throw AssertionError(what)
    }

    private val quiz = QuizItem(1, 0, "Did Noah build the ark?", "Yes", "", "[\"Yes\",\"No\"]", 1, 2, null)

    @Test
    @Config(shadows = [PendingIntentCopy::class]) // each button's Intent as Android keeps it
    fun ongoingNotificationQuizButtonOpensMainActivity() {
        val bean = BibleNotificationBean(NotificationType.General,
            StickPrayData(3, 2, false, QuizNotification.QuizNotifyBean(quiz, quizNumOfLevel = 0)))
        val controller = Robolectric.buildService(StickNotificationService::class.java,
            Intent(StickNotificationService.ACTION_REFRESH).putExtra("refreshData", bean)).create().startCommand(0, 1)
        controller.startCommand(0, 2)
        val shadow = shadowOf(controller.get())
        assertEquals(100001, shadow.lastForegroundNotificationId)
        val view = shadow.lastForegroundNotification.contentView.apply(app, FrameLayout(app))
        assertEquals("Prayed 2 times", view.findViewById<TextView>(R.id.tv_stick_pray_time).text.toString())
        assertEquals(quiz.question, view.findViewById<TextView>(R.id.tv_stick_quiz_question).text.toString())
        view.findViewById<View>(R.id.tv_stick_quiz_answer_no).performClick()
        val started = shadowOf(app).nextStartedActivity
        assertEquals(MainActivity::class.java.name, started.component!!.className)
        val jump = started.getSerializableExtra(StickNotificationService.EXTRA_JUMP_TYPE) as BibleNotificationBean<*>
        assertEquals(NotificationType.StickQuiz, jump.type)
        assertEquals(1, (jump.data as StickPrayData).quizNotifyBean!!.answerIndex) // its own index, though the app changed the shared bean for the next button
    }

    @Test
    fun sceneNotificationPostedWhenItsAlarmComes() {
        // The app schedules once per process at start; Robolectric keeps that flag from an earlier test's start.
        NotificationScheduler::class.java.getDeclaredField("scheduled").apply { isAccessible = true }.setBoolean(null, false)
        // The global gap (its own test below) keeps an earlier test's show time in a static and reads the real clock: off here.
        val defaults = FirebaseRemoteConfig.getInstance().setDefaultsAsync(mapOf<String, Any>("notification_diff_time" to 0))
        awaitTrue("config not set") { defaults.isComplete }
        NotificationScheduler.schedule()
        val alarms = shadowOf(app.getSystemService(AlarmManager::class.java))
        // Stops at the first post: the notification's own repeats (on the main looper's clock) go to the silent channel.
        for (i in 0 until 5) {
            ShadowSystemClock.advanceBy(Duration.ofMinutes(11))
            alarms.fireAlarm(alarms.scheduledAlarms.first())
            repeat(20) { shadowOf(Looper.getMainLooper()).idle(); Thread.sleep(50) }
            if (notifications.any { it.channelId == "normal_channel_sound" }) break
        }
        awaitTrue("no scene notification") { notifications.any { it.channelId == "normal_channel_sound" } }
        val tap = notifications.first { it.channelId == "normal_channel_sound" }
        assertNotNull(tap.bigContentView ?: tap.contentView)
    }

    @Test
    fun floatWindowShownWithOverlayPermission() {
        ShadowSettings.setCanDrawOverlays(true)
        val view = TextView(app)
        FloatWindowManager.show(view)
        shadowOf(Looper.getMainLooper()).idle() // the window attaches its view on the next traversal
        assertTrue(view.isAttachedToWindow)
        FloatWindowManager.dismiss()
        shadowOf(Looper.getMainLooper()).idle()
        assertFalse(view.isAttachedToWindow)
    }

    @Test
    fun homeKeyShowsAFloatWindowWithOverlayPermission() {
        ShadowSettings.setCanDrawOverlays(true)
        NotificationScheduler::class.java.getDeclaredField("scheduled").apply { isAccessible = true }.setBoolean(null, false)
        NotificationScheduler.schedule() // the app's screen receivers, on this test's Application
        Robolectric.buildActivity(android.app.Activity::class.java).setup() // the app is on the screen
        app.sendBroadcast(Intent(Intent.ACTION_CLOSE_SYSTEM_DIALOGS).putExtra("reason", "homekey"))
        val floatView = FloatWindowManager::class.java.getDeclaredField("floatView").apply { isAccessible = true }
        awaitTrue("no float window") { ((floatView.get(null) as java.lang.ref.WeakReference<*>).get() as View?)?.isAttachedToWindow == true }
        FloatWindowManager.dismiss()
    }

    @Test
    fun quizNotificationSwapOpensTheQuiz() {
        // The tap on Swap: the quiz goes to the end of the list (QuizFactory.moveToEnd, on the main thread), then the
        // quiz screen opens.
        val swap = Intent(app, MainActivity::class.java).putExtra(StickNotificationService.EXTRA_JUMP_TYPE,
            BibleNormalNotificationData(NormalType.Quiz, QuizNotification.QuizNotifyBean(quiz, refresh = true)))
        val main = Robolectric.buildActivity(MainActivity::class.java, swap).setup().get()
        awaitTrue("the quiz did not open") {
            generateSequence { shadowOf(main).nextStartedActivity }.any { it.component?.className == QuizGameV3Activity::class.java.name }
        }
    }

    @Test
    fun badgeNotificationOpensMainActivity() {
        NotifyBadge().showBadgeNotification()
        val badge = notifications.single { it.channelId == NotifyBadge.channelId }
        assertEquals(MainActivity::class.java.name, shadowOf(badge.contentIntent).savedIntent.component!!.className)
        // the post's count and time are saved in the background: let that write end before the next test's process
        awaitTrue("the badge's time is not saved") { DataStoreHelper.getLongBlocking(NotifyBadge.lastShowTimeKey, -1L) != -1L }
    }

    @Test
    fun pushTokenBoundAndMessageShownAsSceneNotification() {
        val server = AppServer(0).start()
        try {
            // the app's config points its api host at the local server
            val defaults = FirebaseRemoteConfig.getInstance().setDefaultsAsync(mapOf<String, Any>("server_api_host" to server.url()))
            awaitTrue("config not set") { defaults.isComplete } // Tasks.await refuses the main thread, where the test runs
            BindTokenCallback().invoke("token-1")
            awaitTrue("token not bound") { server.pushToken(Settings.Secure.getString(app.contentResolver, Settings.Secure.ANDROID_ID) ?: "") == "token-1" }
        } finally {
            server.stop()
        }
        Robolectric.buildService(FBMsgService::class.java).create().get().onMessageReceived(
            RemoteMessage.Builder("0@fcm").addData("msgId", "p1").addData("actionMain", "quiz").build())
        awaitTrue("push not shown") { notifications.isNotEmpty() }
    }

    @Test
    fun daemonBindsItsServiceAndSchedulesTheJob() {
        DaemonHelper.init()
        val bound = shadowOf(app).boundServiceConnections
        assertTrue(bound.isNotEmpty())
        Robolectric.buildService(DaemonService::class.java).create().get().onBind(Intent())
        val job = app.getSystemService(android.app.job.JobScheduler::class.java).allPendingJobs.single { it.id == 1 }
        assertEquals(DaemonJobService::class.java.name, job.service.className)
    }

    @Test
    fun timeWindowWrapsPastMidnight() {
        val h = Calendar.getInstance().get(Calendar.HOUR_OF_DAY)
        assertTrue(NotificationMonster.isInTimeRange("%02d:00".format((h + 1) % 24), "%02d:59".format(h)))
        assertFalse(NotificationMonster.isInTimeRange("%02d:00".format((h + 1) % 24), "%02d:59".format((h + 1) % 24)))
    }

    @Test
    fun mainSwitchHoldsBackWhileAnActivityIsStarted() {
        Robolectric.buildActivity(android.app.Activity::class.java).setup()
        assertFalse(BaseNotification.mainSwitch())
    }

    @Test
    fun newUserSafeTimeAndGapHoldBackSceneNotifications() {
        shadowOf(app.packageManager).getInternalMutablePackageInfo(app.packageName).firstInstallTime = System.currentTimeMillis() - 60_000 // a minute ago
        assertFalse(BaseNotification.isInNewUserSafeTime())
        val defaults = FirebaseRemoteConfig.getInstance().setDefaultsAsync(mapOf<String, Any>("notification_new_user_safe" to 30))
        awaitTrue("config not set") { defaults.isComplete }
        assertTrue(BaseNotification.isInNewUserSafeTime())
        assertFalse(BaseNotification.mainSwitch())
    }
}
