package app.bookmark

import app.bible.BookMark

interface MarkDao {
    suspend fun insert(mark: BookMark)
    suspend fun delete(mark: BookMark)
    suspend fun update(mark: BookMark)
    suspend fun getAll(): List<BookMark>
    suspend fun getPage(offset: Int, limit: Int): List<BookMark>
    suspend fun getByBookChapter(bookId: String, chapter: Int): List<BookMark>
    suspend fun getByBookChapterRow(bookId: String, chapter: Int, rowId: Int): BookMark?
}
