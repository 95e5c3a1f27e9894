package database

import app.pray.PrayHelper
import com.ralveria.dasbible.BibleApplication
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * The passage the Bible-reading notification offers: today's devotion verse and its reference.
 */
object ReadingStore {
    suspend fun loadReadings(callback: (content: String, ref: String) -> Unit) {
        val data = withContext(Dispatchers.IO) { PrayHelper.getDevotionData(BibleApplication.instance) } ?: return
        callback(data.daily, data.index)
    }
}
