package com.ralveria.dasbible.quiz_v3

import android.os.Looper
import android.view.MotionEvent
import android.view.View
import app.reader.clockAtNow
import app.reader.closeStandInAd
import app.reader.tap
import com.ralveria.dasbible.widget.QuizItemTextView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.fail
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import start.AppTestRunner
import org.robolectric.Shadows.shadowOf
import java.time.Duration

/** The quiz game: a hint strikes a wrong answer, a wrong answer is retried, three right answers open the next level. */
@RunWith(AppTestRunner::class)
class QuizGameV3Test {
    private fun settle(what: String, cond: () -> Boolean) {
        repeat(300) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
            if (cond()) return
            Thread.sleep(10)
        }
        fail("not reached: $what")
    }

    /** An answer takes touches, not clicks (QuizItemTextView's touch listener). */
    private fun answer(v: QuizItemTextView) {
        val inner = v.getChildAt(0)
        inner.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 1f, 1f, 0))
        inner.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 1f, 1f, 0))
    }

    @Test
    fun playALevel() {
        clockAtNow()
        val a = Robolectric.buildActivity(QuizGameV3Activity::class.java).setup().get()
        val b = a.viewBinding
        val answers = listOf(b.tvAnswer1, b.tvAnswer2, b.tvAnswer3)
        settle("first question") { b.tvQuestion.text.toString() == "Who built the ark?" }

        // The hint's rewarded ad strikes out one wrong answer.
        tap(b.clTips)
        closeStandInAd()
        settle("hint") { answers.any { it.alpha < 1f } }
        assertNotEquals("Noah", answers.first { it.alpha < 1f }.tvAnswer.text.toString())

        // A wrong answer opens the recovery dialog; its rewarded ad gives the question again.
        answer(answers.first { it.alpha == 1f && it.visibility == View.VISIBLE && it.tvAnswer.text.toString() != "Noah" })
        settle("recovery dialog") { a.supportFragmentManager.fragments.any { it is AnswerRecoveryV3DialogFragment } }
        val recovery = a.supportFragmentManager.fragments.first { it is AnswerRecoveryV3DialogFragment } as AnswerRecoveryV3DialogFragment
        tap(recovery.binding!!.tryAgain)
        closeStandInAd()
        settle("recovered") { a.supportFragmentManager.fragments.none { it is AnswerRecoveryV3DialogFragment } }
        assertEquals("Who built the ark?", b.tvQuestion.text.toString())

        // Three right answers finish the level; its dialog's button opens the next one.
        for ((question, right) in listOf("Who built the ark?" to "Noah", "How many days did God take to create the world?" to "Six",
                "Who was swallowed by a great fish?" to "Jonah")) {
            settle(question) { b.tvQuestion.text.toString() == question }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600))
            answer(answers.first { it.tvAnswer.text.toString() == right })
        }
        settle("level dialog") { a.supportFragmentManager.fragments.any { it is LevelChangeV3DialogFragment } }
        val level = a.supportFragmentManager.fragments.first { it is LevelChangeV3DialogFragment } as LevelChangeV3DialogFragment
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600))
        // No guide outside the guide flow: its layer (which covers the button) stays hidden.
        assertEquals(View.GONE, level.binding!!.clGuide.visibility)
        level.binding!!.tvBtn.let {
            it.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 1f, 1f, 0))
            it.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 1f, 1f, 0))
        }
        closeStandInAd()
        settle("next level") { b.tvQuestion.text.toString() == "Who killed Goliath?" }
        assertEquals(2, app.quiz.QuizFactory.readCurrentLevel)
    }

    /** The level guide's Continue does what the level button's press does: the level ad, then the game goes on. */
    @Test
    fun levelGuideGoesOn() {
        clockAtNow()
        val a = Robolectric.buildActivity(QuizGameV3Activity::class.java).setup().get()
        var next = false
        LevelChangeV3DialogFragment.show(a.supportFragmentManager, 3, true) { next = it }
        settle("level dialog") { a.supportFragmentManager.fragments.any { it is LevelChangeV3DialogFragment } }
        val level = a.supportFragmentManager.fragments.first { it is LevelChangeV3DialogFragment } as LevelChangeV3DialogFragment
        tap(level.binding!!.tvGuideBtn)
        closeStandInAd()
        settle("next level") { next }
    }
}
