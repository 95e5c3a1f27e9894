package app.quiz

import analytics.DataReporter
import android.os.Bundle

/**
 * 答题相关埋点
 */
object QuizAnalytics {

    private fun report(name: String, vararg params: Pair<String, Any?>) {
        DataReporter.reportEvent(name, Bundle().apply {
            params.forEach { (k, v) ->
                when (v) {
                    is Int -> putInt(k, v)
                    is Long -> putLong(k, v)
                    is Boolean -> putBoolean(k, v)
                    null -> {}
                    else -> putString(k, v.toString())
                }
            }
        })
    }

    fun logMainShow() = report("quiz_main_show")

    fun trackFirstMainShow() = report("quiz_main_first_show")

    fun logStrongPageShow() = report("quiz_strong_page_show")

    fun logMainAnswer(quiz: Int, quizId: Int, right: Boolean, time: Long) =
        report("quiz_main_answer", "quiz" to quiz, "quiz_id" to quizId, "right" to right, "time" to time)

    fun logMainAnswerOnce(quiz: Int, quizId: Int, right: Boolean, time: Long) =
        report("quiz_main_answer_once", "quiz" to quiz, "quiz_id" to quizId, "right" to right, "time" to time)

    fun logStrongPageAnswerClick(quiz: Int, quizId: Int, right: Boolean, time: Long) =
        report("quiz_strong_page_answer_click", "quiz" to quiz, "quiz_id" to quizId, "right" to right, "time" to time)

    fun logMainRemoveWrong(quiz: Int, quizId: Int) =
        report("quiz_main_remove_wrong", "quiz" to quiz, "quiz_id" to quizId)

    fun logStrongPageItemClick(item: String, quiz: Int, quizId: Int) =
        report("quiz_strong_page_item_click", "item" to item, "quiz" to quiz, "quiz_id" to quizId)

    fun logOutShow(quizId: Int, fromSrc: String, showType: String? = null) =
        report("quiz_out_show", "quiz_id" to quizId, "from" to fromSrc, "style" to showType)

    fun reportShow(quizId: Int, from: String, style: String) =
        report("quiz_show", "quiz_id" to quizId, "from" to from, "style" to style)

    fun reportClick(quizId: Int, from: String, style: String) =
        report("quiz_click", "quiz_id" to quizId, "from" to from, "style" to style)

    fun reportQuizClick(quizId: Int, from: String, style: String) =
        report("quiz_click", "quiz_id" to quizId, "from" to from, "style" to style)

    fun reportResult(quizId: Int, from: String, style: String) =
        report("quiz_result_show", "quiz_id" to quizId, "from" to from, "style" to style)
}
