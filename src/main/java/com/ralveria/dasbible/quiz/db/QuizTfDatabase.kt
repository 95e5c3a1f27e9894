/*
 * Declares a one-table Room database in quiz_tf.db, created from the asset quiz_tf.txt on first
 * use. It is exposed as a single lazy instance for the whole process, built with the context in
 * BibleApplication.instance.
 */
package com.ralveria.dasbible.quiz.db

import androidx.room.Database
import androidx.room.Room
import androidx.room.RoomDatabase
import com.ralveria.dasbible.BibleApplication
import app.quiz.QuizItem
import dao.QuizDao

@Database(
  entities = [QuizItem::class],
  version = 1,
  exportSchema = false,
)
abstract class QuizTfDatabase : RoomDatabase() {
  companion object {
    private val instanceLazy: Lazy<QuizTfDatabase> = lazy { buildDatabase() }
    val instance: QuizTfDatabase by instanceLazy

    private fun buildDatabase(): QuizTfDatabase {
      val context = BibleApplication.instance
      return Room.databaseBuilder(context, QuizTfDatabase::class.java, "quiz_tf.db")
        .createFromAsset("quiz_tf.txt").build()
    }
  }

  abstract fun quizDao(): QuizDao
}
