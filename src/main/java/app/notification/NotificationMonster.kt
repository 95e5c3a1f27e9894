/*
 * Posts the app's custom reminder notifications for daily reading, devotion, prayer and quiz
 * content, and re-posts each one a few times until it is clicked or reaches its limit.
 * sendNotification resets the per-batch state and decides whether the "hover" mode applies. It
 * then calls triggerNotification, which posts through buildNotification and postNotification and
 * schedules its own repeats on a main-thread Handler. buildNotification picks one of three layout
 * variants per type and fills the RemoteViews through bindNotificationViews, whose click targets
 * come from buildJumpIntent. markClicked is the outside hook that stops further repeats for a
 * type.
 */
package app.notification

import android.annotation.SuppressLint
import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.icu.util.Calendar
import android.net.Uri
import android.os.Build
import android.os.Handler
import android.os.Looper
import android.widget.RemoteViews

import androidx.core.app.NotificationCompat
import androidx.core.app.NotificationManagerCompat

import com.bumptech.glide.Glide
import com.ralveria.dasbible.BibleApplication
import com.ralveria.dasbible.R
import com.ralveria.dasbible.base.NewUserTracker
import com.ralveria.dasbible.module.main.MainActivity
import com.ralveria.dasbible.notifier.BibleNormalNotificationData
import com.ralveria.dasbible.notifier.DayNotification
import com.ralveria.dasbible.notifier.DevotionNotification
import com.ralveria.dasbible.notifier.NormalType
import com.ralveria.dasbible.notifier.QuizNotification
import com.ralveria.dasbible.notifier.StickNotificationService

import analytics.CloudConfigure

import app.config3.ExtendedConfigTag
import app.config3.IdGenerator
import app.quiz.QuizItem
import app.util2.DataStoreHelper
import app.util2.castOrNull
import app.util2.logDebug
import app.util2.logError

import java.text.SimpleDateFormat
import java.util.Date
import java.util.HashMap
import java.util.Locale

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking

import org.json.JSONArray

/**
 * Singleton, so the counters, the rotation indexes and the queued repeats below are shared by
 * every caller for the whole process.
 */
object NotificationMonster {
    private const val TAG = "NotificationMonster"
    private const val NORMAL_CHANNEL_ID = "normal_channel_sound"
    private const val NORMAL_CHANNEL_NAME = "BibleNormal"     //通知栏频道名称
    private const val NORMAL_EXT_CHANNEL_ID = "normal_channel_sound_ext"
    private const val NORMAL_EXT_CHANNEL_NAME = "BibleNormalExt"   //通知栏频道名称
    /**
     * Read from remote config once per process because of lazy; the default is 3, and zero or a
     * negative value becomes 1, so a normal batch always posts at least once.
     */
    private val autoNotifyCountLazy by lazy {
        val remoteCount = CloudConfigure.getInt("women_auto_notify_count", 3)
        if (remoteCount <= 0) 1 else remoteCount
    }

    /**
     * Gap between repeated posts of the same type in normal mode; hover mode uses 4500 ms instead.
     */
    private const val DEFAULT_DELAY_MS = 6_700L
    /**
     * Bound to the main looper, so every scheduled repeat of triggerNotification runs on the main
     * thread.
     */
    private val mainHandler = Handler(Looper.getMainLooper())
    /**
     * Posts made so far in the current batch, keyed by data.type.toString(); triggerNotification
     * stops once this reaches the batch maximum.
     */
    private val showCountByType = linkedMapOf<String, Int>()
    /**
     * Types the user has clicked since the last sendNotification; a type in this set gets no
     * further posts.
     */
    private val clickedTypes = linkedSetOf<String>()
    /**
     * At most one queued repeat per type, kept so that it can be removed from mainHandler when a
     * new batch starts or when the type is clicked.
     */
    private val pendingRunnables = linkedMapOf<String, Runnable>()

    /**
     * Next layout variant (0, 1 or 2) for each type; sendNotification clears it, so every batch
     * starts at variant 0.
     */
    private val popIndexByType = linkedMapOf<String, Int>()

    /**
     * Each layout list holds exactly three variants because buildNotification indexes it with a
     * value taken modulo 3; a shorter list would fail that lookup.
     */
    private val dayLayouts = listOf(
        R.layout.layout_day_notification,
        R.layout.layout_day_notification_1,
        R.layout.layout_day_notification_2,
    )
    private val nightLayouts = listOf(
        R.layout.layout_night_notification,
        R.layout.layout_night_notification_1,
        R.layout.layout_night_notification_2,
    )
    private val quizLayouts = listOf(
        R.layout.layout_quiz_notification,
        R.layout.layout_quiz_notification_1,
        R.layout.layout_quiz_notification_2,
    )
    private val devotionLayouts = listOf(
        R.layout.layout_devotion_notification,
        R.layout.layout_devotion_notification_1,
        R.layout.layout_devotion_notification_2,
    )
    private val listenLayouts = listOf(
        R.layout.layout_listen_notification,
        R.layout.layout_listen_notification_1,
        R.layout.layout_listen_notification_2,
    )
    private val dayAfter12Layouts = listOf(
        R.layout.layout_day_notification_after_12,
        R.layout.layout_day_notification_after_12_1,
        R.layout.layout_day_notification_after_12_2,
    )
    private val nightAfter12Layouts = listOf(
        R.layout.layout_night_notification_after_12,
        R.layout.layout_night_notification_after_12_1,
        R.layout.layout_night_notification_after_12_2,
    )
    private val quizAfter12Layouts = listOf(
        R.layout.layout_quiz_notification_after_12,
        R.layout.layout_quiz_notification_after_12_1,
        R.layout.layout_quiz_notification_after_12_2,
    )
    /**
     * The "_h" quiz variants are chosen only when getQuizSmallNotificationType returns 95 for the
     * current device.
     */
    private val quizAfter12HLayouts = listOf(
        R.layout.layout_quiz_notification_after_12_h,
        R.layout.layout_quiz_notification_after_12_1_h,
        R.layout.layout_quiz_notification_after_12_2_h,
    )
    private val devotionAfter12Layouts = listOf(
        R.layout.layout_devotion_after_12,
        R.layout.layout_devotion_after_12_1,
        R.layout.layout_devotion_after_12_2,
    )
    private val listenAfter12Layouts = listOf(
        R.layout.layout_listen_after_12,
        R.layout.layout_listen_after_12_1,
        R.layout.layout_listen_after_12_2,
    )

