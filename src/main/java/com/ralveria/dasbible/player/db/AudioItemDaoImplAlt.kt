/*
 * Persists and reads audio_item rows through Room. insertAll turns AudioItem objects into bound
 * values for an INSERT, and deleteAll clears the table; both run writable in a transaction.
 * findItem, findUrls and sumSize filter by a list of book names plus a type, and findItem also
 * filters by chapter. They run read-only and map results back to an AudioItem, a list of URLs or
 * an Int total. Their SQL is built per call so that the IN clause carries exactly as many
 * placeholders as names given. The only state kept is the database handle and an insert adapter
 * made once at construction.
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
 * Implements AudioDao; each method does its work through performBlocking on the RoomDatabase given
 * to the constructor.
 */
@Suppress(names = ["UNCHECKED_CAST", "DEPRECATION", "REDUNDANT_PROJECTION"])
public class AudioItemDaoImplAlt(
    __db: RoomDatabase,
) : AudioDao {
    private val __db: RoomDatabase

    /**
     * Set up in init and used by every insertAll call: it prepares the INSERT from createQuery and
     * calls bind for each item.
     */
    private val __insertAdapterOfAudioItem: EntityInsertAdapter<AudioItem>
    init {
        this.__db = __db
        this.__insertAdapterOfAudioItem = object : EntityInsertAdapter<AudioItem>() {
            // nullif(?, 0) turns an itemId of 0 into NULL before storing, so the database supplies
            // the id in that case, while a nonzero itemId such as 12 is stored as given. OR ABORT
            // raises an error on a constraint conflict.
            override fun createQuery(): String = "INSERT OR ABORT INTO `audio_item` (`id`,`book_name`,`chapter_index`,`url`,`time`,`size`,`type`,`time_line`) VALUES (nullif(?, 0),?,?,?,?,?,?,?)"

            // Positions 1 through 8 line up with the eight columns listed in the INSERT; the two
            // orders have to change together.
            override fun bind(statement: SQLiteStatement, entity: AudioItem) {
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
        // Runs in a write transaction, so an error from any row under OR ABORT propagates out and
        // rolls back the whole list, not just the failing row.
        performBlocking(__db, false, true) { _connection ->
            __insertAdapterOfAudioItem.insert(_connection, `item`)
        }
    }

    public override fun deleteAll(): Unit {
        performBlocking(__db, false, true) { _connection ->
            val _sql: String = "DELETE FROM audio_item"
            // Stepping once runs the unfiltered DELETE, which removes every row.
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
        // The SQL is built per call because appendPlaceholders writes one ? per name: three names
        // give "IN (?,?,?)", followed by the chapter_index and type placeholders.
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
                // After the names, the chapter and type parameters take the next two positions:
                // for three names, positions 4 and 5.
                _argIndex = 1 + _inputSize
                _stmt.bindLong(_argIndex, chapterIndex.toLong())
                _argIndex = 2 + _inputSize
                _stmt.bindLong(_argIndex, type.toLong())
                // Because of select *, column positions are resolved by name; if one is absent,
                // getColumnIndexOrThrow throws before stepping.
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
                    // Each integer column is read as Long and cut to Int with toInt, keeping the
                    // low 32 bits.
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
     * Collects url from each row matching any of the names and the given type. Duplicates are not
     * removed, and there is no explicit order.
     */
    public override fun findUrls(bookName: List<String>, type: Int): List<String> {
        val _stringBuilder: StringBuilder = StringBuilder()
        // With no names, the clause becomes "IN ()", which SQLite allows and which matches
        // nothing, so an empty list comes back.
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
                    // url is the single selected column, hence index 0.
                    _item_1 = _stmt.getText(0)
                    _result.add(_item_1)
                }
                _result
            }
        }
    }

    /**
     * The aggregate always yields one row; when nothing matches, that row holds NULL, and getLong
     * reads it as 0, so the method returns 0.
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
                    // toInt drops everything above the low 32 bits of the Long total.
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
