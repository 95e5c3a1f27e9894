/*
 * Keeps an in-memory index of the books of a bible text and one Chapter entry per chapter. It
 * loads that index from an unzipped JSON file on a single background thread. Suspend methods read
 * it, along with chapter lines, notations, highlights and the reading status, and pass the results
 * to callbacks. The loader appends to books, bookIds and chapterLengths together under the books
 * lock, then fills verses, then posts "reloadReadBible". Callers that run before that event see
 * partial copies. currentStatus, progressMap and readTime are shared across the reading-status and
 * read-time methods.
 */
package com.ralveria.dasbible.module.read.model

import android.content.Context
import app.bible.Book
import app.bible.BookMark
import app.bible.BookNote
import app.bible.Chapter
import app.bible.Highlight
import app.bible.ReadStatus
import app.bible.Row
import app.bible.buildBookFileName
import app.bible.isPortuguese
import app.bible.isSpanish
import app.bible.parseBook
import app.bible.readBookLines
import app.bible.readChapterLine
import app.bible.readTextFile
import app.bible.unzipBook
import database.DatabaseHolder
import com.ralveria.dasbible.eventbus.LiveEventBus as AppEvents
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withContext
import org.json.JSONArray
import org.json.JSONObject
import app.util2.DataStoreHelper
import app.util2.getLanguage
import java.io.File
import java.util.ConcurrentModificationException

class DefBookReaderImpl(val context: Context) {
    /**
     * Parallel to bookIds and chapterLengths: entry i in each belongs to the same book, because
     * all three are appended in one synchronized block.
     */
    internal val books = arrayListOf<Book>()
    private val bookIds = ArrayList<String>()
    private val chapterLengths = ArrayList<Int>()
    /**
     * A flat list with one entry per chapter, ordered book by book. getBookOffset computes
     * positions into this list.
     */
    internal val verses = arrayListOf<Chapter>()
    val unzipDir = context.filesDir
    /**
     * Keyed as "bookId_chapter" and mapped to the last offset. getProgress reads it back.
     */
    internal val progressMap = mutableMapOf<String, Int>()

    /**
     * Chosen once, at construction, from the language checks. A later language change does not
     * move it.
     */
    var bookDir = when {
        isSpanish() -> File(unzipDir, "book_es")
        isPortuguese() -> File(unzipDir, "book_pt")
        else -> File(unzipDir, "book")
    }
    internal var currentStatus: ReadStatus? = null
    internal var readTime = 0L

