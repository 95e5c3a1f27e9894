/*
 * Adds, removes, changes and reads bookmark rows in the `mark` table of a Room database. Each call
 * runs as a suspending unit of work on a connection that performSuspending hands to its block.
 * Writes go through three entity adapters built once in init. Companion helpers receive the DAO
 * and the connection and pass the row to the matching adapter. Reads prepare a statement, bind
 * arguments, find column indexes by name, step through the rows copying each into a new BookMark,
 * and close the statement in a finally block. The column `rowId` fills the field offset, and
 * `updateTime` fills createdAt.
 */
package app.bookmark

import androidx.room.EntityDeleteOrUpdateAdapter
import androidx.room.EntityInsertAdapter
import androidx.room.RoomDatabase
import androidx.room.util.getColumnIndexOrThrow
import androidx.room.util.performSuspending
import androidx.sqlite.SQLiteConnection
import androidx.sqlite.SQLiteStatement
import app.bible.BookMark
import kotlin.reflect.KClass

/**
 * Holds the database handle that every method passes to performSuspending; nothing here opens or
 * closes the database.
 */
internal class BookmarkDao(private val __db: RoomDatabase) : MarkDao {
  /**
   * Used only by insertMark; it runs the INSERT built by MarkInsertAdapter.
   */
  private val insertAdapter: EntityInsertAdapter<BookMark>

  /**
   * Used only by deleteMark; it matches the row on markId alone.
   */
  private val deleteAdapter: EntityDeleteOrUpdateAdapter<BookMark>

  /**
   * Used only by updateMark; it overwrites every column of the row whose id equals markId.
   */
  private val updateAdapter: EntityDeleteOrUpdateAdapter<BookMark>

  /**
   * The adapters are created once here, so every write reuses the same adapter object instead of
   * building one per call.
   */
  init {
    this.insertAdapter = MarkInsertAdapter()
    this.deleteAdapter = MarkDeleteAdapter()
    this.updateAdapter = MarkUpdateAdapter()
  }

  public override suspend fun insert(mark: BookMark) {
    // Runs on a writable connection inside a transaction; an abort from the INSERT, such as a
    // constraint conflict, leaves this suspending call as an exception.
    return performSuspending(__db, false, true) { _connection ->
      insertMark(this@BookmarkDao, mark, _connection)
    }
  }

  public override suspend fun delete(mark: BookMark) {
    // A markId that matches no row deletes nothing and raises no error.
    return performSuspending(__db, false, true) { _connection ->
      deleteMark(this@BookmarkDao, mark, _connection)
    }
  }

  public override suspend fun update(mark: BookMark) {
    // If no row has this markId, nothing changes and no error is raised.
    return performSuspending(__db, false, true) { _connection ->
      updateMark(this@BookmarkDao, mark, _connection)
    }
  }

  /**
   * Read-only connection with no transaction; newest updateTime comes first, and an empty table
   * gives an empty list.
   */
  public override suspend fun getAll(): List<BookMark> = performSuspending(__db, true, false) { _connection ->
    val _sql: String = "select * from mark order by updateTime desc"
    return@performSuspending selectAll(_sql, _connection)
  }

  /**
   * The SQL puts limit before offset, so the helper binds limit at index 1 and offset at index 2,
   * the reverse of this parameter order. Example: offset 20 with limit 10 returns rows 21 to 30 of
   * the updateTime-descending order.
   */
  public override suspend fun getPage(offset: Int, limit: Int): List<BookMark> = performSuspending(__db, true, false) { _connection ->
    val _sql: String = "select * from mark order by updateTime desc limit ? offset ?"
    return@performSuspending selectPageByUpdateTime(_sql, limit, offset, _connection)
  }

  /**
   * The query has no ORDER BY, so rows come back in whatever order SQLite yields them.
   */
  public override suspend fun getByBookChapter(bookId: String, chapter: Int): List<BookMark> = performSuspending(__db, true, false) { _connection ->
    val _sql: String = "select * from mark where bookId=? and chapter=?"
    return@performSuspending selectByBookChapter(_sql, bookId, chapter, _connection)
  }

  /**
   * Returns the first matching row or null; if several rows match, which one comes back is not
   * fixed because the query has no ORDER BY.
   */
  public override suspend fun getByBookChapterRow(
    bookId: String,
    chapter: Int,
    rowId: Int,
  ): BookMark? = performSuspending(__db, true, false) { _connection ->
    val _sql: String = "select * from mark where bookId=? and chapter=? and rowId=?"
    return@performSuspending selectByBookChapterRow(_sql, bookId, chapter, rowId, _connection)
  }

