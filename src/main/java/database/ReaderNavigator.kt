package database

import android.app.Activity
import android.content.Intent
import com.ralveria.dasbible.module.read.search.SearchActivity

/** Hands a verse back to the reader that started the search, which opens and highlights it. */
object ReaderNavigator {
    fun openReader(activity: Activity, bookId: String, chapter: Int, row: Int, highlight: Boolean) {
        activity.setResult(
            Activity.RESULT_CANCELED,
            Intent().putExtra(SearchActivity.KEY_BOOK_ID, bookId)
                .putExtra(SearchActivity.KEY_CHAPTER_ID, chapter)
                .putExtra(SearchActivity.KEY_ROW_ID, row)
                .putExtra("highlight", highlight)
        )
    }
}