    /**
     * The stored read time is added to whatever addReadTime has already put in memory. The sum is
     * written back only if they differ. For example, stored 100 plus 30 already counted gives 130,
     * which is then saved.
     */
    init {
        CoroutineScope(Dispatchers.IO).launch {
            val t = DataStoreHelper.getLong("read", 0L)
            // The add is done on Main, so that it lines up with addReadTime, which callers
            // presumably run on the main thread.
            val total = withContext(Dispatchers.Main) {
                readTime += t
                readTime
            }
            if (total != t) {
                DataStoreHelper.putLong("read", total)
            }
        }

        // The books are loaded on a background executor, so the lists are appended and read under
        // their own locks, and readers elsewhere get copies while they are still growing.
        val loader = java.util.concurrent.Executors.newSingleThreadExecutor()
        // The constructor returns at once. Until this task finishes, books and verses are empty or
        // partly filled.
        loader.execute {
            loadBooksFromFile()
        }
        // shutdown still lets the queued load run. It only ends the thread once the load is done.
        loader.shutdown()
    }
    /**
     * Any exception anywhere in the load is swallowed. The lists keep whatever was appended before
     * it, and "reloadReadBible" is not posted.
     */
    private fun loadBooksFromFile() {
        try {
            val indexFile = File(bookDir, buildBookFileName())

            // A missing index triggers unzipping. An existing one is re-unzipped only when the
            // stored "version" is below 1.
            if (!indexFile.exists()) {
                try {
                    unzipBook()
                } catch (e: Exception) {
                }
            } else {
                var version = 0
                // This runs on the executor thread, so it blocks here to read the suspend
                // preference.
                runBlocking {
                    version = DataStoreHelper.getInt(
                        "version",
                        0
                    )
                }
                if (version < 1) {
                    // The old index is deleted first, so the re-unzipped file replaces it.
                    indexFile.delete()
                    try {
                        unzipBook()
                    } catch (e: Exception) {
                    }
                }
            }

            val json = readTextFile(indexFile.toString())

            JSONArray(json).let { array ->
                for (i in 0 until array.length()) {
                    // Entries that are not JSON objects are skipped without error.
                    array.optJSONObject(i)?.let { obj ->
                        val book = parseBook(obj)

                        synchronized(books) {
                            bookIds.add(book.bookId)
                            chapterLengths.add(book.chapterCount)
                            books.add(book)
                        }
                    }
                }
            }


            // 遍历 books，为每一章生成 Chapter
            for (book in books) {
                // lineNumbers must have at least chapterCount entries. Otherwise the index error
                // aborts the load before the event is posted.
                for (i in 0 until book.chapterCount) {
                    // Iterating books without its lock is acceptable here because only this thread
                    // appends to it.
                    synchronized(verses) {
                        verses.add(
                            Chapter(
                                i + 1,
                                book.bookId,
                                book.bookName,
                                book.lineNumbers[i]
                            )
                        )
                    }
                }
            }

            // Posted only after both lists are complete. Listeners can then reload from full data.
            AppEvents.post("reloadReadBible", true)
        } catch (e: Exception) {
        }
    }

    /**
     * The callback gets a copy of books, plus currentStatus. If there is no status yet, it gets
     * ReadStatus("v", 10, 0).
     */
    suspend fun loadBooks(callback: ((List<Book>, ReadStatus) -> Unit)?) =
        withContext(Dispatchers.IO) {
            callback?.let {
                val text = ""
                if (text.isNotEmpty()) {
                    val json = JSONObject(text)

                    json.keys().forEach { key ->
                        progressMap[key] = json.getInt(key)
                    }

                    currentStatus?.let {
                        progressMap["${it.bookId}_${it.chapter}"] = it.offset
                    }
                }
                it.invoke(synchronized(books) { ArrayList(books) }, currentStatus ?: ReadStatus("v", 10, 0))
            }
        }

    /**
     * Synchronous. Verse numbers are 1-based, and no notation is attached.
     */
    fun getRows(bookId: String, chapter: Int): List<Row> {
        val tLines = readBookLines(bookId, chapter)
        return tLines.mapIndexed { index, content ->
            Row(index + 1, bookId, chapter, content, null)
        }
    }

    /**
     * Verse numbers are 1-based. Each row gets the first notation whose verse matches, looked up
     * in the current language. The note and mark maps are passed empty.
     */
    suspend fun loadRows(
        bookId: String,
        chapter: Int,
        callback: ((
            List<Row>,
            Map<Int, BookNote>,
            Map<Int, BookMark>,
            Map<Int, Highlight>
        ) -> Unit)?
    ) = withContext(Dispatchers.IO) {
        val tLines = readBookLines(bookId, chapter)
        val tRows = ArrayList<Row>()
        val lang = getLanguage()
        val notationDao = NotationDatabase.getInstance().notationDao().run {
            getChapterNotations(bookId, chapter, lang)
        }
        // Each verse scans the chapter's notation list, so the cost is lines × notations.
        for (i in tLines.indices) {
            val tNotation = notationDao.find { it.verse == i + 1 }
            tRows.add(Row(i + 1, bookId, chapter, tLines[i], tNotation))
        }

        val tMapNote = mutableMapOf<Int, BookNote>()
        val tMapMark = mutableMapOf<Int, BookMark>()
        val tdao = DatabaseHolder.database.highlightDao().getHighlightsByChapter(bookId, chapter)
        val tMap = mutableMapOf<Int, Highlight>()

        // Highlights are keyed by endPos. If two highlights share an endPos, the later one in the
        // query result wins.
        for (b in tdao) {
            tMap[b.endPos] = b
        }

        callback?.invoke(tRows, tMapNote, tMapMark, tMap)
    }

