/*
 * Stores and loads Highlight rows in the `highlight` table through a RoomDatabase passed to the
 * constructor. The constructor builds three reusable statement adapters for insert, delete and
 * update, each binding entity properties to fixed SQL. The query methods prepare their own SELECT,
 * bind their arguments, map each result row onto a fresh Highlight and close the statement. Reads
 * run read-only outside a transaction and writes run inside one, all as suspend calls through
 * performSuspending. Several properties live under other column names: startPos in `chapter`,
 * endPos in `rowId`, color in `colorStr` and createdAt in `updateTime`.
 */
package app.bookmark

import androidx.room.EntityDeleteOrUpdateAdapter
import androidx.room.EntityInsertAdapter
import androidx.room.RoomDatabase
import androidx.room.util.getColumnIndexOrThrow
import androidx.room.util.performSuspending
import androidx.sqlite.SQLiteStatement
import app.bible.Highlight
import kotlin.reflect.KClass

@Suppress("KotlinRedundantDiagnosticSuppress", "NAME_SHADOWING", "CAST_NEVER_SUCCEEDS", "LocalVariableName")
class HighlightDaoImpl(
  __db: RoomDatabase,
) : HighlightDao {
  /**
   * Database that every method runs against; the adapters receive a connection from it on each
   * call.
   */
  private val __db: RoomDatabase

  private val __insertAdapterOfHighlight: EntityInsertAdapter<Highlight>

  private val __deleteAdapterOfHighlight: EntityDeleteOrUpdateAdapter<Highlight>

  private val __updateAdapterOfHighlight: EntityDeleteOrUpdateAdapter<Highlight>
  init {
    this.__db = __db
    this.__insertAdapterOfHighlight = object : EntityInsertAdapter<Highlight>() {
      // nullif binds an id of 0 as NULL instead of as 0, and OR ABORT makes a constraint clash
      // fail the statement and throw instead of replacing the existing row.
      protected override fun createQuery(): String = "INSERT OR ABORT INTO `highlight` (`id`,`bookId`,`bookName`,`chapter`,`rowId`,`colorStr`,`updateTime`) VALUES (nullif(?, 0),?,?,?,?,?,?)"

      // Slots 1 to 7 follow the column list in the SQL above, so adding a column means changing
      // both together; for example, startPos goes to slot 4, the `chapter` column.
      protected override fun bind(statement: SQLiteStatement, entity: Highlight) {
        statement.bindLong(1, entity.id.toLong())
        statement.bindText(2, entity.bookId)
        statement.bindText(3, entity.bookName)
        statement.bindLong(4, entity.startPos.toLong())
        statement.bindLong(5, entity.endPos.toLong())
        statement.bindText(6, entity.color)
        statement.bindLong(7, entity.createdAt)
      }
    }
    this.__deleteAdapterOfHighlight = object : EntityDeleteOrUpdateAdapter<Highlight>() {
      // Deletes by id alone, so the other properties of the passed Highlight are ignored, and an
      // id with no matching row deletes nothing.
      protected override fun createQuery(): String = "DELETE FROM `highlight` WHERE `id` = ?"

      protected override fun bind(statement: SQLiteStatement, entity: Highlight) {
        statement.bindLong(1, entity.id.toLong())
      }
    }
    this.__updateAdapterOfHighlight = object : EntityDeleteOrUpdateAdapter<Highlight>() {
      // The id appears both in SET and in WHERE, so the row is found and rewritten by its own key;
      // a Highlight with id 7 binds 7 to slots 1 and 8, and if there is no row 7, no row changes.
      protected override fun createQuery(): String = "UPDATE OR ABORT `highlight` SET `id` = ?,`bookId` = ?,`bookName` = ?,`chapter` = ?,`rowId` = ?,`colorStr` = ?,`updateTime` = ? WHERE `id` = ?"

      protected override fun bind(statement: SQLiteStatement, entity: Highlight) {
        statement.bindLong(1, entity.id.toLong())
        statement.bindText(2, entity.bookId)
        statement.bindText(3, entity.bookName)
        statement.bindLong(4, entity.startPos.toLong())
        statement.bindLong(5, entity.endPos.toLong())
        statement.bindText(6, entity.color)
        statement.bindLong(7, entity.createdAt)
        statement.bindLong(8, entity.id.toLong())
      }
    }
  }

  public override suspend fun getAllHighlights(): List<Highlight> {
    // Newest first by the column backing createdAt; an empty table yields an empty list.
    val _sql: String = "select * from highlight order by updateTime desc"
    return performSuspending(__db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        // Each index is looked up by name in the result and throws if the column is absent, so
        // `select *` must keep returning all seven columns.
        val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
        val _columnIndexOfBookId: Int = getColumnIndexOrThrow(_stmt, "bookId")
        val _columnIndexOfBookName: Int = getColumnIndexOrThrow(_stmt, "bookName")
        // startPos is read from `chapter` and endPos from `rowId`, matching what the adapters
        // write.
        val _columnIndexOfStartPos: Int = getColumnIndexOrThrow(_stmt, "chapter")
        val _columnIndexOfEndPos: Int = getColumnIndexOrThrow(_stmt, "rowId")
        val _columnIndexOfColor: Int = getColumnIndexOrThrow(_stmt, "colorStr")
        val _columnIndexOfCreatedAt: Int = getColumnIndexOrThrow(_stmt, "updateTime")
        val _result: MutableList<Highlight> = mutableListOf()
        while (_stmt.step()) {
          // Each row gets a new Highlight filled through its setters; integer columns arrive as
          // Long and are narrowed with toInt for the Int properties.
          val _item: Highlight = Highlight().apply {
            this.id = _stmt.getLong(_columnIndexOfId).toInt()
            this.bookId = _stmt.getText(_columnIndexOfBookId)
            this.bookName = _stmt.getText(_columnIndexOfBookName)
            this.startPos = _stmt.getLong(_columnIndexOfStartPos).toInt()
            this.endPos = _stmt.getLong(_columnIndexOfEndPos).toInt()
            this.color = _stmt.getText(_columnIndexOfColor)
            this.createdAt = _stmt.getLong(_columnIndexOfCreatedAt)
          }
          _result.add(_item)
        }
        _result
      } finally {
        // The finally block releases the statement even when a column lookup or a row read throws.
        _stmt.close()
      }
    }
  }

  public override suspend fun getHighlightsByChapter(bookId: String, chapter: Int): List<Highlight> {
    // With no ORDER BY clause, the list comes back in whatever order SQLite returns.
    val _sql: String = "select * from highlight where bookId=? and chapter=?"
    return performSuspending(__db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        // bookId binds to the first placeholder and chapter to the second, matching their order in
        // the SQL.
        var _argIndex: Int = 1
        _stmt.bindText(_argIndex, bookId)
        _argIndex = 2
        _stmt.bindLong(_argIndex, chapter.toLong())
        val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
        val _columnIndexOfBookId: Int = getColumnIndexOrThrow(_stmt, "bookId")
        val _columnIndexOfBookName: Int = getColumnIndexOrThrow(_stmt, "bookName")
        val _columnIndexOfStartPos: Int = getColumnIndexOrThrow(_stmt, "chapter")
        val _columnIndexOfEndPos: Int = getColumnIndexOrThrow(_stmt, "rowId")
        val _columnIndexOfColor: Int = getColumnIndexOrThrow(_stmt, "colorStr")
        val _columnIndexOfCreatedAt: Int = getColumnIndexOrThrow(_stmt, "updateTime")
        val _result: MutableList<Highlight> = mutableListOf()
        while (_stmt.step()) {
          val _item: Highlight = Highlight().apply {
            this.id = _stmt.getLong(_columnIndexOfId).toInt()
            this.bookId = _stmt.getText(_columnIndexOfBookId)
            this.bookName = _stmt.getText(_columnIndexOfBookName)
            this.startPos = _stmt.getLong(_columnIndexOfStartPos).toInt()
            this.endPos = _stmt.getLong(_columnIndexOfEndPos).toInt()
            this.color = _stmt.getText(_columnIndexOfColor)
            this.createdAt = _stmt.getLong(_columnIndexOfCreatedAt)
          }
          _result.add(_item)
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  public override suspend fun getHighlightByRow(
    bookId: String,
    chapter: Int,
    rowId: Int,
  ): Highlight? {
    // Matches on the `rowId` column, which holds endPos; only the first matching row is mapped
    // even if more exist, and null is returned when none match.
    val _sql: String = "select * from highlight where bookId=? and chapter=? and rowId=?"
    return performSuspending(__db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        _stmt.bindText(_argIndex, bookId)
        _argIndex = 2
        _stmt.bindLong(_argIndex, chapter.toLong())
        _argIndex = 3
        _stmt.bindLong(_argIndex, rowId.toLong())
        val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
        val _columnIndexOfBookId: Int = getColumnIndexOrThrow(_stmt, "bookId")
        val _columnIndexOfBookName: Int = getColumnIndexOrThrow(_stmt, "bookName")
        val _columnIndexOfStartPos: Int = getColumnIndexOrThrow(_stmt, "chapter")
        val _columnIndexOfEndPos: Int = getColumnIndexOrThrow(_stmt, "rowId")
        val _columnIndexOfColor: Int = getColumnIndexOrThrow(_stmt, "colorStr")
        val _columnIndexOfCreatedAt: Int = getColumnIndexOrThrow(_stmt, "updateTime")
        val _result: Highlight?
        if (_stmt.step()) {
          _result = Highlight().apply {
            this.id = _stmt.getLong(_columnIndexOfId).toInt()
            this.bookId = _stmt.getText(_columnIndexOfBookId)
            this.bookName = _stmt.getText(_columnIndexOfBookName)
            this.startPos = _stmt.getLong(_columnIndexOfStartPos).toInt()
            this.endPos = _stmt.getLong(_columnIndexOfEndPos).toInt()
            this.color = _stmt.getText(_columnIndexOfColor)
            this.createdAt = _stmt.getLong(_columnIndexOfCreatedAt)
          }
        } else {
          _result = null
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * Returns the number of rows removed, which is 0 when the id is absent; the write runs inside a
   * transaction.
   */
  public override suspend fun deleteHighlight(highlight: Highlight): Int {
    val _result: Int = performSuspending(__db, false, true) { _connection ->
      __deleteAdapterOfHighlight.handle(_connection, highlight)
    }
    return _result
  }

  /**
   * The adapter's count of affected rows is dropped, so callers cannot tell whether any row
   * matched.
   */
  public override suspend fun updateHighlight(highlight: Highlight): Unit = performSuspending(__db, false, true) { _connection ->
    __updateAdapterOfHighlight.handle(_connection, highlight)
  }

  /**
   * Inserts through the nullif statement above; a clash on a key throws out of this call.
   */
  public override suspend fun insertHighlight(highlight: Highlight): Unit = performSuspending(__db, false, true) { _connection ->
    __insertAdapterOfHighlight.insert(_connection, highlight)
  }

  public companion object {
    /**
     * Empty because every property binds directly as text or a long, with no converter involved.
     */
    public fun getRequiredTypeConverters(): List<KClass<*>> = emptyList()
  }
}
