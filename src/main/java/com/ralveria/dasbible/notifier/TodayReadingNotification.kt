package com.ralveria.dasbible.notifier

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import com.ralveria.dasbible.BibleApplication
import com.ralveria.dasbible.R
import com.ralveria.dasbible.databinding.LayoutReadNotificationFwBinding
import com.ralveria.dasbible.module.read.model.ReaderManager
import com.ralveria.dasbible.notifier.floatwindow.FloatWindowManager

/**
 * Float-window notice that shows today's reading time. Its stored keys and NormalType are set in
 * initKey.
 */
class TodayReadingNotification : BaseNotification() {

    override fun initKey() {
        super.initKey()
        setItemLastShowTimeSPKey("bible_today_reading_last_show_time_long")
        setItemTodayShowCountSPKey("bible_today_reading_notify_show_count")
        setNormalType(NormalType.TODAY_READING)
    }

    override fun showNotify(fromSrc: String, pushId: String?) {

    }

    override fun floatView(extraParams: Bundle?): View {
        val binding = LayoutReadNotificationFwBinding
            .inflate(LayoutInflater.from(BibleApplication.app))
        binding.ivCloseFw.setOnClickListener {
            FloatWindowManager.clear()
        }
        // Truncates to whole minutes: a read time of 150000 gives 2, and 59999 gives 0.
        val m = (ReaderManager.getReadTime() / 1000 / 60).toInt()
        // m is passed twice: once to pick the plural form, once as the format argument.
        binding.tvMinutes.text = BibleApplication.app.resources.getQuantityString(R.plurals.read_minutes, m, m)
        return binding.root
    }
}
