package daily

import app.pray.PrayHelper
import app.util2.DataStoreHelper

/**
 * Per-day flags of the result pages, kept under keys that carry today's yyyyMMdd date.
 */
object DailyTaskStore {

    private fun todayKey(name: String) = "${name}_${PrayHelper.formatDateKey(System.currentTimeMillis())}"

    suspend fun markReminderClicked() {
        DataStoreHelper.putBoolean(todayKey("ds_reminder_clicked"), true)
    }

    suspend fun todayHasReminderClicked(): Boolean =
        DataStoreHelper.getBoolean(todayKey("ds_reminder_clicked"), false)

    suspend fun markPrayResultEnter() {
        DataStoreHelper.putBoolean(todayKey("ds_pray_result_enter"), true)
    }

    suspend fun todayHasPrayResultEnter(): Boolean =
        DataStoreHelper.getBoolean(todayKey("ds_pray_result_enter"), false)
}
