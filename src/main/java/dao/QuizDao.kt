package dao

import androidx.room.Dao
import androidx.room.Query
import app.quiz.QuizItem

@Dao
interface QuizDao {

    @Query("SELECT count(id) FROM quiz_info WHERE count = 4")
    suspend fun count(): Int

    @Query("SELECT * FROM quiz_info WHERE count = 4 ORDER BY level, id LIMIT 3 OFFSET :offset")
    suspend fun quizListFrom(offset: Int): List<QuizItem>

    @Query("SELECT * FROM quiz_info WHERE count = 2 AND update_time IS NULL ORDER BY level, id LIMIT 1")
    suspend fun quizList(): List<QuizItem>?

    @Query("SELECT * FROM quiz_info WHERE count = 2 AND update_time IS NULL ORDER BY level, id LIMIT 1")
    suspend fun currentQuiz(): QuizItem?

    @Query("SELECT ifnull(max(level), 0) FROM quiz_info WHERE count = :count")
    suspend fun levelOf(count: Int): Int

    @Query("UPDATE quiz_info SET level = :level WHERE id = :id")
    suspend fun setLevel(id: Int, level: Int)

    @Query("UPDATE quiz_info SET update_time = strftime('%s','now') * 1000 WHERE id = :id")
    suspend fun markUpdated(id: Int)

    @Query("UPDATE quiz_info SET update_time = NULL")
    suspend fun advance()
}
