/*
 * Shows today's reading time in a floating window. onPrepare sets the storage keys and type the
 * base class uses, and showNotification does nothing here. createFloatView inflates a binding that
 * shows the whole minutes read so far, with a close button that dismisses the float window.
 */
package com.ralveria.dasbible.notifier

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import com.ralveria.dasbible.BibleApplication
import com.ralveria.dasbible.R
import app.reading.ReadingTimeTracker
import com.ralveria.dasbible.databinding.LayoutReadNotificationFwBinding
import floatwindow.FloatWindowManager

class BibleReadingNotification2 : BaseNotification() {
    override fun onPrepare() {
        super.onPrepare()
        lastShowTimeKey = "bible_today_reading_last_show_time_long"
        itemShowCountKey = "bible_today_reading_notify_show_count"
        type = NormalType.TodayReading
    }

    override fun showNotification(fromSrc: String, title: String?, jumpReason: String?) = Unit

    override fun createFloatView(bundle: Bundle?): View {
        val context = BibleApplication.getApplicationInstance()
        val binding = LayoutReadNotificationFwBinding.inflate(LayoutInflater.from(context))
        binding.ivCloseFw.setOnClickListener(::onCloseClick)
        // The seconds are multiplied by 1000 and then divided back, so only whole minutes remain.
        // For example, 150 seconds becomes 150000, which gives 2 minutes. That count picks the
        // plural form and also fills its placeholder.
        val statistics = ReadingTimeTracker.currentTotalSeconds() * 1000
        binding.tvMinutes.text = context.resources.getQuantityString(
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
