package tasks

import app.bible.Chapter
import database.ReadRepository
import kotlinx.coroutines.CoroutineScope

/** Stores a bookmark over the selected verses of a chapter. */
class SaveMarkTask(
    private val chapter: Int,
    private val bookId: String,
    private val bookName: String,
    private val ids: List<Int>
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        ReadRepository.saveMark(Chapter(chapter, bookId, bookName, ReadRepository.reader.getRows(bookId, chapter).size), ids)
    }
}
