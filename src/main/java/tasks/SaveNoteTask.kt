package tasks

import app.bible.Chapter
import database.ReadRepository
import kotlinx.coroutines.CoroutineScope

/** Stores a note over the selected verses of a chapter, or replaces the text of the one there. */
class SaveNoteTask(
    private val chapter: Int,
    private val bookId: String,
    private val bookName: String,
    private val ids: List<Int>,
    private val content: String
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        ReadRepository.saveNote(Chapter(chapter, bookId, bookName, ReadRepository.reader.getRows(bookId, chapter).size), ids, content)
    }
}
