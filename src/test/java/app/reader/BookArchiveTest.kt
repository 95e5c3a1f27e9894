package app.reader

import app.bible.parseBook
import app.bible.readChapterLine
import database.ReadRepository
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import start.AppTestRunner

/** The asset archive book.txt as DefBookReaderImpl unzips and reads it. */
@RunWith(AppTestRunner::class)
class BookArchiveTest {
    @Test
    fun readsBooksChaptersAndVerses() {
        freshReader()
        val reader = ReadRepository.reader
        var names = emptyList<String>()
        kotlinx.coroutines.runBlocking { reader.loadBooks { books, _ -> names = books.map { "${it.bookName}:${it.chapterCount}" } } }
        assertEquals(listOf("Genesis:3", "Psalms:2", "John:3"), names)
        val rows = reader.getRows("01", 1)
        assertEquals(5, rows.size)
        assertEquals("In the beginning God created the heaven and the earth.", rows[0].contentText)
        assertEquals(3, rows[2].rowKey)
        // Chapter positions run across books: John 3 follows Genesis' 3 and Psalms' 2 chapters.
        assertEquals(7, reader.getBookOffset("43", 3))
    }

    @Test
    fun chapterAndVerseBounds() {
        freshReader()
        val reader = ReadRepository.reader
        assertTrue(reader.getRows("01", 9).isEmpty())
        assertEquals("", reader.readChapterLine("01", 1, 0))
        assertEquals("", reader.readChapterLine("01", 1, 6))
        assertEquals("The same was in the beginning with God.", reader.readChapterLine("43", 1, 2))
    }

    @Test
    fun missingIndexKeysGiveEmptyBook() {
        val book = ReadRepository.reader.parseBook(JSONObject("{\"book_id\":\"02\"}"))
        assertEquals("02", book.bookId)
        assertEquals("", book.bookName)
        assertEquals(0, book.chapterCount)
        assertTrue(book.lineNumbers.isEmpty())
    }
}
