/*
 * Declares the Room database for the session and chat tables at schema version 1. A single shared
 * instance is built on first access.
 */
package com.ralveria.dasbible.module.chat.db

import androidx.room.Database
import androidx.room.Room
import androidx.room.RoomDatabase
import dao.ChatDao
import com.ralveria.dasbible.BibleApplication
import com.ralveria.dasbible.module.chat.model.ChatDbItem
import com.ralveria.dasbible.module.chat.model.SessionDbItem

@Database(
    entities = [SessionDbItem::class, ChatDbItem::class],
    version = 1,
    exportSchema = true,
)
abstract class ChatDb : RoomDatabase() {

    abstract fun chatDao(): ChatDao

    companion object {

        /**
         * Kotlin's lazy is synchronized by default, so concurrent first calls build the database
         * only once. The file is named "chat" and is opened with the application instance as
         * context.
         */
        private val lazyInstance = lazy { buildDatabase() }

        private fun buildDatabase(): ChatDb {
            return Room.databaseBuilder(
                BibleApplication.instance,
                ChatDb::class.java,
                "chat"
            ).build()
        }

        val instance: ChatDb
            get() = lazyInstance.value
    }
}
