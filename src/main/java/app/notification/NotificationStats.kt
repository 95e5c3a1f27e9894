package app.notification

import app.util2.DataStoreHelper
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * Counts notification clicks per notification type, in the app's DataStore.
 */
object NotificationStats {

    private fun clickCountKey(type: String) = "notification_click_count_$type"

    /** Adds one click for the type; the write runs in the background. */
    fun recordClick(type: String) {
        CoroutineScope(Dispatchers.IO).launch {
            val key = clickCountKey(type)
            DataStoreHelper.putInt(key, DataStoreHelper.getInt(key, 0) + 1)
        }
    }
}
