/*
 * Builds and posts the app's custom-layout reminders for prayers, reading, devotions and quizzes.
 * The public entry is sendNotification. It calls getNotification, which picks two layouts for the
 * NormalType and fills each through setUpPendingIntent. setUpPendingIntent sets the texts and
 * click targets, using PendingIntents built by getPendingActivity. notificationSender then posts
 * the result under the type's id. The single sound channel is created in the object's init block,
 * which runs on first use, so it exists before any notification is built.
 */
package com.ralveria.dasbible.notifier.notification

import android.annotation.SuppressLint
import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.os.Build
import android.widget.RemoteViews
import androidx.core.app.NotificationCompat
import androidx.core.app.NotificationManagerCompat
import com.bumptech.glide.Glide
import com.ralveria.dasbible.R
import com.ralveria.dasbible.BibleApplication
import com.ralveria.dasbible.module.main.MainActivity
import com.ralveria.dasbible.notifier.BibleNormalNotificationData
import com.ralveria.dasbible.notifier.DayNotification
import com.ralveria.dasbible.notifier.DevotionNotification
import com.ralveria.dasbible.notifier.INormalNotification
import com.ralveria.dasbible.notifier.NormalType
import com.ralveria.dasbible.notifier.NotificationIdHelper
import com.ralveria.dasbible.notifier.QuizNotification
import com.ralveria.dasbible.notifier.StickNotificationService
import com.ralveria.dasbible.util.logDebug
import com.ralveria.dasbible.util.safeCast

object NotificationMonster {

    /**
     * Resolved lazily from the application context; the init block is its first reader.
     */
    private val nManager: NotificationManager by lazy {
        BibleApplication.app.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
    }
    /**
     * Also used as the group key below. Channel sound and importance cannot be changed once the
     * channel exists, so edits here only take effect under a new id.
     */
    private const val channelId = "normal_channel_sound"
    private const val channelName = "BibleNormal"

    /**
     * runCatching swallows any Throwable here, so the object still initializes even if the channel
     * cannot be made.
     */
    init {
        runCatching {
            // Creates the channel only when it is absent, so settings the user changed on an
            // existing channel are kept.
            if (nManager.getNotificationChannel(channelId) == null) {
                NotificationChannel(channelId, channelName, NotificationManager.IMPORTANCE_DEFAULT).apply {
                    lockscreenVisibility = Notification.VISIBILITY_PUBLIC
                    enableVibration(true)
                    val soundUri = Uri.parse("android.resource://" + BibleApplication.app.packageName + "/" + R.raw.notification)
                    setSound(soundUri, null)
                }.also {
                    nManager.createNotificationChannel(it)
                }
            }
        }
    }

