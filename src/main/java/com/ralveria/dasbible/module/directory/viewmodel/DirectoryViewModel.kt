/*
 * Drives a three-step picker that goes from book to chapter to row and then opens the reader at
 * the chosen place. loadData reads the saved reading status into curStatus and posts the book list
 * with that status's book id. selectBook posts the chapter count and a starting chapter, then
 * calls selectChapter, which posts the row count and a starting row. Each starting value is 1
 * unless it matches curStatus. selectStatus gathers the chosen book and chapter for selectRow.
 */
package com.ralveria.dasbible.module.directory.viewmodel

import android.app.Application
import android.content.Context
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.ralveria.dasbible.module.read.bean.Book
import com.ralveria.dasbible.module.read.bean.ReadStatus
import com.ralveria.dasbible.module.read.model.ReaderManager
import kotlinx.coroutines.launch

class DirectoryViewModel(application: Application) : AndroidViewModel(application) {

    @JvmField
    val bookData = MutableLiveData<Pair<List<Book>, String>>()
    private val chapterData = MutableLiveData<Pair<Int, Int>>()
    private var rowData = MutableLiveData<Pair<Int, Int>>()
    @JvmField
    var selectBook: Book? = null
    val selectStatus = ReadStatus()
    @JvmField
    var curStatus: ReadStatus? = null

    fun getBook(): LiveData<Pair<List<Book>, String>> {
        return bookData
    }

    fun getChapter(): LiveData<Pair<Int, Int>> {
        return chapterData
    }

    fun getRow(): LiveData<Pair<Int, Int>> {
        return rowData
    }

    /**
     * curStatus stays null until this coroutine runs, so selections made before then start at
     * chapter 1 and row 1.
     */
    fun loadData() {
        viewModelScope.launch {
            // Load the current reading position and the book list
            curStatus = ReaderManager.getReadStatus()
            bookData.postValue(Pair(ReaderManager.getBooks(), curStatus?.bookId ?: ""))
        }
    }

    fun selectBook(book: Book) {
        selectBook = book
        // The saved chapter is reused only for the saved book. For example, if the status is book
        // A, chapter 3, then picking A gives 3 and picking B gives 1.
        val chapter = if (book.id == curStatus?.bookId) curStatus?.chapter ?: 1 else 1
        selectStatus.bookId = book.id
        chapterData.postValue(Pair(selectBook?.chapterSize ?: 0, chapter))
        // Calling selectChapter here also posts the row data, so both pickers update together.
        selectChapter(chapter)
    }

    fun selectChapter(chapter: Int) {
        // Chapters are 1-based and lines is indexed from 0, so chapter 2 reads lines[1]. A chapter
        // of 0, or one past the end, gives 0 rows.
        val rows = selectBook?.lines?.getOrNull(chapter - 1) ?: 0
        // The saved row is restored only when both the book and the chapter match the status. The
        // -1 fallback cannot equal a 1-based chapter, so a null status always gives row 1.
        val row = if (selectBook?.id == curStatus?.bookId && chapter == (curStatus?.chapter
                ?: -1)
        ) curStatus?.row ?: 1 else 1

        selectStatus.chapter = chapter
        rowData.postValue(Pair(rows, row))
    }

    fun selectRow(context: Context, row: Int) {
        ReaderManager.toReadPage(
            context,
            selectStatus.bookId,
            selectStatus.chapter,
            row
        )
    }
}
