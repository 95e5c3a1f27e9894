/*
 * Keeps reading status in the status table through Room. save and update each run in a transaction
 * through one task class built with this DAO and the item, told apart by selector 0 or 1.
 * queryLastRead fetches the single most recently updated row. Every call finishes through
 * CoroutinesRoom.execute and the caller's continuation.
 */
package com.ralveria.dasbible.module.read.dao;

import InsertionAdapters.RowInsertionAdapter;
import InsertionAdapters.ActionClickListener;

import android.os.CancellationSignal;

import androidx.annotation.NonNull;
import androidx.room.CoroutinesRoom;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.DBUtil;

import com.ralveria.dasbible.module.communite.DeletionOrUpdateAdapter;
import com.ralveria.dasbible.module.read.bean.ReadStatus;

import java.util.Collections;
import java.util.List;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

import readtasks.FailureLogAction;

public final class ReadStatusDao_Impl implements ReadStatusDao {
  public final RoomDatabase __db;

  public final EntityInsertionAdapter<ReadStatus> __insertionAdapterOfReadStatus;

  /**
   * Only insertion and update adapters are built; this DAO creates none for deletion.
   */
  public final EntityDeletionOrUpdateAdapter<ReadStatus> __updateAdapterOfReadStatus;

  public ReadStatusDao_Impl(@NonNull final RoomDatabase __db) {
    this.__db = __db;
    // the numbers select which adapter the shared classes build
    this.__insertionAdapterOfReadStatus = new RowInsertionAdapter(__db, 13);
    this.__updateAdapterOfReadStatus = new DeletionOrUpdateAdapter(__db, 9);
  }

  @NonNull
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }

  @Override
  public Object save(final ReadStatus item, final Continuation<? super Unit> continuation) {
    return CoroutinesRoom.execute(__db, true, new FailureLogAction(this, item, 0), continuation);
  }

  @Override
  public Object update(final ReadStatus item, final Continuation<? super Unit> continuation) {
    return CoroutinesRoom.execute(__db, true, new FailureLogAction(this, item, 1), continuation);
  }

  @Override
  public Object queryLastRead(final Continuation<? super ReadStatus> $completion) {
    // Sorting by updateTime descending with limit 1 leaves at most one row, the newest.
    final String _sql = "select * from status order by updateTime desc limit 1";
    final int _argCount = 0;
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _argCount);
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    // The read runs without a transaction but can be cancelled. The task is the class the pray DAO
    // uses for its insert, here given selector 5 and the statement.
    return CoroutinesRoom.execute(__db, false, _cancellationSignal,
        new ActionClickListener(5, this, _statement), $completion);
  }
}
