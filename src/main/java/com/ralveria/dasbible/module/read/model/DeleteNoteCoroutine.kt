/*
 * Deletes a note by looking it up again by book, chapter and offset and removing it if found. The
 * optional done callback is then always called.
 */
package com.ralveria.dasbible.module.read.model

import app.bible.BookNote
import database.DatabaseHolder

internal class DeleteNoteCoroutine(
    private val note: BookNote,
    private val onDone: (() -> Unit)?
) {
    suspend fun run() {
        val noteDao = DatabaseHolder.database.noteDao()
        val data = noteDao.getNote(note.bookId, note.chapter, note.offset)
        if (data != null) {
            noteDao.deleteNote(data)
        }
        onDone?.invoke()
    }
}