    /**
     * Created on first use from the application context and then reused by getNotificationManager.
     */
    private val notificationManagerLazy by lazy {
        BibleApplication.applicationInstance
            .getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
    }

    /**
     * Creates the two channels the first time this object is touched. They are identical except
     * for sound and vibration, and buildNotification switches between them through its silent
     * flag. Any exception during creation is swallowed by runCatching.
     */
    init {
        runCatching {
            //常规被动通知声音channel
            if (getNotificationManager().getNotificationChannel(NORMAL_CHANNEL_ID) == null) {
                val notificationChannel = NotificationChannel(
                    NORMAL_CHANNEL_ID, NORMAL_CHANNEL_NAME,
                    NotificationManager.IMPORTANCE_HIGH
                )
                notificationChannel.lockscreenVisibility =
                    Notification.VISIBILITY_PUBLIC//在锁屏界面是否显示

                notificationChannel.enableVibration(true)
                // Plays the bundled raw notification sound; the AudioAttributes argument is null.
                notificationChannel.setSound(
                    Uri.parse("android.resource://${BibleApplication.applicationInstance.packageName}/${R.raw.notification}"),
                    null
                )
                getNotificationManager().createNotificationChannel(notificationChannel)
            }
            // Silent twin of the channel above, used for repeats and for "self_notify" posts, so
            // only the first post in a batch plays the sound.
            if (getNotificationManager().getNotificationChannel(NORMAL_EXT_CHANNEL_ID) == null) {
                val notificationChannel = NotificationChannel(
                    NORMAL_EXT_CHANNEL_ID, NORMAL_EXT_CHANNEL_NAME,
                    NotificationManager.IMPORTANCE_HIGH
                )
                notificationChannel.lockscreenVisibility =
                    Notification.VISIBILITY_PUBLIC//在锁屏界面是否显示
                notificationChannel.enableVibration(false)
                // No sound and, on the line before, no vibration, so a silent post can still show
                // as heads-up at high importance without making noise.
                notificationChannel.setSound(null, null)
                getNotificationManager().createNotificationChannel(notificationChannel)
            }

        }
    }

    /**
     * 发送通知栏的通知
     */
    fun <T : ExtendedConfigTag> sendNotification(
        context: Context,
        fromSrc: String,
        data: BibleNormalNotificationData<T>,
        jumpTag: String? = null,
        jumpPushId: String? = null,
        extras: HashMap<String, String>? = null,
    ) {
        //每批最初发送通知，各泪滴类型都重置类别列表和计数
        popIndexByType.clear()
        clickedTypes.clear()
        // Zeroes only the types already counted and drops their queued repeats. The count for a
        // type that has never been posted is created later by triggerNotification.
        showCountByType.forEach { (key, _) ->
            showCountByType[key] = 0
            pendingRunnables[key]?.let { mainHandler.removeCallbacks(it) }
            pendingRunnables.remove(key)
        }
        // The rest of the work runs on the main dispatcher, the same thread that mainHandler uses
        // for the repeats.
        CoroutineScope(Dispatchers.Main).launch {
            var showNotificationHoverDayKey = ""
            val adjustNetwork = DataStoreHelper.getString("adjust_network", "")
            // Hover mode is considered only when the stored "adjust_network" value is non-empty
            // and not "Organic". Otherwise the key stays empty and the batch runs in normal mode.
            if (!adjustNetwork.isNullOrEmpty() && adjustNetwork != "Organic") {
                // Existing users are always checked against the hover windows. New users are
                // checked only when the remote switch "notification_hover_first_day_show_switch"
                // equals 1.
                if (!NewUserTracker.isNewUser()) {
                    showNotificationHoverDayKey = checkNotificationHoverState()
                } else {
                    val isFirstDayShow =
                        CloudConfigure.getInt("notification_hover_first_day_show_switch", 0)
                    if (isFirstDayShow == 1) {
                        showNotificationHoverDayKey = checkNotificationHoverState()
                    }
                }
            }
            // A non-empty key means a hover window matched and is still under its daily cap, so
            // the batch uses hover limits and timing.
            triggerNotification(
                fromSrc,
                data,
                context,
                jumpTag,
                jumpPushId,
                extras,
                showNotificationHoverDayKey.isNotEmpty()
            )

            // Counted once per sendNotification call, not once per repeat. With maxShowCount 2 in
            // the matching window, two batches fill the day and a third call gets an empty key
            // from checkNotificationHoverState.
            if (showNotificationHoverDayKey.isNotEmpty()) {
                //校验今天展示的次数小于了最大次数 的通知
                var newCount =
                    DataStoreHelper.getInt(showNotificationHoverDayKey, 0) + 1
                DataStoreHelper.putInt(showNotificationHoverDayKey, newCount)
            }

        }
    }

