/*
 * Converts a BookMark into display data with a verse-reference title and a formatted creation
 * date.
 */
package app.ui

import android.text.TextUtils
import app.bible.BookMark
import app.util2.formatUpperDate

fun BookMark.toUIData(): BookmarkUIData {
    val rowList = this.rowList
    // Single row, or "first-last" range of the marked rows
    val rowText = when {
        rowList.isEmpty() -> ""
        rowList.size == 1 -> rowList.first().trim()
        else -> rowList.first().trim() + "-" + rowList.last().trim()
    }
    // For example, bookName "John", chapter 3 and rows [" 16 ", "17", "18"] give "John 3:16-18",
    // and no rows give "John 3".
    val title = if (TextUtils.isEmpty(rowText)) {
        bookName + " " + chapter
    } else {
        bookName + " " + chapter + ":" + rowText
    }
    val date = formatUpperDate(createdAt)
    return BookmarkUIData(markId, title, extra, date, this)
}
