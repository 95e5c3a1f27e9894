package app.reader.widget

import app.bible.Highlight
import app.bible.Row

/** Saves and removes the highlight of the verse the popup was opened on. */
interface HighlightRepository {
    fun saveHighlight(row: Row, color: String): Highlight?
    fun deleteHighlight(highlight: Highlight)
}
