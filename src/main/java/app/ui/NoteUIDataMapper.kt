/*
 * Converts a BookNote into display data with a verse-reference title and a formatted creation
 * date.
 */
package app.ui

import android.text.TextUtils
import app.bible.BookNote
import app.util2.formatUpperDate

fun BookNote.toNoteUIData(): NoteUIData {
    val rowList = this.rowList
    // Single row, or "first-last" range of the noted rows
    val rowText = when {
        rowList.isEmpty() -> ""
        // Middle rows are skipped: ["2", "5", "9"] yields "2-9".
        rowList.size == 1 -> rowList.first().trim()
        else -> rowList.first().trim() + "-" + rowList.last().trim()
    }
    val title = if (TextUtils.isEmpty(rowText)) {
        bookName + " " + chapter
    } else {
        bookName + " " + chapter + ":" + rowText
    }
    val date = formatUpperDate(createdAt)
    // content becomes the note text and extra becomes the quote.
    return NoteUIData(noteId, title, content, extra, date, this)
}