    /**
     * Same row building as loadRows, without the highlight query.
     */
    suspend fun loadRowsSimple(
        bookId: String,
        chapter: Int,
        callback: ((List<Row>) -> Unit)?
    ) = withContext(Dispatchers.IO) {
        val tLines = readBookLines(bookId, chapter)
        val tRows = ArrayList<Row>()
        val lang = getLanguage()
        val notationDao = NotationDatabase.getInstance().notationDao().run {
            getChapterNotations(bookId, chapter, lang)
        }
        for (i in tLines.indices) {
            val tNotation = notationDao.find { it.verse == i + 1 }
            tRows.add(Row(i + 1, bookId, chapter, tLines[i], tNotation))
        }

        callback?.invoke(tRows)

    }

    /**
     * Despite its name, chapter is a page index. The row offset is chapter × pageSize, so page 2
     * of size 20 starts at row 40.
     */
    suspend fun loadNotes(
        chapter: Int,
        pageSize: Int,
        callback: ((List<BookNote>) -> Unit)?
    ) = withContext(Dispatchers.IO) {
        callback?.let {
            it.invoke(
                DatabaseHolder.database.noteDao().getNotePage(chapter * pageSize, pageSize)
            )
        }
    }

    suspend fun addNote(
        chapter: Chapter,
        verseIndex: List<Int>,
        content: String,
        callback: ((BookNote) -> Unit)?
    ) = withContext(Dispatchers.IO) {
        // One BookNote is built per selected verse. Each one carries the full selection as a
        // comma-joined string and is passed to the callback separately.
        verseIndex.map { index ->
            val newNote = BookNote(chapter.bookKey, chapter.title, chapter.index, index, verseIndex.joinToString(), content)
            callback?.invoke(newNote)
        }
    }

    suspend fun deleteNote(note: BookNote, onDone: (() -> Unit)?) =
        withContext(Dispatchers.IO) {
            DatabaseHolder.database.noteDao().deleteNote(note)
            onDone?.invoke()
        }

    /**
     * Paged the same way as loadNotes: the offset is chapter × pageSize.
     */
    suspend fun loadBookMarks(
        chapter: Int,
        pageSize: Int,
        callback: ((List<BookMark>) -> Unit)?
    ) = withContext(Dispatchers.IO) {
        callback?.let {
            it.invoke(
                DatabaseHolder.database.markDao().getPage(chapter * pageSize, pageSize)
            )
        }
    }

    suspend fun addMark(
        chapter: Chapter,
        verseIndex: List<Int>,
        callback: ((BookMark) -> Unit)?
    ) = withContext(Dispatchers.IO) {
        // Same per-verse expansion as addNote, producing BookMark values.
        verseIndex.map { index ->
            val newBookMark = BookMark(chapter.bookKey, chapter.title, chapter.index, index, verseIndex.joinToString())

            callback?.invoke(newBookMark)
        }
    }

    suspend fun deleteMark(mark: BookMark, onDone: (() -> Unit)?) =
        withContext(Dispatchers.IO) {
            DatabaseHolder.database.markDao().delete(mark)
            onDone?.invoke()
        }

    /**
     * There is no dispatcher switch. This runs on the caller's context, and the same is true of
     * the other highlight methods.
     */
    suspend fun loadHighlights(callback: ((List<Highlight>) -> Unit)?) {
        val dao = DatabaseHolder.database.highlightDao().getAllHighlights()

        // Each highlight's selectedText is filled from the book's text between startPos and endPos
        // before the list is handed over.
        for (i in dao) {
            i.selectedText =
                readChapterLine(i.bookId, i.startPos, i.endPos)
        }

        callback?.invoke(dao)
    }

