/*
 * Declares the reader contract: loading books, chapters and rows, tracking the reading position
 * and read time, and adding, deleting and listing notes and bookmarks. Most members are suspend
 * functions that hand their result to an optional callback instead of returning it, so callers run
 * them in a coroutine and may pass null to ignore the result. Reading position can be updated with
 * updateMemReadStatus, which does not suspend, or with updateReadStatus and
 * saveCurrentReadStatusToDb, which do.
 */
package com.ralveria.dasbible.module.read.model

import com.ralveria.dasbible.module.read.bean.Book
import app.bible.Chapter
import app.bible.BookMark as Mark
import app.bible.BookNote as Note
import com.ralveria.dasbible.module.read.bean.ReadStatus
import app.bible.Row

interface IReader {




    fun updateMemReadStatus(book: String, chapter:Int,row:Int)

    /**
     * Takes the same book, chapter and row arguments as updateMemReadStatus, but suspends.
     */
    suspend fun updateReadStatus(book: String, chapter:Int,row:Int)

    fun getCurrentRowIndex(book: String, chapter: Int): Int

    /**
     * load books
     */
    suspend fun loadBooks(callback: ((books: List<Book>, status: ReadStatus) -> Unit)?)



    /**
     * read config
     */
    fun readTime(): Long

    fun saveReadTime(time:Long)



    /**
     * note
     */
    suspend fun addNote(
        chapter: Chapter,
        rows: List<Int>,
        note: String, callback: ((Note) -> Unit)?
    )

    suspend fun deleteNote(note: Note, callback: (() -> Unit)?)

    suspend fun loadNotes(
        page: Int = -1,
        pageSize: Int = -1,
        callback: ((notes: List<Note>) -> Unit)?
    )

    /**
     * mark
     */
    suspend fun addMark(
        chapter: Chapter,
        rows: List<Int>,
        callback: ((Mark) -> Unit)?
    )

    suspend fun deleteMark(mark: Mark, callback: (() -> Unit)?)

    suspend fun loadBookMarks(
        page: Int = -1,
        pageSize: Int = -1,
        callback: ((marks: List<Mark>) -> Unit)?
    )

    /**
     * read status
     */
    suspend fun saveCurrentReadStatusToDb()

    /**
     * Both callback arguments are nullable, so the callback must handle a missing progress or
     * chapter.
     */
    suspend fun currentReadState(callback: ((progress: Int?, chapter: Chapter?) -> Unit)?)

    /**
     * property
     */
    suspend fun loadAllChapters(bookId:String = "",chapter :Int = 1, row:Int = 1,callback: ((chapters: List<Chapter>, status: ReadStatus) -> Unit)?)

    suspend fun loadCurrentChapterFirstLine(callback: ((chapter: String, rows: String)->Unit)?)

    suspend fun loadRowsSimple(bookId: String, chapter: Int, callback: ((rows: List<Row>)->Unit)?)

    /**
     * Delivers the rows together with notes and marks in maps keyed by Int.
     */
    suspend fun loadRows(bookId:String,chapter :Int,callback: ((rows: List<Row>, notes:Map<Int,Note>, marks:Map<Int,Mark>)->Unit)?)

    fun getChapterIndexInAllData(bookId:String,chapter:Int):Int
}
