package tasks

import app.bible.BookMark
import database.ReadRepository
import kotlinx.coroutines.CoroutineScope

/** Removes a stored bookmark. */
class DeleteMarkTask(private val mark: BookMark) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        ReadRepository.deleteMark(mark)
    }
}
