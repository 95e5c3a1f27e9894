/*
 * Declares a Room database over audio_item rows, stored in audio_en.db and reached through one
 * shared instance.
 */
package com.ralveria.dasbible.player.db

import androidx.room.Database
import androidx.room.Room
import androidx.room.RoomDatabase
import app.model.AudioDao
import app.model.AudioItem
import com.ralveria.dasbible.BibleApplication

@Database(entities = [AudioItem::class], version = 1)
abstract class BibleAudioDb : RoomDatabase() {
	abstract val audioDao:AudioDao

	companion object{
		/**
		 * The instance is built when the companion is first accessed. The file starts as a copy of
		 * the bundled asset, and a version change with no migration drops and recreates the tables
		 * instead of failing.
		 */
		private val database =
			Room.databaseBuilder(
				BibleApplication.applicationInstance,
				BibleAudioDb::class.java,"audio_en.db"
			).createFromAsset(
				"audio_en.txt"
			).fallbackToDestructiveMigration()
				.build()

		val instance: BibleAudioDb
			get() = database

	}
}
