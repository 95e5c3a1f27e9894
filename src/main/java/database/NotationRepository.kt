package database

import app.bible.Book
import app.bible.Chapter
import app.bible.ReadStatus
import app.bible.Row

/** Book list, chapters and verses for the search index. */
object NotationRepository {
    suspend fun loadBooks(callback: (List<Book>, ReadStatus) -> Unit) = ReadRepository.reader.loadBooks(callback)

    suspend fun readChapters(callback: (List<Chapter>, ReadStatus) -> Unit) =
        ReadRepository.reader.loadAllChapters("", 1, 1) { list, status -> callback(ArrayList(list), status) }

    fun loadRows(bookId: String, chapter: Int): List<Row>? = ReadRepository.reader.getRows(bookId, chapter)
}
