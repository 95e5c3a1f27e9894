package database

import app.bible.BookNote
import app.bible.Chapter
import app.bible.Highlight

/** Highlights, notes and reading time for the reader and the list screens. */
object BibleRepository {
    fun indexOfChapter(bookId: String, chapter: Int): Int = ReadRepository.getIndex(bookId, chapter)

    suspend fun loadHighlights(callback: (List<Highlight>) -> Unit) = ReadRepository.reader.loadHighlights(callback)

    suspend fun saveHighlight(chapter: Chapter, rowId: Int, color: String) =
        ReadRepository.reader.addHighlight(chapter, rowId, color, null)

    /** A highlight made in this session has no id yet, so the stored one is found by its verse. */
    suspend fun deleteHighlight(highlight: Highlight, result: ((Boolean) -> Unit)?) =
        ReadRepository.reader.deleteHighlight(
            DatabaseHolder.database.highlightDao().getHighlightByRow(highlight.bookId, highlight.startPos, highlight.endPos) ?: highlight,
            result
        )

    suspend fun loadNotes(callback: (List<BookNote>) -> Unit) {
        val notes = DatabaseHolder.database.noteDao().getAllNotes()
        notes.forEach { it.extra = ReadRepository.verseText(it.bookId, it.chapter, it.offset) }
        callback(notes)
    }

    suspend fun deleteNote(note: BookNote, onDone: (() -> Unit)?) {
        ReadRepository.deleteNote(note)
        onDone?.invoke()
    }

    fun readDurationMillis(): Long = ReadRepository.reader.getReadTime()
}