    suspend fun addHighlight(
        chapter: Chapter,
        endPos: Int,
        color: String,
        callback: ((Highlight) -> Unit)?
    ) {

        // A highlight is identified by book key, chapter index and endPos. A second highlight at
        // the same place recolors the existing one instead of adding another.
        val existing = DatabaseHolder.database.highlightDao()
            .getHighlightByRow(chapter.bookKey, chapter.index, endPos)

        if (existing != null) {
            existing.color = color
            // Re-highlighting also refreshes the creation time.
            existing.createdAt = System.currentTimeMillis()

            DatabaseHolder.database.highlightDao().updateHighlight(existing)
            callback?.invoke(existing)
        } else {
            val newHighlight = Highlight(chapter.bookKey, chapter.title, chapter.index, endPos, color)

            DatabaseHolder.database.highlightDao().insertHighlight(newHighlight)
            callback?.invoke(newHighlight)
        }
    }

    suspend fun deleteHighlight(
        highlight: Highlight,
        result: ((Boolean) -> Unit)?
    ) {
        // The callback gets true only when the delete affected at least one row.
        DatabaseHolder.database.highlightDao().deleteHighlight(highlight).apply {
            result?.invoke(this > 0)
        }
    }

    /**
     * Returns the position in verses of the given chapter, which is 1-based. With chapterLengths
     * [50, 40, 27], book index 2 and chapter 5, the sum is 90 and the result is 94. An empty
     * bookId gives 0. An unknown bookId has index -1, sums nothing, and returns chapter - 1.
     */
    fun getBookOffset(bookId: String, chapter: Int): Int {
        if (bookId.isEmpty()) return 0

        return synchronized(books) { bookIds.indexOf(bookId) }.let { index ->
            if (index == 0) {
                chapter - 1
            } else {
                var sum = 0
                if (index - 1 >= 0) {
                    synchronized(books) {
                        for (i in 0..index - 1) {
                            sum += chapterLengths[i]
                        }
                    }
                }

                return sum + chapter - 1
            }
        }
    }

    val bookDirectory: File
        get() = bookDir

    val unzipDirectory: File
        get() = unzipDir


    suspend fun loadAllChapters(
        bookId: String,
        chapter: Int,
        offset: Int,
        callback: ((List<Chapter>, ReadStatus) -> Unit)?
    ) = withContext(Dispatchers.IO) {
        // This hands out a copy, not the live list.
        callback?.invoke(
            synchronized(verses) { ArrayList(verses) },
            ReadStatus(bookId, chapter, offset)
        )
    }

    suspend fun loadCurrentChapterFirstLine(
        callback: ((String, String) -> Unit)?
    ) = withContext(Dispatchers.IO) {
        // Resolution order: in-memory status, then the latest stored status, then chapter 1 offset
        // 1 of the first loaded book. The last case gives an empty bookId if no book is loaded
        // yet. The result is kept in currentStatus.
        currentStatus =
            currentStatus ?: DatabaseHolder.database.statusDao().getLatestStatus() ?: ReadStatus(
                books.getOrNull(0)?.bookId ?: "",
                1,
                1
            )

        progressMap["${currentStatus!!.bookId}_${currentStatus!!.chapter}"] =
            currentStatus!!.offset

        // The first three lines are joined with no separator to form the preview text.
        readBookLines(
            bookId = currentStatus!!.bookId,
            chapter = currentStatus!!.chapter
        ).take(3).joinToString("").let { text ->
            val t = try {
                // Books is copied under its lock while the loader may still be appending. The
                // fallback looks the book up by its position in bookIds.
                synchronized(books) { ArrayList(books) }.find { it.bookId == currentStatus!!.bookId }?.bookName
            } catch (e: ConcurrentModificationException) {
                // bookIds and books are appended together, so the same position picks the same
                // book.
                books.getOrNull(bookIds.indexOf(currentStatus!!.bookId))?.bookName
            } ?: ""
            // The label is "name :chapter-offset". A book named A at chapter 3, offset 12, gives
            // "A :3-12".
            callback?.invoke(
                text,
                t + " :" + currentStatus!!.chapter + "-" + currentStatus!!.offset
            )
        }
    }

