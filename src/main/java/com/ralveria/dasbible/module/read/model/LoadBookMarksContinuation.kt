/*
 * Fetches bookmarks from the database, either all of them or one page, fills each one's extra with
 * its chapter line read through the reader, then hands the list to the callback.
 */
package com.ralveria.dasbible.module.read.model

import app.bible.BookMark
import app.bible.readChapterLine
import database.DatabaseHolder

class LoadBookMarksContinuation(
    val chapter: Int,
    val pageSize: Int,
    val reader: DefBookReaderImpl,
    val callback: ((List<BookMark>) -> Unit)?
) {
    suspend fun load() {
        // The chapter value is used as a 1-based page number, so chapter 3 with pageSize 20 starts
        // at row 40.
        val bookMarkDao = DatabaseHolder.database.markDao()
        // -1 in either value loads every bookmark instead of a single page
        val bookMarks = if (chapter == -1 || pageSize == -1) bookMarkDao.getAll()
        else bookMarkDao.getPage((chapter - 1) * pageSize, pageSize)

        bookMarks.forEach {
            it.extra = reader.readChapterLine(it.bookId, it.chapter, it.offset)
        }
        callback?.invoke(bookMarks)
    }
}
