/*
 * Holds the data for a chapter reading screen. loadData fetches a chapter with its marks, notes
 * and read status off the main thread and publishes them through chapterLiveData. The save and
 * delete methods pass marks, notes and progress to ReadRepository in coroutines tied to this view
 * model's lifetime.
 */
package app.read.viewmodel

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import app.bible.BookMark
import app.bible.BookNote
import app.bible.Chapter
import app.bible.ReadInfo
import app.quiz.QuizFactory
import database.ReadRepository
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class ChapterViewModel(application: Application) : AndroidViewModel(application) {

    private val chapterData = MutableLiveData<ReadInfo>()
    val chapterLiveData: LiveData<ReadInfo>
        get() = chapterData
    var currentPage = 0

    fun loadData(bookId: String, chapter: Int, type: Int = 1, bookName: String = "") {
        // Runs on the IO dispatcher, so the repository callback publishes with postValue rather
        // than setValue. currentPage is set to the quiz count for bookName and chapter before the
        // chapter load starts.
        viewModelScope.launch(Dispatchers.IO) {
            currentPage = QuizFactory.countQuizByBook(bookName, chapter)
            ReadRepository.loadData(bookId, chapter) { bookDetail, marks, notes, status ->
                chapterData.postValue(ReadInfo(bookDetail, marks, notes, status))
            }
        }
    }

    /**
     * Coroutines in viewModelScope are cancelled when the view model is cleared, so a delete that
     * has not finished by then may not complete.
     */
    fun deleteMark(mark: BookMark) {
        viewModelScope.launch {
            ReadRepository.deleteMark(mark)
        }
    }

    /**
     * Returns the BookMark at once, before the launched save has run. ids must not be empty, since
     * first() throws on an empty list. For ids [3, 7] the mark gets 3 and "3, 7".
     */
    fun saveMark(bookId: String, bookName: String, chapter: Int, ids: List<Int>): BookMark {
        viewModelScope.launch {
            ReadRepository.saveMark(Chapter(chapter, bookId, bookName, 0), ids)
        }
        return BookMark(bookId, bookName, chapter, ids.first(), ids.joinToString())
    }

    fun deleteNote(note: BookNote) {
        viewModelScope.launch {
            ReadRepository.deleteNote(note)
        }
    }

    /**
     * Builds its result the same way as saveMark, adding content, and has the same non-empty
     * requirement on ids.
     */
    fun saveNote(bookId: String, bookName: String, chapter: Int, ids: List<Int>, content: String): BookNote {
        viewModelScope.launch {
            ReadRepository.saveNote(Chapter(chapter, bookId, bookName, 0), ids, content)
        }
        return BookNote(bookId, bookName, chapter, ids.first(), ids.joinToString(), content)
    }

    fun saveReadStatus(bookId: String, chapter: Int, progress: Int) {
        viewModelScope.launch {
            ReadRepository.saveReadStatus(bookId, chapter, progress)
        }
    }

    override fun onCleared() {
        super.onCleared()
    }
}
