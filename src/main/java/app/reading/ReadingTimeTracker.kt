/*
 * Keeps a per-day count of reading seconds, both in memory and in DataStoreHelper, and shows a
 * toast once the count passes the 5, 10 or 15 minute marks. startTracking and stopTracking (or
 * pauseTracking) bracket a reading session. Stopping adds the elapsed whole seconds to
 * totalSeconds and saves them asynchronously. currentTotalSeconds also counts the open session,
 * and checkAndShowToast passes that figure to checkThresholds, which reads per-threshold flags to
 * pick one toast and one analytics event. A stored last-write time decides whether the saved
 * seconds still belong to today.
 */
package app.reading

import android.content.Context
import android.text.format.DateUtils
import analytics.DataReporter
import app.util2.CustomToastUtil
import app.util2.DataStoreHelper
import app.util2.logDebug
import androidx.core.content.ContextCompat
import com.ralveria.dasbible.R
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

object ReadingTimeTracker {

    const val KEY_TIME_SECONDS = "reading_time_seconds"
    const val KEY_LAST_DATE = "reading_last_date"

    const val KEY_THRESHOLD1_TRIGGERED = "reading_triggered_threshold1"
    const val KEY_THRESHOLD2_TRIGGERED = "reading_triggered_threshold2"
    const val KEY_THRESHOLD3_TRIGGERED = "reading_triggered_threshold3"

    /**
     * Wall-clock start of the open session; it is 0 while idle, and currentTotalSeconds needs it
     * to be positive before it counts a live session.
     */
    private var trackingStartMillis: Long = 0L
    private var tracking: Boolean = false
    private var totalSeconds: Long = 0L
    /**
     * Thresholds are in seconds and are public vars, so checkThresholds compares against whatever
     * values callers have set at runtime.
     */
    var threshold5Min = 300
    var threshold10Min = 600
    var threshold15Min = 900

    fun loadTodayReadingTime() {
        val lastDate = DataStoreHelper.getLongBlocking(KEY_LAST_DATE, 0L)

        // A missing date (0) or a date from an earlier day discards the stored seconds instead of
        // carrying them into today.
        totalSeconds = if (lastDate == 0L || !DateUtils.isToday(lastDate)) {
            0L
        } else {
            DataStoreHelper.getLongBlocking(KEY_TIME_SECONDS, 0L)
        }

        logDebug({ "ReadingTimeTracker: loaded reading time = ${totalSeconds}s" })
    }

    fun stopTracking() {
        if (!tracking) {
            logDebug({ "ReadingTimeTracker: not tracking" })
            return
        }

        val now = System.currentTimeMillis()
        // Integer division truncates, so 2,900 ms adds 2 seconds and the leftover 900 ms is lost;
        // a non-positive result, as after the clock moves backwards, adds nothing.
        val elapsedSeconds = (now - trackingStartMillis) / 1000
        if (elapsedSeconds > 0) totalSeconds += elapsedSeconds

        tracking = false
        trackingStartMillis = 0L

        saveTodayReadingTime()
        logDebug({ "ReadingTimeTracker: paused tracking, elapsed = ${elapsedSeconds}s, total time = ${totalSeconds}s" })
    }

    fun saveTodayReadingTime() {
        // The writes run later in a Main-dispatcher coroutine, so they finish after this returns
        // and store totalSeconds as it stands when the coroutine runs; the last-date key gets the
        // current time, which later isToday checks read.
        CoroutineScope(Dispatchers.Main).launch {
            DataStoreHelper.putLong(KEY_TIME_SECONDS, totalSeconds)
            DataStoreHelper.putLong(KEY_LAST_DATE, System.currentTimeMillis())
            DataReporter.reportWithParams("bible_read_time", null, "$totalSeconds")
        }
    }

    fun showReadingToast(context: Context, title: String, message: String) {
        CustomToastUtil.show(
            context = context,
            title = title,
            desc = message,
            durationMillis = 2000L
        )
    }


    fun startTracking() {
        if (tracking) {
            logDebug({ "ReadingTimeTracker: already tracking" })
            return
        }

        // The day rollover is checked before loading, so a session started after midnight begins
        // from zero.
        resetIfNewDay()
        loadTodayReadingTime()

        tracking = true
        trackingStartMillis = System.currentTimeMillis()
        logDebug({ "ReadingTimeTracker: started tracking" })
    }