    /**
     * Fills one RemoteViews for the payload type. isBig true targets the views of the main
     * layouts, such as tvContent, tvRef and tvPray, while false targets the compact layouts that
     * use tvLeft. Every branch first wires llContainer to open the app. If the payload cannot be
     * cast to the expected class, the branch returns and leaves only that click in place.
     */
    private fun <T : ExtendedConfigTag> bindNotificationViews(
        views: RemoteViews,
        jumpFrom: String,
        data: BibleNormalNotificationData<T>,
        jumpTag: String?,
        jumpPushId: String?,
        isBig: Boolean = true,
        extras: HashMap<String, String>? = null,
    ) {

        // The branches are TodayReading and BibleReading together, Devotion, the three prayer
        // types and Quiz. TodayReading taps are sent with the BibleReading type.
        when (data.type) {
            NormalType.BibleReading, NormalType.TodayReading -> {
                views.setOnClickPendingIntent(
                    R.id.llContainer, buildJumpIntent(
                        jumpFrom, jumpTag, jumpPushId, data, extras, NormalType.BibleReading
                    )
                )
                // Reading notifications show pd.content, while the prayer branches below show
                // pd.daily.
                val pd = data.data.castOrNull<DayNotification.PrayNotifyData>() ?: return
                if (isBig) {
                    views.setTextViewText(R.id.tvContent, pd.content)
                    views.setTextViewText(R.id.tvRef, pd.index)
                } else {
                    views.setTextViewText(R.id.tvLeft, pd.content)
                }
            }

            NormalType.Devotion -> {
                views.setOnClickPendingIntent(
                    R.id.llContainer, buildJumpIntent(
                        jumpFrom, jumpTag, jumpPushId, data, extras, NormalType.Devotion
                    )
                )
                val pd = data.data.castOrNull<DevotionNotification.DevotionNotificationData>()
                    ?: return
                if (isBig) {
                    var futureBitmap: Bitmap? = null
                    // The calling thread waits while Glide loads the avatar on IO. A resource id
                    // of 0 skips the load, and any exception leaves the bitmap null so the default
                    // avatar drawable is used.
                    try {
                        if (pd.data.authorAvatarResId != 0) {
                            futureBitmap = runBlocking(Dispatchers.IO) {
                                Glide.with(BibleApplication.applicationInstance).asBitmap()
                                    .load(pd.data.authorAvatarResId).dontAnimate().submit().get()
                            }
                        }
                    } catch (e: Exception) {
                        futureBitmap = null
                    }

                    views.setTextViewText(R.id.tvContent, pd.data.content)
                    if (futureBitmap != null) {
                        views.setImageViewBitmap(R.id.ivHead, futureBitmap)
                    } else {
                        views.setImageViewResource(
                            R.id.ivHead,
                            R.drawable.ic_devotion_avatar_default
                        )
                    }
                    // Shows the reference inside square brackets, for example index "John 3:16"
                    // becomes "[John 3:16]".
                    views.setTextViewText(R.id.tvRef, "[${pd.data.index}]")
                    views.setTextViewText(R.id.tvAuthor, pd.data.authorName)
                } else {
                    views.setTextViewText(R.id.tvLeft, pd.data.content)
                }
            }

            NormalType.MorningPray -> {
                views.setOnClickPendingIntent(
                    R.id.llContainer, buildJumpIntent(
                        jumpFrom, jumpTag, jumpPushId, data, extras, NormalType.MorningPray
                    )
                )
                val pd = data.data.castOrNull<DayNotification.PrayNotifyData>() ?: return
                // A "btnName" entry in extras replaces the default label, here the morning prayer
                // string. The night and pray-now branches use the same rule with their own
                // defaults.
                val btnName = extras?.get("btnName")
                    ?: BibleApplication.applicationInstance.getString(R.string.home_morning_prayer)
                if (isBig) {
                    views.setTextViewText(R.id.tvPray, btnName)
                    views.setTextViewText(R.id.tvContent, pd.daily)
                    views.setTextViewText(R.id.tvRef, pd.index)
                } else {
                    views.setTextViewText(R.id.tvLeft, btnName)
                    views.setTextViewText(R.id.tvContent, pd.daily)
                    views.setTextViewText(R.id.tvRef, pd.index)
                }
            }

            NormalType.NightPray -> {
                views.setOnClickPendingIntent(
                    R.id.llContainer, buildJumpIntent(
                        jumpFrom, jumpTag, jumpPushId, data, extras, NormalType.NightPray
                    )
                )
                val pd = data.data.castOrNull<DayNotification.PrayNotifyData>() ?: return
                val btnName = extras?.get("btnName")
                    ?: BibleApplication.applicationInstance.getString(R.string.home_night_prayer)
                if (isBig) {
                    views.setTextViewText(R.id.tvPray, btnName)
                    views.setTextViewText(R.id.tvContent, pd.daily)
                    views.setTextViewText(R.id.tvRef, pd.index)
                } else {
                    views.setTextViewText(R.id.tvLeft, btnName)
                    views.setTextViewText(R.id.tvContent, pd.daily)
                    views.setTextViewText(R.id.tvRef, pd.index)
                }
            }

            NormalType.PrayNow -> {
                views.setOnClickPendingIntent(
                    R.id.llContainer, buildJumpIntent(
                        jumpFrom, jumpTag, jumpPushId, data, extras, NormalType.PrayNow
                    )
                )
                val pd = data.data.castOrNull<DayNotification.PrayNotifyData>() ?: return
                val btnName = extras?.get("btnName")
                    ?: BibleApplication.applicationInstance.getString(R.string.home_pray_now_two_line)
                if (isBig) {
                    views.setTextViewText(R.id.tvPray, btnName)
                    views.setTextViewText(R.id.tvContent, pd.daily)
                    // The compact layout also sets tvContent and tvRef, so the compact prayer
                    // layouts are expected to contain those ids as well as tvLeft.
                    views.setTextViewText(
                        R.id.tvRef,
                        data.data.castOrNull<DayNotification.PrayNotifyData>()?.index
                    )
                } else {
                    views.setTextViewText(R.id.tvLeft, btnName)
                    views.setTextViewText(
                        R.id.tvContent,
                        data.data.castOrNull<DayNotification.PrayNotifyData>()?.daily
                    )
                    views.setTextViewText(
                        R.id.tvRef,
                        data.data.castOrNull<DayNotification.PrayNotifyData>()?.index
                    )
                }
            }

            NormalType.Quiz -> {
                views.setOnClickPendingIntent(
                    R.id.llContainer, buildJumpIntent(
                        jumpFrom, jumpTag, jumpPushId, data, extras, NormalType.Quiz
                    )
                )
                // Quiz taps carry an answer index so the app can tell which button was pressed. An
                // index of -1 means no answer, as for the container tap.
                val pd = data.data.castOrNull<QuizNotification.QuizNotifyBean>() ?: return
                if (isBig) {
                    // llSwap sends refresh = true and no answer index, marking the tap as a
                    // request for another question.
                    views.setOnClickPendingIntent(
                        R.id.llSwap, buildJumpIntent(
                            jumpFrom,
                            jumpTag,
                            jumpPushId,
                            data,
                            extras,
                            NormalType.Quiz,
                            refresh = true
                        )
                    )
                    views.setTextViewText(R.id.tvContent, pd.quizBean.question)
                    val quiz = pd.quizBean
                    val choices = quiz.parseAnswerChoices()
                    // With more than two choices, only the correct answer and one distractor are
                    // shown. Their order is random, and each button carries that text's position
                    // in parseAnswerChoices(). indexOf yields -1 if the text is not among the
                    // parsed choices.
                    if (pd.quizBean.count > 2) {
                        val correctText = pd.quizBean.answer
                        val wrongText = pd.quizBean.pickRandomDistractor()
                        val correctIndex = choices.indexOf(correctText)
                        val wrongIndex = choices.indexOf(wrongText)
                        // A value in [0, 1), so each order comes up about half the time. For
                        // example, 0.73 puts the correct text on tvA.
                        val rd = Math.random()
                        views.setInt(R.id.tvA, "setBackgroundResource", R.drawable.bg_noti_quiz_big_btn)
                        views.setInt(R.id.tvB, "setBackgroundResource", R.drawable.bg_noti_quiz_big_btn)
                        if (rd > 0.5) {
                            views.setTextViewText(R.id.tvA, correctText)
                            views.setTextViewText(R.id.tvB, wrongText)
                            views.setOnClickPendingIntent(
                                R.id.tvA, buildJumpIntent(
                                    jumpFrom,
                                    jumpTag,
                                    jumpPushId,
                                    data,
                                    extras,
                                    NormalType.Quiz,
                                    correctIndex
                                )
                            )
                            views.setOnClickPendingIntent(
                                R.id.tvB, buildJumpIntent(
                                    jumpFrom,
                                    jumpTag,
                                    jumpPushId,
                                    data,
                                    extras,
                                    NormalType.Quiz,
                                    wrongIndex
                                )
                            )
                        } else {
                            views.setTextViewText(R.id.tvA, wrongText)
                            views.setTextViewText(R.id.tvB, correctText)
                            views.setOnClickPendingIntent(
                                R.id.tvA, buildJumpIntent(
                                    jumpFrom,
                                    jumpTag,
                                    jumpPushId,
                                    data,
                                    extras,
                                    NormalType.Quiz,
                                    wrongIndex
                                )
                            )
                            views.setOnClickPendingIntent(
                                R.id.tvB, buildJumpIntent(
                                    jumpFrom,
                                    jumpTag,
                                    jumpPushId,
                                    data,
                                    extras,
                                    NormalType.Quiz,
                                    correctIndex
                                )
                            )
                        }
                    } else {
                        // With two choices or fewer, the first two parsed choices are shown in
                        // order with indexes 0 and 1; a missing choice leaves a button with null
                        // text.
                        views.setTextViewText(R.id.tvA, choices.getOrNull(0))
                        views.setTextViewText(R.id.tvB, choices.getOrNull(1))
                        views.setOnClickPendingIntent(
                            R.id.tvA, buildJumpIntent(
                                jumpFrom, jumpTag, jumpPushId, data, extras, NormalType.Quiz, 0
                            )
                        )
                        views.setOnClickPendingIntent(
                            R.id.tvB, buildJumpIntent(
                                jumpFrom, jumpTag, jumpPushId, data, extras, NormalType.Quiz, 1
                            )
                        )
                    }
                } else {
                    // The compact quiz layout has only yes and no icons, which send indexes 0 and
                    // 1.
                    views.setTextViewText(R.id.tvLeft, pd.quizBean.question)
                    views.setOnClickPendingIntent(
                        R.id.ivYes, buildJumpIntent(
                            jumpFrom, jumpTag, jumpPushId, data, extras, NormalType.Quiz, 0
                        )
                    )
                    views.setOnClickPendingIntent(
                        R.id.ivNo, buildJumpIntent(
                            jumpFrom, jumpTag, jumpPushId, data, extras, NormalType.Quiz, 1
                        )
                    )
                }
            }
        }
    }

