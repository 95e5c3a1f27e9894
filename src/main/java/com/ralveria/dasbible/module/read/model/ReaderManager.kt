package com.ralveria.dasbible.module.read.model

import android.app.Activity
import android.content.Context
import com.ralveria.dasbible.eventbus.LiveEventBus
import com.ralveria.dasbible.module.read.bean.Book
import com.ralveria.dasbible.module.read.bean.ReadStatus
import database.DatabaseHolder
import database.ReadRepository
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/** The directory's view of the reader: the books, the saved position, and the jump back. */
object ReaderManager {
    /** The application context that the reader's database is built with. */
    val context: Context?
        get() = database.AppHolder.context

    suspend fun getReadStatus(): ReadStatus? =
        DatabaseHolder.database.statusDao().getLatestStatus()?.let { ReadStatus(it.bookId, it.chapter, it.offset) }

    suspend fun getBooks(): List<Book> {
        var books: List<Book> = emptyList()
        ReadRepository.reader.loadBooks { list, _ ->
            books = list.map { Book(it.bookId, it.bookName, it.chapterCount, it.lineNumbers) }
        }
        return books
    }

    /** Adds a finished reading session's length to the reading time. */
    fun saveReadTime(time: Long) = ReadRepository.recordDuration(time)

    /** Saves the picked position, has the reader reload at it, and closes the picker. */
    fun toReadPage(context: Context, bookId: String, chapter: Int, row: Int) {
        CoroutineScope(Dispatchers.Main).launch {
            ReadRepository.saveReadStatus(bookId, chapter, row)
            LiveEventBus.post("reloadReadBible", true)
            (context as? Activity)?.finish()
        }
    }
}
