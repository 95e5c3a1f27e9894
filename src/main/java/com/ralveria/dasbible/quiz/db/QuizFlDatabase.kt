/*
 * Builds quiz_fl.db, which holds quiz items and read-quiz records, once per process. Before
 * building, it compares an asset version kept in DataStore with VERSION. When the stored value is
 * behind, it deletes the file so quiz_fl.txt is copied again, then writes the new version back.
 */
package com.ralveria.dasbible.quiz.db

import androidx.room.Database
import androidx.room.Room
import androidx.room.RoomDatabase
import app.quiz.QuizItem
import app.quiz.ReadQuizAccess
import app.quiz.ReadQuizItem
import app.util2.DataStoreHelper
import app.util2.logDebug
import com.ralveria.dasbible.BibleApplication
import dao.QuizDao
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

@Database(entities = [QuizItem::class, ReadQuizItem::class], version = 1, exportSchema = false)
abstract class QuizFlDatabase : RoomDatabase() {

    abstract fun quizDao(): QuizDao
    abstract fun auxDao(): ReadQuizAccess

    companion object {

        /**
         * Version of the bundled asset, separate from Room's schema version 1; raising it forces
         * one recopy per device.
         */
        const val VERSION = 2
        private val instance: Lazy<QuizFlDatabase> = lazy { buildDatabase() }

        fun getInstance(): QuizFlDatabase {
            return instance.value
        }


        private fun buildDatabase(): QuizFlDatabase {
            // A fresh install reads 0, so 0 < 2 counts as updated even though no file exists yet.
            val oldVersion = DataStoreHelper.getIntBlocking("quiz_en_fl_assert_version", 0)

            val updatedDb = oldVersion < VERSION

            // Stored database is older than the bundled asset: delete it so Room copies the asset again
            if (updatedDb) {
                BibleApplication.instance.deleteDatabase("quiz_fl.db")
                // The write is launched on the main dispatcher and not awaited, so building
                // continues before the version is stored.
                CoroutineScope(Dispatchers.Main).launch {
                    DataStoreHelper.putInt("quiz_en_fl_assert_version", VERSION)
                }
                logDebug({
                    oldVersionMessage(oldVersion)
                })
            }


             return Room.databaseBuilder(
                    BibleApplication.instance, QuizFlDatabase::class.java, "quiz_fl.db"
                ).createFromAsset("quiz_fl.txt")
                 .build()
        }

        private fun oldVersionMessage(oldVersion: Int): String {
            return "old version = $oldVersion new Version = ${VERSION} delete db"
        }

    }
}
