/*
 * Keeps a foreground notification alive that shows a prayer count, minutes read today and a quiz
 * question, and refreshes it on a timer. Companion functions read a stored enable flag to start,
 * stop or toggle the service, and send ACTION_REFRESH intents carrying a bean. onStartCommand
 * passes these intents to refreshStickNotify. That method restarts a 15-second Timer whose task
 * gathers fresh data, compares it with currentBean, and reposts only on change. buildNotification
 * fills two RemoteViews through bindViews; their click intents open MainActivity with the current
 * data. If startForegroundService throws, startService binds instead, and serviceConnection tracks
 * that binding in serviceState.
 */
package com.ralveria.dasbible.notifier

import android.Manifest
import android.annotation.SuppressLint
import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.app.Service
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.ServiceConnection
import android.content.pm.PackageManager
import android.content.pm.ServiceInfo
import android.os.Binder
import android.os.Build
import android.os.Bundle
import android.os.IBinder
import android.widget.RemoteViews
import androidx.core.app.NotificationCompat
import androidx.core.app.NotificationManagerCompat
import androidx.core.content.ContextCompat
import androidx.core.os.bundleOf
import analytics.DataReporter
import app.config3.AliveTryNotifier
import app.config3.IdGenerator
import app.pray.PrayHelper
import app.quiz.QuizFactory
import app.quiz.QuizLauncher
import app.util2.DataStoreHelper
import app.util2.logDebug
import app.util2.logError
import com.ralveria.dasbible.BibleApplication
import com.ralveria.dasbible.R
import com.ralveria.dasbible.module.main.MainActivity
import app.reading.ReadingTimeTracker
import java.util.Timer
import java.util.TimerTask
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.cancel
import kotlinx.coroutines.cancelChildren
import kotlinx.coroutines.launch

/**
 * One instance owns the timer, the coroutine scope and the last posted bean; the companion holds
 * state shared across instances.
 */
class StickNotificationService : Service() {

    /**
     * Adds nothing to Binder; it exists so onBind can return something and the bindService
     * fallback can reach onServiceConnected.
     */
    private inner class LocalBinder : Binder()

    /**
     * Only one timer is kept: refreshStickNotify cancels it before replacing it, and onDestroy
     * cancels it so its thread stops with the service.
     */
    private var refreshTimer: Timer? = null
    /**
     * The same id goes to startForeground and to every notify call, so each update replaces the
     * foreground notification instead of adding a second one.
     */
    private val notificationId = 100001

    @Volatile
    private var currentBean: BibleNotificationBean<StickPrayData> =
        BibleNotificationBean(NotificationType.Start, StickPrayData(0L, 0L, false))

    private val binder = LocalBinder()

    override fun onBind(intent: Intent?): IBinder {
        return binder
    }

    /**
     * A failure inside a launched tick, such as a failed quiz load, is logged here; that tick
     * posts nothing and the timer keeps running.
     */
    private val exceptionHandler = CoroutineExceptionHandler { _, exception ->
        logError({ "CoroutineError---StickNotificatioon" }, { TAG }, { exception })
    }
    /**
     * Cancelled as a whole in onDestroy; refreshStickNotify cancels only its children, so the
     * scope can still be used after a refresh.
     */
    private val scope = CoroutineScope(Dispatchers.Default + exceptionHandler)

    /**
     * Promotes the service to the foreground right away. If that throws, it falls back to starting
     * the refresh timer, which posts through plain notify, but only when POST_NOTIFICATIONS is
     * granted.
     */
    override fun onCreate() {
        super.onCreate()
        logDebug({ "onCreate" }, { TAG })
        // checkNotificationPermission reads this flag to decide whether the service needs
        // restarting.
        running = true
        try {
            startForegroundNotification()
        } catch (e: Throwable) {
            logDebug({ "onCreate onFailure:" + e.message }, { TAG })
            try {
                if (ContextCompat.checkSelfPermission(
                        this,
                        Manifest.permission.POST_NOTIFICATIONS
                    ) != PackageManager.PERMISSION_GRANTED
                ) {
                    return
                }
                refreshStickNotify(null)
            } catch (e: Throwable) {
            }
        }
    }

    /**
     * Makes start commands that are not refreshes start the timer only once per instance; later
     * plain starts leave the running timer alone.
     */
    private var firstStart = true