    /**
     * 获取消息
     */
    private fun <T : INormalNotification> getNotification(fromSrc: String, data: BibleNormalNotificationData<T>, context: Context, tag: String?, pushId: String?, extraInfo: HashMap<String, String>? = null): Notification {
        val pkg = BibleApplication.app.packageName

        // Primary layout for the type; it becomes the expanded view on Android 12 and later and
        // the only view before that.
        val viewId: Int = when (data.type) {
            NormalType.MORNING_PRAY -> R.layout.layout_day_notification
            NormalType.NIGNT_PRAY -> R.layout.layout_night_notification
            NormalType.BIBLE_READING, NormalType.TODAY_READING -> R.layout.layout_listen_notification
            NormalType.DEVOTION -> R.layout.layout_devotion_notification
            NormalType.PRAY_NOW -> {
                // Uses the night layout only when the payload is PrayNotifyData with isNight true;
                // a null payload or a failed cast falls back to the day layout.
                val tmpData = data.data.safeCast<DayNotification.PrayNotifyData?>()
                if (tmpData?.isNight == true) R.layout.layout_night_notification
                else R.layout.layout_day_notification
            }

            NormalType.QUIZ -> R.layout.layout_quiz_notification
        }
        // Mirrors the mapping above for the "after_12" layouts, which are only attached as the
        // collapsed view on Android 12 and later.
        val viewId12: Int = when (data.type) {
            NormalType.MORNING_PRAY -> R.layout.layout_day_notification_after_12
            NormalType.NIGNT_PRAY -> R.layout.layout_night_notification_after_12
            NormalType.BIBLE_READING, NormalType.TODAY_READING -> R.layout.layout_listen_after_12
            NormalType.DEVOTION -> R.layout.layout_devotion_after_12
            NormalType.PRAY_NOW -> {
                val tmpData = data.data.safeCast<DayNotification.PrayNotifyData?>()
                if (tmpData?.isNight == true) R.layout.layout_night_notification_after_12
                else R.layout.layout_day_notification_after_12
            }

            NormalType.QUIZ -> R.layout.layout_quiz_notification_after_12
        }

        val customView = RemoteViews(pkg, viewId)
        val customView12 = RemoteViews(pkg, viewId12)
        // Only the primary view gets isBig true and extraInfo, so a "btnName" override appears
        // there while the second view shows the default label.
        setUpPendingIntent(customView, fromSrc, data, tag, pushId, extraInfo = extraInfo)
        setUpPendingIntent(customView12, fromSrc, data, tag, pushId, false)

        val notification = NotificationCompat.Builder(context, channelId)
            .setSmallIcon(R.mipmap.ic_launcher)
            .setPriority(NotificationCompat.PRIORITY_DEFAULT)
            .setAutoCancel(true)
            .setGroup(channelId)
            .apply {
                // On older platforms the after_12 view is still built and bound but never
                // attached.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                    setCustomBigContentView(customView)
                    setCustomContentView(customView12)
                } else {
                    setCustomContentView(customView)
                }
            }
            .build()
        // Plain assignment replaces every flag the builder set, leaving FLAG_AUTO_CANCEL alone.
        notification.flags = Notification.FLAG_AUTO_CANCEL
        return notification

    }

    /**
     * The POST_NOTIFICATIONS check is suppressed. A refused or failing notify call is caught and
     * logged instead of propagating to the caller.
     */
    @SuppressLint("MissingPermission")
    private fun notificationSender(id: Int, notification: Notification) {
        runCatching {
            NotificationManagerCompat.from(BibleApplication.app).notify(id, notification)
        }.onFailure {
            logDebug({ "updateNotification: -----${it.printStackTrace()}-----" }, { "Notification" })
        }
    }

    /**
     * isBig chooses which view ids get filled. Each branch first sets the container click, then
     * returns early if the payload cast fails, so a mismatched payload still gives a tappable
     * notification showing the layout's own default texts.
     */
    private fun <T : INormalNotification> setUpPendingIntent(views: RemoteViews, fromSrc: String, data: BibleNormalNotificationData<T>, tag: String?, pushId: String?, isBig: Boolean = true, extraInfo: HashMap<String, String>? = null) {
        when (data.type) {
            NormalType.BIBLE_READING, NormalType.TODAY_READING -> {
                // TODAY_READING taps are sent as BIBLE_READING, so the opened screen cannot tell
                // the two apart.
                views.setOnClickPendingIntent(R.id.llContainer, getPendingActivity(fromSrc, tag, pushId, data, NormalType.BIBLE_READING))
                // Reading payloads are read as PrayNotifyData: content goes to the text line and
                // index to the reference.
                val dataType = data.data.safeCast<DayNotification.PrayNotifyData?>() ?: return
                if (isBig) {
                    views.setTextViewText(R.id.tvContent, dataType.content)
                    views.setTextViewText(R.id.tvRef, dataType.index)
                } else {
                    views.setTextViewText(R.id.tvLeft, dataType.content)
                }
            }

            NormalType.DEVOTION -> {
                views.setOnClickPendingIntent(R.id.llContainer, getPendingActivity(fromSrc, tag, pushId, data, NormalType.DEVOTION))
                val dataBean = data.data.safeCast<DevotionNotification.DevotionNotificationData?>() ?: return
                if (isBig) {
                    val bitmap: Bitmap? = try {
                        // A resource id of 0 skips loading. submit().get() blocks the calling
                        // thread until the circle-cropped bitmap is ready.
                        if (dataBean.data.authorAvatarResId != 0) Glide.with(BibleApplication.app).asBitmap().load(dataBean.data.authorAvatarResId).circleCrop().submit().get()
                        else null
                    } catch (e: Exception) {
                        // Any loading failure yields null, which selects the default avatar below.
                        null
                    }
                    views.setTextViewText(R.id.tvContent, dataBean.data.daily)
                    if (bitmap != null) {
                        views.setImageViewBitmap(R.id.ivHead, bitmap)
                    } else {
                        views.setImageViewResource(R.id.ivHead, R.drawable.ic_devotion_avatar_default)
                    }
                    // The reference is shown in brackets, e.g. index "Psalm 23" becomes "[Psalm
                    // 23]".
                    views.setTextViewText(R.id.tvRef, "[${dataBean.data.index}]")
                    views.setTextViewText(R.id.tvAuthor, dataBean.data.authorName)
                } else {
                    views.setTextViewText(R.id.tvLeft, dataBean.data.daily)
                }
            }

            NormalType.MORNING_PRAY -> {
                views.setOnClickPendingIntent(R.id.llContainer, getPendingActivity(fromSrc, tag, pushId, data, NormalType.MORNING_PRAY))
                val dataBean = data.data.safeCast<DayNotification.PrayNotifyData?>() ?: return
                // A "btnName" entry in extraInfo overrides the localized morning-prayer label.
                val btnName = extraInfo?.get("btnName")
                    ?: BibleApplication.app.getString(R.string.home_morning_prayer)
                if (isBig) {
                    views.setTextViewText(R.id.tvPray, btnName)
                    views.setTextViewText(R.id.tvContent, dataBean.daily)
                    views.setTextViewText(R.id.tvRef, dataBean.index)
                } else {
                    views.setTextViewText(R.id.tvLeft, btnName)
                    views.setTextViewText(R.id.tvContent, dataBean.daily)
                    views.setTextViewText(R.id.tvRef, dataBean.index)
                }
            }

            NormalType.NIGNT_PRAY -> {
                views.setOnClickPendingIntent(R.id.llContainer, getPendingActivity(fromSrc, tag, pushId, data, NormalType.NIGNT_PRAY))
                val dataBean = data.data.safeCast<DayNotification.PrayNotifyData?>() ?: return
                // Same override rule as the morning branch, with the night-prayer string as the
                // default.
                val btnName = extraInfo?.get("btnName")
                    ?: BibleApplication.app.getString(R.string.home_night_prayer)
                if (isBig) {
                    views.setTextViewText(R.id.tvPray, btnName)
                    views.setTextViewText(R.id.tvContent, dataBean.daily)
                    views.setTextViewText(R.id.tvRef, dataBean.index)
                } else {
                    views.setTextViewText(R.id.tvLeft, btnName)
                    views.setTextViewText(R.id.tvContent, dataBean.daily)
                    views.setTextViewText(R.id.tvRef, dataBean.index)
                }
            }

            NormalType.PRAY_NOW -> {
                views.setOnClickPendingIntent(R.id.llContainer, getPendingActivity(fromSrc, tag, pushId, data, NormalType.PRAY_NOW))
                val dataBean = data.data.safeCast<DayNotification.PrayNotifyData?>() ?: return
                // Same override rule, defaulting to the two-line pray-now string.
                val btnName = extraInfo?.get("btnName")
                    ?: BibleApplication.app.getString(R.string.home_pray_now_two_line)
                if (isBig) {
                    views.setTextViewText(R.id.tvPray, btnName)
                    views.setTextViewText(R.id.tvContent, dataBean.daily)
                    // Re-casting gives the same PrayNotifyData as dataBean, which is already known
                    // to be non-null here.
                    views.setTextViewText(R.id.tvRef, data.data.safeCast<DayNotification.PrayNotifyData?>()?.index)
                } else {
                    views.setTextViewText(R.id.tvLeft, btnName)
                    views.setTextViewText(R.id.tvContent, data.data.safeCast<DayNotification.PrayNotifyData?>()?.daily)
                    views.setTextViewText(R.id.tvRef, data.data.safeCast<DayNotification.PrayNotifyData?>()?.index)
                }
            }

            NormalType.QUIZ -> {
                views.setOnClickPendingIntent(R.id.llContainer, getPendingActivity(fromSrc, tag, pushId, data, NormalType.QUIZ))
                val dataType = data.data.safeCast<QuizNotification.QuizNotifyBean?>() ?: return
                if (isBig) {
                    views.setTextViewText(R.id.tvContent, dataType.quizBean.question)
                    // Shows the correct answer beside one wrong answer chosen by randomError.
                    val trueAnswer = dataType.quizBean.answer
                    val falseAnswer = dataType.quizBean.randomError()

                    // Each tap carries the answer's position in answerArray. For answers
                    // ["A","B","C"] with correct "B" and wrong "C", answerIndex is 1 and
                    // errorIndex is 2. An answer not found in the array gives -1, the same value
                    // as the "no answer" default.
                    val answers = dataType.quizBean.answerArray()
                    val answerIndex = answers.indexOf(trueAnswer)
                    val errorIndex = answers.indexOf(falseAnswer)
                    // Roughly a coin flip decides whether the correct answer sits in tvA or tvB,
                    // so its position is not fixed.
                    val rand = Math.random() > 0.5
                    if (rand) {
                        views.setTextViewText(R.id.tvA, trueAnswer)
                        views.setTextViewText(R.id.tvB, falseAnswer)
                        views.setOnClickPendingIntent(R.id.tvA, getPendingActivity(fromSrc, tag, pushId, data, NormalType.QUIZ, answerIndex))
                        views.setOnClickPendingIntent(R.id.tvB, getPendingActivity(fromSrc, tag, pushId, data, NormalType.QUIZ, errorIndex))
                    } else {
                        views.setTextViewText(R.id.tvA, falseAnswer)
                        views.setTextViewText(R.id.tvB, trueAnswer)
                        views.setOnClickPendingIntent(R.id.tvA, getPendingActivity(fromSrc, tag, pushId, data, NormalType.QUIZ, errorIndex))
                        views.setOnClickPendingIntent(R.id.tvB, getPendingActivity(fromSrc, tag, pushId, data, NormalType.QUIZ, answerIndex))
                    }
                } else {
                    views.setTextViewText(R.id.tvLeft, dataType.quizBean.question)
                    // The collapsed quiz view sends fixed indices, 0 for yes and 1 for no, rather
                    // than positions looked up in answerArray.
                    views.setOnClickPendingIntent(R.id.ivYes, getPendingActivity(fromSrc, tag, pushId, data, NormalType.QUIZ, 0))
                    views.setOnClickPendingIntent(R.id.ivNo, getPendingActivity(fromSrc, tag, pushId, data, NormalType.QUIZ, 1))
                }
            }
        }
    }

    /**
     * Intents that differ only in extras count as equal for PendingIntent matching, so the request
     * code from NotificationIdHelper.autoId is what keeps each button's PendingIntent separate.
     */
    private fun <T : INormalNotification> getPendingActivity(fromSrc: String, tag: String?, pushId: String?, data: BibleNormalNotificationData<T>, type: NormalType, answerIndex: Int = -1): PendingIntent {
        return PendingIntent.getActivity(
            BibleApplication.app,
            NotificationIdHelper.autoId,
            Intent(BibleApplication.app, MainActivity::class.java).apply {
                // MainActivity reads "jump_from", "jump_tag", "jump_push_id" and "jump_type"; tag
                // and push id are added only when non-null.
                putExtra("jump_from", fromSrc)
                if (tag != null) putExtra("jump_tag", tag)
                if (pushId != null) putExtra("jump_push_id", pushId)
                val tData: INormalNotification? = when (type) {
                    is NormalType.QUIZ -> {
                        data.data.safeCast<QuizNotification.QuizNotifyBean?>()?.apply {
                            // Only quiz payloads carry the tapped answer; for other types the
                            // payload is passed unchanged.
                            this.answerIndex = answerIndex
                        }
                    }

                    else -> data.data
                }
                // The payload is rewrapped with the explicit type argument rather than data.type,
                // which is how TODAY_READING taps arrive as BIBLE_READING.
                putExtra("jump_type", BibleNormalNotificationData(type, tData))
                addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            },
            StickNotificationService.flag
        )
    }

    /**
     * Posts under data.type.id, so a new notification of a given type replaces one of the same
     * type that is still showing. extraInfo only changes prayer button labels, and only in the
     * primary view.
     */
    fun <T : INormalNotification> sendNotification(context: Context, fromSrc: String, data: BibleNormalNotificationData<T>, tag: String? = null, pushId: String? = null, extraInfo: HashMap<String, String>? = null) {
        notificationSender(data.type.id, getNotification(fromSrc, data, context, tag, pushId, extraInfo))
    }
}
