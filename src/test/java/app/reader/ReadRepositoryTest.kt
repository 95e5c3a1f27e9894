package app.reader

import app.bible.BookMark
import app.bible.Chapter
import database.DatabaseHolder
import database.ReadRepository
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import start.AppTestRunner

/** Marks are kept one per first verse and are found by verse when deleted. */
@RunWith(AppTestRunner::class)
class ReadRepositoryTest {
    @Test
    fun oneMarkPerVerseAndDeleteByVerse() = runBlocking {
        freshReader()
        val marks = DatabaseHolder.database.markDao()
        val genesis1 = Chapter(1, "01", "Genesis", 5)
        ReadRepository.saveMark(genesis1, listOf(3, 4))
        ReadRepository.saveMark(genesis1, listOf(3))
        assertEquals(listOf("3, 4"), marks.getAll().map { it.rowStr })
        // A mark made on the page has no id yet; deleting it still removes the stored row.
        ReadRepository.deleteMark(BookMark("01", "Genesis", 1, 3, "3, 4"))
        assertTrue(marks.getAll().isEmpty())
    }
}