    /**
     * Uses the same status resolution as loadCurrentChapterFirstLine but does not store it in
     * currentStatus.
     */
    suspend fun getCurrentReadState(callback: ((Int, Chapter) -> Unit)?) =
        withContext(Dispatchers.IO) {
            val status =
                currentStatus ?: DatabaseHolder.database.statusDao().getLatestStatus() ?: ReadStatus(
                    books.getOrNull(0)?.bookId ?: "",
                    1,
                    1
                )


            // The triple holds the book name, the size of lineNumbers and the chapter count. An
            // unknown book gives ("", 0, 0).
            val tt = try {
                synchronized(books) { ArrayList(books) }.find { it.bookId == status.bookId }?.let {
                    Triple(it.bookName, it.lineNumbers.size, it.chapterCount)
                } ?: Triple("", 0, 0)
            } catch (e: ConcurrentModificationException) {
                books.getOrNull(bookIds.indexOf(status.bookId))?.let {
                    Triple(it.bookName, it.lineNumbers.size, it.chapterCount)
                } ?: Triple("", 0, 0)
            }

            // The callback's Int is the book's chapter count. The Chapter carries the lineNumbers
            // size as its last argument.
            callback?.invoke(
                tt.third,
                Chapter(
                    status.chapter,
                    status.bookId,
                    tt.first,
                    tt.second
                )
            )
        }

    /**
     * Does nothing until a status has been set. The first save inserts a row. Later saves rewrite
     * the fields of the latest row, and only when book, chapter or offset changed.
     */
    suspend fun saveCurrentReadStatusToDb() {
        currentStatus?.let { newStatus ->
            val dao = DatabaseHolder.database.statusDao()

            val old = dao.getLatestStatus()
            if (old == null) {
                dao.insertStatus(newStatus)
            } else if (currentStatus == null ||
                currentStatus!!.bookId != old.bookId ||
                currentStatus!!.chapter != old.chapter ||
                currentStatus!!.offset != old.offset
            ) {
                old.bookId = newStatus.bookId
                old.chapter = newStatus.chapter
                old.offset = newStatus.offset
                old.updatedAt = System.currentTimeMillis()
                dao.updateStatus(old)
            }
        }
    }

    suspend fun setCurrentStatus(bookId: String, chapter: Int, offset: Int) {
        // An existing status object is mutated in place. Any holder of that same object sees the
        // new values.
        currentStatus =
            currentStatus?.apply {
                this@apply.bookId = bookId
                this@apply.chapter = chapter
                this@apply.offset = offset
            } ?: ReadStatus(bookId, chapter, offset)

        // The offset is also recorded per chapter, so getProgress can return to it.
        progressMap["${bookId}_${chapter}"] = offset
    }

    /**
     * Non-suspending twin of setCurrentStatus, with the same effects.
     */
    fun setCurrentStatusSync(book: String, chapter: Int, offset: Int) {
        currentStatus =
            currentStatus?.apply {
                this@apply.bookId = book
                this@apply.chapter = chapter
                this@apply.offset = offset
            } ?: ReadStatus(book, chapter, offset)

        progressMap["${book}_${chapter}"] = offset
    }

    fun addReadTime(time: Long) {
        readTime += time
        // The running total is persisted in the background. A failed or late write leaves only the
        // in-memory value updated.
        CoroutineScope(Dispatchers.IO).launch {
            DataStoreHelper.putLong("read", readTime)
        }
    }

    fun getReadTime(): Long {
        return readTime
    }

    fun getProgress(book: String, chapter: Int): Int {
        // Returns the stored offset minus one. An unrecorded chapter defaults to 1, so it gives 0,
        // and a stored offset of 7 gives 6.
        return (progressMap.getOrDefault("${book}_${chapter}", 1) - 1)
    }
}
