package com.ralveria.dasbible.quiz_v3

import android.os.Looper
import android.view.MotionEvent
import android.view.View
import com.ralveria.dasbible.BibleApplication
import com.ralveria.dasbible.ad.AdManager
import com.ralveria.dasbible.widget.QuizItemTextView
import org.junit.Assert.*
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class QuizGameV3ScratchTest {
    private fun settle(what: String, cond: () -> Boolean) {
        repeat(300) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
            if (cond()) return
            Thread.sleep(10)
        }
        fail("not reached: $what")
    }

    private fun touch(v: View) {
        v.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 1f, 1f, 0))
        v.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 1f, 1f, 0))
    }

    private fun tap(v: QuizItemTextView) = touch(v.getChildAt(0))

    @Test
    fun playLevel() {
        BibleApplication.instance = RuntimeEnvironment.getApplication()
        val a = Robolectric.buildActivity(QuizGameV3Activity::class.java).setup().get()
        val b = a.viewBinding
        val answers = listOf(b.tvAnswer1, b.tvAnswer2, b.tvAnswer3)
        settle("first question") { b.tvQuestion.text.isNotEmpty() }
        assertEquals("Who built the ark?", b.tvQuestion.text.toString())
        println("answers: " + answers.map { it.tvAnswer.text })

        // hint: the stand-in rewarded ad grants it and one wrong answer is struck out
        b.clTips.performClick()
        settle("hint") { answers.any { it.alpha < 1f } }
        assertTrue(AdManager.shown.contains("WB_Quiz_Wipe_REW"))
        assertNotEquals("Noah", answers.first { it.alpha < 1f }.tvAnswer.text.toString())

        // wrong answer: the recovery dialog; try again through the rewarded ad
        tap(answers.first { it.alpha == 1f && it.visibility == View.VISIBLE && it.tvAnswer.text != "Noah" })
        settle("recovery dialog") { a.supportFragmentManager.fragments.any { it is AnswerRecoveryV3DialogFragment } }
        val rec = a.supportFragmentManager.fragments.first { it is AnswerRecoveryV3DialogFragment } as AnswerRecoveryV3DialogFragment
        rec.binding!!.tryAgain.performClick()
        settle("recovered") { a.supportFragmentManager.fragments.none { it is AnswerRecoveryV3DialogFragment } }
        assertTrue(AdManager.shown.contains("WB_Recovery_REW"))
        assertEquals("Who built the ark?", b.tvQuestion.text.toString())

        // three right answers finish the level
        for (q in listOf("Who built the ark?" to "Noah", "How many days did God take to create the world?" to "Six",
                "Who was swallowed by a great fish?" to "Jonah")) {
            settle("question ${q.first}") { b.tvQuestion.text.toString() == q.first }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600))
            tap(answers.first { it.tvAnswer.text.toString() == q.second })
            if (q.second != "Jonah") settle("advance after ${q.second}") { b.tvQuestion.text.toString() != q.first }
        }
        settle("level dialog") { a.supportFragmentManager.fragments.any { it is LevelChangeV3DialogFragment } }
        val lvl = a.supportFragmentManager.fragments.first { it is LevelChangeV3DialogFragment } as LevelChangeV3DialogFragment
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600))
        touch(lvl.binding!!.tvBtn)
        settle("next level") { b.tvQuestion.text.toString() == "Who killed Goliath?" }
        assertEquals(2, app.quiz.QuizFactory.readCurrentLevel)
    }
}
