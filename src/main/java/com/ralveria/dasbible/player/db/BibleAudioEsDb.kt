/*
 * Declares a second audio database over the same AudioItem entity and AudioDao, kept in its own
 * file, audio_es.db.
 */
package com.ralveria.dasbible.player.db

import androidx.room.Database
import androidx.room.Room
import androidx.room.RoomDatabase
import app.model.AudioDao
import app.model.AudioItem
import com.ralveria.dasbible.BibleApplication

@Database(entities = [AudioItem::class], version = 1)
abstract class BibleAudioEsDb : RoomDatabase() {
	abstract fun audioDao(): AudioDao

	companion object{
		/**
		 * The instance is built when the companion is first used and is copied from the bundled
		 * asset on first creation. A version change with no migration path recreates the tables
		 * rather than failing.
		 */
		private val database =
			Room.databaseBuilder(
				BibleApplication.applicationInstance,
				BibleAudioEsDb::class.java,"audio_es.db"
			).createFromAsset(
				"audio_es.txt"
			).fallbackToDestructiveMigration()
				.build()

		val instance: BibleAudioEsDb
			get() = database

	}
}
