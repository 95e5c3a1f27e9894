/*
 * Shows the devotion reminder as a system notification or as a floating window. Both paths read
 * the devotion from PrayHelper and convert it with toDevotionUiData. showNotification does the
 * record lookup and sending on an IO coroutine. It wraps the UI data in DevotionNotificationData
 * and sends it with no extra tag.
 */
package com.ralveria.dasbible.notifier

import devotion.DevotionUIData
import devotion.loadAvatar
import devotion.toDevotionUiData
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.ralveria.dasbible.BibleApplication
import com.ralveria.dasbible.R
import app.pray.PrayHelper
import java.io.Serializable
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import app.config3.ExtendedConfigTag
import floatwindow.FloatWindowManager
import app.notification.NotificationMonster

class DevotionNotification : BaseNotification() {
    override fun onPrepare() {
        super.onPrepare()
        // These override the base keys and type, so they must be set after super.onPrepare.
        lastShowTimeKey = "devotion_last_show_time_long"
        itemShowCountKey = "devotion_notify_show_count"
        type = NormalType.Devotion
    }

    override fun showNotification(fromSrc: String, extraId: String?, jumpType: String?) {
        val context = BibleApplication.applicationInstance
        // Without devotion data, no coroutine is started and nothing is sent.
        val devotion = PrayHelper.getDevotionData(context) ?: return

        CoroutineScope(Dispatchers.IO).launch {
            val record = PrayHelper.loadPrayRecords(arrayListOf(1))
            // The week mask of recorded days is filled here the same way as for the morning
            // notification, skipping dayOfWeek values outside 0..6. It is not put into the
            // payload.
            val week = IntArray(7)
            record.forEach {
                if (it.dayOfWeek in 0..6) {
                    week[it.dayOfWeek] = 1
                }
            }
            val application = BibleApplication.applicationInstance
            val data = BibleApplication.applicationInstance.let {
                devotion.toDevotionUiData(it)
            }
            val dData = BibleNormalNotificationData(
                NormalType.Devotion, DevotionNotificationData(data)
            )
            val params = HashMap<String, String>()
            if (jumpType != null) {
                params["jump_reason"] = jumpType
            }
            // The extra tag is always null here, and extraId is passed in the slot that
            // DayNotification uses for its tag.
            NotificationMonster.sendNotification(
                application,
                fromSrc,
                dData,
                null,
                extraId,
                params)
        }
    }

    /**
     * This returns null when there is no devotion data. Otherwise it fills content, reference,
     * avatar and author into the layout chosen by isFloatV2Style.
     */
    override fun createFloatView(extras: Bundle?): View? {
        val data = PrayHelper.getDevotionData(BibleApplication.applicationInstance)
            ?: return null
        val uiData = BibleApplication.applicationInstance.let {
            data.toDevotionUiData(it)
        }

        val content = data.daily
        val reference = data.index
        val itemView = LayoutInflater.from(BibleApplication.applicationInstance)
            .inflate(if (isFloatV2Style()) R.layout.layout_devotion_notification_fw2 else R.layout.layout_devotion_notification_fw, null, false)
        itemView.findViewById<TextView>(R.id.tvDevotionContent).text = content
        // The safe calls skip the reference and avatar when the inflated layout lacks those views.
        // Content, author and close views are looked up without a null check.
        itemView.findViewById<TextView>(R.id.tv_devotion_reference)?.text = reference
        itemView.findViewById<ImageView>(R.id.ivHeadFw)?.let {
            uiData.loadAvatar(it, it)
        }

        itemView.findViewById<TextView>(R.id.tvAuthorFw).text = uiData.authorName
        itemView.findViewById<ImageView>(R.id.iv_close_fw).setOnClickListener {
            FloatWindowManager.dismiss()
        }
        return itemView
    }

    /**
     * This compact view shows only the daily text; it returns null without devotion data.
     */
    override fun createFloatViewByAlive(bundle: Bundle?): View? {
        val data = PrayHelper.getDevotionData(BibleApplication.applicationInstance)
            ?: return null
        val itemView = LayoutInflater.from(BibleApplication.applicationInstance)
            .inflate(R.layout.layout_devotion_float_alive, null, false)
        itemView.findViewById<TextView>(R.id.tvLeft).text = data.daily
        return itemView
    }

    /**
     * This is the serializable payload for NotificationMonster, holding the converted UI data.
     */
    data class DevotionNotificationData(
        val data: DevotionUIData
    ) : ExtendedConfigTag, Serializable
}
