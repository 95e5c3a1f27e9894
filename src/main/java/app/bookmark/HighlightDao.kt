package app.bookmark

import app.bible.Highlight

interface HighlightDao {
    suspend fun getAllHighlights(): List<Highlight>
    suspend fun getHighlightsByChapter(bookId: String, chapter: Int): List<Highlight>
    suspend fun getHighlightByRow(bookId: String, chapter: Int, rowId: Int): Highlight?
    suspend fun deleteHighlight(highlight: Highlight): Int
    suspend fun updateHighlight(highlight: Highlight)
    suspend fun insertHighlight(highlight: Highlight)
}
