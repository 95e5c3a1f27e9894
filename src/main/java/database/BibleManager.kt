package database

import android.app.Activity
import android.content.Intent
import app.bible.Book
import app.bible.ReadStatus
import com.ralveria.dasbible.eventbus.LiveEventBus
import com.ralveria.dasbible.module.main.MainActivity
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/** The reader's books for other screens, and the way from them into the Bible tab at a verse. */
object BibleManager {
    suspend fun loadBooks(callback: (List<Book>, ReadStatus) -> Unit) =
        ReadRepository.reader.loadBooks(callback)

    /**
     * Stores the verse as the reading position, has the reader reload at it and brings the main
     * screen forward on the Bible tab; [highlight] asks the reader to mark the verse.
     */
    fun openChapter(activity: Activity, bookId: String, chapter: Int, row: Int, highlight: Boolean) {
        CoroutineScope(Dispatchers.Main).launch {
            ReadRepository.saveReadStatus(bookId, chapter, row)
            LiveEventBus.post("reloadReadBible", true)
        }
        activity.startActivity(
            Intent(activity, MainActivity::class.java)
                .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP)
                .putExtra(MainActivity.EXTRA_TAB, MainActivity.EXTRA_READ)
                .putExtra(MainActivity.EXTRA_FLAG_LIGHT, highlight)
        )
    }
}
