/*
 * Implements PrayerRecordDao on the pray_record table of the given RoomDatabase. init builds one
 * insert adapter that maps a PrayerRecord's five fields to SQL parameters, and insert runs it
 * inside a write transaction. Both queries rebuild their SQL on each call, since the number of IN
 * placeholders follows the list size, then bind type values before date values and turn each row
 * into a new PrayerRecord. Each prepared statement is closed in finally, also when binding or
 * reading throws.
 */
package app.prayer.data

import androidx.room.EntityInsertAdapter
import androidx.room.RoomDatabase
import androidx.room.util.appendPlaceholders
import androidx.room.util.getColumnIndexOrThrow
import androidx.room.util.performSuspending
import androidx.sqlite.SQLiteStatement
import entity.PrayerRecord
import kotlin.reflect.KClass

@Suppress("UNCHECKED_CAST", "DEPRECATION")
public class PrayerRecordDaoImpl(
  __db: RoomDatabase,
) : PrayerRecordDao {
  private val __db: RoomDatabase

  private val __insertAdapterOfPrayerRecord: EntityInsertAdapter<PrayerRecord>
  init {
    this.__db = __db
    this.__insertAdapterOfPrayerRecord = object : EntityInsertAdapter<PrayerRecord>() {
      // nullif(?, 0) writes NULL instead of an id of 0 and keeps any other id as given; OR ABORT
      // makes a constraint violation fail the statement and throw.
      protected override fun createQuery(): String = "INSERT OR ABORT INTO `pray_record` (`id`,`pray_timestamp`,`pray_date`,`pray_type`,`day_of_week`) VALUES (nullif(?, 0),?,?,?,?)"

      protected override fun bind(statement: SQLiteStatement, entity: PrayerRecord) {
        // Indexes are 1-based and follow the column order in createQuery; id is bound even when 0
        // because nullif handles that case.
        statement.bindLong(1, entity.id.toLong())
        statement.bindLong(2, entity.timestamp)
        statement.bindText(3, entity.date)
        statement.bindLong(4, entity.type.toLong())
        statement.bindLong(5, entity.dayOfWeek.toLong())
      }
    }
  }

  /**
   * isReadOnly is false and inTransaction is true, so the insert runs on a writer connection
   * inside a transaction.
   */
  public override suspend fun insert(record: PrayerRecord): Unit = performSuspending(__db, false,
      true) { _connection ->
    __insertAdapterOfPrayerRecord.insert(_connection, record)
  }

  public override suspend fun queryByTypesAndDates(types: List<Int>, dates: List<String>):
      List<PrayerRecord> {
    val _stringBuilder: StringBuilder = StringBuilder()
    _stringBuilder.append("SELECT * FROM pray_record WHERE pray_type IN (")
    val _inputSize: Int = types.size
    // Writes one comma-separated ? per element, so two types give "?,?"; an empty list gives "IN
    // ()", which SQLite treats as matching no row.
    appendPlaceholders(_stringBuilder, _inputSize)
    _stringBuilder.append(") AND (")
    _stringBuilder.append("pray_date")
    _stringBuilder.append(" IN (")
    val _inputSize_1: Int = dates.size
    appendPlaceholders(_stringBuilder, _inputSize_1)
    _stringBuilder.append("))")
    val _sql: String = _stringBuilder.toString()
    // Read-only and without a transaction; the statement lives only within this block's
    // connection.
    return performSuspending(__db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        for (_item: Int in types) {
          _stmt.bindLong(_argIndex, _item.toLong())
          _argIndex++
        }
        // Date placeholders come after the type placeholders, so with types [1, 2] and one date
        // the types take indexes 1 and 2 and the date takes 3.
        var _argIndex_1: Int = 1 + _inputSize
        for (_item_1: String in dates) {
          _stmt.bindText(_argIndex_1, _item_1)
          _argIndex_1++
        }
        // Looked up by name because SELECT * leaves column order to the table; a missing column
        // throws.
        val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
        val _columnIndexOfTimestamp: Int = getColumnIndexOrThrow(_stmt, "pray_timestamp")
        val _columnIndexOfDate: Int = getColumnIndexOrThrow(_stmt, "pray_date")
        val _columnIndexOfType: Int = getColumnIndexOrThrow(_stmt, "pray_type")
        val _columnIndexOfDayOfWeek: Int = getColumnIndexOrThrow(_stmt, "day_of_week")
        val _result: MutableList<PrayerRecord> = mutableListOf()
        while (_stmt.step()) {
          val _item_2: PrayerRecord
          _item_2 = PrayerRecord()
          // id, type and dayOfWeek are read as Long and narrowed with toInt.
          _item_2.id = _stmt.getLong(_columnIndexOfId).toInt()
          _item_2.timestamp = _stmt.getLong(_columnIndexOfTimestamp)
          _item_2.date = _stmt.getText(_columnIndexOfDate)
          _item_2.type = _stmt.getLong(_columnIndexOfType).toInt()
          _item_2.dayOfWeek = _stmt.getLong(_columnIndexOfDayOfWeek).toInt()
          _result.add(_item_2)
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  public override suspend fun queryByTypeAndDate(types: List<Int>, date: String?):
      List<PrayerRecord> {
    val _stringBuilder: StringBuilder = StringBuilder()
    _stringBuilder.append("SELECT * FROM pray_record WHERE pray_type IN (")
    val _inputSize: Int = types.size
    appendPlaceholders(_stringBuilder, _inputSize)
    _stringBuilder.append(") AND (")
    _stringBuilder.append("pray_date")
    // The date test is "pray_date= ? OR ? IS NULL", so a null date makes the second part true and
    // the query returns every row of the given types.
    _stringBuilder.append("= ")
    _stringBuilder.append("?")
    _stringBuilder.append(" OR ")
    _stringBuilder.append("?")
    _stringBuilder.append(" IS NULL)")
    val _sql: String = _stringBuilder.toString()
    return performSuspending(__db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        for (_item: Int in types) {
          _stmt.bindLong(_argIndex, _item.toLong())
          _argIndex++
        }
        // The same date is bound twice, at 1 + types.size and at the next index, for the two
        // placeholders; with 2 types those are 3 and 4.
        var _argIndex_1: Int = 1 + _inputSize
        if (date == null) {
          _stmt.bindNull(_argIndex_1)
        } else {
          _stmt.bindText(_argIndex_1, date)
        }
        _argIndex_1++
        if (date == null) {
          _stmt.bindNull(_argIndex_1)
        } else {
          _stmt.bindText(_argIndex_1, date)
        }
        val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
        val _columnIndexOfTimestamp: Int = getColumnIndexOrThrow(_stmt, "pray_timestamp")
        val _columnIndexOfDate: Int = getColumnIndexOrThrow(_stmt, "pray_date")
        val _columnIndexOfType: Int = getColumnIndexOrThrow(_stmt, "pray_type")
        val _columnIndexOfDayOfWeek: Int = getColumnIndexOrThrow(_stmt, "day_of_week")
        val _result: MutableList<PrayerRecord> = mutableListOf()
        while (_stmt.step()) {
          val _item_1: PrayerRecord
          _item_1 = PrayerRecord()
          _item_1.id = _stmt.getLong(_columnIndexOfId).toInt()
          _item_1.timestamp = _stmt.getLong(_columnIndexOfTimestamp)
          _item_1.date = _stmt.getText(_columnIndexOfDate)
          _item_1.type = _stmt.getLong(_columnIndexOfType).toInt()
          _item_1.dayOfWeek = _stmt.getLong(_columnIndexOfDayOfWeek).toInt()
          _result.add(_item_1)
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  public companion object {
    /**
     * No type converters are needed.
     */
    public fun getRequiredTypeConverters(): List<KClass<*>> = emptyList()
  }
}