    fun resetIfNewDay() {
        val lastDate = DataStoreHelper.getLongBlocking(KEY_LAST_DATE, 0L)
        if (lastDate == 0L || !DateUtils.isToday(lastDate)) {
            logDebug({ "ReadingTimeTracker: new day detected, resetting data" })
            totalSeconds = 0L

            DataStoreHelper.getPreferenceBlocking(KEY_THRESHOLD1_TRIGGERED, false)
            DataStoreHelper.getPreferenceBlocking(KEY_THRESHOLD2_TRIGGERED, false)
            DataStoreHelper.getPreferenceBlocking(KEY_THRESHOLD3_TRIGGERED, false)

            saveTodayReadingTime()
        }
    }

    fun checkThresholds(context: Context, totalTime: Long) {
        logDebug({ "ReadingTimeTracker: checking thresholds, totalTime = ${totalTime}s" })

        val t1 = DataStoreHelper.getBooleanBlocking(KEY_THRESHOLD1_TRIGGERED, false)
        val t2 = DataStoreHelper.getBooleanBlocking(KEY_THRESHOLD2_TRIGGERED, false)
        val t3 = DataStoreHelper.getBooleanBlocking(KEY_THRESHOLD3_TRIGGERED, false)

        // Branches are tried from the highest threshold down and at most one runs, so each call
        // shows a single toast: at 700 s with neither t1 nor t2 set, only the 10-minute branch
        // fires.
        when {
            totalTime >= threshold15Min && !t3 -> {
                DataStoreHelper.getPreferenceBlocking(KEY_THRESHOLD3_TRIGGERED, true)
                DataStoreHelper.getPreferenceBlocking(KEY_THRESHOLD2_TRIGGERED, true)
                DataStoreHelper.getPreferenceBlocking(KEY_THRESHOLD1_TRIGGERED, true)

                val title = ContextCompat.getString(context, R.string.read_15_min)
                val msg = ContextCompat.getString(context, R.string.read_15_min_desc)
                showReadingToast(context, title, msg)

                logDebug({ "ReadingTimeTracker: threshold3 triggered" })

                DataReporter.reportWithParams("bible_time_show", "15min")
            }

            totalTime >= threshold10Min && !t2 -> {

                DataStoreHelper.getPreferenceBlocking(KEY_THRESHOLD2_TRIGGERED, true)
                DataStoreHelper.getPreferenceBlocking(KEY_THRESHOLD1_TRIGGERED, true)

                val title = ContextCompat.getString(context, R.string.read_10_min)
                val msg = ContextCompat.getString(context, R.string.read_10_min_desc)
                showReadingToast(context, title, msg)

                logDebug({ "ReadingTimeTracker: threshold2 triggered" })

                DataReporter.reportWithParams("bible_time_show", "10min")
            }

            totalTime >= threshold5Min && !t1 -> {

                DataStoreHelper.getPreferenceBlocking(KEY_THRESHOLD1_TRIGGERED, true)

               val title = ContextCompat.getString(context, R.string.read_5_min)
                val msg = ContextCompat.getString(context, R.string.read_5_min_desc)
                showReadingToast(context, title, msg)

                logDebug({ "ReadingTimeTracker: threshold1 triggered" })

                DataReporter.reportWithParams("bible_time_show", "5min")
            }
        }
    }

    fun checkAndShowToast(context: Context?) {
        if (context == null) {
            logDebug({ "ReadingTimeTracker: context is null, skip check" })
            return
        }
        logDebug({ "ReadingTimeTracker: to check show toast" })
        val totalTime = currentTotalSeconds()
        checkThresholds(context, totalTime)
    }

    fun pauseTracking() {
        stopTracking()
    }

    fun currentTotalSeconds(): Long {
        // Adds the open session without committing it: 280 committed seconds plus a session
        // started 30 s ago gives 310, which already passes the 300-second mark.
        return if (tracking && trackingStartMillis > 0) {
            val elapsed = (System.currentTimeMillis() - trackingStartMillis) / 1000
            totalSeconds + elapsed
        } else {
            totalSeconds
        }
    }
}
