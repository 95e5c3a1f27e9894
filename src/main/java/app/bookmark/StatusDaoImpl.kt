/*
 * Saves and reads ReadStatus rows in the `status` table. An insert adapter and an update adapter
 * are built once in the constructor and reused for each write, while getLatestStatus prepares its
 * own query and maps the newest row back onto a ReadStatus. Writes run in a transaction and the
 * read runs read-only, all as suspend calls through performSuspending. statusId is stored in `id`,
 * updatedAt in `updateTime` and offset in `row`.
 */
package app.bookmark

import androidx.room.EntityDeleteOrUpdateAdapter
import androidx.room.EntityInsertAdapter
import androidx.room.RoomDatabase
import androidx.room.util.getColumnIndexOrThrow
import androidx.room.util.performSuspending
import androidx.sqlite.SQLiteStatement
import app.bible.ReadStatus
import kotlin.reflect.KClass

@Suppress("KotlinRedundantDiagnosticSuppress", "NAME_SHADOWING", "CAST_NEVER_SUCCEEDS", "LocalVariableName")
class StatusDaoImpl(
  __db: RoomDatabase,
) : StatusDao {
  private val __db: RoomDatabase

  private val __insertAdapterOfStatus: EntityInsertAdapter<ReadStatus>

  private val __updateAdapterOfStatus: EntityDeleteOrUpdateAdapter<ReadStatus>
  init {
    this.__db = __db
    this.__insertAdapterOfStatus = object : EntityInsertAdapter<ReadStatus>() {
      // A statusId of 0 is bound as NULL through nullif instead of as 0, and OR ABORT makes a key
      // conflict throw instead of replacing the existing row.
      protected override fun createQuery(): String = "INSERT OR ABORT INTO `status` (`id`,`bookId`,`chapter`,`updateTime`,`row`) VALUES (nullif(?, 0),?,?,?,?)"

      protected override fun bind(statement: SQLiteStatement, entity: ReadStatus) {
        statement.bindLong(1, entity.statusId.toLong())
        statement.bindText(2, entity.bookId)
        statement.bindLong(3, entity.chapter.toLong())
        statement.bindLong(4, entity.updatedAt)
        statement.bindLong(5, entity.offset.toLong())
      }
    }
    this.__updateAdapterOfStatus = object : EntityDeleteOrUpdateAdapter<ReadStatus>() {
      // statusId fills slot 1 and again slot 6 for WHERE, so a status with statusId 3 rewrites row
      // 3 in place, and nothing changes if row 3 is missing.
      protected override fun createQuery(): String = "UPDATE OR ABORT `status` SET `id` = ?,`bookId` = ?,`chapter` = ?,`updateTime` = ?,`row` = ? WHERE `id` = ?"

      protected override fun bind(statement: SQLiteStatement, entity: ReadStatus) {
        statement.bindLong(1, entity.statusId.toLong())
        statement.bindText(2, entity.bookId)
        statement.bindLong(3, entity.chapter.toLong())
        statement.bindLong(4, entity.updatedAt)
        statement.bindLong(5, entity.offset.toLong())
        statement.bindLong(6, entity.statusId.toLong())
      }
    }
  }

  public override suspend fun insertStatus(status: ReadStatus): Unit = performSuspending(__db, false, true) { _connection ->
    __insertAdapterOfStatus.insert(_connection, status)
  }

  /**
   * The count of changed rows is discarded, so the caller is not told when no row matched.
   */
  public override suspend fun updateStatus(status: ReadStatus): Unit = performSuspending(__db, false, true) { _connection ->
    __updateAdapterOfStatus.handle(_connection, status)
  }

  public override suspend fun getLatestStatus(): ReadStatus? {
    // Only the row with the largest updateTime is read; an empty table gives null, and on a tie
    // SQLite picks the row.
    val _sql: String = "select * from status order by updateTime desc limit 1"
    return performSuspending(__db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        // Each lookup throws if its column is absent from the result, before any row is read.
        val _columnIndexOfStatusId: Int = getColumnIndexOrThrow(_stmt, "id")
        val _columnIndexOfBookId: Int = getColumnIndexOrThrow(_stmt, "bookId")
        val _columnIndexOfChapter: Int = getColumnIndexOrThrow(_stmt, "chapter")
        val _columnIndexOfUpdatedAt: Int = getColumnIndexOrThrow(_stmt, "updateTime")
        val _columnIndexOfOffset: Int = getColumnIndexOrThrow(_stmt, "row")
        val _result: ReadStatus?
        if (_stmt.step()) {
          _result = ReadStatus().apply {
            this.statusId = _stmt.getLong(_columnIndexOfStatusId).toInt()
            this.bookId = _stmt.getText(_columnIndexOfBookId)
            this.chapter = _stmt.getLong(_columnIndexOfChapter).toInt()
            this.updatedAt = _stmt.getLong(_columnIndexOfUpdatedAt)
            this.offset = _stmt.getLong(_columnIndexOfOffset).toInt()
          }
        } else {
          _result = null
        }
        _result
      } finally {
        // Runs even when mapping throws, so the prepared statement is released in every case.
        _stmt.close()
      }
    }
  }

  public companion object {
    /**
     * Empty because all fields bind as text or longs.
     */
    public fun getRequiredTypeConverters(): List<KClass<*>> = emptyList()
  }
}
