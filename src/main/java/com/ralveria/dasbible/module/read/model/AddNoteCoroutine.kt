/*
 * Saves note content for the selected rows of a chapter, keyed by the lowest row. An existing note
 * at that row has its content, rows and timestamp overwritten and is updated; otherwise a new note
 * is inserted. The saved note is then passed to the optional callback.
 */
package com.ralveria.dasbible.module.read.model

import app.bible.BookNote
import app.bible.Chapter
import database.DatabaseHolder

internal class AddNoteCoroutine(
    private val offsets: List<Int>,
    private val chapter: Chapter,
    private val content: String,
    private val onResult: ((BookNote) -> Unit)?
) {
    suspend fun run() {
        // rows are handled in ascending order
        val offsets = this.offsets.sorted()
        // Offsets [9, 4, 6] give rowStr "4, 6, 9" and lookup row 4.
        val rowStr = offsets.joinToString()
        val noteDao = DatabaseHolder.database.noteDao()
        val existing = noteDao.getNote(chapter.bookKey, chapter.index, offsets[0])
        val note: BookNote
        if (existing != null) {
            note = existing
            note.content = content
            note.offset = offsets[0]
            note.rowStr = rowStr
            note.createdAt = System.currentTimeMillis()
            noteDao.updateNote(note)
        } else {
            note = BookNote(
                chapter.bookKey, chapter.title,
                chapter.index, offsets[0], rowStr, content
            )
            noteDao.insertNote(note)
        }
        onResult?.invoke(note)
    }
}
