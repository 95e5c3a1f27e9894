package tasks

import app.bible.BookNote
import database.ReadRepository
import kotlinx.coroutines.CoroutineScope

/** Removes a stored note. */
class DeleteNoteTask(private val note: BookNote) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        ReadRepository.deleteNote(note)
    }
}
