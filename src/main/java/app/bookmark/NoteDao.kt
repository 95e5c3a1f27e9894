package app.bookmark

import app.bible.BookNote

interface NoteDao {
    suspend fun getAllNotes(): List<BookNote>
    suspend fun getChapterNotes(bookId: String, chapter: Int): List<BookNote>
    suspend fun getNote(bookId: String, chapter: Int, rowId: Int): BookNote?
    suspend fun getNotePage(offset: Int, limit: Int): List<BookNote>
    suspend fun updateNote(note: BookNote)
    suspend fun insertNote(note: BookNote)
    suspend fun deleteNote(note: BookNote)
}
