package com.ralveria.dasbible.notifier

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import com.ralveria.dasbible.BibleApplication
import com.ralveria.dasbible.R
import database.ReadingStats
import ui.binding.ReadNotificationFwBinding
import floatwindow.FloatWindowManager

/**
 * Today-reading notification that only builds a float view showing the total reading time in
 * minutes.
 */
class BibleReadingNotification2 : BaseNotification() {
    override fun onPrepare() {
        super.onPrepare()
        setLastShowTimeKey("bible_today_reading_last_show_time_long")
        setItemShowCountKey("bible_today_reading_notify_show_count")
        setType(NormalType.TodayReading)
    }

    /**
     * This type never sends a system notification.
     */
    override fun showNotification(fromSrc: String, title: String?, jumpReason: String?) = Unit

    override fun createFloatView(bundle: Bundle?): View {
        val context = BibleApplication.getApplicationInstance()
        val binding = ReadNotificationFwBinding.inflate(LayoutInflater.from(context))
        binding.closeButton.setOnClickListener(::onCloseClick)
        val statistics = ReadingStats.totalReadMillis()
        // Integer division truncates, for example 150000 ms gives 2 minutes and anything under
        // 60000 ms gives 0. The count is passed once to pick the plural form and once as the
        // format argument.
        binding.minutesText.text = context.resources.getQuantityString(
            R.plurals.read_minutes,
            (statistics / 1000 / 60).toInt(),
            (statistics / 1000 / 60).toInt()
        )
        return binding.root
    }

    companion object {
        private fun onCloseClick(view: View) {
            FloatWindowManager.dismiss()
        }
    }
}
