package tasks

import database.ReadRepository
import kotlinx.coroutines.CoroutineScope

/** Stores the chapter turned to as the reading position, at the verse last reached in it. */
class SaveChapterReadStatusTask(
    private val bookId: String,
    private val chapter: Int
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        ReadRepository.saveReadStatus(bookId, chapter, ReadRepository.getIndex(bookId, chapter))
    }
}
