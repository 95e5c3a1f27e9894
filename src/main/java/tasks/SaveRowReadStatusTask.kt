package tasks

import database.ReadRepository
import kotlinx.coroutines.CoroutineScope

/** Stores the verse the reader reached as the reading position. */
class SaveRowReadStatusTask(
    private val bookId: String,
    private val chapter: Int,
    private val row: Int
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        ReadRepository.saveReadStatus(bookId, chapter, row)
    }
}
