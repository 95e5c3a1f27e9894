/*
 * Lazily builds one Room database, bible.db, on the first read of database.
 */
package com.ralveria.dasbible.module.read.model

import androidx.room.Room

object DbHelper {
    private val databaseDelegate = lazy { buildDatabase() }

    val database: BibleDatabase
        get() = databaseDelegate.value

    private fun buildDatabase(): BibleDatabase {
        // Throws NullPointerException if ReaderManager.context is still null at first access.
        val ctx = ReaderManager.context!!
        return Room.databaseBuilder(ctx, BibleDatabase::class.java, "bible.db").build()
    }
}
