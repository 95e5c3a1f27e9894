/*
 * Fetches notes, either all of them or one page, sets each note's extra to its chapter line from
 * the reader, then passes the list to the callback.
 */
package com.ralveria.dasbible.module.read.model

import app.bible.BookNote
import app.bible.readChapterLine
import database.DatabaseHolder

class LoadNotesContinuation(
    val chapter: Int,
    val pageSize: Int,
    val reader: DefBookReaderImpl,
    val callback: ((List<BookNote>) -> Unit)?
) {
    suspend fun load() {
        // Chapter acts as a 1-based page number: chapter 2 with pageSize 10 reads from row 10.
        val noteDao = DatabaseHolder.database.noteDao()
        // -1 in either value loads every note instead of a single page
        val notes = if (chapter == -1 || pageSize == -1) noteDao.getAllNotes()
        else noteDao.getNotePage((chapter - 1) * pageSize, pageSize)

        notes.forEach {
            it.extra = reader.readChapterLine(it.bookId, it.chapter, it.offset)
        }
        callback?.invoke(notes)
    }
}
