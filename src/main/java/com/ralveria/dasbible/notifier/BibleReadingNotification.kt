/*
 * Supplies the Bible-reading notification as both a system notification and a float-window view.
 * onPrepare sets the storage keys and the type, and the other entry points take their data from
 * loadData. loadData starts a coroutine on the main dispatcher that calls
 * ReadingStore.loadReadings and passes the reading text and its reference to the callback. The
 * float views are returned before their text is filled, so the text appears once loading finishes.
 */
package com.ralveria.dasbible.notifier

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.ralveria.dasbible.BibleApplication
import com.ralveria.dasbible.R
import database.ReadingStore
import floatwindow.FloatWindowManager
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch
import app.notification.NotificationMonster
import java.util.HashMap

class BibleReadingNotification : BaseNotification() {
    override fun onPrepare() {
        super.onPrepare()
        // Assigned after super.onPrepare() so these values, not whatever the base call sets, are
        // the ones in effect afterwards.
        lastShowTimeKey = "bible_reading_last_show_time_long"
        itemShowCountKey = "bible_reading_notify_show_count"
        type = NormalType.BibleReading
    }

    override fun showNotification(fromSrc: String, curActivity: String?, activityExtra: String?) {
        loadData { content, ref ->
            val context = BibleApplication.app
            val idata = BibleNormalNotificationData(
                NormalType.BibleReading,
                DayNotification.PrayNotifyData("", ref, content)
            )
            val extra = HashMap<String, String>()
            // When activityExtra is null the map stays empty, and the notification is still sent
            // without a jump_reason.
            activityExtra?.also {
                extra["jump_reason"] = activityExtra
            }
            NotificationMonster.sendNotification(
                context = context,
                fromSrc = fromSrc,
                data = idata,
                jumpPushId = curActivity,
                extras = extra
            )
        }
    }

    override fun createFloatView(bundle: Bundle?): View? {
        // Both layouts must contain iv_close_fw, tvReadingContent and tvReadingRef, because the
        // lookups below assume each id exists.
        val rid = if (isFloatV2Style()) {
            R.layout.layout_listen_notification_fw2
        } else {
            R.layout.layout_listen_notification_fw
        }
        val view =
            LayoutInflater.from(BibleApplication.app).inflate(rid, null, false)
        view.findViewById<ImageView>(R.id.iv_close_fw)
            .setOnClickListener {
                FloatWindowManager.dismiss()
            }
        loadData { content, ref ->
            MainScope().launch {
                view.findViewById<TextView>(R.id.tvReadingContent).text = content
                view.findViewById<TextView>(R.id.tvReadingRef).text = ref
            }
        }
        return view
    }

    fun loadData(callback: (content: String, ref: String) -> Unit) {
        // Each call creates a new scope, and the callback runs on whatever thread loadReadings
        // calls it from, so callers that touch views move back to the main thread themselves.
        CoroutineScope(Dispatchers.Main)
            .launch {
                ReadingStore.loadReadings { c, desc ->
                    callback(c, desc)
                }
            }
    }

    override fun createFloatViewByAlive(bundle: Bundle?): View? {
        val view =
            LayoutInflater.from(BibleApplication.app)
                .inflate(R.layout.layout_listen_float_alive, null, false)
        // The alive-style view shows only the reading content and ignores the reference.
        loadData { content, _ ->
            MainScope().launch {
                view.findViewById<TextView>(R.id.tvLeft).text = content
            }
        }
        return view
    }
}
