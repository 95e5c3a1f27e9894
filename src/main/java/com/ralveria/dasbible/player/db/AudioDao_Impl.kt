/*
 * Implements AudioDao on the audio_item table of a RoomDatabase, running each call's SQL on a
 * connection lent by performBlocking. Writes run with write access inside a transaction, while
 * reads run read-only outside one. The three queries build their SQL at call time because the
 * number of book names varies: the IN list gets one placeholder per name, and the fixed filters
 * are bound after those names. The companion helpers take the borrowed connection, prepare, bind
 * and step a statement, and close it in a finally block. Inserts go through the shared insert
 * adapter field.
 */
package com.ralveria.dasbible.player.db

import androidx.room.EntityInsertAdapter
import androidx.room.RoomDatabase
import androidx.room.util.appendPlaceholders
import androidx.room.util.getColumnIndexOrThrow
import androidx.room.util.performBlocking
import androidx.sqlite.SQLiteConnection
import app.model.AudioDao
import app.model.AudioItem
import kotlin.reflect.KClass

@Suppress("UNCHECKED_CAST", "DEPRECATION")
class AudioDao_Impl(
    private val __db: RoomDatabase,
) : AudioDao {
    /**
     * Created once per DAO and reused by every insertAll call; it supplies the INSERT text and
     * binds each AudioItem's fields to it.
     */
    private val __insertAdapterOfAudioItem: EntityInsertAdapter<AudioItem> = AudioItemInsertAdapter()

    override fun insertAll(item: List<AudioItem>) {
        // Runs with write access inside a transaction, so if one item of the list fails, the rows
        // already inserted by this call are not kept.
        performBlocking(this.__db, false, true) { _connection ->
            insertItems(this, item, _connection)
        }
    }

    public override fun deleteAll() {
        // Clears every row with one statement, as a write inside a transaction like insertAll.
        performBlocking(this.__db, false, true) { _connection ->
            executeStatement(_stmt = "DELETE FROM audio_item", _connection)
        }
    }

    public override fun findItem(
        bookName: List<String>,
        c: Int,
        type: Int,
    ): AudioItem? {
        val _stringBuilder = StringBuilder()
        _stringBuilder.append("select * from audio_item where book_name IN (")
        val _inputSize = bookName.size
        // Appends one ? per name, separated by commas; for ["A","B"] the SQL ends up as
        // ...book_name IN (?,?) and chapter_index = ? and type = ?, so c binds at index 3 and type
        // at 4.
        appendPlaceholders(_stringBuilder, _inputSize)
        _stringBuilder.append(") and chapter_index = ")
        _stringBuilder.append("?")
        _stringBuilder.append(" and type = ")
        _stringBuilder.append("?")
        // The placeholder count baked into this string must equal the number of names queryItem
        // binds, which is why both use _inputSize.
        val _sql = _stringBuilder.toString()
        // Read-only and outside a transaction; yields whatever queryItem returns, including null
        // when no row matches.
        return performBlocking(this.__db, true, false) { _connection ->
            queryItem(_sql, bookName, _inputSize, c, type, _connection)
        }
    }

    /**
     * Returns the url of every row whose book_name is in the list and whose type matches, in the
     * order SQLite yields them; the list is empty when nothing matches.
     */
    public override fun findUrls(bookName: List<String>, type: Int): List<String> {
        val _stringBuilder = StringBuilder()
        _stringBuilder.append("select url from audio_item where book_name IN (")
        val _inputSize = bookName.size
        appendPlaceholders(_stringBuilder, _inputSize)
        _stringBuilder.append(") and type = ")
        _stringBuilder.append("?")
        val _sql = _stringBuilder.toString()
        return performBlocking(this.__db, true, false) { _connection ->
            queryUrls(_sql, bookName, _inputSize, type, _connection)
        }
    }

    /**
     * SQL does the adding; querySizeSum narrows the total to Int and turns a missing result row
     * into 0.
     */
    public override fun sumSize(bookName: List<String>, type: Int): Int {
        val _stringBuilder = StringBuilder()
        _stringBuilder.append("select sum(size) from audio_item where book_name IN (")
        val _inputSize = bookName.size
        appendPlaceholders(_stringBuilder, _inputSize)
        _stringBuilder.append(") and type = ")
        _stringBuilder.append("?")
        val _sql = _stringBuilder.toString()
        return performBlocking(this.__db, true, false) { _connection ->
            querySizeSum(_sql, bookName, _inputSize, type, _connection)
        }
    }

    companion object {
        /**
         * Reports the type converter classes this DAO needs; none are listed because every column
         * maps straight to a Long or a String.
         */
        fun getConverters(): List<KClass<*>> {
          return emptyList()
        }

        /**
         * Passes the whole list to the adapter on the borrowed connection; the adapter binds and
         * steps its statement once per item.
         */
        private fun insertItems(
            __dao: AudioDao_Impl,
            item: List<AudioItem>,
            _connection: SQLiteConnection,
        ) {
            __dao.__insertAdapterOfAudioItem.insert(_connection, item)
        }

        /**
         * Runs a statement that returns no rows: one step executes it, and the finally block
         * releases the prepared statement even when step throws.
         */
        private fun executeStatement(_stmt: String, _connection: SQLiteConnection) {
            val _stmt_1 = _connection.prepare(_stmt)
            try {
                _stmt_1.step()
            }
            finally {
                _stmt_1.close()
            }
        }

        /**
         * Maps the first matching row to an AudioItem, or returns null when the query yields none;
         * any further matching rows are ignored.
         */
        private fun queryItem(
            _sql: String,
            names: List<String>,
            _inputSize: Int,
            c: Int,
            type: Int,
            _connection: SQLiteConnection,
        ): AudioItem? {
            val _stmt = _connection.prepare(_sql)
            try {
                // SQLite parameters are 1-based, so the names fill indexes 1 through _inputSize.
                var _argIndex = 1
                for (_item: String in names) {
                    _stmt.bindText(_argIndex, _item)
                    _argIndex++
                }
                // The fixed parameters follow the IN list: with three names, c gets index 4 and
                // type gets index 5.
                _argIndex = 1 + _inputSize
                _stmt.bindLong(_argIndex, c.toLong())
                _argIndex = 2 + _inputSize
                _stmt.bindLong(_argIndex, type.toLong())
                // Columns are looked up by name rather than assumed from select *, so a missing
                // column throws here before any row is read.
                val _columnIndexOfId = getColumnIndexOrThrow(_stmt, "id")
                val _columnIndexOfBookName = getColumnIndexOrThrow(_stmt, "book_name")
                val _columnIndexOfChapterIndex = getColumnIndexOrThrow(_stmt, "chapter_index")
                val _columnIndexOfUrl = getColumnIndexOrThrow(_stmt, "url")
                val _columnIndexOfTime = getColumnIndexOrThrow(_stmt, "time")
                val _columnIndexOfSize = getColumnIndexOrThrow(_stmt, "size")
                val _columnIndexOfType = getColumnIndexOrThrow(_stmt, "type")
                val _columnIndexOfTimeLine = getColumnIndexOrThrow(_stmt, "time_line")
                val _result: AudioItem?
                if (_stmt.step()) {
                    val _tmpId: Int
                    // Integer columns come back as 64-bit values and are narrowed to Int to fit
                    // the AudioItem constructor.
                    _tmpId = _stmt.getLong(_columnIndexOfId).toInt()
                    val _tmpBookName: String
                    _tmpBookName = _stmt.getText(_columnIndexOfBookName)
                    val _tmpChapterIndex: Int
                    _tmpChapterIndex = _stmt.getLong(_columnIndexOfChapterIndex).toInt()
                    val _tmpUrl: String
                    _tmpUrl = _stmt.getText(_columnIndexOfUrl)
                    val _tmpTime: Int
                    _tmpTime = _stmt.getLong(_columnIndexOfTime).toInt()
                    val _tmpSize: Int
                    _tmpSize = _stmt.getLong(_columnIndexOfSize).toInt()
                    val _tmpType: Int
                    _tmpType = _stmt.getLong(_columnIndexOfType).toInt()
                    val _tmpTimeLine: String
                    _tmpTimeLine = _stmt.getText(_columnIndexOfTimeLine)
                    // Arguments follow the table's column order: id, book_name, chapter_index,
                    // url, time, size, type, time_line.
                    _result = AudioItem(_tmpId, _tmpBookName, _tmpChapterIndex, _tmpUrl, _tmpTime,
                        _tmpSize, _tmpType, _tmpTimeLine)
                }
                else {
                    _result = null
                }
                return _result
            }
            finally {
                _stmt.close()
            }
        }

        /**
         * Uses the same binding layout as queryItem without the chapter filter, so type sits at
         * index _inputSize + 1.
         */
        private fun queryUrls(
            _sql: String,
            names: List<String>,
            _inputSize: Int,
            type: Int,
            _connection: SQLiteConnection,
        ): List<String> {
            val _stmt = _connection.prepare(_sql)
            try {
                var _argIndex = 1
                for (_item: String in names) {
                    _stmt.bindText(_argIndex, _item)
                    _argIndex++
                }
                _argIndex = 1 + _inputSize
                _stmt.bindLong(_argIndex, type.toLong())
                val _result: MutableList<String>
                _result = mutableListOf()
                while (_stmt.step()) {
                    val _item_1: String
                    // Index 0 is url, the only column the SQL selects.
                    _item_1 = _stmt.getText(0)
                    _result.add(_item_1)
                }
                return _result
            }
            finally {
                _stmt.close()
            }
        }

        /**
         * An aggregate query without GROUP BY returns one row, so the 0 fallback only covers step
         * finding no row at all.
         */
        private fun querySizeSum(
            _sql: String,
            names: List<String>,
            _inputSize: Int,
            type: Int,
            _connection: SQLiteConnection,
        ): Int {
            val _stmt = _connection.prepare(_sql)
            try {
                var _argIndex = 1
                for (_item: String in names) {
                    _stmt.bindText(_argIndex, _item)
                    _argIndex++
                }
                _argIndex = 1 + _inputSize
                _stmt.bindLong(_argIndex, type.toLong())
                val _result: Int
                if (_stmt.step()) {
                    val _tmp: Int
                    // sum over zero matching rows is SQL NULL, which getLong reads as 0, so an
                    // empty match also gives 0.
                    _tmp = _stmt.getLong(0).toInt()
                    _result = _tmp
                }
                else {
                    _result = 0
                }
                return _result
            }
            finally {
                _stmt.close()
            }
        }
    }
}
