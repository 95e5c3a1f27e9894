/*
 * Declares a Room database holding Pray and Devotion rows in pray_devotion.db. One instance is
 * built when the companion initializes, and getDb returns that instance.
 */
package com.ralveria.dasbible.module.pray.db

import androidx.room.Database
import androidx.room.Room
import androidx.room.RoomDatabase

import app.prayer.data.PrayDevotionDao

import model.Devotion
import model.Pray

import com.ralveria.dasbible.BibleApplication

import java.util.concurrent.TimeUnit

@Database(entities = [Pray::class, Devotion::class], version = 1)
abstract class PrayDevotionDb : RoomDatabase() {
    abstract fun getDevotionDao(): PrayDevotionDao

    /**
     * The opt-in covers the experimental auto-close timeout, which closes an idle connection after
     * five minutes. Queries on this instance are also allowed on the main thread.
     */
    @OptIn(androidx.room.ExperimentalRoomApi::class)
    companion object {
        // Prepopulated from the bundled asset; rebuilt from it on schema change.
        private val instance = Room.databaseBuilder(BibleApplication.instance,
                PrayDevotionDb::class.java, "pray_devotion.db")
                .createFromAsset("pray_devotion.txt")
                .fallbackToDestructiveMigration()
                .allowMainThreadQueries()
                .setAutoCloseTimeout(5, TimeUnit.MINUTES)
                .build()

        /**
         * Returns the single instance that was built eagerly; unlike PrayDatabase, it has no lazy
         * wrapper.
         */
        fun getDb(): PrayDevotionDb {
            return instance
        }
    }
}