    /**
     * 触发显示通知
     */
    private fun triggerNotification(
        jumpFrom: String,
        data: BibleNormalNotificationData<*>,
        context: Context,
        jumpTag: String?,
        jumpPushId: String?,
        extras: HashMap<String, String>? = null,
        isShowNotificationHover: Boolean = false
    ) {
        // Posts one notification for data and queues the next repeat while the type's count stays
        // below the limit and the type has not been clicked. Trace in normal mode with a limit of
        // 3: count 0 posts with sound, sets count to 1 and queues a repeat after 6.7 s. The repeat
        // at count 1 posts silently and queues another. The post at count 2 sets count to 3 and
        // queues nothing.
        val currentType = data.type.toString()
        val count = showCountByType[currentType] ?: 0
        val jumpReason = extras?.get("jump_reason") ?: ""
        val maxShowCount: Int
        val delayMs: Long
        // Hover mode takes its limit from "notification_hover_continuous_show_count" (default 3)
        // and repeats every 4.5 s. Normal mode uses the lazy auto-notify count and
        // DEFAULT_DELAY_MS.
        if (isShowNotificationHover) {
            //限定周期暴弹次数
            maxShowCount = CloudConfigure.getInt("notification_hover_continuous_show_count", 3)
            delayMs = 4500
        } else {
            maxShowCount = getAutoNotifyCount()
            delayMs = DEFAULT_DELAY_MS
        }
        logDebug({
            "triggerNotification==current type: ${currentType}== count: ${count}  isShowNotificationHover=$isShowNotificationHover"
        }, { TAG })

        // markClicked both adds the type to clickedTypes and raises its count, so either check
        // stops a queued repeat that still runs.
        if (count >= maxShowCount || clickedTypes.contains(currentType)) {
            logDebug({
                "triggerNotification not show: count is:$count =======isClicked:${
                    clickedTypes.contains(
                        currentType
                    )
                }"
            }, { TAG })
            return
        }
        logDebug({ "triggerNotification start show" }, { TAG })

