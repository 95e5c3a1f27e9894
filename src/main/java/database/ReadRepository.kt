package database

import android.content.Context
import app.bible.BookMark
import app.bible.BookNote
import app.bible.Chapter
import app.bible.Highlight
import app.bible.ReadStatus
import app.bible.Row
import app.bible.readChapterLine
import com.ralveria.dasbible.module.read.model.DefBookReaderImpl

/**
 * Each call builds a new reader from the given context; no instance is reused here.
 */
fun AppHolder.readRepository(context: Context): DefBookReaderImpl = DefBookReaderImpl(context)

/**
 * The reader's data: book text through one DefBookReaderImpl, marks, notes and the reading
 * position through bible.db. Marks and notes are keyed by their first verse (offset).
 */
object ReadRepository {
    val reader: DefBookReaderImpl by lazy { AppHolder.readRepository(AppHolder.context!!) }

    private val db get() = DatabaseHolder.database

    suspend fun loadData(
        bookId: String,
        chapter: Int,
        callback: (List<Row>, Map<Int, BookMark>, Map<Int, BookNote>, Map<Int, Highlight>) -> Unit
    ) {
        val marks = db.markDao().getByBookChapter(bookId, chapter).associateBy { it.offset }
        val notes = db.noteDao().getChapterNotes(bookId, chapter).associateBy { it.offset }
        reader.loadRows(bookId, chapter) { rows, _, _, highlights -> callback(rows, marks, notes, highlights) }
    }

    /** The saved position when bookId is empty, else the given one; then every chapter. */
    suspend fun loadChapters(bookId: String, chapter: Int, index: Int, callback: (List<Chapter>, ReadStatus) -> Unit) {
        val status = if (bookId.isEmpty()) {
            db.statusDao().getLatestStatus() ?: ReadStatus("", 1, 0)
        } else {
            ReadStatus(bookId, chapter, index)
        }
        reader.loadAllChapters(status.bookId, status.chapter, status.offset) { list, s -> callback(ArrayList(list), s) }
    }

    fun findPageIndex(bookId: String, chapter: Int): Int? = reader.getBookOffset(bookId, chapter)

    fun getIndex(bookId: String, chapter: Int): Int = reader.getProgress(bookId, chapter)

    suspend fun saveStatus(bookId: String, chapter: Int, offset: Int) = saveReadStatus(bookId, chapter, offset)

    suspend fun saveReadStatus(bookId: String, chapter: Int, progress: Int) {
        reader.setCurrentStatus(bookId, chapter, progress)
        reader.saveCurrentReadStatusToDb()
    }

    fun recordDuration(time: Long) = reader.addReadTime(time)

    suspend fun prepare() = reader.saveCurrentReadStatusToDb()

    /** One mark for the selection, unless its first verse already has one. */
    suspend fun saveMark(chapter: Chapter, ids: List<Int>) {
        if (db.markDao().getByBookChapterRow(chapter.bookKey, chapter.index, ids.first()) == null) {
            db.markDao().insert(BookMark(chapter.bookKey, chapter.title, chapter.index, ids.first(), ids.joinToString()))
        }
    }

    /** A mark made in this session has no id yet, so the stored one is found by its verse. */
    suspend fun deleteMark(mark: BookMark) {
        db.markDao().getByBookChapterRow(mark.bookId, mark.chapter, mark.offset)?.let { db.markDao().delete(it) }
    }

    suspend fun saveNote(chapter: Chapter, ids: List<Int>, content: String) {
        val old = db.noteDao().getNote(chapter.bookKey, chapter.index, ids.first())
        if (old == null) {
            db.noteDao().insertNote(BookNote(chapter.bookKey, chapter.title, chapter.index, ids.first(), ids.joinToString(), content))
        } else {
            old.content = content
            old.createdAt = System.currentTimeMillis()
            db.noteDao().updateNote(old)
        }
    }

    suspend fun deleteNote(note: BookNote) {
        db.noteDao().getNote(note.bookId, note.chapter, note.offset)?.let { db.noteDao().deleteNote(it) }
    }

    fun verseText(bookId: String, chapter: Int, verse: Int): String = reader.readChapterLine(bookId, chapter, verse)
}
