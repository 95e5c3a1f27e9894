package database

import app.bible.BookMark

object BookmarkRepository {
    suspend fun queryBookmarks(callback: (List<BookMark>) -> Unit) {
        val marks = DatabaseHolder.database.markDao().getAll()
        marks.forEach { it.extra = ReadRepository.verseText(it.bookId, it.chapter, it.offset) }
        callback(marks)
    }

    suspend fun deleteBookmark(mark: BookMark) = ReadRepository.deleteMark(mark)
}
