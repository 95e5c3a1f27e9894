/*
 * Declares the Room database for verse notations, served as one lazily built instance that Room
 * fills from a bundled asset. Building first compares a stored asset version with CURRENT_VERSION
 * and deletes an older database file so the asset is copied again.
 */
package com.ralveria.dasbible.module.read.model

import androidx.room.Database
import androidx.room.Room
import androidx.room.RoomDatabase
import app.bible.Notation
import app.bookmark.BibleNotationDao
import app.util2.DataStoreHelper
import app.util2.logDebug
import com.ralveria.dasbible.BibleApplication
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.Dispatchers

@Database(entities = [Notation::class], version = 2, exportSchema = false)
abstract class NotationDatabase : RoomDatabase() {
    abstract fun notationDao(): BibleNotationDao
    companion object {
        /**
         * The first getInstance call builds the database, which may block on the DataStore read.
         * Later calls return the same instance.
         */
        private val database by lazy { buildDatabase() }

        fun getInstance() = database

        private fun buildDatabase(): NotationDatabase {
            // A missing key reads as 0, so a first install (0 < 3) also takes the delete branch,
            // which finds no file to remove.
            val version = DataStoreHelper.getIntBlocking("bible_notation_assert_version", 0)
            // An outdated copy is deleted so Room re-creates it from the bundled asset
            if (version < CURRENT_VERSION) {
                BibleApplication.getContext().run {
                    deleteDatabase("bibleNotation.db")
                    // The new version is stored asynchronously on the main dispatcher, while the
                    // builder below runs at once.
                    CoroutineScope(Dispatchers.Main).launch {
                        DataStoreHelper.putInt("bible_notation_assert_version", CURRENT_VERSION)
                    }
                }

                logDebug({ describeVersionChange(version) })
            }
            return Room.databaseBuilder(BibleApplication.getContext(), NotationDatabase::class.java, "bibleNotation.db")
                .createFromAsset("notation.txt").build()
        }

        private fun describeVersionChange(version: Int): String {
            return "old version = $version new Version = $CURRENT_VERSION delete db"
        }

        const val CURRENT_VERSION = 3
    }
}
