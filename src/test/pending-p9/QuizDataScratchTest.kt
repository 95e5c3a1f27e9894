package app.quiz

import com.ralveria.dasbible.BibleApplication
import com.ralveria.dasbible.quiz.db.QuizDatabase
import com.ralveria.dasbible.quiz.db.QuizTfDatabase
import com.ralveria.dasbible.quiz.operation.QuizOperationDatabase
import com.ralveria.dasbible.quiz.operation.bean.QuizOperationConfig
import com.ralveria.dasbible.quiz.operation.bean.QuizOperationItem
import org.junit.Assert.*
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class QuizDataScratchTest {
    @Test
    fun dataLayer() {
        BibleApplication.instance = RuntimeEnvironment.getApplication()
        java.util.concurrent.Executors.newSingleThreadExecutor().submit { body() }.get()
    }

    private fun body() {
        val dao = QuizDatabase.getInstance().quizDao()
        assertEquals(12, dao.count())
        val l2 = dao.quizListFrom(3)
        assertEquals(listOf(2, 2, 2), l2.map { it.level })
        val choices = l2[0].parseAnswerChoices()
        assertEquals(3, choices.size); assertTrue(l2[0].answer in choices)
        val first = dao.currentQuiz()!!
        assertEquals(2, first.count)
        dao.markUpdated(first.id)
        assertNotEquals(first.id, dao.currentQuiz()!!.id)
        dao.advance()
        assertEquals(first.id, dao.currentQuiz()!!.id)
        assertEquals(4, dao.levelOf(4))
        dao.setLevel(1, 5)
        assertEquals(5, dao.levelOf(4))
        assertNotNull(QuizTfDatabase.instance.quizDao().currentQuiz())
        val op = QuizOperationDatabase.getInstance().getQuizOperationDao()
        op.saveItems(listOf(QuizOperationItem(0, "900", 2, "Q?", "A", "r", "[\"A\",\"B\"]", 1, 2, null, 3L, "en", "g")),
            QuizOperationConfig(0, 3L, "en", 1, "g"))
        assertEquals(3L, op.queryConfig("en", "g")!!.version)
        assertEquals(1, op.queryItems("en", 3L, "g", 2, listOf(1, 2)).size)
        op.deleteItemByQuizId(2, "en")
        assertEquals(0, op.queryItems("en", 3L, "g", 2, listOf(2)).size)
    }
}
