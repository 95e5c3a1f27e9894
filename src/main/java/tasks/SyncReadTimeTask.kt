package tasks

import database.ReadRepository
import kotlinx.coroutines.CoroutineScope

/** After a reading session is counted, writes the reader's current position through to bible.db. */
class SyncReadTimeTask(private val step: Int) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        ReadRepository.prepare()
    }
}
