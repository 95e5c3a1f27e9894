package tasks

import com.ralveria.dasbible.module.read.viewmodel.ReadViewModel
import database.ReadRepository
import kotlinx.coroutines.CoroutineScope

/**
 * Loads every chapter and the page and verse to open: the given position, or the saved one when
 * bookId is empty.
 */
class LoadReadDataTask(
    private val bookId: String,
    private val chapter: Int,
    private val row: Int,
    private val viewModel: ReadViewModel
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        ReadRepository.loadChapters(bookId, chapter, row) { list, status ->
            viewModel.data.postValue(list)
            viewModel.page.postValue(ReadRepository.findPageIndex(status.bookId, status.chapter) ?: 0)
            viewModel.line.postValue(status.offset)
        }
    }
}
