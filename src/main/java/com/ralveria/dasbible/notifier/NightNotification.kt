/*
 * Builds night-prayer reminders from PrayHelper's prayer data. It can post a system notification
 * or return a floating view, and both give up when the data or its n field is null. enable adds a
 * devotion-hour check on top of the base rules. Every entry point reloads the prayData field, and
 * getExtraTag reads its tag from that field.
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
import floatwindow.FloatWindowManager
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch
import app.notification.NotificationMonster
import app.pray.PrayHelper
import app.util2.logDebug

class NightNotification : BaseNotification() {
    companion object {
        private fun nightStatusText(c: NightNotification) = "${c.getSimpleTag()}.enable(), false, now is not night"
        private fun onCloseClick(view: View) = FloatWindowManager.dismiss()
        private fun getChannelName() = "OSNotification"
    }

    /**
     * Null until showNotification, createFloatView or createFloatViewByAlive loads data, so
     * getExtraTag returns null before that.
     */
    private var prayData: PrayData? = null

    override fun getExtraTag(): String? = prayData?.tag

    override fun onPrepare() {
        super.onPrepare()
        lastShowTimeKey = "night_last_show_time_long"
        itemShowCountKey = "night_notify_show_count"
        type = NormalType.NightPray
    }

    override fun showNotification(fromSrc: String, title: String?, jumpReason: String?) {
        prayData = PrayHelper.getPrayData(BibleApplication.getApplicationInstance())
        prayData?.n?.let {
            // The notification is built in a main-thread coroutine, so showNotification returns
            // before anything is posted.
            CoroutineScope(Dispatchers.Main).launch {
                // If loading records or sending throws, the exception is swallowed and no
                // notification is posted.
                runCatching {
                    val recordList = PrayHelper.loadPrayRecords(arrayListOf(2))
                    // One flag per weekday that has a prayer record
                    val weekSign = IntArray(7)
                    var hasDoneToday = false
                    val todayKey = PrayHelper.formatDateKey(System.currentTimeMillis())
                    recordList.forEach { record ->
                        if (record.dayOfWeek in 0..6) {
                            weekSign[record.dayOfWeek] = 1
                        }
                        if (todayKey == record.date) {
                            hasDoneToday = true
                        }
                    }
                    val data = DayNotification.PrayNotifyData(it.daily, it.index, it.content, weekSign.toList(), true)
                    // A record dated with today's key switches the type to PrayNow; otherwise it
                    // stays NightPray.
                    val showData = BibleNormalNotificationData(
                        type = if (hasDoneToday) NormalType.PrayNow else NormalType.NightPray,
                        data = data
                    )
                    val tag = getExtraTag()
                    // Only non-null values are added, so a missing jump reason or button name
                    // leaves its key out.
                    val data1 = hashMapOf<String, String>().apply {
                        jumpReason?.let { this["jump_reason"] = it }
                        prayData?.btnName?.let { this["btnName"] = it }
                    }
                    NotificationMonster.sendNotification(BibleApplication.getApplicationInstance(), fromSrc, showData, tag, title, data1)
                }
            }
        }
    }

    override fun enable(): Boolean {
        if (!super.enable()) {
            return false
        }
        // Even when the base checks pass, the reminder stays off before the devotion hour, and a
        // debug line is logged.
        if (PrayHelper.isBeforeDevotionHourNow()) {
            logDebug({ nightStatusText(this) }, { getChannelName() })
            return false
        }
        return true
    }

    override fun createFloatView(bundle: Bundle?): View? {
        val context = BibleApplication.getApplicationInstance()
        prayData = PrayHelper.getPrayData(context)
        prayData?.n?.let {
            val resId = if (isFloatV2Style()) {
                R.layout.layout_night_notification_fw2
            } else {
                R.layout.layout_night_notification_fw
            }
            val contentView = LayoutInflater.from(context).inflate(resId, null, false)
            contentView.findViewById<TextView>(R.id.tvNightContent).text = it.daily
            contentView.findViewById<TextView>(R.id.tv_night_reference).text = it.index
            contentView.findViewById<ImageView>(R.id.iv_close_fw).setOnClickListener(::onCloseClick)
            // A non-empty button name is shown as-is and returned right away, which skips the
            // default label and the later pray-now switch.
            prayData?.btnName?.let { btnName ->
                if (btnName.isNotEmpty()) {
                    contentView.findViewById<TextView>(R.id.tvBtn).text = btnName
                    return contentView
                }
            }
            contentView.findViewById<TextView>(R.id.tvBtn).setText(R.string.home_night_prayer)
            // Unless the bundle asks for the expanded view, a main-scope coroutine may switch the
            // label to pray-now once isPrayNow answers. The view has already been returned by
            // then.
            if (bundle == null || !bundle.getBoolean("extra_expand_float_view", false)) {
                MainScope().launch {
                    val isPrayNow = PrayHelper.isPrayNow()
                    runCatching {
                        if (isPrayNow) {
                            contentView.findViewById<TextView>(R.id.tvBtn).setText(R.string.home_pray_now)
                        }
                    }
                }
            }
            return contentView
        }
        return null
    }

    /**
     * Shows only the daily text under a fixed night-prayer label, and like createFloatView it
     * returns null when n is missing.
     */
    override fun createFloatViewByAlive(bundle: Bundle?): View? {
        val context = BibleApplication.getApplicationInstance()
        prayData = PrayHelper.getPrayData(context)
        prayData?.n?.let {
            val contentView = LayoutInflater.from(context).inflate(R.layout.layout_night_float_alive, null, false)
            contentView.findViewById<TextView>(R.id.tvLeft).setText(R.string.home_night_prayer)
            contentView.findViewById<TextView>(R.id.tvContent).text = it.daily
            return contentView
        }
        return null
    }

}
