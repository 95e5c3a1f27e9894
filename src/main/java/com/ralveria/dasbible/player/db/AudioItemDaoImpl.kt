/*
 * Keeps rows of the audio_item table in a Room database. AudioItem objects are turned into
 * statement bindings on the way in, and rows come back as AudioItem objects, URL strings or a size
 * total on the way out. The two writes, insertAll and deleteAll, run writable inside a
 * transaction, while the three lookups run read-only without one. Each lookup builds its SQL at
 * call time, because the number of ? placeholders in its IN clause follows the length of the
 * book-name list. The names are bound first and the scalar filters after them. Calls share no
 * state apart from the database handle and the insert adapter built once in init.
 */
package com.ralveria.dasbible.player.db

import androidx.room.EntityInsertAdapter
import androidx.room.RoomDatabase
import androidx.room.util.appendPlaceholders
import androidx.room.util.getColumnIndexOrThrow
import androidx.room.util.performBlocking
import androidx.sqlite.SQLiteStatement
import kotlin.reflect.KClass
import app.model.AudioDao
import app.model.AudioItem

/**
 * Implements AudioDao by running every method inside performBlocking on the RoomDatabase passed to
 * the constructor.
 */
@Suppress(names = ["UNCHECKED_CAST", "DEPRECATION", "REDUNDANT_PROJECTION"])
public class AudioItemDaoImpl(
    __db: RoomDatabase,
) : AudioDao {
    private val __db: RoomDatabase

    /**
     * Created once in init and reused by every insertAll call; it prepares the statement from
     * createQuery and calls bind once for each entity in the list.
     */
    private val __insertAdapterOfAudioItem: EntityInsertAdapter<AudioItem>
    init {
        this.__db = __db
        this.__insertAdapterOfAudioItem = object : EntityInsertAdapter<AudioItem>() {
            // nullif(?, 0) writes an itemId of 0 as NULL, so id 0 is never stored literally:
            // itemId 7 is inserted as 7, while itemId 0 leaves the id to the database. OR ABORT
            // makes a conflicting row raise an error instead of being skipped or replaced.
            protected override fun createQuery(): String = "INSERT OR ABORT INTO `audio_item` (`id`,`book_name`,`chapter_index`,`url`,`time`,`size`,`type`,`time_line`) VALUES (nullif(?, 0),?,?,?,?,?,?,?)"

            // Bind positions 1 to 8 must follow the column order in the INSERT text above;
            // changing one side alone would store fields in the wrong columns.
            protected override fun bind(statement: SQLiteStatement, entity: AudioItem) {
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
    }

    public override fun insertAll(`item`: List<AudioItem>): Unit {
        // Writable and inside a transaction, so when one row fails under OR ABORT, the exception
        // leaves the block and the rows already inserted from this list are rolled back with it.
        performBlocking(__db, false, true) { _connection ->
            __insertAdapterOfAudioItem.insert(_connection, `item`)
        }
    }

    public override fun deleteAll(): Unit {
        performBlocking(__db, false, true) { _connection ->
            val _sql: String = "DELETE FROM audio_item"
            // One step runs the DELETE with no WHERE clause, emptying the table; nothing is read
            // back.
            _connection.prepare(_sql).use { _stmt ->
                _stmt.step()
            }
        }
    }

    public override fun findItem(
        bookName: List<String>,
        chapterIndex: Int,
        type: Int,
    ): AudioItem? {
        // One placeholder is needed per book name, so the text changes with the list size; for two
        // names it ends "IN (?,?) and chapter_index = ? and type = ?".
        val _stringBuilder: StringBuilder = StringBuilder()
        _stringBuilder.append("select * from audio_item where book_name IN (")
        val _inputSize: Int = bookName.size
        appendPlaceholders(_stringBuilder, _inputSize)
        _stringBuilder.append(") and chapter_index = ")
        _stringBuilder.append("?")
        _stringBuilder.append(" and type = ")
        _stringBuilder.append("?")
        val _sql: String = _stringBuilder.toString()
        return performBlocking(__db, true, false) { _connection ->
            _connection.prepare(_sql).use { _stmt ->
                var _argIndex: Int = 1
                for (_item: String in bookName) {
                    _stmt.bindText(_argIndex, _item)
                    _argIndex++
                }
                // Scalar parameters follow the names: with two names, chapterIndex goes to
                // position 3 and type to position 4.
                _argIndex = 1 + _inputSize
                _stmt.bindLong(_argIndex, chapterIndex.toLong())
                _argIndex = 2 + _inputSize
                _stmt.bindLong(_argIndex, type.toLong())
                // select * leaves column order to the table, so each position is looked up by
                // name; a missing column throws before any row is read.
                val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
                val _columnIndexOfBookName: Int = getColumnIndexOrThrow(_stmt, "book_name")
                val _columnIndexOfChapterIndex: Int = getColumnIndexOrThrow(_stmt, "chapter_index")
                val _columnIndexOfUrl: Int = getColumnIndexOrThrow(_stmt, "url")
                val _columnIndexOfTime: Int = getColumnIndexOrThrow(_stmt, "time")
                val _columnIndexOfSize: Int = getColumnIndexOrThrow(_stmt, "size")
                val _columnIndexOfType: Int = getColumnIndexOrThrow(_stmt, "type")
                val _columnIndexOfTimeLine: Int = getColumnIndexOrThrow(_stmt, "time_line")
                val _result: AudioItem?
                if (_stmt.step()) {
                    val _tmpItemId: Int
                    // Integer columns are read as Long and narrowed with toInt, which keeps only
                    // the low 32 bits.
                    _tmpItemId = _stmt.getLong(_columnIndexOfId).toInt()
                    val _tmpBookTitle: String
                    _tmpBookTitle = _stmt.getText(_columnIndexOfBookName)
                    val _tmpChapterNumber: Int
                    _tmpChapterNumber = _stmt.getLong(_columnIndexOfChapterIndex).toInt()
                    val _tmpChapterUrl: String
                    _tmpChapterUrl = _stmt.getText(_columnIndexOfUrl)
                    val _tmpTime: Int
                    _tmpTime = _stmt.getLong(_columnIndexOfTime).toInt()
                    val _tmpFileSize: Int
                    _tmpFileSize = _stmt.getLong(_columnIndexOfSize).toInt()
                    val _tmpMediaType: Int
                    _tmpMediaType = _stmt.getLong(_columnIndexOfType).toInt()
                    val _tmpTimeLineValue: String
                    _tmpTimeLineValue = _stmt.getText(_columnIndexOfTimeLine)
                    _result = AudioItem(_tmpItemId,_tmpBookTitle,_tmpChapterNumber,_tmpChapterUrl,_tmpTime,_tmpFileSize,_tmpMediaType,_tmpTimeLineValue)
                } else {
                    _result = null
                }
                _result
            }
        }
    }

    /**
     * Returns the url of every row whose book_name is in the list and whose type matches, in the
     * order SQLite yields them, duplicates included.
     */
    public override fun findUrls(bookName: List<String>, type: Int): List<String> {
        val _stringBuilder: StringBuilder = StringBuilder()
        // An empty bookName list gives "IN ()", which SQLite accepts and which matches no row, so
        // the result is an empty list.
        _stringBuilder.append("select url from audio_item where book_name IN (")
        val _inputSize: Int = bookName.size
        appendPlaceholders(_stringBuilder, _inputSize)
        _stringBuilder.append(") and type = ")
        _stringBuilder.append("?")
        val _sql: String = _stringBuilder.toString()
        return performBlocking(__db, true, false) { _connection ->
            _connection.prepare(_sql).use { _stmt ->
                var _argIndex: Int = 1
                for (_item: String in bookName) {
                    _stmt.bindText(_argIndex, _item)
                    _argIndex++
                }
                _argIndex = 1 + _inputSize
                _stmt.bindLong(_argIndex, type.toLong())
                val _result: MutableList<String> = mutableListOf<String>()
                while (_stmt.step()) {
                    val _item_1: String
                    // Index 0 is url, the only selected column.
                    _item_1 = _stmt.getText(0)
                    _result.add(_item_1)
                }
                _result
            }
        }
    }

    /**
     * SUM over no matching rows yields one row holding NULL, which getLong reads as 0, so no match
     * returns 0. The else branch only applies if the statement yields no row at all.
     */
    public override fun sumSize(bookName: List<String>, type: Int): Int {
        val _stringBuilder: StringBuilder = StringBuilder()
        _stringBuilder.append("select sum(size) from audio_item where book_name IN (")
        val _inputSize: Int = bookName.size
        appendPlaceholders(_stringBuilder, _inputSize)
        _stringBuilder.append(") and type = ")
        _stringBuilder.append("?")
        val _sql: String = _stringBuilder.toString()
        return performBlocking(__db, true, false) { _connection ->
            _connection.prepare(_sql).use { _stmt ->
                var _argIndex: Int = 1
                for (_item: String in bookName) {
                    _stmt.bindText(_argIndex, _item)
                    _argIndex++
                }
                _argIndex = 1 + _inputSize
                _stmt.bindLong(_argIndex, type.toLong())
                val _result: Int
                if (_stmt.step()) {
                    val _tmp: Int
                    // The Long total is narrowed with toInt, keeping only its low 32 bits.
                    _tmp = _stmt.getLong(0).toInt()
                    _result = _tmp
                } else {
                    _result = 0
                }
                _result
            }
        }
    }

    public companion object {
        /**
         * No type converters are needed.
         */
        public fun getConverters(): List<KClass<*>> = emptyList()
    }
}