  public companion object {
    /**
     * Empty because every column is read and written as a Long or a String, so no type converter
     * is involved.
     */
    public fun getRequiredConverters(): List<KClass<*>> = emptyList()

    /**
     * The DAO is passed in because companion functions have no instance of their own; from here
     * they can still reach its private adapters.
     */
    private fun insertMark(
      _dao: BookmarkDao,
      mark: BookMark,
      _connection: SQLiteConnection,
    ) {
      _dao.insertAdapter.insert(_connection, mark)
    }

    private fun deleteMark(
      _dao: BookmarkDao,
      mark: BookMark,
      _connection: SQLiteConnection,
    ) {
      _dao.deleteAdapter.handle(_connection, mark)
    }

    private fun updateMark(
      _dao: BookmarkDao,
      mark: BookMark,
      _connection: SQLiteConnection,
    ) {
      _dao.updateAdapter.handle(_connection, mark)
    }

    /**
     * The statement is closed in finally, so an exception from a column lookup or from step still
     * releases it.
     */
    private fun selectAll(_sql: String, _connection: SQLiteConnection): List<BookMark> {
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        // getColumnIndexOrThrow throws if a name is missing from the result, so a renamed column
        // fails at the first query instead of reading the wrong data.
        val _columnIndexOfMarkId: Int = getColumnIndexOrThrow(_stmt, "id")
        val _columnIndexOfBookId: Int = getColumnIndexOrThrow(_stmt, "bookId")
        val _columnIndexOfBookName: Int = getColumnIndexOrThrow(_stmt, "bookName")
        val _columnIndexOfChapter: Int = getColumnIndexOrThrow(_stmt, "chapter")
        // The `rowId` column is stored in the offset field, not in a field of the same name.
        val _columnIndexOfOffset: Int = getColumnIndexOrThrow(_stmt, "rowId")
        val _columnIndexOfRowStr: Int = getColumnIndexOrThrow(_stmt, "rowStr")
        // The `updateTime` column is stored in createdAt; the ORDER BY on updateTime therefore
        // sorts by this field.
        val _columnIndexOfCreatedAt: Int = getColumnIndexOrThrow(_stmt, "updateTime")
        val _result: MutableList<BookMark> = mutableListOf()
        // step returns false once the rows run out, so with no rows the loop body never runs.
        while (_stmt.step()) {
          val _item: BookMark
          _item = BookMark()
          // toInt keeps only the low 32 bits of the stored Long; for example, 4294967297 becomes
          // 1.
          _item.markId = _stmt.getLong(_columnIndexOfMarkId).toInt()
          _item.bookId = _stmt.getText(_columnIndexOfBookId)
          _item.bookName = _stmt.getText(_columnIndexOfBookName)
          _item.chapter = _stmt.getLong(_columnIndexOfChapter).toInt()
          _item.offset = _stmt.getLong(_columnIndexOfOffset).toInt()
          _item.rowStr = _stmt.getText(_columnIndexOfRowStr)
          _item.createdAt = _stmt.getLong(_columnIndexOfCreatedAt)
          _result.add(_item)
        }
        return _result
      } finally {
        _stmt.close()
      }
    }

