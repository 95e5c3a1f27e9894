package app.quiz

import app.reader.awaitMain
import java.util.concurrent.atomic.AtomicBoolean
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import start.AppTestRunner

/** The float window's quiz rotates: each shown quiz gives way to the next, and after the last the round starts again. */
@RunWith(AppTestRunner::class)
class QuizRotationTest {
    @Test
    fun shownQuizzesRotateAndTheRoundRestarts() = runBlocking(Dispatchers.IO) { // Room refuses the main thread
        val shown = (1..5).map {
            val quiz = QuizFactory.loadQuizItem()!!
            QuizFactory.showFloatQuiz(quiz)
            quiz.question
        }
        assertEquals(listOf("Adam and Eve lived in the Garden of Eden.", "Jesus turned water into wine at Cana.",
            "Moses built the temple in Jerusalem.", "Paul wrote the book of Genesis.", "Adam and Eve lived in the Garden of Eden."), shown)
    }

    @Test
    fun aSwappedCardQuizGivesWayAndTheLevelsKeepTheirQuizzes() {
        val card = runBlocking(Dispatchers.IO) { QuizFactory.loadCurrentQuiz()!! }
        val swapped = AtomicBoolean()
        QuizFactory.moveToEnd(card, "home_card", "s3") { swapped.set(true) }
        awaitMain { swapped.get() } // moveToEnd runs on the main dispatcher
        runBlocking(Dispatchers.IO) {
            assertEquals("Jesus turned water into wine at Cana.", QuizFactory.loadCurrentQuiz()!!.question)
            assertEquals("Who built the ark?", QuizFactory.getQuizDbForLocale().quizListFrom(0).first().question)
        }
    }
}
