package tasks

import com.ralveria.dasbible.module.read.viewmodel.ChapterViewModel
import database.ReadRepository
import kotlinx.coroutines.CoroutineScope

/** Loads a chapter's verses with its notes and marks, keyed by verse, into the view model. */
class LoadChapterDataTask(
    private val bookId: String,
    private val chapter: Int,
    private val viewModel: ChapterViewModel
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        ReadRepository.loadData(bookId, chapter) { rows, marks, notes, _ ->
            viewModel.data.postValue(Triple(rows, notes, marks))
        }
    }
}
