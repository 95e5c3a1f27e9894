package database

import app.bible.Row

/** The verses of one chapter for the audio screen, from the reader's book text. */
object AudioRowLoader {
    suspend fun loadRows(bookId: String, chapter: Int, loaded: (List<Row>) -> Unit) =
        ReadRepository.reader.loadRowsSimple(bookId, chapter) { loaded(it) }
}
