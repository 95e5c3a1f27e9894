/*
 * Reads and writes rows of the mark table through Room, each method returning its result via
 * CoroutinesRoom.execute and the given continuation. Lookups filter by book and chapter,
 * optionally a row, or list marks newest first by updateTime, either whole or one page at a time.
 * Every read goes through one task class, told apart by a selector number. Save, delete and update
 * run in a transaction through a second task class built with this DAO and the item, again chosen
 * by number. The three adapters sit in public fields on this DAO.
 */
package com.ralveria.dasbible.module.read.dao;

import InsertionAdapters.RowInsertionAdapter;

import android.os.CancellationSignal;

import androidx.annotation.NonNull;
import androidx.room.CoroutinesRoom;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.DBUtil;

import com.ralveria.dasbible.module.communite.DeletionOrUpdateAdapter;
import com.ralveria.dasbible.module.read.bean.Mark;

import java.util.Collections;
import java.util.List;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

import readtasks.ChapterClickListener;
import readtasks.ActionClickListener;

public final class MarkDao_Impl implements MarkDao {
  public final RoomDatabase __db;

  public final EntityInsertionAdapter<Mark> __insertionAdapterOfMark;

  /**
   * Deletion and update use the same adapter class and differ in the number passed.
   */
  public final EntityDeletionOrUpdateAdapter<Mark> __deletionAdapterOfMark;

  public final EntityDeletionOrUpdateAdapter<Mark> __updateAdapterOfMark;

  public MarkDao_Impl(@NonNull final RoomDatabase __db) {
    this.__db = __db;
    // the numbers select which adapter the shared classes build
    this.__insertionAdapterOfMark = new RowInsertionAdapter(__db, 11);
    this.__deletionAdapterOfMark = new DeletionOrUpdateAdapter(__db, 5);
    this.__updateAdapterOfMark = new DeletionOrUpdateAdapter(__db, 6);
  }

  @NonNull
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }

  @Override
  public Object query(final String bookId, final int chapter,
      final Continuation<? super List<Mark>> $completion) {
    final String _sql = "select * from mark where bookId=? and chapter=?";
    final int _argCount = 2;
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _argCount);
    int _argIndex = 1;
    // A null bookId is bound as NULL, and bookId=NULL never holds in SQL, so that call finds no
    // marks.
    if (bookId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, bookId);
    }
    _argIndex = 2;
    _statement.bindLong(_argIndex, chapter);
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    // false means a read needs no transaction, and the signal lets the query be cancelled along
    // with the coroutine.
    return CoroutinesRoom.execute(__db, false, _cancellationSignal,
        new ChapterClickListener(this, _statement, 1), $completion);
  }

  @Override
  public Object query(final String bookId, final int chapter, final int rowId,
      final Continuation<? super Mark> $completion) {
    // The row-level lookup resolves to a single Mark rather than a list.
    final String _sql = "select * from mark where bookId=? and chapter=? and rowId=?";
    final int _argCount = 3;
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _argCount);
    int _argIndex = 1;
    if (bookId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, bookId);
    }
    _argIndex = 2;
    _statement.bindLong(_argIndex, chapter);
    _argIndex = 3;
    _statement.bindLong(_argIndex, rowId);
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal,
        new ChapterClickListener(this, _statement, 2), $completion);
  }

  @Override
  public Object query(final int offset, final int limit,
      final Continuation<? super List<Mark>> $completion) {
    final String _sql = "select * from mark order by updateTime desc limit ? offset ?";
    final int _argCount = 2;
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _argCount);
    int _argIndex = 1;
    // limit fills the first placeholder and offset the second, the reverse of the parameter order;
    // offset 20 with limit 10 yields the 21st to 30th most recently updated marks.
    _statement.bindLong(_argIndex, limit);
    _argIndex = 2;
    _statement.bindLong(_argIndex, offset);
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal,
        new ChapterClickListener(this, _statement, 3), $completion);
  }

  @Override
  public Object query(final Continuation<? super List<Mark>> $completion) {
    final String _sql = "select * from mark order by updateTime desc";
    // There are no placeholders, so the statement is acquired with zero arguments.
    final int _argCount = 0;
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _argCount);
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal,
        new ChapterClickListener(this, _statement, 0), $completion);
  }

  @Override
  public Object delete(final Mark item, final Continuation<? super Unit> continuation) {
    // Writes run in a transaction; this DAO passes selector 1 for delete, 0 for save and 2 for
    // update.
    return CoroutinesRoom.execute(__db, true, new ActionClickListener(this, item, 1), continuation);
  }

  @Override
  public Object save(final Mark item, final Continuation<? super Unit> continuation) {
    return CoroutinesRoom.execute(__db, true, new ActionClickListener(this, item, 0), continuation);
  }

  @Override
  public Object update(final Mark item, final Continuation<? super Unit> continuation) {
    return CoroutinesRoom.execute(__db, true, new ActionClickListener(this, item, 2), continuation);
  }
}
