/*
 * Declares a one-table Room database in quiz_pt.db, copied from the asset quiz_pt.txt when first
 * created. It is exposed as one lazily built, process-wide instance, whose context is read from
 * BibleApplication.instance on first access.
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
abstract class QuizPtDatabase : RoomDatabase() {
  companion object {
    private val instanceLazy: Lazy<QuizPtDatabase> = lazy { buildDatabase() }
    val instance: QuizPtDatabase by instanceLazy

    private fun buildDatabase(): QuizPtDatabase {
      val context = BibleApplication.instance
      return Room.databaseBuilder(context, QuizPtDatabase::class.java, "quiz_pt.db")
        .createFromAsset("quiz_pt.txt").build()
    }
  }

  abstract fun quizDao(): QuizDao
}
