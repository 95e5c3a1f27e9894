/*
 * Runs Room reads and writes on the pray_record table as suspend calls; each method prepares its
 * work and hands it to CoroutinesRoom.execute with the caller's continuation. The insert passes
 * the entity to a task object built with this DAO. The two queries build their SQL at run time,
 * bind arguments to a pooled RoomSQLiteQuery and pass it, with a selector number, to a second task
 * class. The database and insertion adapter sit in public fields of this DAO, which is handed to
 * every task.
 */
package com.ralveria.dasbible.module.pray.db.dao;

import InsertionAdapters.ActionClickListener;
import InsertionAdapters.RowInsertionAdapter;

import android.os.CancellationSignal;

import androidx.annotation.NonNull;
import androidx.room.CoroutinesRoom;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.DBUtil;
import androidx.room.util.StringUtil;

import com.ralveria.dasbible.module.pray.db.bean.PrayRecord;

import praytasks.ChapterClickListener;

import java.util.Collections;
import java.util.List;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

public final class PrayRecordDao_Impl implements PrayRecordDao {
  public final RoomDatabase __db;

  public final EntityInsertionAdapter<PrayRecord> __insertionAdapterOfPrayRecord;

  public PrayRecordDao_Impl(@NonNull final RoomDatabase __db) {
    this.__db = __db;
    // the number selects which adapter the shared class builds
    this.__insertionAdapterOfPrayRecord = new RowInsertionAdapter(__db, 10);
  }

  @NonNull
  public static List<Class<?>> getRequiredConverters() {
    // No type converters are needed, so the list is empty.
    return Collections.emptyList();
  }

  @Override
  public Object insert(final PrayRecord entity, final Continuation<? super Unit> continuation) {
    // true runs the write inside a transaction.
    return CoroutinesRoom.execute(__db, true, new ActionClickListener(4, this, entity), continuation);
  }

  @Override
  public Object query(final List<Integer> type, final String date,
      final Continuation<? super List<PrayRecord>> continuation) {
    // The SQL is assembled per call because the IN list needs one placeholder per element of type;
    // type must be non-null, since size() is read.
    final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    _stringBuilder.append("SELECT * FROM pray_record WHERE pray_type IN (");
    final int _inputSize = type.size();
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(") AND (pray_date= ");
    _stringBuilder.append("?");
    _stringBuilder.append(" OR ");
    _stringBuilder.append("?");
    _stringBuilder.append(" IS NULL)");
    final String _sql = _stringBuilder.toString();
    // For type [1, 2] and date "d", the SQL reads pray_type IN (?,?) AND (pray_date= ? OR ? IS
    // NULL) and argCount is 4, with the types at 1 and 2 and the date at 3 and 4.
    final int _argCount = 1 + _inputSize + 1;
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _argCount);
    int _argIndex = 1;
    for (Integer _item : type) {
      if (_item == null) {
        _statement.bindNull(_argIndex);
      } else {
        _statement.bindLong(_argIndex, _item);
      }
      _argIndex++;
    }
    _argIndex = 1 + _inputSize;
    if (date == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, date);
    }
    // The same date fills the last slot. When date is null, the IS NULL test is true and every
    // date matches, whereas pray_date= NULL alone would match nothing.
    if (date == null) {
      _statement.bindNull(_argCount);
    } else {
      _statement.bindString(_argCount, date);
    }
    // The signal lets Room cancel the running read if the coroutine is cancelled; false means no
    // transaction.
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal,
        new ChapterClickListener(this, _statement, 0), continuation);
  }

  @Override
  public Object query(final List<Integer> type, final List<String> date,
      final Continuation<? super List<PrayRecord>> continuation) {
    final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    _stringBuilder.append("SELECT * FROM pray_record WHERE pray_type IN (");
    final int _inputSize = type.size();
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(") AND (pray_date IN (");
    final int _inputSize_1 = date.size();
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize_1);
    _stringBuilder.append("))");
    final String _sql = _stringBuilder.toString();
    // There are no fixed slots here: for type [1] and dates ["a", "b"], argCount is 3, with the
    // type at 1 and the dates at 2 and 3. A null element in either list is bound as NULL, which an
    // IN test never matches.
    final int _argCount = _inputSize + _inputSize_1;
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _argCount);
    int _argIndex = 1;
    for (Integer _item : type) {
      if (_item == null) {
        _statement.bindNull(_argIndex);
      } else {
        _statement.bindLong(_argIndex, _item);
      }
      _argIndex++;
    }
    _argIndex = 1 + _inputSize;
    for (String _item_1 : date) {
      if (_item_1 == null) {
        _statement.bindNull(_argIndex);
      } else {
        _statement.bindString(_argIndex, _item_1);
      }
      _argIndex++;
    }
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal,
        new ChapterClickListener(this, _statement, 1), continuation);
  }
}
