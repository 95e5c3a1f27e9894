/*
 * Declares a Room database over the PrayerRecord table, stored as pray.db. It gives out one shared
 * instance through Db, built against the application context the first time Db is read.
 */
package com.ralveria.dasbible.module.pray.db

import androidx.room.Database
import androidx.room.Room
import androidx.room.RoomDatabase

import app.prayer.data.PrayerRecordDao

import entity.PrayerRecord

import com.ralveria.dasbible.BibleApplication

@Database(entities = [PrayerRecord::class], exportSchema = false, version = 1)
abstract class PrayDatabase : RoomDatabase() {
    abstract fun getPrayDao(): PrayerRecordDao

    companion object {
        /**
         * Kotlin's lazy is synchronized by default, so concurrent first reads of Db build only one
         * database.
         */
        private val instance = lazy { buildDatabase() }
        private fun buildDatabase(): PrayDatabase {
            return Room.databaseBuilder(BibleApplication.instance,
                    PrayDatabase::class.java, "pray.db").build()
        }
        val Db
            get() = instance.value
    }
}
