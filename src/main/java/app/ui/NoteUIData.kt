/*
 * Holds a note's display strings alongside its source BookNote.
 */
package app.ui

import app.bible.BookNote

data class NoteUIData(
    val id: Int,
    val title: String,
    val note: String,
    val quote: String,
    val date: String,
    val data: BookNote
)
