/*
 * Reports quiz events to DataReporter as named events whose bundles are keyed by quiz id, and
 * times how long each question takes to answer. The answer timer is singleton state.
 * startAnswerTimer records a start time, pauseTimer and resumeTimer switch answerTime between an
 * elapsed duration and a shifted start, and logAnswer reads it and then resets it to -1. Calls are
 * expected in the order start, any pause/resume pairs, then logAnswer.
 */
package analytics

import android.os.Bundle
import android.text.format.DateUtils
import app.quiz.QuizItem
import app.util2.logDebug
import com.ralveria.dasbible.quiz.operation.QuizOperation

object QuizReporter {

    private val TAG = "QuizDataReport"

    private val QUIZ_ID_KEY: String = "quiz_id"
    /**
     * Holds a start timestamp while running, the elapsed milliseconds while paused, and -1 when no
     * timer is active.
     */
    private var answerTime = -1L
    private var paused: Boolean = false

    fun startAnswerTimer(quizItem: QuizItem) {
        answerTime = System.currentTimeMillis()
        paused = false
        logDebug({ "quizStartTime answerTime = $answerTime" }, { TAG })
    }

    fun pauseTimer() {
        if (paused) return
        if (answerTime > 0) {
            // The start time is turned into the time elapsed so far. For example, pausing 5000 ms
            // after the start stores 5000.
            answerTime = System.currentTimeMillis() - answerTime
            paused = true
            logDebug({ "pause answerTime = $answerTime" }, { TAG })
        }
    }

    fun resumeTimer() {
        if (paused && answerTime > 0) {
            // The elapsed time is turned back into a shifted start. Resuming at start+8000 with
            // 5000 stored gives start+3000, so paused time is excluded.
            answerTime = System.currentTimeMillis() - answerTime
            paused = false
            logDebug({ "resume answerTime = $answerTime" }, { TAG })
        }
    }

    fun logAnswer(quizItem: QuizItem, right: Boolean, quiz: Int, newUser: Boolean) {
        logDebug({ "answer ${quizItem.idValue} right = $right" }, { TAG })
        // While running, this is the elapsed time. Answering at start+10000 after the pause above
        // gives 7000.
        var time = System.currentTimeMillis() - answerTime
        // While paused, answerTime holds a duration, so now minus it is a timestamp within today.
        // Subtracting again recovers the duration, whereas a running duration is never a date
        // today.
        if (DateUtils.isToday(time)) {
            time = System.currentTimeMillis() - time
        }
        val bundle = Bundle().apply {
            putInt("quiz", quiz)
            putInt(QUIZ_ID_KEY, quizItem.idValue)
            putBoolean("right", right)
            putLong("time", time)
            putString("group", QuizOperation.getGroupName())
            putBoolean("new_user", newUser)
        }
        DataReporter.instance.reportEvent("quiz_main_answer", bundle)
        answerTime = -1L
    }

    fun logUseTools(quizItem: QuizItem?, type: Int) {
        // A null item reports nothing, and the same holds for the other null-tolerant loggers
        // below.
        quizItem ?: return

        val bundle = Bundle().apply {
            putInt(QUIZ_ID_KEY, quizItem.idValue)
            putInt("type", type)
        }
        DataReporter.instance.reportEvent("quiz_use_tools", bundle)
    }

    fun logRetry(quizItem: QuizItem?) {
        quizItem ?: return

        logDebug({ "quizRetry ${quizItem.idValue}" }, { TAG })

        val bundle = Bundle().apply {
            putInt(QUIZ_ID_KEY, quizItem.idValue)
        }
        DataReporter.instance.reportEvent("quiz_error_and_retry", bundle)
    }

    fun logResurrect(quizItem: QuizItem?) {
        quizItem ?: return
        logDebug({ "quizResurrect ${quizItem.idValue}" }, { TAG })

        val bundle = Bundle().apply {
            putInt(QUIZ_ID_KEY, quizItem.idValue)
        }
        DataReporter.instance.reportEvent("quiz_error_and_resurrect", bundle)
    }

    fun logOutShow(quizItem: QuizItem, from: String, style: String? = null) {
        logDebug({ "quizOutShow ${quizItem.idValue} from $from style $style" }, { TAG })
        val bundle = Bundle().apply {
            putInt(QUIZ_ID_KEY, quizItem.idValue)
            putString("from", from)
            // A null style is stored in the bundle as a null string value rather than being left
            // out.
            putString("style", style)
        }
        DataReporter.instance.reportEvent("quiz_out_show", bundle)
    }

    fun logOutClick(quizItem: QuizItem?, from: String?, style: String? = "") {
        quizItem ?: return
        logDebug({ "quizOutClick ${quizItem.idValue} from = $from style = $style" }, { TAG })

        val bundle = Bundle().apply {
            putInt(QUIZ_ID_KEY, quizItem.idValue)
            putString("from", from)
            putString("style", style)
        }
        DataReporter.instance.reportEvent("quiz_out_click", bundle)
    }
}