    override fun onDestroy() {
        super.onDestroy()
        // The timer is cancelled before the scope so no new ticks are scheduled; coroutines still
        // running are then cancelled with the scope.
        refreshTimer?.cancel()
        refreshTimer = null
        scope.cancel()
        // Marks the shared state as DISCONNECTED, so checkNotificationPermission does not try to
        // unbind a connection that is gone.
        serviceState.also { serviceState = StickServiceState.DISCONNECTED }
        running = false
    }

    /**
     * startForeground is called on every command because a start through startForegroundService
     * needs it soon; failures are ignored. START_STICKY lets the system recreate the service after
     * it is killed, delivering a null intent that falls into the else branch.
     */
    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        logDebug({ "onStartCommand" }, { TAG })
        try {
            startForegroundNotification()
        } catch (e: Throwable) {
        }
        when (intent?.action) {
            ACTION_REFRESH -> {
                refreshStickNotify(intent)
            }
            else -> {
                if (firstStart) {
                    firstStart = false
                    refreshStickNotify(intent)
                }
            }
        }
        return START_STICKY
    }

    @SuppressLint("MissingPermission")
    private fun updateNotification(bean: BibleNotificationBean<StickPrayData>?) {
        logDebug({ "updateNotification: ---" + bean + "---" }, { TAG })
        if (bean == null) return
        try {
            val notification: Notification = buildNotification(bean)
            val managerCompat = NotificationManagerCompat.from(BibleApplication.applicationInstance)
            managerCompat.notify(notificationId, notification)
        } catch (e: Throwable) {
            logDebug({ "updateNotification: -----" + e.printStackTrace() + "-----" }, { TAG })
        }
    }

    /**
     * Only the "refreshData" extra can replace currentBean. If it is missing or the cast fails,
     * the old bean stays, and the timer is restarted anyway.
     */
    private fun refreshStickNotify(intent: Intent?) {
        val bean = intent?.extras?.getSerializable("refreshData") as? BibleNotificationBean<StickPrayData>

        if (bean != null) {
            currentBean = bean
        }

        // Cancels coroutines from earlier ticks that have not started or that reach a suspension
        // point, so they do not overwrite the bean just stored.
        scope.coroutineContext.cancelChildren()

        refreshTimer?.cancel()
        // The new timer fires at once (delay 0) and then every 15 seconds. Because the minute
        // count changes at most once a minute, most ticks find the data unchanged.
        refreshTimer = Timer().also { timer ->
            timer.schedule(object : TimerTask() {
                override fun run() {
                    logDebug({ "onStartCommand: timer---task---refresh" }, { TAG })
                    // The TimerTask only hands the work to the scope, so the timer thread is not
                    // blocked and exceptions reach exceptionHandler.
                    scope.launch(Dispatchers.Default + exceptionHandler) {
                        val permission = ContextCompat.checkSelfPermission(
                            BibleApplication.applicationInstance,
                            Manifest.permission.POST_NOTIFICATIONS
                        )
                        // -1 equals PackageManager.PERMISSION_DENIED, so the event is reported on
                        // the first granted tick of this instance and again each time the
                        // permission goes from denied back to granted.
                        if (notifyPermission==-1&&permission==PackageManager.PERMISSION_GRANTED) {
                            DataReporter.reportWithParams("noti_persistent_show")
                        }
                        notifyPermission = permission

                        // currentTotalSeconds is turned into milliseconds here before being
                        // reduced to minutes below.
                        val currentTimeMills = ReadingTimeTracker.currentTotalSeconds() * 1000

                        // Whole minutes read today, so this value changes at most once a minute
                        // (e.g. 179,999 ms gives 2).
                        val t: Long = currentTimeMills / 1000 / 60

                        val amen = PrayHelper.getPrayCount().toLong()

                        val pray = !PrayHelper.isPrayNow()

                        // If there is no current quiz, the level quiz by index is used; if both
                        // are null, the !! throws, exceptionHandler logs it, and this tick posts
                        // nothing.
                        val currentQuestion = (QuizFactory.loadCurrentQuiz()
                            ?: QuizFactory.loadLevelQuizByIndex())!!

                        val currentIndex = QuizLauncher.loadCurrentIndex()

                        val data = StickPrayData(
                            t, amen, pray, QuizNotification.QuizNotifyBean(
                                currentQuestion, 0, currentIndex,
                                false
                            )
                        )
                        val updateBean = BibleNotificationBean(
                            NotificationType.General,
                            data
                        )

                        // Returns without posting when isSame reports no change; a null data on
                        // currentBean makes the check false, so the update goes ahead.
                        if (currentBean.data?.isSame(updateBean.data) == true) return@launch

                        currentBean = updateBean
                        logDebug({ "onStartCommand: timer---task---update inside" }, { TAG })

                        updateNotification(updateBean)
                    }
                }
            }, 0, 15 * 1_000)
        }
    }

    /**
     * Last POST_NOTIFICATIONS result seen by the timer task; it starts equal to PERMISSION_DENIED.
     */
    private var notifyPermission = -1

    /**
     * Creates the channel on every call. Calling createNotificationChannel again with an existing
     * id does not reset settings the user has changed, so the silent, vibration-free setup applies
     * only when the channel is first created.
     */
    private fun startForegroundNotification() {
        val notificationManager =
            getSystemService(NOTIFICATION_SERVICE) as NotificationManager?
        if (notificationManager != null) {
            val chan = NotificationChannel(
                CHANNEL_ID,
                CHANNEL_NAME, NotificationManager.IMPORTANCE_DEFAULT
            )
            chan.setLockscreenVisibility(Notification.VISIBILITY_PUBLIC)
            chan.enableVibration(false)
            chan.setSound(null, null)
            notificationManager.createNotificationChannel(chan)
        }

        // If the custom notification cannot be built, a plain "loading" notification is used
        // instead, so startForeground is still called.
        val notification: Notification? = try {
            buildNotification(
                currentBean
            )
        } catch (t: Throwable) {
            null
        }

        val notificationForCompat: Notification =
            notification ?: NotificationCompat.Builder(this, CHANNEL_ID)
                .setSmallIcon(R.drawable.guide_icon)
                .setContentText(BibleApplication.applicationInstance.getString(R.string.loading))
                .build()

        // From API 34 the foreground service type is passed explicitly; older releases use the
        // two-argument form.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
            startForeground(
                notificationId,
                notificationForCompat,
                ServiceInfo.FOREGROUND_SERVICE_TYPE_SPECIAL_USE
            )
        } else {
            startForeground(
                notificationId,
                notificationForCompat
            )
        }
    }


    /**
     * Writes i into the shared quizNotifyBean before packing the data. In buildNotification the
     * calls run -1, 1, 0 for the first view and then -1 for the second, so viewData is left with
     * answerIndex -1.
     */
    private fun createPendingIntent(
        viewData: BibleNotificationBean<StickPrayData>,
        type: NotificationType,
        i: Int = -1,
    ): PendingIntent {
        viewData.data.quizNotifyBean?.answerIndex = i
        val intent =
            Intent(BibleApplication.applicationInstance, MainActivity::class.java).apply {
                action = EXTRA_JUMP_TYPE
                this.putExtras(
                    bundleOf(
                        EXTRA_JUMP_TYPE to BibleNotificationBean(
                            type,
                            viewData.data
                        )
                    )
                )
                addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            }
        // Each call gets its request code from IdGenerator.nextId(). PendingIntents with different
        // request codes stay separate, while a repeated code with FLAG_UPDATE_CURRENT would
        // replace the earlier extras.
        return PendingIntent.getActivity(
            BibleApplication.applicationInstance,
            IdGenerator.nextId(),
            intent,
            PENDING_INTENT_FLAGS
        )
    }

    /**
     * Both layouts get the prayer text, the minutes and a container tap. isFirst true adds the
     * question, the yes/no buttons and the progress; false sets only the question in the title
     * field.
     */
    private fun bindViews(
        views: RemoteViews,
        viewData: BibleNotificationBean<StickPrayData>,
        isFirst: Boolean = false,
    ) {
        views.apply {
            val amen = viewData.data.amenTimes
            // 0 or 1 uses the singular string, for example 1 gives prayed_1_or_0_time and 3 gives
            // prayed_var_times. getString here is the service's Context method.
            val prayText = if (amen <= 1) {
                getString(R.string.prayed_1_or_0_time, amen)
            } else {
                getString(R.string.prayed_var_times, amen)
            }
            setTextViewText(
                R.id.tv_stick_pray_time,
                prayText
            )

            setTextViewText(
                R.id.tv_stick_bible_reading_duration,
                getString(R.string.bible_reading_var_min,viewData.data.usageTime)
            )

            setOnClickPendingIntent(
                R.id.llContainer,
                createPendingIntent(
                    viewData,
                    NotificationType.StickQuiz,
                )
            )

            if (isFirst) {
                viewData.data.quizNotifyBean?.apply {
                    quizBean?.apply {
                        setTextViewText(
                            R.id.tv_stick_quiz_question,
                            question
                        )
                        // The "no" button carries answerIndex 1 and the "yes" button carries 0;
                        // the container tap carries -1.
                        setOnClickPendingIntent(
                            R.id.tv_stick_quiz_answer_no,
                            createPendingIntent(
                                viewData,
                                NotificationType.StickQuiz,
                                1
                            )
                        )
                        setOnClickPendingIntent(
                            R.id.tv_stick_quiz_answer_yes,
                            createPendingIntent(
                                viewData,
                                NotificationType.StickQuiz,
                                0
                            )
                        )
                        // Adds 1 so the displayed count starts at one, for example 0 shows as 1.
                        setTextViewText(
                            R.id.tv_stick_quiz_progress,
                            getString(
                                R.string.stick_quiz_count,
                                viewData.data.quizNotifyBean!!.quizNumOfLevel + 1
                            )
                        )
                    }
                }
            }else {
                setTextViewText(
                    R.id.tv_stick_notify_quiz_title,
                    viewData.data.quizNotifyBean?.quizBean?.question
                )
            }
        }
    }

    private fun buildNotification(
        viewData: BibleNotificationBean<StickPrayData>,
    ): Notification {
        // This layout is bound with isFirst true and used as the normal content view; the second
        // layout becomes the big content view.
        val views = RemoteViews(
            packageName, R.layout.layout_stick_notification
        )

        val collapsedRemoteViews = RemoteViews(packageName, R.layout.layout_stick_notification_after_12)


        bindViews(views, viewData, true)
        bindViews(collapsedRemoteViews, viewData, false)

        // There is no content or delete intent; taps work only through the click intents that
        // bindViews attaches to the RemoteViews.
        val nb = NotificationCompat.Builder(this, CHANNEL_ID)
            .setSmallIcon(R.drawable.guide_icon)
            .setPriority(NotificationCompat.PRIORITY_DEFAULT)
            .setOngoing(false)
            .setShowWhen(true)
            .setContentIntent(null)
            .setDeleteIntent(null)
            .setAutoCancel(false)
            .setChannelId(CHANNEL_ID)
        // On API 31 and above, this asks the system to show the foreground notification
        // immediately instead of deferring it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            nb.setForegroundServiceBehavior(NotificationCompat.FOREGROUND_SERVICE_IMMEDIATE)
        }
        nb.setCustomContentView(views)
        nb.setCustomBigContentView(collapsedRemoteViews)

        return nb.build()
    }


    companion object {

        const val TAG = "StickNotificationService"
        const val CHANNEL_NAME = "Bible"

        const val CHANNEL_ID = "stick_channel"
        const val ACTION_REFRESH = "action_refresh"
        const val EXTRA_JUMP_TYPE = "jump_type"
        const val EXTRA_JUMP_STYLE = "jump_style"
        const val EXTRA_JUMP_FROM = "jump_from"
        const val EXTRA_JUMP_TAG = "jump_tag"
        const val EXTRA_JUMP_PUSH_ID = "jump_push_id"
        const val EXTRA_JUMP_REASON = "jump_reason"

        const val ACTION_NEW = "action_new"

        /**
         * In-memory only, so both reset to false when the process restarts.
         */
        private var running = false
        private var notificationPermission = false

        /**
         * Written by serviceConnection callbacks and by onDestroy, and read by
         * checkNotificationPermission.
         */
        @Volatile
        private var serviceState: StickServiceState =
            StickServiceState.DISCONNECTED

        /**
         * IMMUTABLE is required for PendingIntents on API 31 and above; UPDATE_CURRENT replaces
         * the extras of a matching existing PendingIntent.
         */
        val PENDING_INTENT_FLAGS = PendingIntent.FLAG_IMMUTABLE or PendingIntent.FLAG_UPDATE_CURRENT


        /**
         * Used only by the bindService fallback in startService and by unbindService in
         * checkNotificationPermission.
         */
        private val serviceConnection =object : ServiceConnection {
            override fun onServiceConnected(className: ComponentName, service: IBinder) {
                serviceState = StickServiceState.CONNECTED
            }

            override fun onServiceDisconnected(p0: ComponentName?) {
                serviceState = StickServiceState.DISCONNECTED
            }
        }


        /**
         * Called only when serviceEnable turns the service off; failures are ignored.
         */
        private fun stopService2() {
            try {
                val stickServiceIntent =
                    Intent(BibleApplication.applicationInstance, StickNotificationService::class.java)
                BibleApplication.applicationInstance.stopService(stickServiceIntent)
            } catch (t: Throwable) {
            }
        }

        /**
         * Each call makes a new unscoped coroutine on Main, checks the stored flag, and sends the
         * bean under "refreshData", which refreshStickNotify reads. startForegroundService also
         * creates the service if it is not running.
         */
        fun updateNotification(
            viewData: BibleNotificationBean<StickPrayData>?
        ) {
            CoroutineScope(Dispatchers.Main).launch {
                if (!isServiceEnabled()) return@launch
                val intent =
                    Intent(BibleApplication.applicationInstance, StickNotificationService::class.java)
                        .apply {
                            action = ACTION_REFRESH
                            putExtra("refreshData", viewData)
                        }
                try {
                    BibleApplication.applicationInstance.startForegroundService(intent)
                } catch (e: Throwable) {
                }
            }
        }

        /**
         * Restarts the service when it was started through binding (unbinding first), when no
         * instance is running, or when notifications became enabled since the last check (for
         * example, previous false and now true). It stores hasPermission for the next call; any
         * exception, including a null manager, is swallowed.
         */
        fun checkNotificationPermission() {
            try{
                val notificationManager =
                    BibleApplication.applicationInstance.getSystemService(NOTIFICATION_SERVICE) as NotificationManager
                val hasPermission = notificationManager.areNotificationsEnabled()
                logDebug({
                    ("bind2Start serviceState = " + serviceState) + " running = " + running + " permission = " + notificationPermission + " hasPermission = " + hasPermission })
                if (serviceState == StickServiceState.CONNECTED || !running || (hasPermission && !notificationPermission)) {
                    if (serviceState == StickServiceState.CONNECTED) {
                        BibleApplication.applicationInstance.unbindService(serviceConnection)
                    }
                    startServiceByState()
                }
                notificationPermission = hasPermission
            }catch (e:Throwable){}
        }

        /**
         * Flips the stored flag, default true. If it was true, the service stops; otherwise it
         * starts and posts a zero-count bean. updateNotification re-reads the flag, which by then
         * has already been written as true.
         */
        fun serviceEnable() {
            CoroutineScope(Dispatchers.Main).launch {
                val enable = DataStoreHelper.getBoolean("stick_service_enable_bool", true)
                DataStoreHelper.putBoolean("stick_service_enable_bool", !enable)
                if (enable) {
                    stopService2()
                } else {
                    startService()
                    updateNotification(
                        BibleNotificationBean(
                            NotificationType.General,
                            StickPrayData(0L, 0L, true)
                        )
                    )
                }
            }
        }

        /**
         * Defaults to true, so the service counts as enabled until the user turns it off.
         */
        suspend fun isServiceEnabled(): Boolean {
            return DataStoreHelper.getBoolean("stick_service_enable_bool", true)
        }

        /**
         * The "start" event is reported before startForegroundService, so a failed start reports
         * both "start" and "bind". The fallback binds with BIND_AUTO_CREATE, which creates the
         * service without a start command, and sets serviceState through serviceConnection.
         */
        fun startService() {
            logDebug({"startService appAlive:${BibleApplication.isNewUser}"}, { TAG })
            val intent =
                Intent(BibleApplication.applicationInstance, StickNotificationService::class.java)
            try {
                logDebug({"startService startForegroundService start"},{ TAG })
                val bundle = Bundle()
                bundle.putString("type", "start")
                DataReporter.reportEvent("s_start_service_show", bundle)
                BibleApplication.applicationInstance.startForegroundService(intent)
            } catch (t: Throwable) {
                logDebug({"startService startForegroundService fail:$t"},{ TAG })
                logDebug({"startService startForegroundService fail to bindService"},{ TAG })
                try {
                    val bundle = Bundle()
                    bundle.putString("type", "bind")
                    DataReporter.reportEvent("s_start_service_show", bundle)
                    BibleApplication.applicationInstance.bindService(intent,
                        serviceConnection,
                        Context.BIND_AUTO_CREATE)
                    AliveTryNotifier.startAliveTry()
                } catch (t: Throwable) {
                }
            }
        }

        /**
         * Same as startServiceByState.
         */
        fun startSticky() = startServiceByState()

        /**
         * Reads the stored flag in a new Main coroutine and starts the service only when it is
         * enabled.
         */
        fun startServiceByState() {
            CoroutineScope(Dispatchers.Main).launch {
                if (isServiceEnabled()) {
                    startService()
                }
            }
        }
    }
}
