/*
 * Keeps the local quiz bank in a Room database with two entity tables and hands out one
 * process-wide instance through getInstance. The instance is built on the first call from the
 * application context in BibleApplication.instance, and callers then reach the tables through
 * getQuizOperationDao.
 */
package com.ralveria.dasbible.quiz.operation

import androidx.room.Database
import androidx.room.ExperimentalRoomApi
import androidx.room.Room
import androidx.room.RoomDatabase
import com.ralveria.dasbible.BibleApplication
import com.ralveria.dasbible.quiz.operation.bean.QuizOperationConfig
import com.ralveria.dasbible.quiz.operation.bean.QuizOperationItem
import dao.QuizOperationDao
import java.util.concurrent.TimeUnit

/**
 * 本地题库
 */
@Database(
    entities = [QuizOperationItem::class, QuizOperationConfig::class], version = 1, exportSchema = false
)
abstract class QuizOperationDatabase : RoomDatabase() {
    abstract fun getQuizOperationDao(): QuizOperationDao

    companion object {
        fun init() {
        }
        /**
         * Kotlin's default lazy is synchronized, so concurrent first calls still build only one
         * database. BibleApplication.instance must already be set when that first call happens.
         */
        private val instanceLazy by lazy { buildDatabase() }
        @OptIn(ExperimentalRoomApi::class)
        private fun buildDatabase(): QuizOperationDatabase {
            // The connection is closed after ten minutes without use and reopened on the next
            // access.
            return Room.databaseBuilder(BibleApplication.instance, QuizOperationDatabase::class.java, "quiz_operation.db")
                .setAutoCloseTimeout(10, TimeUnit.MINUTES)
                .build()
        }

        fun getInstance(): QuizOperationDatabase {
            return instanceLazy
        }
    }
}
