/*
 * Provides one process-wide Room database for the post and comment tables, stored in the file
 * community.db and built from the application instance. Callers reach the tables through dao(),
 * and both the database property and getInstance return the same instance.
 */
package com.ralveria.dasbible.module.communite

import androidx.room.Database
import androidx.room.Room
import androidx.room.RoomDatabase
import com.ralveria.dasbible.BibleApplication
import com.ralveria.dasbible.module.communite.data.CommentItem
import com.ralveria.dasbible.module.communite.data.PostItem
import com.ralveria.dasbible.module.communite.CommunityDao

@Database(
    entities = [PostItem::class, CommentItem::class],
    version = 1,
    exportSchema = true,
)
abstract class CommunityDatabase : RoomDatabase() {
    abstract fun dao(): CommunityDao

    companion object {

        /**
         * The lazy delegate builds the database on first read only, and every later read reuses
         * it.
         */
        private val instance: CommunityDatabase by lazy { buildDatabase() }

        private fun buildDatabase(): CommunityDatabase {
            return Room.databaseBuilder(
                BibleApplication.instance,
                CommunityDatabase::class.java,
                "community.db",
            ).build()
        }

        val database: CommunityDatabase
            get() = instance

        @JvmName("communityDatabase")
        fun getInstance(): CommunityDatabase = instance
    }
}
