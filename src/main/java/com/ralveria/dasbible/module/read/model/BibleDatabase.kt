/*
 * Declares the Room database for bookmark, note, read-status and highlight rows at schema version
 * 2. It has one abstract accessor per DAO, and the generated BibleDatabase_Impl supplies each one.
 */
package com.ralveria.dasbible.module.read.model

import androidx.room.Database
import androidx.room.RoomDatabase
import app.bible.BookMark
import app.bible.BookNote
import app.bible.Highlight
import app.bible.ReadStatus
import app.bookmark.HighlightDao
import app.bookmark.MarkDao
import app.bookmark.NoteDao
import app.bookmark.StatusDao

@Database(entities = [BookMark::class, BookNote::class, ReadStatus::class, Highlight::class], version = 2, exportSchema = false)
abstract class BibleDatabase : RoomDatabase() {
    abstract fun markDao(): MarkDao

    abstract fun noteDao(): NoteDao

    abstract fun statusDao(): StatusDao

    abstract fun highlightDao(): HighlightDao
}
