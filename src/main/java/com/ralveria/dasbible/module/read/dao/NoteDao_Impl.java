/*
 * Serves the note table through Room with suspend methods that end in CoroutinesRoom.execute.
 * There are four reads: by book and chapter, by book, chapter and row, one page newest first, or
 * all newest first. Each read binds its arguments to a pooled RoomSQLiteQuery and hands it, with a
 * selector number, to one task class. Save, delete and update run transactionally through a second
 * task class that receives this DAO and the note. The adapters built in the constructor are public
 * fields so those tasks can be given the whole DAO.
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
import com.ralveria.dasbible.module.read.bean.Note;

import java.util.Collections;
import java.util.List;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

import readtasks.TopOnInterstitialAd;
import readtasks.NoteActionListener;

public final class NoteDao_Impl implements NoteDao {
  public final RoomDatabase __db;

  public final EntityInsertionAdapter<Note> __insertionAdapterOfNote;

  /**
   * Deletion and update share an adapter class and differ by the number passed.
   */
  public final EntityDeletionOrUpdateAdapter<Note> __deletionAdapterOfNote;

  public final EntityDeletionOrUpdateAdapter<Note> __updateAdapterOfNote;

  public NoteDao_Impl(@NonNull final RoomDatabase __db) {
    this.__db = __db;
    // the numbers select which adapter the shared classes build
    this.__insertionAdapterOfNote = new RowInsertionAdapter(__db, 12);
    this.__deletionAdapterOfNote = new DeletionOrUpdateAdapter(__db, 7);
    this.__updateAdapterOfNote = new DeletionOrUpdateAdapter(__db, 8);
  }

  @NonNull
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }

  @Override
  public Object query(final String bookId, final int chapter,
      final Continuation<? super List<Note>> $completion) {
    final String _sql = "select * from note where bookId=? and chapter=?";
    final int _argCount = 2;
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _argCount);
    int _argIndex = 1;
    // A null bookId binds NULL, and comparing with NULL is never true, so no notes are returned.
    if (bookId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, bookId);
    }
    _argIndex = 2;
    _statement.bindLong(_argIndex, chapter);
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    // This read runs outside a transaction and can be cancelled through the signal.
    return CoroutinesRoom.execute(__db, false, _cancellationSignal,
        new TopOnInterstitialAd(this, _statement, 1), $completion);
  }

  @Override
  public Object query(final String bookId, final int chapter, final int rowId,
      final Continuation<? super Note> $completion) {
    // Adding rowId narrows the result to one Note instead of a list.
    final String _sql = "select * from note where bookId=? and chapter=? and rowId=?";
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
        new TopOnInterstitialAd(this, _statement, 2), $completion);
  }

  @Override
  public Object query(final int offset, final int limit,
      final Continuation<? super List<Note>> $completion) {
    final String _sql = "select * from note order by updateTime desc limit ? offset ?";
    final int _argCount = 2;
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _argCount);
    int _argIndex = 1;
    // Placeholders follow the SQL order, limit then offset, so offset 0 with limit 15 returns the
    // 15 most recently updated notes.
    _statement.bindLong(_argIndex, limit);
    _argIndex = 2;
    _statement.bindLong(_argIndex, offset);
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal,
        new TopOnInterstitialAd(this, _statement, 3), $completion);
  }

  @Override
  public Object query(final Continuation<? super List<Note>> $completion) {
    final String _sql = "select * from note order by updateTime desc";
    // No arguments are bound because the query has no placeholders.
    final int _argCount = 0;
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _argCount);
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal,
        new TopOnInterstitialAd(this, _statement, 0), $completion);
  }

  @Override
  public Object delete(final Note item, final Continuation<? super Unit> continuation) {
    // Each write runs in a transaction; this DAO uses selector 1 for delete, 0 for save and 2 for
    // update.
    return CoroutinesRoom.execute(__db, true, new NoteActionListener(this, item, 1), continuation);
  }

  @Override
  public Object save(final Note item, final Continuation<? super Unit> continuation) {
    return CoroutinesRoom.execute(__db, true, new NoteActionListener(this, item, 0), continuation);
  }

  @Override
  public Object update(final Note item, final Continuation<? super Unit> continuation) {
    return CoroutinesRoom.execute(__db, true, new NoteActionListener(this, item, 2), continuation);
  }
}
