/*
 * Room queries on quiz_info: count and page the rows with count 4 in level order, pick one random
 * row with count 2, and update a row.
 */
package com.ralveria.dasbible.quiz

import androidx.room.Dao
import androidx.room.Query
import androidx.room.Update

@Dao
interface QuizDao {

    @Query("SELECT count(id) FROM quiz_info where count = 4;")
    fun countQuiz(): Int

    @Query("select * from quiz_info where count = 4 order by level limit 3 offset :currentLevel")
    fun selectQuiz(currentLevel: Int): List<QuizItem>?

    @Query("SELECT * FROM quiz_info WHERE count = 2 ORDER BY RANDOM() limit 1")
    fun selectNotifyQuiz(): List<QuizItem>?

    @Update
    fun updateItemTime(item: QuizItem)

}
