package app.bookmark

import app.bible.Notation

interface BibleNotationDao {
    suspend fun getChapterNotations(bookId: String, chapter: Int, language: String): List<Notation>
    fun getVerseNotation(bookId: String, chapter: Int, verse: Int, language: String): Notation?
}
