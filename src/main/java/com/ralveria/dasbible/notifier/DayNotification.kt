/*
 * Shows the morning prayer reminder, either as a system notification or as a floating window view,
 * based on the prayer data from PrayHelper. showNotification loads that data into prayData, then
 * builds the payload on an IO coroutine. The payload holds a seven-slot week mask of recorded
 * prayers and picks PrayNow or MorningPray depending on whether a record exists for today. enable
 * only lets the reminder through before the devotion hour. The two float-view builders reload
 * prayData and fill the inflated layouts.
 */
package com.ralveria.dasbible.notifier

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.ralveria.dasbible.BibleApplication
import com.ralveria.dasbible.R
import com.ralveria.dasbible.module.pray.data.PrayData
import app.pray.PrayHelper
import java.io.Serializable
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch
import app.util2.logDebug
import app.config3.ExtendedConfigTag
import floatwindow.FloatWindowManager
import app.notification.NotificationMonster

class DayNotification : BaseNotification() {

    /**
     * Cached by showNotification and both float-view builders; getExtraTag reads whatever was
     * loaded last.
     */
    private var prayData: PrayData? = null

    override fun getExtraTag(): String? {
        return prayData?.tag
    }

    override fun onPrepare() {
        super.onPrepare()
        // These keys and the type replace the values set by super.onPrepare, so they must be
        // assigned after that call.
        lastShowTimeKey = "day_last_show_time_long"
        itemShowCountKey = "day_notify_show_count"
        type = NormalType.MorningPray
    }

    override fun showNotification(fromSrc: String, tag: String?, jumpType: String?) {
        prayData = PrayHelper.getPrayData(BibleApplication.applicationInstance)
        // When no prayer data or no m value is available, nothing is sent.
        val detail = prayData?.m ?: return

        CoroutineScope(Dispatchers.IO).launch {
            // Any exception thrown while building or sending is swallowed by runCatching, so a
            // failed send does not crash the coroutine.
            runCatching {
                val record = PrayHelper.loadPrayRecords(arrayListOf(1))
                var isNight = false

                // Slot i is 1 when some record has dayOfWeek i; for example, records on days 0 and
                // 3 give [1,0,0,1,0,0,0]. Values outside 0..6 are ignored so they cannot index
                // past the array.
                val week = IntArray(7)
                val nowDate = PrayHelper.formatDateKey(System.currentTimeMillis())
                record.forEach {
                    if (it.dayOfWeek in 0..6) {
                        week[it.dayOfWeek] = 1
                    }
                    // A record dated with today's key marks the prayer as already done today,
                    // which switches the notification type to PrayNow.
                    if (nowDate == it.date) {
                        isNight = true
                    }
                }

                val application = BibleApplication.applicationInstance
                val sendData = BibleNormalNotificationData(
                    if (isNight) NormalType.PrayNow else NormalType.MorningPray,
                    PrayNotifyData(detail.daily, detail.index, detail.content, week.toList())
                )
                // This reads prayData at send time, not at the moment showNotification was called.
                val extraTag = getExtraTag()
                val params = HashMap<String, String>()
                // Optional keys are added only when present, so absent values never reach the
                // params map.
                if (jumpType != null) {
                    params["jump_reason"] = jumpType
                }
                val btnName = prayData?.btnName
                if (btnName != null) {
                    params["btnName"] = btnName
                }
                NotificationMonster.sendNotification(
                    application,
                    fromSrc,
                    sendData,
                    extraTag,
                    tag,
                    params
                )
            }
        }
    }

    override fun enable(): Boolean {
        if (!super.enable()) {
            return false
        }
        // The base checks must pass first; even then the reminder is refused once the devotion
        // hour has been reached.
        if (!PrayHelper.isBeforeDevotionHourNow()) {
            logDebug({ getSimpleTag() + ".enable(), false, now is not morning" }, { "OSNotification" })
            return false
        }
        return true
    }

    override fun createFloatView(extras: Bundle?): View? {
        prayData = PrayHelper.getPrayData(BibleApplication.applicationInstance)
        val detail = prayData?.m ?: return null
        val content = detail.daily
        val reference = detail.index
        val itemView = LayoutInflater.from(BibleApplication.applicationInstance).inflate(if (isFloatV2Style()) R.layout.layout_day_notification_fw2 else R.layout.layout_day_notification_fw, null, false)
        itemView.findViewById<TextView>(R.id.tvDayContent).text = content
        itemView.findViewById<TextView>(R.id.tv_day_reference).text = reference
        itemView.findViewById<ImageView>(R.id.iv_close_fw).setOnClickListener { FloatWindowManager.dismiss() }
        val btnNameTv = itemView.findViewById<TextView>(R.id.tvBtn)
        val changedBtnText = prayData?.btnName
        // A non-empty custom button name wins. Otherwise the default morning text is shown and may
        // later change to the pray-now text.
        if (changedBtnText.isNullOrEmpty()) {
            btnNameTv.setText(R.string.home_morning_prayer)
            // Null extras count as not expanded, so the async check runs unless the flag is
            // explicitly true.
            if (true != extras?.getBoolean("extra_expand_float_view", false)) {
                MainScope().launch {
                    val isPrayNow = PrayHelper.isPrayNow()
                    // This guards the late setText in case the view is no longer usable when the
                    // check returns.
                    runCatching {
                        if (isPrayNow) {
                            btnNameTv.setText(R.string.home_pray_now)
                        }
                    }
                }
            }
        } else {
            btnNameTv.text = changedBtnText
        }
        return itemView
    }

    /**
     * This is a lighter variant with a fixed label and only the daily text; it returns null
     * without prayer data.
     */
    override fun createFloatViewByAlive(bundle: Bundle?): View? {
        prayData = PrayHelper.getPrayData(BibleApplication.applicationInstance)
        val detail = prayData?.m ?: return null
        val content = detail.daily
        val itemView = LayoutInflater.from(BibleApplication.applicationInstance).inflate(R.layout.layout_day_float_alive, null, false)
        itemView.findViewById<TextView>(R.id.tvLeft).setText(R.string.home_morning_prayer)
        itemView.findViewById<TextView>(R.id.tvContent).text = content
        return itemView
    }

    /**
     * This is the serializable payload handed to NotificationMonster. data carries the seven-value
     * week mask.
     */
    data class PrayNotifyData(
        val daily: String = "",
        val index: String = "",
        val content: String = "",
        var data: List<Int>? = null,
        var isNight: Boolean = false,
    ) : ExtendedConfigTag, Serializable
}
