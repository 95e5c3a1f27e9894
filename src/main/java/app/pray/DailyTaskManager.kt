/*
 * Keeps per-day completion flags and a daily quiz-pass counter in key-value storage; every key
 * carries today's local date, so each new day starts from the default 0.
 */
package app.pray

import app.util2.DataStoreHelper
import java.time.LocalDate
import java.time.format.DateTimeFormatter

object DailyTaskManager {

    fun isTaskDoneToday(type: String, sub: String): Boolean {
        return DataStoreHelper.getIntBlocking(buildTaskKey(type, sub), 0) == 1
    }

    suspend fun markTaskDone(type: String, sub: String) {
        DataStoreHelper.putInt(buildTaskKey(type, sub), 1)
    }

    suspend fun recordTodayQuizPass() {
        val currentCount = DataStoreHelper.getInt(buildQuizProgressKey(), 0)
        DataStoreHelper.putInt(buildQuizProgressKey(), currentCount + 1)
    }

    fun getQuizProgress(): Int {
        return DataStoreHelper.getIntBlocking(buildQuizProgressKey(), 0)
    }

    fun getClampedQuizProgress(): Int {
        // Caps the count to the range 0 to 3: a stored 5 yields 3, and a negative value yields 0.
        return getQuizProgress().coerceIn(0, 3)
    }

    private fun buildTaskKey(type: String, sub: String): String {
        // The key is type, sub and today's ISO date joined by underscores; a flag is set when its
        // stored value is 1.
        return "${type}_${sub}_${LocalDate.now().format(DateTimeFormatter.ISO_DATE)}"
    }

    private fun buildQuizProgressKey(): String {
        return "quiz_progress_${LocalDate.now().format(DateTimeFormatter.ISO_DATE)}"
    }
}
