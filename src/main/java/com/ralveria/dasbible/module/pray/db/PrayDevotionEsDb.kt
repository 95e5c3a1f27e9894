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
 * The version here must match the version passed to the open delegate. Raising it rebuilds the
 * database from the asset.
 */
@Database(entities = [Pray::class, Devotion::class], version = 1)
abstract class PrayDevotionEsDb : RoomDatabase() {

    abstract fun dao(): PrayDevotionDao

    @OptIn(androidx.room.ExperimentalRoomApi::class)
    companion object {
        // Prepopulated from the bundled asset; rebuilt instead of migrated on version change
        private val INSTANCE = Room.databaseBuilder(
            BibleApplication.instance, PrayDevotionEsDb::class.java,
            "pray_devotion_es.db"
        )
            .createFromAsset("pray_devotion_es.txt")
            .fallbackToDestructiveMigration()
            .allowMainThreadQueries()
            .setAutoCloseTimeout(5, TimeUnit.MINUTES)
            .build()

        /**
         * The first access builds the database with BibleApplication.instance, so that context
         * must already exist. Main-thread queries are allowed.
         */
        fun getDatabase(): PrayDevotionEsDb {
            return INSTANCE
        }
    }
}
