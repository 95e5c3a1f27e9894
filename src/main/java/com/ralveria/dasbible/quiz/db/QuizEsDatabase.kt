/*
 * Follows the same single-instance pattern as QuizDatabase but stores quiz_es.db, which Room seeds
 * from the quiz_es.txt asset.
 */
package com.ralveria.dasbible.quiz.db

import androidx.room.Database
import androidx.room.Room
import androidx.room.RoomDatabase
import app.quiz.QuizItem
import com.ralveria.dasbible.BibleApplication
import dao.QuizDao

@Database(entities = [QuizItem::class], version = 1, exportSchema = false)
abstract class QuizEsDatabase : RoomDatabase() {

    abstract fun quizDao(): QuizDao


    companion object {

        private val instance: Lazy<QuizEsDatabase> = lazy { buildDatabase() }

        fun getInstance(): QuizEsDatabase {
            return instance.value
        }


        private fun buildDatabase(): QuizEsDatabase {

             // Room copies the asset only when quiz_es.db does not exist yet, so an installed file
             // is kept as is.
             return Room.databaseBuilder(
                    BibleApplication.instance, QuizEsDatabase::class.java, "quiz_es.db"
                ).createFromAsset("quiz_es.txt").build()
        }
    }

}
