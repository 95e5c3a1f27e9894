/*
 * Provides one shared Room database for quiz_info items and exposes its DAO. On first use, Room
 * fills the quiz.db file by copying the quiz.txt asset.
 */
package com.ralveria.dasbible.quiz.db

import androidx.room.Database
import androidx.room.Room
import androidx.room.RoomDatabase
import app.quiz.QuizItem
import com.ralveria.dasbible.BibleApplication
import dao.QuizDao

@Database(entities = [QuizItem::class], version = 1, exportSchema = false)
abstract class QuizDatabase : RoomDatabase() {

    abstract fun quizDao(): QuizDao


    companion object {

        /**
         * Kotlin's default lazy is synchronized, so concurrent first callers still trigger a
         * single build.
         */
        private val instance: Lazy<QuizDatabase> = lazy { buildDatabase() }

        fun getInstance(): QuizDatabase {
            return instance.value
        }


        private fun buildDatabase(): QuizDatabase {

             return Room.databaseBuilder(
                    BibleApplication.instance, QuizDatabase::class.java, "quiz.db"
                ).createFromAsset("quiz.txt").build()
        }
    }

}