        // Only the first post of a batch uses the sound channel. Every repeat, and every
        // "self_notify" post, goes to the silent channel.
        val silent = jumpReason == "self_notify" || count != 0

        // The notification id is data.type.id, so each repeat replaces the type's previous
        // notification instead of adding a new one.
        postNotification(data.type.id, buildNotification(jumpFrom, data, context, jumpTag, jumpPushId, extras,
            silent, isShowNotificationHover))

        // Counted after posting, so the limit check on the next call sees this post.
        showCountByType[currentType] = count + 1
        // A "self_notify" request posts once and never queues a repeat.
        if (jumpReason == "self_notify") return
        val next = count + 1
        // For example, with a limit of 1 no repeat is ever queued.
        if (next < maxShowCount) {
            val runnable = Runnable {
                triggerNotification(
                    jumpFrom, data, context, jumpTag, jumpPushId, extras,
                    isShowNotificationHover
                )
            }
            // The Runnable captures the same arguments, including isShowNotificationHover, so
            // every repeat keeps the mode chosen when the batch started.
            pendingRunnables[currentType] = runnable
            logDebug({ "triggerNotification post delay next show" }, { TAG })
            mainHandler.postDelayed(runnable, delayMs)
        }
    }

    /**
     * Builds the PendingIntent behind one tap target. It opens MainActivity with the source, the
     * optional tag and push id, a BibleNormalNotificationData of the given type, a jump style and
     * every entry of extras.
     */
    private fun <T : ExtendedConfigTag> buildJumpIntent(
        jumpFrom: String,
        jumpTag: String?,
        jumpPushId: String?,
        data: BibleNormalNotificationData<T>,
        extras: HashMap<String, String>?,
        type: NormalType,
        answerIndex: Int = -1,
        refresh: Boolean = false,
    ): PendingIntent {
        // Each call asks IdGenerator for a request code. PendingIntents that differ only in extras
        // are told apart by request code, so this is what keeps the quiz buttons and the container
        // from sharing one intent.
        val id = IdGenerator.nextId()
        val intent = Intent(BibleApplication.applicationInstance, MainActivity::class.java).apply {
            putExtra("jump_from", jumpFrom)
            jumpTag?.let { putExtra("jump_tag", it) }
            jumpPushId?.let { putExtra("jump_push_id", it) }
            // For quiz taps, answerIndex and refresh are set on the payload object that castOrNull
            // returns, and that object is then wrapped. A failed cast sends a null payload.
            val extData = if (type is NormalType.Quiz) {
                data.data.castOrNull<QuizNotification.QuizNotifyBean>()?.apply {
                    this.answerIndex = answerIndex
                    this.refresh = refresh
                }
            } else {
                data.data
            }
            putExtra(
                "jump_type", BibleNormalNotificationData(
                    type, extData
                )
            )
            // "base_notify" and "self_notify" pass through as the style, and any other or missing
            // reason becomes "notification".
            val jumpReason = extras?.get("jump_reason")
            putExtra(
                "jump_style",
                if (jumpReason == "base_notify" || jumpReason == "self_notify") jumpReason else "notification"
            )
            // Written after the fixed extras, so an extras entry with the same key, such as
            // "jump_from", overwrites the value set above.
            extras?.forEach { (key, value) ->
                putExtra(key, value)
            }
            // Needed because the intent is built from the application context, not from an
            // Activity.
            addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        }
        return PendingIntent.getActivity(
            BibleApplication.applicationInstance,
            id,
            intent,
            StickNotificationService.PENDING_INTENT_FLAGS
        )
    }

    /**
     * Returns the "h" value of the first remote-config rule that matches this device, or 0. A rule
     * matches on brand "b", model "m", product "n" and Android version "v". For m and n, an empty
     * value or "*" matches anything, while b must equal the brand or be "*". buildNotification
     * treats a result of 95 as the signal to use the "_h" quiz layouts.
     */
    private fun getQuizSmallNotificationType(): Int {
        //samsung.SM-A146U1.SM-A055F,Motorola
        val cfgStr = CloudConfigure.getString(
            "quiz_small_notification_config",
            """[{"b":"samsung","m":"SM-A146U1","n":"a14xmue","v":"14+","h":95},
{"b":"samsung","m":"SM-A055F","n":"a05mxx","v":"14-16","h":95},
{"b":"motorola","m":"*","n":"fogo_g","v":"14","h":95}]"""
        )
        logDebug({ "getQuizSmallNotificationType, cfg str: $cfgStr" }, { TAG })
        runCatching {
            // Matching compares exact strings after trimming, so case matters: "Samsung" does not
            // match a rule for "samsung".
            val myBrand = Build.BRAND.trim()
            val myModel = Build.MODEL.trim()
            val myName = Build.PRODUCT.trim()
            // The release string must be a plain integer such as "14". A value like "8.1.0"
            // throws, and runCatching then returns 0 for the whole lookup.
            val myVersion = Build.VERSION.RELEASE.trim().toInt()
            logDebug(
                { "phone config: myBrand=$myBrand,myModel=$myModel,myName=$myName,myVersion=$myVersion" },
                { TAG })
            val ja = JSONArray(cfgStr)
            for (i in 0 until ja.length()) {
                val item = ja.getJSONObject(i)
                val b = item.getString("b").trim()
                // Rules are checked in array order and the first full match returns. A parse error
                // in any rule ends the loop, and later rules are not checked.
                if (b == "*" || b == myBrand) {
                    val m = item.optString("m").trim()
                    // Skip this rule when it names a specific model that differs from this
                    // device's model.
                    if (m.isNotEmpty() && (m != "*" && m != myModel)) {
                        continue
                    }
                    val n = item.optString("n").trim()
                    if (n.isNotEmpty() && (n != "*" && n != myName)) {
                        continue
                    }
                    val v = item.optString("v").trim()
                    // v forms: empty or "*" matches any version; "14+" means 14 or newer; "14-16"
                    // is inclusive, so 15 matches; a bare number must be equal. For example, an
                    // SM-A055F with product a05mxx on Android 15 matches the second default rule
                    // and gets 95.
                    if (v.isEmpty() || v == "*") {
                        return item.getInt("h")
                    } else if (v.endsWith("+")) {
                        if (myVersion >= v.substring(0, v.length - 1).trim().toInt()) {
                            return item.getInt("h")
                        }
                    } else if (v.contains("-")) {
                        val index = v.indexOf("-")
                        val sV = v.substring(0, index).trim().toInt()
                        val eV = v.substring(index + 1, v.length).trim().toInt()
                        logDebug({ "do handle sV=$sV,eV=$eV" }, { TAG })
                        if (myVersion in sV..eV) {
                            return item.getInt("h")
                        }
                    } else {
                        if (myVersion == v.toInt()) {
                            return item.getInt("h")
                        }
                    }
                }
            }
        }.onFailure { e ->
            logError({ "getQuizSmallNotificationType, " }, { TAG }, { e })
        }
        // Reached when no rule matched or parsing failed.
        return 0
    }


    private fun getNotificationManager(): NotificationManager {
        return notificationManagerLazy
    }

    /**
     * The lint suppression only hides the permission warning. If notify throws, runCatching logs
     * the error and nothing is posted.
     */
    @SuppressLint("MissingPermission")
    private fun postNotification(id: Int, notification: Notification) {
        runCatching {
            val compat =
                NotificationManagerCompat.from(BibleApplication.applicationInstance)
            // Reusing an id replaces the notification already shown under that id.
            compat.notify(id, notification)
        }.onFailure {
            logDebug({ "updateNotification: -----${it.printStackTrace()}-----" }, { "Notification" })
        }
    }

    /**
     * Returns a high-priority, auto-cancelling notification with custom views. The normal variant
     * of the type's layouts is bound with isBig true, and the "after 12" variant with isBig false.
     * How the two are placed depends on the Android version. All view setup runs inside
     * runCatching, so a failure there still returns a built notification that holds only what was
     * set before the error.
     */
    private fun <T : ExtendedConfigTag> buildNotification(
        jumpFrom: String,
        data: BibleNormalNotificationData<T>,
        context: Context,
        jumpTag: String?,
        jumpPushId: String?,
        extras: HashMap<String, String>? = null,
        silent: Boolean = false,
        isShowNotificationHover: Boolean = false
    ): Notification {
        // silent picks the quiet channel for both the builder and setChannelId below.
        val builder = NotificationCompat.Builder(context,
            if (silent) NORMAL_EXT_CHANNEL_ID else NORMAL_CHANNEL_ID).apply {
            runCatching {
                val idx: Int
                val currentType = data.type.toString()
                // Hover posts always use variant 0 and do not move the rotation.
                if (isShowNotificationHover) {
                    idx = 0
                } else {
                    // Cycles 0, 1, 2 per type within a batch. For example, the first post stores
                    // 1, the second stores 2, the third stores 0, and the fourth uses variant 0
                    // again.
                    idx = (popIndexByType[currentType] ?: 0) % 3
                    popIndexByType[currentType] = (idx + 1) % 3
                }
                logDebug({ "getNotification_ func pop show type=$currentType index: $idx" },
                    { TAG })
                val layoutIds = when (data.type) {
                    NormalType.MorningPray -> dayLayouts
                    NormalType.Quiz -> quizLayouts
                    NormalType.NightPray -> nightLayouts
                    // PrayNow uses the night layouts only when the payload's isNight is true; a
                    // failed cast falls back to the day layouts.
                    NormalType.PrayNow -> {
                        if (data.data.castOrNull<DayNotification.PrayNotifyData>()?.isNight == true) nightLayouts else dayLayouts
                    }

                    NormalType.Devotion -> devotionLayouts
                    NormalType.TodayReading, NormalType.BibleReading -> listenLayouts
                }
                val after12Layouts = when (data.type) {
                    NormalType.MorningPray -> dayAfter12Layouts
                    // The quiz collapsed layout switches to the "_h" variants when the device rule
                    // returns 95; every other type has a single list.
                    NormalType.Quiz -> if (95 == getQuizSmallNotificationType()) quizAfter12HLayouts else quizAfter12Layouts
                    NormalType.NightPray -> nightAfter12Layouts
                    NormalType.PrayNow -> {
                        if (data.data.castOrNull<DayNotification.PrayNotifyData>()?.isNight == true) nightAfter12Layouts else dayAfter12Layouts
                    }

                    NormalType.Devotion -> devotionAfter12Layouts
                    NormalType.TodayReading, NormalType.BibleReading -> listenAfter12Layouts
                }
                val packageName = BibleApplication.applicationInstance.packageName
                // idx is always 0 to 2 here, within the three entries of each list.
                val rvLayoutId = layoutIds[idx]
                val afterRvLayoutId = after12Layouts[idx]
                val remoteNoti = RemoteViews(packageName, rvLayoutId)
                // isBig is left at its default of true for the normal variant.
                bindNotificationViews(remoteNoti, jumpFrom, data, jumpTag, jumpPushId, extras = extras)
                val remoteAfterNoti = RemoteViews(packageName, afterRvLayoutId)
                bindNotificationViews(
                    remoteAfterNoti,
                    jumpFrom,
                    data,
                    jumpTag,
                    jumpPushId,
                    isBig = false,
                    extras = extras
                )
                var remoteBigNoti: RemoteViews? = null
                // On Android 12 and later, the quiz big view uses the standard after-12 quiz
                // layout, even on devices that get the "_h" variant for the collapsed and heads-up
                // views.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S && data.type == NormalType.Quiz) {
                    remoteBigNoti = RemoteViews(packageName, quizAfter12Layouts[idx])
                    bindNotificationViews(
                        remoteBigNoti,
                        jumpFrom,
                        data,
                        jumpTag,
                        jumpPushId,
                        isBig = false,
                        extras = extras
                    )
                }
                setSmallIcon(R.drawable.guide_icon)
                setPriority(NotificationCompat.PRIORITY_HIGH)
                setAutoCancel(true)
                setChannelId(if (silent) NORMAL_EXT_CHANNEL_ID else NORMAL_CHANNEL_ID)
                // Android 12 and later: the normal layout is the collapsed view and the after-12
                // layout is heads-up and, except for quiz, also the expanded view. Earlier
                // versions use the normal layout for both the expanded and heads-up views and set
                // no collapsed custom view.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                    setCustomContentView(remoteNoti)
                    if (remoteBigNoti != null) {
                        setCustomBigContentView(remoteBigNoti)
                    } else
                        setCustomBigContentView(remoteAfterNoti)
                    setCustomHeadsUpContentView(remoteAfterNoti)
                } else {
                    // Before Android 12, the quiz button background follows the same variant
                    // index, through setQuizBackground.
                    setCustomBigContentView(remoteNoti)
                    setCustomHeadsUpContentView(remoteNoti)
                    if (data.type == NormalType.Quiz) {
                        setQuizBackground(remoteNoti, idx)
                    }
                }
                logDebug({ "this time notify is isSilent: $silent" }, { TAG })
            }.onFailure { e -> logDebug({ "build notification fail: $e" }, { TAG }) }
        }
        // Assigns FLAG_AUTO_CANCEL as the whole flag value of the built notification, replacing
        // any flags the builder set.
        return builder.build().apply { flags = Notification.FLAG_AUTO_CANCEL }
    }

    /**
     * Index 0 and 1 pick their own button background, and any other value uses the third.
     * buildNotification only passes 0 to 2.
     */
    fun setQuizBackground(views: RemoteViews, index: Int) {
        val background = when (index) {
            0 -> R.drawable.bg_noti_quiz_big_btn
            1 -> R.drawable.bg_noti_quiz_big_1_btn
            else -> R.drawable.bg_noti_quiz_big_2_btn
        }
        views.setInt(R.id.tvA, "setBackgroundResource", background)
        views.setInt(R.id.tvB, "setBackgroundResource", background)
    }

    /**
     * type must be the same string as data.type.toString() used in triggerNotification, or it will
     * not match the counters. Setting the count to the auto-notify limit and removing the queued
     * Runnable stops repeats right away. The click mark lasts until the next sendNotification
     * clears clickedTypes.
     */
    fun markClicked(type: String) {
        clickedTypes.add(type)
        // Uses the normal-mode limit even for a hover batch; the clickedTypes check in
        // triggerNotification still stops the repeats either way.
        showCountByType[type] =
            getAutoNotifyCount()
        pendingRunnables[type]?.let { mainHandler.removeCallbacks(it) }
        pendingRunnables.remove(type)
        logDebug({ "triggerNotification clicked not show next" }, { TAG })
    }

    /**
     * Reads the "notification_hover_show_config" array and returns the daily counter key of the
     * first entry whose time window includes now and whose count for today is below its
     * maxShowCount. Otherwise it returns an empty string. Any exception, such as malformed JSON,
     * also yields "".
     */
    private suspend fun checkNotificationHoverState(): String {
        return runCatching {
            val showConfigJson = CloudConfigure.getString("notification_hover_show_config", "")
            logDebug(
                { "checkNotificationHoverState showConfigJson=$showConfigJson" },
                { TAG })
            // An empty config means hover mode is never used.
            if (showConfigJson.isNotEmpty()) {
                val configArray = JSONArray(showConfigJson)
                for (j in 0 until configArray.length()) {
                    val configObj = configArray.getJSONObject(j)
                    // 1. 检查时间范围
                    val startTime = configObj.optString("startTime") // 格式: "HH:mm"
                    val endTime = configObj.optString("endTime") // 格式: "HH:mm"
                    logDebug({
                        "checkNotificationHoverState startTime=${startTime}  endTime=${endTime}"
                    }, { TAG })
                    // Entries missing either time are skipped. The window check is inclusive at
                    // both ends and handles windows that cross midnight.
                    if (startTime.isNotEmpty() && endTime.isNotEmpty() && isInTimeRange(
                            startTime,
                            endTime
                        )
                    ) {
                        val maxShowCount = configObj.optInt("maxShowCount")
                        logDebug(
                            { "checkNotificationHoverState maxShowCount=$maxShowCount" },
                            { TAG })
                        // A missing or zero maxShowCount disables the entry, because optInt
                        // returns 0 for a missing key.
                        if (maxShowCount > 0) {
                            // 检查今天展示的次数小于了最大次数
                            val today = SimpleDateFormat(
                                "yyyy-MM-dd",
                                Locale.getDefault()
                            ).format(Date())
                            // The key combines today's date in the device's default time zone with
                            // the window, for example "<today>_21:00_23:00_count". Each window
                            // therefore has its own counter, and a new counter starts each day.
                            // sendNotification increments it after each hover batch.
                            val showNotificationHoverDayKey =
                                "${today}_${startTime}_${endTime}_count"
                            val realShowCount = DataStoreHelper.getInt(
                                showNotificationHoverDayKey, 0
                            )
                            logDebug({
                                "checkNotificationHoverState key=$showNotificationHoverDayKey  realShowCount=$realShowCount"
                            }, { TAG })
                            // 2. 检查展示次数
                            if (realShowCount < maxShowCount) {
                                return@runCatching showNotificationHoverDayKey
                            }
                        }
                    }
                }
            }
            ""
        }.getOrElse {
            ""
        }
    }

    /**
     * Returns the cached value, at least 1, computed by autoNotifyCountLazy.
     */
    private fun getAutoNotifyCount(): Int {
        return autoNotifyCountLazy
    }

    /**
     * Compares the current local time, in minutes since midnight, with the window. For 08:00 to
     * 10:00 (480 to 840), 09:15 gives 555, which is inside.
     */
    fun isInTimeRange(startTimeStr: String, endTimeStr: String): Boolean {
        val calendar = Calendar.getInstance()
        val hour = calendar.get(Calendar.HOUR_OF_DAY)
        val minute = calendar.get(Calendar.MINUTE)
        val currentMinutes = hour * 60 + minute

        val startTotalMinutes = parseTimeToMinutes(startTimeStr)
        val endTotalMinutes = parseTimeToMinutes(endTimeStr)

        // When start is later than end, the window wraps past midnight. For 22:00 to 02:00 (1320
        // to 120), 23:30 (1410) and 01:00 (60) are inside, while 12:00 (720) is not.
        return if (startTotalMinutes <= endTotalMinutes) {
            currentMinutes in startTotalMinutes..endTotalMinutes
        } else { // 跨天的情况
            currentMinutes >= startTotalMinutes || currentMinutes <= endTotalMinutes
        }
    }

    // 辅助函数：解析时间字符串为总分钟数
    private fun parseTimeToMinutes(timeStr: String): Int {
        // Parts that are missing or not numeric count as 0. For example, "7:30" gives 450, "9"
        // gives 540 and "ab:cd" gives 0, which is midnight.
        val parts = timeStr.split(":")
        val hours = parts[0].toIntOrNull() ?: 0
        val minutes = parts.getOrNull(1)?.toIntOrNull() ?: 0
        return hours * 60 + minutes
    }
}
