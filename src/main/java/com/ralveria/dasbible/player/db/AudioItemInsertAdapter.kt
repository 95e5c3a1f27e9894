/*
 * Tells Room how to insert one AudioItem into audio_item. The query names the eight columns in
 * table order, and bind fills the same positions from the entity's properties. Because the
 * statement uses OR ABORT, a clash on an existing id makes the insert fail instead of replacing
 * the row.
 */
package com.ralveria.dasbible.player.db

import androidx.room.EntityInsertAdapter
import androidx.sqlite.SQLiteStatement
import app.model.AudioItem

class AudioItemInsertAdapter : EntityInsertAdapter<AudioItem>() {
    // An id of 0 is stored as NULL so SQLite assigns a new one
    public override fun createQuery(): String = "INSERT OR ABORT INTO `audio_item` (`id`,`book_name`,`chapter_index`,`url`,`time`,`size`,`type`,`time_line`) VALUES (nullif(?, 0),?,?,?,?,?,?,?)"

    /**
     * Bind positions must match the column list in createQuery, or values land in the wrong
     * columns.
     */
    public override fun bind(statement: SQLiteStatement, entity: AudioItem) {
        statement.bindLong(1, entity.itemId.toLong())
        statement.bindText(2, entity.bookTitle)
        statement.bindLong(3, entity.chapterNumber.toLong())
        statement.bindText(4, entity.chapterUrl)
        statement.bindLong(5, entity.time.toLong())
        statement.bindLong(6, entity.fileSize.toLong())
        statement.bindLong(7, entity.mediaType.toLong())
        statement.bindText(8, entity.timeLineValue)
    }
}
