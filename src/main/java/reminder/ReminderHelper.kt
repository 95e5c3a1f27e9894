package reminder

import app.util2.DataStoreHelper

/**
 * The devotion reminder counts as set once its entry has been clicked.
 */
object ReminderHelper {
    private const val CLICK_STAMP_KEY = "ds_reminder_click_stamp"

    suspend fun saveClickStamp() {
        DataStoreHelper.putLong(CLICK_STAMP_KEY, System.currentTimeMillis())
    }

    suspend fun isReminderSet(): Boolean = DataStoreHelper.getLong(CLICK_STAMP_KEY, 0L) > 0L
}
