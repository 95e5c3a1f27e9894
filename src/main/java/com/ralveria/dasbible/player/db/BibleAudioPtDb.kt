/*
 * Declares the Room database holding AudioItem rows and keeps one process-wide instance in its
 * companion, built when the companion is first accessed.
 */
package com.ralveria.dasbible.player.db

import androidx.room.Database
import androidx.room.Room
import androidx.room.RoomDatabase
import app.model.AudioDao
import app.model.AudioItem
import com.ralveria.dasbible.BibleApplication

@Database(entities = [AudioItem::class], version = 1)
abstract class BibleAudioPtDb : RoomDatabase() {
    abstract fun getAudioDao(): AudioDao

    companion object BibleAudioPtDbCompanion {
        // Prepopulated from the bundled asset file
        private val bibleAudioDb = Room.databaseBuilder(
            BibleApplication.getAppContext(),
            BibleAudioPtDb::class.java, "audio_pt.db"
        )
            .createFromAsset("audio_pt.txt")
            .fallbackToDestructiveMigration()
            .build()

        fun getInstance(): BibleAudioPtDb {
            return bibleAudioDb
        }
    }
}