    private fun selectPageByUpdateTime(
      _sql: String,
      limit: Int,
      offset: Int,
      _connection: SQLiteConnection,
    ): List<BookMark> {
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        // SQLite parameter indexes start at 1, not 0.
        var _argIndex: Int = 1
        // limit fills the first placeholder because it appears first in the SQL text.
        _stmt.bindLong(_argIndex, limit.toLong())
        _argIndex = 2
        _stmt.bindLong(_argIndex, offset.toLong())
        val _columnIndexOfMarkId: Int = getColumnIndexOrThrow(_stmt, "id")
        val _columnIndexOfBookId: Int = getColumnIndexOrThrow(_stmt, "bookId")
        val _columnIndexOfBookName: Int = getColumnIndexOrThrow(_stmt, "bookName")
        val _columnIndexOfChapter: Int = getColumnIndexOrThrow(_stmt, "chapter")
        val _columnIndexOfOffset: Int = getColumnIndexOrThrow(_stmt, "rowId")
        val _columnIndexOfRowStr: Int = getColumnIndexOrThrow(_stmt, "rowStr")
        val _columnIndexOfCreatedAt: Int = getColumnIndexOrThrow(_stmt, "updateTime")
        val _result: MutableList<BookMark> = mutableListOf()
        while (_stmt.step()) {
          val _item: BookMark
          _item = BookMark()
          _item.markId = _stmt.getLong(_columnIndexOfMarkId).toInt()
          _item.bookId = _stmt.getText(_columnIndexOfBookId)
          _item.bookName = _stmt.getText(_columnIndexOfBookName)
          _item.chapter = _stmt.getLong(_columnIndexOfChapter).toInt()
          _item.offset = _stmt.getLong(_columnIndexOfOffset).toInt()
          _item.rowStr = _stmt.getText(_columnIndexOfRowStr)
          _item.createdAt = _stmt.getLong(_columnIndexOfCreatedAt)
          _result.add(_item)
        }
        return _result
      } finally {
        _stmt.close()
      }
    }

    private fun selectByBookChapter(
      _sql: String,
      bookId: String,
      chapter: Int,
      _connection: SQLiteConnection,
    ): List<BookMark> {
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        // bookId is bound as text and chapter as an integer, in the same order as the placeholders
        // in the WHERE clause.
        _stmt.bindText(_argIndex, bookId)
        _argIndex = 2
        _stmt.bindLong(_argIndex, chapter.toLong())
        val _columnIndexOfMarkId: Int = getColumnIndexOrThrow(_stmt, "id")
        val _columnIndexOfBookId: Int = getColumnIndexOrThrow(_stmt, "bookId")
        val _columnIndexOfBookName: Int = getColumnIndexOrThrow(_stmt, "bookName")
        val _columnIndexOfChapter: Int = getColumnIndexOrThrow(_stmt, "chapter")
        val _columnIndexOfOffset: Int = getColumnIndexOrThrow(_stmt, "rowId")
        val _columnIndexOfRowStr: Int = getColumnIndexOrThrow(_stmt, "rowStr")
        val _columnIndexOfCreatedAt: Int = getColumnIndexOrThrow(_stmt, "updateTime")
        val _result: MutableList<BookMark> = mutableListOf()
        while (_stmt.step()) {
          val _item: BookMark
          _item = BookMark()
          _item.markId = _stmt.getLong(_columnIndexOfMarkId).toInt()
          _item.bookId = _stmt.getText(_columnIndexOfBookId)
          _item.bookName = _stmt.getText(_columnIndexOfBookName)
          _item.chapter = _stmt.getLong(_columnIndexOfChapter).toInt()
          _item.offset = _stmt.getLong(_columnIndexOfOffset).toInt()
          _item.rowStr = _stmt.getText(_columnIndexOfRowStr)
          _item.createdAt = _stmt.getLong(_columnIndexOfCreatedAt)
          _result.add(_item)
        }
        return _result
      } finally {
        _stmt.close()
      }
    }

    private fun selectByBookChapterRow(
      _sql: String,
      bookId: String,
      chapter: Int,
      rowId: Int,
      _connection: SQLiteConnection,
    ): BookMark? {
      // The three bound values are bookId, chapter and rowId in that order; the caller's rowId
      // matches the column that the read then stores in offset.
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        _stmt.bindText(_argIndex, bookId)
        _argIndex = 2
        _stmt.bindLong(_argIndex, chapter.toLong())
        _argIndex = 3
        _stmt.bindLong(_argIndex, rowId.toLong())
        val _columnIndexOfMarkId: Int = getColumnIndexOrThrow(_stmt, "id")
        val _columnIndexOfBookId: Int = getColumnIndexOrThrow(_stmt, "bookId")
        val _columnIndexOfBookName: Int = getColumnIndexOrThrow(_stmt, "bookName")
        val _columnIndexOfChapter: Int = getColumnIndexOrThrow(_stmt, "chapter")
        val _columnIndexOfOffset: Int = getColumnIndexOrThrow(_stmt, "rowId")
        val _columnIndexOfRowStr: Int = getColumnIndexOrThrow(_stmt, "rowStr")
        val _columnIndexOfCreatedAt: Int = getColumnIndexOrThrow(_stmt, "updateTime")
        val _result: BookMark?
        if (_stmt.step()) {
          val _tmp: BookMark
          _tmp = BookMark()
          _tmp.markId = _stmt.getLong(_columnIndexOfMarkId).toInt()
          _tmp.bookId = _stmt.getText(_columnIndexOfBookId)
          _tmp.bookName = _stmt.getText(_columnIndexOfBookName)
          _tmp.chapter = _stmt.getLong(_columnIndexOfChapter).toInt()
          _tmp.offset = _stmt.getLong(_columnIndexOfOffset).toInt()
          _tmp.rowStr = _stmt.getText(_columnIndexOfRowStr)
          _tmp.createdAt = _stmt.getLong(_columnIndexOfCreatedAt)
          _result = _tmp
        } else {
          // No matching row gives null, not an exception.
          _result = null
        }
        return _result
      } finally {
        _stmt.close()
      }
    }
  }
}
