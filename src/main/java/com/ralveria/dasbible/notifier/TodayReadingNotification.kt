/*
 * Builds the float-window view for the daily reading reminder. onPrepare fills the key, count and
 * type fields inherited from BaseNotification, and createFloatView inflates a layout showing
 * today's whole reading minutes with a close button.
 */
package com.ralveria.dasbible.notifier

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import com.ralveria.dasbible.BibleApplication
import com.ralveria.dasbible.R
import com.ralveria.dasbible.databinding.LayoutReadNotificationFwBinding
import app.reading.ReadingTimeTracker
import floatwindow.FloatWindowManager

class TodayReadingNotification : BaseNotification() {

    override fun onPrepare() {
        super.onPrepare()
        // These are set after super.onPrepare(), so they overwrite whatever it leaves in these
        // fields.
        lastShowTimeKey = "bible_today_reading_last_show_time_long"
        itemShowCountKey = "bible_today_reading_notify_show_count"
        type = NormalType.TodayReading
    }

    override fun showNotification(fromSrc: String, pushId: String?, reason: String?) {

    }

    override fun createFloatView(extraParams: Bundle?): View {
        val binding = LayoutReadNotificationFwBinding
            .inflate(LayoutInflater.from(BibleApplication.app))
        binding.ivCloseFw.setOnClickListener {
            FloatWindowManager.dismiss()
        }
        // Truncates to whole minutes read today: 150 s gives 2, and 59 s gives 0.
        val m = (ReadingTimeTracker.currentTotalSeconds() / 60).toInt()
        // getQuantityString picks the plural form from m and also formats m into the text, so 1
        // and 2 minutes can read differently.
        binding.tvMinutes.text = BibleApplication.app.resources.getQuantityString(R.plurals.read_minutes, m, m)
        return binding.root
    }
}
