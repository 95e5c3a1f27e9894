package com.ralveria.dasbible.module.pray.db

import androidx.room.Database
import androidx.room.Room
import androidx.room.RoomDatabase
import model.Devotion
import model.Pray
import com.ralveria.dasbible.BibleApplication
import app.prayer.data.PrayDevotionDao
import java.util.concurrent.TimeUnit

/**
 * The version must match the open delegate's version. Raising it rebuilds the database from the
 * asset.
 */
@Database(entities = [Pray::class, Devotion::class], version = 1)
abstract class PrayDevotionPtDb : RoomDatabase() {

    abstract fun dao(): PrayDevotionDao

    @OptIn(androidx.room.ExperimentalRoomApi::class)
    companion object {
        // Prepopulated from the bundled asset; rebuilt instead of migrated on version change
        private val INSTANCE = Room.databaseBuilder(
            BibleApplication.instance, PrayDevotionPtDb::class.java,
            "pray_devotion_pt.db"
        )
            .createFromAsset("pray_devotion_pt.txt")
            .fallbackToDestructiveMigration()
            .allowMainThreadQueries()
            .setAutoCloseTimeout(5, TimeUnit.MINUTES)
            .build()

        /**
         * The first access builds the database with BibleApplication.instance, which must
         * already be available. Main-thread queries are allowed.
         */
        fun getDatabase(): PrayDevotionPtDb {
            return INSTANCE
        }
    }
}
