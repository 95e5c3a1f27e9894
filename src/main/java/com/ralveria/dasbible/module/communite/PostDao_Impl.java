/*
 * Maps post_table and comment_table rows to PostItem and CommentItem objects and back, running
 * SQLite statements on one RoomDatabase. Writes go through six statement adapters built in the
 * constructor. Four are INSERT OR REPLACE adapters that bind each item field by field, and two are
 * UPDATE OR ABORT adapters keyed on id. Each write method wraps its adapter call in its own
 * transaction. Entity reads build a query, run it through DBUtil, find column positions by name,
 * and copy each row into a new item, turning SQL NULL into Java null. They close the cursor and
 * release the query in a finally block. Join reads split the column names the two tables share
 * with AmbiguousColumnResolver, and queries filter on type, post_id, show_time and operation_time
 * to pick the set of rows each method returns.
 */
package com.ralveria.dasbible.module.communite;

import android.database.Cursor;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.room.AmbiguousColumnResolver;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.ralveria.dasbible.module.communite.data.CommentItem;
import com.ralveria.dasbible.module.communite.data.PostItem;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Each public method runs on the calling thread. Each one starts with
 * assertNotSuspendingTransaction, which fails before any database work when the call is made
 * inside a suspending transaction.
 */
public final class PostDao_Impl implements PostDao {
  /**
   * Shared by all six adapters and every query. Transactions, statements and cursors in this class
   * all come from this one database.
   */
  private final RoomDatabase __db;

  /**
   * Used only by insert, which needs the id of the written row back from insertAndReturnId.
   */
  private final EntityInsertionAdapter<PostItem> __insertionAdapterOfPostItem;

  /**
   * Used only by insertArray. It carries the same SQL and binding as the single-post adapter, so
   * the two must change together.
   */
  private final EntityInsertionAdapter<PostItem> __insertionAdapterOfPostItem_1;

  /**
   * Used only by insertCommentArray for list inserts.
   */
  private final EntityInsertionAdapter<CommentItem> __insertionAdapterOfCommentItem;

  /**
   * Used only by insertComment for one comment at a time.
   */
  private final EntityInsertionAdapter<CommentItem> __insertionAdapterOfCommentItem_1;

  /**
   * Used by both update and updatePost, so those two methods write a post in exactly the same way.
   */
  private final EntityDeletionOrUpdateAdapter<PostItem> __updateAdapterOfPostItem;

  /**
   * Used only by updateComment.
   */
  private final EntityDeletionOrUpdateAdapter<CommentItem> __updateAdapterOfCommentItem;

  /**
   * Creates all six write adapters up front against the given database. After that, each write
   * method only picks an adapter and wraps the call in a transaction.
   */
  public PostDao_Impl(@NonNull final RoomDatabase __db) {
    this.__db = __db;
    // Single-post insert adapter. The insert method calls insertAndReturnId on it to get back the
    // id of the written row.
    this.__insertionAdapterOfPostItem = new EntityInsertionAdapter<PostItem>(__db) {
      @Override
      @NonNull
      protected String createQuery() {
        // The ten placeholders follow the column list, so bind below must fill positions 1 to 10
        // in this order. Adding a column means changing both the SQL and bind. nullif(?, 0) stores
        // NULL when the bound id is 0, and OR REPLACE lets a row with an existing id be
        // overwritten instead of failing.
        return "INSERT OR REPLACE INTO `post_table` (`id`,`user_name`,`user_image`,`content`,`create_time`,`show_time`,`operation_time`,`type`,`remoteId`,`extra`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?)";
      }

      // Fills one prepared statement from one post. For a list, the statement is bound and
      // executed once per element.
      @Override
      protected void bind(@NonNull final SupportSQLiteStatement statement,
          @Nullable final PostItem value) {
        // The id is bound as a plain number, with 0 passed through as 0. Turning 0 into NULL
        // happens in the SQL's nullif, not here.
        statement.bindLong(1, value.getId());
        // bindString takes no null value, so each nullable string field gets an explicit branch
        // that binds SQL NULL instead.
        if (value.getUserName() == null) {
          statement.bindNull(2);
        } else {
          statement.bindString(2, value.getUserName());
        }
        if (value.getUserImage() == null) {
          statement.bindNull(3);
        } else {
          statement.bindString(3, value.getUserImage());
        }
        if (value.getContent() == null) {
          statement.bindNull(4);
        } else {
          statement.bindString(4, value.getContent());
        }
        // Times are boxed Long values, and a null time is stored as NULL. The show_time is null
        // and operation_time not null filters in the read queries rely on that NULL.
        if (value.getCreateTime() == null) {
          statement.bindNull(5);
        } else {
          statement.bindLong(5, value.getCreateTime());
        }
        // A NULL show_time marks a post that lastPost and postCount still treat as not shown.
        if (value.getShowTime() == null) {
          statement.bindNull(6);
        } else {
          statement.bindLong(6, value.getShowTime());
        }
        // A NULL operation_time keeps a post out of userOperationPost and helpMe, which both
        // require it to be set.
        if (value.getOperationTime() == null) {
          statement.bindNull(7);
        } else {
          statement.bindLong(7, value.getOperationTime());
        }
        // type and remoteId are bound with no null branch, so they must always hold a value. The
        // read queries split posts on type 0 and type 1.
        statement.bindLong(8, value.getType());
        statement.bindLong(9, value.getRemoteId());
        // extra is a free-form nullable string, stored as given or as NULL.
        if (value.getExtra() == null) {
          statement.bindNull(10);
        } else {
          statement.bindString(10, value.getExtra());
        }
      }
    };
    // List insert adapter. Inserting a list runs this statement once per element inside the
    // transaction that insertArray opens.
    this.__insertionAdapterOfPostItem_1 = new EntityInsertionAdapter<PostItem>(__db) {
      @Override
      @NonNull
      protected String createQuery() {
        // As in the single-post adapter, an id of 0 becomes NULL and gets a database-assigned key.
        // Items sharing a nonzero id leave only the last one written.
        return "INSERT OR REPLACE INTO `post_table` (`id`,`user_name`,`user_image`,`content`,`create_time`,`show_time`,`operation_time`,`type`,`remoteId`,`extra`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?)";
      }

      // Same binding as the single-post adapter. Positions must stay aligned with the column list
      // in the SQL above.
      @Override
      protected void bind(@NonNull final SupportSQLiteStatement statement,
          @Nullable final PostItem value) {
        // For example, a post with id 0, no user name, content "hi" and no times binds 0 at 1,
        // NULL at 2, "hi" at 4 and NULL at 5 to 7.
        statement.bindLong(1, value.getId());
        if (value.getUserName() == null) {
          statement.bindNull(2);
        } else {
          statement.bindString(2, value.getUserName());
        }
        if (value.getUserImage() == null) {
          statement.bindNull(3);
        } else {
          statement.bindString(3, value.getUserImage());
        }
        if (value.getContent() == null) {
          statement.bindNull(4);
        } else {
          statement.bindString(4, value.getContent());
        }
        if (value.getCreateTime() == null) {
          statement.bindNull(5);
        } else {
          statement.bindLong(5, value.getCreateTime());
        }
        if (value.getShowTime() == null) {
          statement.bindNull(6);
        } else {
          statement.bindLong(6, value.getShowTime());
        }
        if (value.getOperationTime() == null) {
          statement.bindNull(7);
        } else {
          statement.bindLong(7, value.getOperationTime());
        }
        // As in the single-post adapter, type and remoteId take no null branch.
        statement.bindLong(8, value.getType());
        statement.bindLong(9, value.getRemoteId());
        if (value.getExtra() == null) {
          statement.bindNull(10);
        } else {
          statement.bindString(10, value.getExtra());
        }
      }
    };
    // Batch comment insert adapter with eleven columns. post_id and post_remote_id are nullable,
    // so a comment row can exist with no parent post.
    this.__insertionAdapterOfCommentItem = new EntityInsertionAdapter<CommentItem>(__db) {
      @Override
      @NonNull
      protected String createQuery() {
        // An id of 0 becomes NULL and gets a database-assigned key. OR REPLACE makes a comment with
        // an existing id overwrite that row, and several items with the same nonzero id collapse
        // into one row.
        return "INSERT OR REPLACE INTO `comment_table` (`id`,`user_name`,`user_image`,`content`,`create_time`,`post_id`,`post_remote_id`,`type`,`remoteId`,`show_time`,`extra`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?)";
      }

      // Positions 6 and 7 carry the links to a parent post. The order here must match the
      // eleven-column list, where show_time comes after type and remoteId.
      @Override
      protected void bind(@NonNull final SupportSQLiteStatement statement,
          @Nullable final CommentItem value) {
        // The id is bound plainly, and nullif in the SQL turns 0 into NULL.
        statement.bindLong(1, value.getId());
        if (value.getUserName() == null) {
          statement.bindNull(2);
        } else {
          statement.bindString(2, value.getUserName());
        }
        if (value.getUserImage() == null) {
          statement.bindNull(3);
        } else {
          statement.bindString(3, value.getUserImage());
        }
        if (value.getContent() == null) {
          statement.bindNull(4);
        } else {
          statement.bindString(4, value.getContent());
        }
        if (value.getCreateTime() == null) {
          statement.bindNull(5);
        } else {
          statement.bindLong(5, value.getCreateTime());
        }
        // A null post id stores NULL. randomComment and commentCount select exactly those
        // unattached comments, and the joins skip them.
        if (value.getPostId() == null) {
          statement.bindNull(6);
        } else {
          statement.bindLong(6, value.getPostId());
        }
        // post_remote_id is stored on its own. The joins in this class match only on post_id,
        // never on this column.
        if (value.getPostRemoteId() == null) {
          statement.bindNull(7);
        } else {
          statement.bindLong(7, value.getPostRemoteId());
        }
        // type and remoteId are bound with no null branch. autoComment, commentCount and
        // maxCommentId select comments with type 0.
        statement.bindLong(8, value.getType());
        statement.bindLong(9, value.getRemoteId());
        // Position 10 is show_time. For attached comments, a NULL here is what unReadCommentCount
        // counts.
        if (value.getShowTime() == null) {
          statement.bindNull(10);
        } else {
          statement.bindLong(10, value.getShowTime());
        }
        if (value.getExtra() == null) {
          statement.bindNull(11);
        } else {
          statement.bindString(11, value.getExtra());
        }
      }
    };
    // Single-comment insert adapter, with SQL and binding identical to the batch comment adapter.
    this.__insertionAdapterOfCommentItem_1 = new EntityInsertionAdapter<CommentItem>(__db) {
      @Override
      @NonNull
      protected String createQuery() {
        // Same statement as the batch comment adapter: an id of 0 becomes NULL and gets a
        // database-assigned key. Only insertComment uses this adapter.
        return "INSERT OR REPLACE INTO `comment_table` (`id`,`user_name`,`user_image`,`content`,`create_time`,`post_id`,`post_remote_id`,`type`,`remoteId`,`show_time`,`extra`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?)";
      }

      // The binding order must match the eleven columns in the SQL. Keep it in step with the batch
      // comment adapter.
      @Override
      protected void bind(@NonNull final SupportSQLiteStatement statement,
          @Nullable final CommentItem value) {
        statement.bindLong(1, value.getId());
        if (value.getUserName() == null) {
          statement.bindNull(2);
        } else {
          statement.bindString(2, value.getUserName());
        }
        if (value.getUserImage() == null) {
          statement.bindNull(3);
        } else {
          statement.bindString(3, value.getUserImage());
        }
        if (value.getContent() == null) {
          statement.bindNull(4);
        } else {
          statement.bindString(4, value.getContent());
        }
        if (value.getCreateTime() == null) {
          statement.bindNull(5);
        } else {
          statement.bindLong(5, value.getCreateTime());
        }
        // As in the batch adapter, a missing post id becomes NULL and leaves the comment
        // unattached.
        if (value.getPostId() == null) {
          statement.bindNull(6);
        } else {
          statement.bindLong(6, value.getPostId());
        }
        if (value.getPostRemoteId() == null) {
          statement.bindNull(7);
        } else {
          statement.bindLong(7, value.getPostRemoteId());
        }
        statement.bindLong(8, value.getType());
        statement.bindLong(9, value.getRemoteId());
        // show_time binds at 10, after type and remoteId, following the comment column order.
        if (value.getShowTime() == null) {
          statement.bindNull(10);
        } else {
          statement.bindLong(10, value.getShowTime());
        }
        if (value.getExtra() == null) {
          statement.bindNull(11);
        } else {
          statement.bindString(11, value.getExtra());
        }
      }
    };
    // Overwrites every column of an existing post row, selected by the post's id.
    this.__updateAdapterOfPostItem = new EntityDeletionOrUpdateAdapter<PostItem>(__db) {
      @Override
      @NonNull
      protected String createQuery() {
        // Eleven placeholders: ten SET values, then the WHERE id. OR ABORT makes a constraint
        // failure abort this statement with an error. If no row has that id, nothing changes and
        // no error is raised.
        return "UPDATE OR ABORT `post_table` SET `id` = ?,`user_name` = ?,`user_image` = ?,`content` = ?,`create_time` = ?,`show_time` = ?,`operation_time` = ?,`type` = ?,`remoteId` = ?,`extra` = ? WHERE `id` = ?";
      }

      // Positions 1 to 10 follow the insert binding. Here the id has no nullif, so an id of 0 only
      // matches a row whose id really is 0.
      @Override
      protected void bind(@NonNull final SupportSQLiteStatement statement,
          @Nullable final PostItem value) {
        statement.bindLong(1, value.getId());
        if (value.getUserName() == null) {
          statement.bindNull(2);
        } else {
          statement.bindString(2, value.getUserName());
        }
        if (value.getUserImage() == null) {
          statement.bindNull(3);
        } else {
          statement.bindString(3, value.getUserImage());
        }
        if (value.getContent() == null) {
          statement.bindNull(4);
        } else {
          statement.bindString(4, value.getContent());
        }
        if (value.getCreateTime() == null) {
          statement.bindNull(5);
        } else {
          statement.bindLong(5, value.getCreateTime());
        }
        if (value.getShowTime() == null) {
          statement.bindNull(6);
        } else {
          statement.bindLong(6, value.getShowTime());
        }
        // A null operation_time here clears the column, which removes the post from
        // userOperationPost and helpMe results.
        if (value.getOperationTime() == null) {
          statement.bindNull(7);
        } else {
          statement.bindLong(7, value.getOperationTime());
        }
        statement.bindLong(8, value.getType());
        statement.bindLong(9, value.getRemoteId());
        if (value.getExtra() == null) {
          statement.bindNull(10);
        } else {
          statement.bindString(10, value.getExtra());
        }
        // The same id fills the WHERE clause. The row is chosen by the id the item already holds,
        // and SET id writes that same value back.
        statement.bindLong(11, value.getId());
      }
    };
    // Overwrites every column of an existing comment row, selected by its id.
    this.__updateAdapterOfCommentItem = new EntityDeletionOrUpdateAdapter<CommentItem>(__db) {
      @Override
      @NonNull
      protected String createQuery() {
        // Twelve placeholders: eleven SET values plus the id in WHERE. A missing id changes no
        // row.
        return "UPDATE OR ABORT `comment_table` SET `id` = ?,`user_name` = ?,`user_image` = ?,`content` = ?,`create_time` = ?,`post_id` = ?,`post_remote_id` = ?,`type` = ?,`remoteId` = ?,`show_time` = ?,`extra` = ? WHERE `id` = ?";
      }

      // Mirrors the comment insert binding for positions 1 to 11, then binds the id once more for
      // the WHERE clause.
      @Override
      protected void bind(@NonNull final SupportSQLiteStatement statement,
          @Nullable final CommentItem value) {
        statement.bindLong(1, value.getId());
        if (value.getUserName() == null) {
          statement.bindNull(2);
        } else {
          statement.bindString(2, value.getUserName());
        }
        if (value.getUserImage() == null) {
          statement.bindNull(3);
        } else {
          statement.bindString(3, value.getUserImage());
        }
        if (value.getContent() == null) {
          statement.bindNull(4);
        } else {
          statement.bindString(4, value.getContent());
        }
        if (value.getCreateTime() == null) {
          statement.bindNull(5);
        } else {
          statement.bindLong(5, value.getCreateTime());
        }
        // Setting the post id to null here detaches the comment from its post in every join below.
        if (value.getPostId() == null) {
          statement.bindNull(6);
        } else {
          statement.bindLong(6, value.getPostId());
        }
        if (value.getPostRemoteId() == null) {
          statement.bindNull(7);
        } else {
          statement.bindLong(7, value.getPostRemoteId());
        }
        statement.bindLong(8, value.getType());
        statement.bindLong(9, value.getRemoteId());
        if (value.getShowTime() == null) {
          statement.bindNull(10);
        } else {
          statement.bindLong(10, value.getShowTime());
        }
        if (value.getExtra() == null) {
          statement.bindNull(11);
        } else {
          statement.bindString(11, value.getExtra());
        }
        // Position 12 repeats the id, so the update targets the row the item came from.
        statement.bindLong(12, value.getId());
      }
    };
  }

  /**
   * Empty because every column maps to a string, an integer or a boxed number that the cursor and
   * statements handle directly. No type converter needs to be supplied.
   */
  @NonNull
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }

  /**
   * Returns the row id SQLite reports for the insert or replace. A post written with id 0 gets a
   * fresh key, and this return value is the only place that key is reported.
   */
  @Override
  public long insert(final PostItem postItem) {
    // The check comes before beginTransaction, so a misplaced call fails without opening a
    // transaction.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      final long _result = __insertionAdapterOfPostItem.insertAndReturnId(postItem);
      // The transaction is marked successful only after the insert returns. If the insert throws,
      // this step is skipped and the write is rolled back.
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      // Always ends the transaction. It commits only when it was marked successful and rolls back
      // otherwise.
      __db.endTransaction();
    }
  }

  @Override
  public void insertArray(final List<PostItem> postItems) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfPostItem_1.insert(postItems);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void insertComment(final CommentItem postItem) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // A single comment goes through the nullif adapter, so id 0 gets a fresh key. The batch
      // method does the same.
      __insertionAdapterOfCommentItem_1.insert(postItem);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void insertCommentArray(final List<CommentItem> postItems) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Batch comments also use nullif, so each id of 0 gets its own fresh key.
      __insertionAdapterOfCommentItem.insert(postItems);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void update(final PostItem postItem) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Running inside the transaction lets an OR ABORT failure roll back cleanly through the
      // finally block.
      __updateAdapterOfPostItem.handle(postItem);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Same pattern as update, but for comment_table. A missing id changes nothing and raises no
   * error.
   */
  @Override
  public void updateComment(final CommentItem postItem) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __updateAdapterOfCommentItem.handle(postItem);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void updatePost(final PostItem postItem) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __updateAdapterOfPostItem.handle(postItem);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public PostItem lastPost() {
    final String _sql = "select * from post_table where type = 0 AND show_time is null order by remoteId limit 1";
    // acquire takes the SQL and its number of arguments, 0 here. The query object is handed back
    // to Room's pool by release in the finally block.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    // false tells DBUtil not to copy the cursor into memory, and null passes no cancellation
    // signal.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // select * does not fix a column order in this code, so each position is looked up by name.
      // A missing column throws instead of reading the wrong field.
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfUserName = CursorUtil.getColumnIndexOrThrow(_cursor, "user_name");
      final int _cursorIndexOfUserImage = CursorUtil.getColumnIndexOrThrow(_cursor, "user_image");
      final int _cursorIndexOfContent = CursorUtil.getColumnIndexOrThrow(_cursor, "content");
      // The create_time column fills the locals named CreateDate throughout this class.
      final int _cursorIndexOfCreateDate = CursorUtil.getColumnIndexOrThrow(_cursor, "create_time");
      final int _cursorIndexOfShowTime = CursorUtil.getColumnIndexOrThrow(_cursor, "show_time");
      final int _cursorIndexOfOperationTime = CursorUtil.getColumnIndexOrThrow(_cursor, "operation_time");
      final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
      final int _cursorIndexOfRemoteId = CursorUtil.getColumnIndexOrThrow(_cursor, "remoteId");
      final int _cursorIndexOfExtra = CursorUtil.getColumnIndexOrThrow(_cursor, "extra");
      final PostItem _result;
      // moveToFirst returns false on an empty result, and that selects the null return below.
      if (_cursor.moveToFirst()) {
        final int _tmpId;
        // id, type and remoteId are read with no isNull check, unlike the nullable columns.
        _tmpId = _cursor.getInt(_cursorIndexOfId);
        final String _tmpUserName;
        // isNull decides between Java null and the stored value, so a NULL column is not confused
        // with an empty string or 0.
        if (_cursor.isNull(_cursorIndexOfUserName)) {
          _tmpUserName = null;
        } else {
          _tmpUserName = _cursor.getString(_cursorIndexOfUserName);
        }
        final String _tmpUserImage;
        if (_cursor.isNull(_cursorIndexOfUserImage)) {
          _tmpUserImage = null;
        } else {
          _tmpUserImage = _cursor.getString(_cursorIndexOfUserImage);
        }
        final String _tmpContent;
        if (_cursor.isNull(_cursorIndexOfContent)) {
          _tmpContent = null;
        } else {
          _tmpContent = _cursor.getString(_cursorIndexOfContent);
        }
        final Long _tmpCreateDate;
        if (_cursor.isNull(_cursorIndexOfCreateDate)) {
          _tmpCreateDate = null;
        } else {
          _tmpCreateDate = _cursor.getLong(_cursorIndexOfCreateDate);
        }
        final Long _tmpShowTime;
        if (_cursor.isNull(_cursorIndexOfShowTime)) {
          _tmpShowTime = null;
        } else {
          _tmpShowTime = _cursor.getLong(_cursorIndexOfShowTime);
        }
        final Long _tmpOperationTime;
        if (_cursor.isNull(_cursorIndexOfOperationTime)) {
          _tmpOperationTime = null;
        } else {
          _tmpOperationTime = _cursor.getLong(_cursorIndexOfOperationTime);
        }
        final int _tmpType;
        _tmpType = _cursor.getInt(_cursorIndexOfType);
        final int _tmpRemoteId;
        _tmpRemoteId = _cursor.getInt(_cursorIndexOfRemoteId);
        final String _tmpExtra;
        if (_cursor.isNull(_cursorIndexOfExtra)) {
          _tmpExtra = null;
        } else {
          _tmpExtra = _cursor.getString(_cursorIndexOfExtra);
        }
        // Arguments follow PostItem's constructor order, not the cursor's column order: id, name,
        // image, content, create, show, operation, type, remoteId, extra.
        _result = new PostItem(_tmpId,_tmpUserName,_tmpUserImage,_tmpContent,_tmpCreateDate,_tmpShowTime,_tmpOperationTime,_tmpType,_tmpRemoteId,_tmpExtra);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      // The cursor and the pooled query are released even when mapping a row throws.
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<PostItem> userOperationPost() {
    final String _sql = "select * from post_table where type = 0 and operation_time not null order by operation_time DESC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfUserName = CursorUtil.getColumnIndexOrThrow(_cursor, "user_name");
      final int _cursorIndexOfUserImage = CursorUtil.getColumnIndexOrThrow(_cursor, "user_image");
      final int _cursorIndexOfContent = CursorUtil.getColumnIndexOrThrow(_cursor, "content");
      final int _cursorIndexOfCreateDate = CursorUtil.getColumnIndexOrThrow(_cursor, "create_time");
      final int _cursorIndexOfShowTime = CursorUtil.getColumnIndexOrThrow(_cursor, "show_time");
      final int _cursorIndexOfOperationTime = CursorUtil.getColumnIndexOrThrow(_cursor, "operation_time");
      final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
      final int _cursorIndexOfRemoteId = CursorUtil.getColumnIndexOrThrow(_cursor, "remoteId");
      final int _cursorIndexOfExtra = CursorUtil.getColumnIndexOrThrow(_cursor, "extra");
      // Capacity comes from the row count, so the list does not grow while it fills.
      final List<PostItem> _result = new ArrayList<PostItem>(_cursor.getCount());
      // The cursor starts before the first row, so this loop visits each row once and does nothing
      // on an empty result.
      while (_cursor.moveToNext()) {
        final PostItem _item;
        final int _tmpId;
        _tmpId = _cursor.getInt(_cursorIndexOfId);
        final String _tmpUserName;
        if (_cursor.isNull(_cursorIndexOfUserName)) {
          _tmpUserName = null;
        } else {
          _tmpUserName = _cursor.getString(_cursorIndexOfUserName);
        }
        final String _tmpUserImage;
        if (_cursor.isNull(_cursorIndexOfUserImage)) {
          _tmpUserImage = null;
        } else {
          _tmpUserImage = _cursor.getString(_cursorIndexOfUserImage);
        }
        final String _tmpContent;
        if (_cursor.isNull(_cursorIndexOfContent)) {
          _tmpContent = null;
        } else {
          _tmpContent = _cursor.getString(_cursorIndexOfContent);
        }
        final Long _tmpCreateDate;
        if (_cursor.isNull(_cursorIndexOfCreateDate)) {
          _tmpCreateDate = null;
        } else {
          _tmpCreateDate = _cursor.getLong(_cursorIndexOfCreateDate);
        }
        final Long _tmpShowTime;
        if (_cursor.isNull(_cursorIndexOfShowTime)) {
          _tmpShowTime = null;
        } else {
          _tmpShowTime = _cursor.getLong(_cursorIndexOfShowTime);
        }
        final Long _tmpOperationTime;
        if (_cursor.isNull(_cursorIndexOfOperationTime)) {
          _tmpOperationTime = null;
        } else {
          _tmpOperationTime = _cursor.getLong(_cursorIndexOfOperationTime);
        }
        final int _tmpType;
        _tmpType = _cursor.getInt(_cursorIndexOfType);
        final int _tmpRemoteId;
        _tmpRemoteId = _cursor.getInt(_cursorIndexOfRemoteId);
        final String _tmpExtra;
        if (_cursor.isNull(_cursorIndexOfExtra)) {
          _tmpExtra = null;
        } else {
          _tmpExtra = _cursor.getString(_cursorIndexOfExtra);
        }
        // A new PostItem is built for every row. Each returned object is independent of the
        // cursor, which is closed below.
        _item = new PostItem(_tmpId,_tmpUserName,_tmpUserImage,_tmpContent,_tmpCreateDate,_tmpShowTime,_tmpOperationTime,_tmpType,_tmpRemoteId,_tmpExtra);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<PostItem> helpMe() {
    final String _sql = "select * from post_table where type = 1 and operation_time not null order by operation_time DESC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfUserName = CursorUtil.getColumnIndexOrThrow(_cursor, "user_name");
      final int _cursorIndexOfUserImage = CursorUtil.getColumnIndexOrThrow(_cursor, "user_image");
      final int _cursorIndexOfContent = CursorUtil.getColumnIndexOrThrow(_cursor, "content");
      final int _cursorIndexOfCreateDate = CursorUtil.getColumnIndexOrThrow(_cursor, "create_time");
      final int _cursorIndexOfShowTime = CursorUtil.getColumnIndexOrThrow(_cursor, "show_time");
      final int _cursorIndexOfOperationTime = CursorUtil.getColumnIndexOrThrow(_cursor, "operation_time");
      final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
      final int _cursorIndexOfRemoteId = CursorUtil.getColumnIndexOrThrow(_cursor, "remoteId");
      final int _cursorIndexOfExtra = CursorUtil.getColumnIndexOrThrow(_cursor, "extra");
      // An empty result gives an empty list, since the loop body never runs.
      final List<PostItem> _result = new ArrayList<PostItem>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final PostItem _item;
        final int _tmpId;
        _tmpId = _cursor.getInt(_cursorIndexOfId);
        final String _tmpUserName;
        if (_cursor.isNull(_cursorIndexOfUserName)) {
          _tmpUserName = null;
        } else {
          _tmpUserName = _cursor.getString(_cursorIndexOfUserName);
        }
        final String _tmpUserImage;
        if (_cursor.isNull(_cursorIndexOfUserImage)) {
          _tmpUserImage = null;
        } else {
          _tmpUserImage = _cursor.getString(_cursorIndexOfUserImage);
        }
        final String _tmpContent;
        if (_cursor.isNull(_cursorIndexOfContent)) {
          _tmpContent = null;
        } else {
          _tmpContent = _cursor.getString(_cursorIndexOfContent);
        }
        final Long _tmpCreateDate;
        if (_cursor.isNull(_cursorIndexOfCreateDate)) {
          _tmpCreateDate = null;
        } else {
          _tmpCreateDate = _cursor.getLong(_cursorIndexOfCreateDate);
        }
        final Long _tmpShowTime;
        if (_cursor.isNull(_cursorIndexOfShowTime)) {
          _tmpShowTime = null;
        } else {
          _tmpShowTime = _cursor.getLong(_cursorIndexOfShowTime);
        }
        final Long _tmpOperationTime;
        if (_cursor.isNull(_cursorIndexOfOperationTime)) {
          _tmpOperationTime = null;
        } else {
          _tmpOperationTime = _cursor.getLong(_cursorIndexOfOperationTime);
        }
        final int _tmpType;
        _tmpType = _cursor.getInt(_cursorIndexOfType);
        final int _tmpRemoteId;
        _tmpRemoteId = _cursor.getInt(_cursorIndexOfRemoteId);
        final String _tmpExtra;
        if (_cursor.isNull(_cursorIndexOfExtra)) {
          _tmpExtra = null;
        } else {
          _tmpExtra = _cursor.getString(_cursorIndexOfExtra);
        }
        _item = new PostItem(_tmpId,_tmpUserName,_tmpUserImage,_tmpContent,_tmpCreateDate,_tmpShowTime,_tmpOperationTime,_tmpType,_tmpRemoteId,_tmpExtra);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public PostItem findPostById(final int id) {
    final String _sql = "select * from post_table where id = ?";
    // The argument count 1 must equal the number of placeholders in the SQL.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // Placeholders start at index 1. The int id is bound as a long.
    _statement.bindLong(_argIndex, id);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfUserName = CursorUtil.getColumnIndexOrThrow(_cursor, "user_name");
      final int _cursorIndexOfUserImage = CursorUtil.getColumnIndexOrThrow(_cursor, "user_image");
      final int _cursorIndexOfContent = CursorUtil.getColumnIndexOrThrow(_cursor, "content");
      final int _cursorIndexOfCreateDate = CursorUtil.getColumnIndexOrThrow(_cursor, "create_time");
      final int _cursorIndexOfShowTime = CursorUtil.getColumnIndexOrThrow(_cursor, "show_time");
      final int _cursorIndexOfOperationTime = CursorUtil.getColumnIndexOrThrow(_cursor, "operation_time");
      final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
      final int _cursorIndexOfRemoteId = CursorUtil.getColumnIndexOrThrow(_cursor, "remoteId");
      final int _cursorIndexOfExtra = CursorUtil.getColumnIndexOrThrow(_cursor, "extra");
      final PostItem _result;
      // No matching row leaves the cursor empty, and the method returns null.
      if (_cursor.moveToFirst()) {
        final int _tmpId;
        _tmpId = _cursor.getInt(_cursorIndexOfId);
        final String _tmpUserName;
        if (_cursor.isNull(_cursorIndexOfUserName)) {
          _tmpUserName = null;
        } else {
          _tmpUserName = _cursor.getString(_cursorIndexOfUserName);
        }
        final String _tmpUserImage;
        if (_cursor.isNull(_cursorIndexOfUserImage)) {
          _tmpUserImage = null;
        } else {
          _tmpUserImage = _cursor.getString(_cursorIndexOfUserImage);
        }
        final String _tmpContent;
        if (_cursor.isNull(_cursorIndexOfContent)) {
          _tmpContent = null;
        } else {
          _tmpContent = _cursor.getString(_cursorIndexOfContent);
        }
        final Long _tmpCreateDate;
        if (_cursor.isNull(_cursorIndexOfCreateDate)) {
          _tmpCreateDate = null;
        } else {
          _tmpCreateDate = _cursor.getLong(_cursorIndexOfCreateDate);
        }
        final Long _tmpShowTime;
        if (_cursor.isNull(_cursorIndexOfShowTime)) {
          _tmpShowTime = null;
        } else {
          _tmpShowTime = _cursor.getLong(_cursorIndexOfShowTime);
        }
        final Long _tmpOperationTime;
        if (_cursor.isNull(_cursorIndexOfOperationTime)) {
          _tmpOperationTime = null;
        } else {
          _tmpOperationTime = _cursor.getLong(_cursorIndexOfOperationTime);
        }
        final int _tmpType;
        _tmpType = _cursor.getInt(_cursorIndexOfType);
        final int _tmpRemoteId;
        _tmpRemoteId = _cursor.getInt(_cursorIndexOfRemoteId);
        final String _tmpExtra;
        if (_cursor.isNull(_cursorIndexOfExtra)) {
          _tmpExtra = null;
        } else {
          _tmpExtra = _cursor.getString(_cursorIndexOfExtra);
        }
        _result = new PostItem(_tmpId,_tmpUserName,_tmpUserImage,_tmpContent,_tmpCreateDate,_tmpShowTime,_tmpOperationTime,_tmpType,_tmpRemoteId,_tmpExtra);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public CommentItem randomComment() {
    final String _sql = "select * from comment_table where post_id is null order by random() limit 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Comment rows have eleven columns, each found by name.
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfUserName = CursorUtil.getColumnIndexOrThrow(_cursor, "user_name");
      final int _cursorIndexOfUserImage = CursorUtil.getColumnIndexOrThrow(_cursor, "user_image");
      final int _cursorIndexOfContent = CursorUtil.getColumnIndexOrThrow(_cursor, "content");
      final int _cursorIndexOfCreateDate = CursorUtil.getColumnIndexOrThrow(_cursor, "create_time");
      final int _cursorIndexOfPostId = CursorUtil.getColumnIndexOrThrow(_cursor, "post_id");
      final int _cursorIndexOfPostRemoteId = CursorUtil.getColumnIndexOrThrow(_cursor, "post_remote_id");
      final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
      final int _cursorIndexOfRemoteId = CursorUtil.getColumnIndexOrThrow(_cursor, "remoteId");
      final int _cursorIndexOfShowTime = CursorUtil.getColumnIndexOrThrow(_cursor, "show_time");
      final int _cursorIndexOfExtra = CursorUtil.getColumnIndexOrThrow(_cursor, "extra");
      final CommentItem _result;
      if (_cursor.moveToFirst()) {
        final int _tmpId;
        _tmpId = _cursor.getInt(_cursorIndexOfId);
        final String _tmpUserName;
        if (_cursor.isNull(_cursorIndexOfUserName)) {
          _tmpUserName = null;
        } else {
          _tmpUserName = _cursor.getString(_cursorIndexOfUserName);
        }
        final String _tmpUserImage;
        if (_cursor.isNull(_cursorIndexOfUserImage)) {
          _tmpUserImage = null;
        } else {
          _tmpUserImage = _cursor.getString(_cursorIndexOfUserImage);
        }
        final String _tmpContent;
        if (_cursor.isNull(_cursorIndexOfContent)) {
          _tmpContent = null;
        } else {
          _tmpContent = _cursor.getString(_cursorIndexOfContent);
        }
        final Long _tmpCreateDate;
        if (_cursor.isNull(_cursorIndexOfCreateDate)) {
          _tmpCreateDate = null;
        } else {
          _tmpCreateDate = _cursor.getLong(_cursorIndexOfCreateDate);
        }
        // post_id and post_remote_id are boxed Integer values, so an unattached comment keeps null
        // rather than 0.
        final Integer _tmpPostId;
        if (_cursor.isNull(_cursorIndexOfPostId)) {
          _tmpPostId = null;
        } else {
          _tmpPostId = _cursor.getInt(_cursorIndexOfPostId);
        }
        final Integer _tmpPostRemoteId;
        if (_cursor.isNull(_cursorIndexOfPostRemoteId)) {
          _tmpPostRemoteId = null;
        } else {
          _tmpPostRemoteId = _cursor.getInt(_cursorIndexOfPostRemoteId);
        }
        final int _tmpType;
        _tmpType = _cursor.getInt(_cursorIndexOfType);
        final int _tmpRemoteId;
        _tmpRemoteId = _cursor.getInt(_cursorIndexOfRemoteId);
        final Long _tmpShowTime;
        if (_cursor.isNull(_cursorIndexOfShowTime)) {
          _tmpShowTime = null;
        } else {
          _tmpShowTime = _cursor.getLong(_cursorIndexOfShowTime);
        }
        final String _tmpExtra;
        if (_cursor.isNull(_cursorIndexOfExtra)) {
          _tmpExtra = null;
        } else {
          _tmpExtra = _cursor.getString(_cursorIndexOfExtra);
        }
        // CommentItem takes show_time after type and remoteId, the same order the insert adapters
        // bind.
        _result = new CommentItem(_tmpId,_tmpUserName,_tmpUserImage,_tmpContent,_tmpCreateDate,_tmpPostId,_tmpPostRemoteId,_tmpType,_tmpRemoteId,_tmpShowTime,_tmpExtra);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public Map<PostItem, CommentItem> userCommentPost() {
    // The join already requires post_id to equal a post id. The not null test repeats that
    // condition.
    final String _sql = "select * from post_table JOIN comment_table ON post_table.id = comment_table.post_id where post_table.type = 0 and comment_table.post_id not null";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Both tables have columns named id, user_name, user_image, content, create_time, show_time,
      // type, remoteId and extra, so a name alone is ambiguous. The resolver matches each list
      // against the cursor's names and returns one index array per list, post side first.
      final int[][] _cursorIndices = AmbiguousColumnResolver.resolve(_cursor.getColumnNames(),
          new String[][] {{"id", "user_name", "user_image", "content", "create_time", "show_time",
          "operation_time", "type", "remoteId", "extra"},
          {"id", "user_name", "user_image", "content", "create_time", "show_time", "type", "remoteId",
          "extra", "post_id", "post_remote_id"}});
      // Row 0 of the result holds the post indices, in the order of the first name list.
      final int _cursorIndexOfId = _cursorIndices[0][0];
      final int _cursorIndexOfUserName = _cursorIndices[0][1];
      final int _cursorIndexOfUserImage = _cursorIndices[0][2];
      final int _cursorIndexOfContent = _cursorIndices[0][3];
      final int _cursorIndexOfCreateDate = _cursorIndices[0][4];
      final int _cursorIndexOfShowTime = _cursorIndices[0][5];
      final int _cursorIndexOfOperationTime = _cursorIndices[0][6];
      final int _cursorIndexOfType = _cursorIndices[0][7];
      final int _cursorIndexOfRemoteId = _cursorIndices[0][8];
      final int _cursorIndexOfExtra = _cursorIndices[0][9];
      // Row 1 holds the comment indices in the second list's order, so type sits before remoteId
      // and post_id is at index 9.
      final int _cursorIndexOfId_1 = _cursorIndices[1][0];
      final int _cursorIndexOfUserName_1 = _cursorIndices[1][1];
      final int _cursorIndexOfUserImage_1 = _cursorIndices[1][2];
      final int _cursorIndexOfContent_1 = _cursorIndices[1][3];
      final int _cursorIndexOfCreateDate_1 = _cursorIndices[1][4];
      final int _cursorIndexOfShowTime_1 = _cursorIndices[1][5];
      final int _cursorIndexOfType_1 = _cursorIndices[1][6];
      final int _cursorIndexOfRemoteId_1 = _cursorIndices[1][7];
      final int _cursorIndexOfExtra_1 = _cursorIndices[1][8];
      final int _cursorIndexOfPostId = _cursorIndices[1][9];
      final int _cursorIndexOfPostRemoteId = _cursorIndices[1][10];
      // LinkedHashMap keeps posts in the order their first row appeared.
      final Map<PostItem, CommentItem> _result = new LinkedHashMap<PostItem, CommentItem>();
      while (_cursor.moveToNext()) {
        final PostItem _key;
        final int _tmpId;
        _tmpId = _cursor.getInt(_cursorIndexOfId);
        final String _tmpUserName;
        if (_cursor.isNull(_cursorIndexOfUserName)) {
          _tmpUserName = null;
        } else {
          _tmpUserName = _cursor.getString(_cursorIndexOfUserName);
        }
        final String _tmpUserImage;
        if (_cursor.isNull(_cursorIndexOfUserImage)) {
          _tmpUserImage = null;
        } else {
          _tmpUserImage = _cursor.getString(_cursorIndexOfUserImage);
        }
        final String _tmpContent;
        if (_cursor.isNull(_cursorIndexOfContent)) {
          _tmpContent = null;
        } else {
          _tmpContent = _cursor.getString(_cursorIndexOfContent);
        }
        final Long _tmpCreateDate;
        if (_cursor.isNull(_cursorIndexOfCreateDate)) {
          _tmpCreateDate = null;
        } else {
          _tmpCreateDate = _cursor.getLong(_cursorIndexOfCreateDate);
        }
        final Long _tmpShowTime;
        if (_cursor.isNull(_cursorIndexOfShowTime)) {
          _tmpShowTime = null;
        } else {
          _tmpShowTime = _cursor.getLong(_cursorIndexOfShowTime);
        }
        final Long _tmpOperationTime;
        if (_cursor.isNull(_cursorIndexOfOperationTime)) {
          _tmpOperationTime = null;
        } else {
          _tmpOperationTime = _cursor.getLong(_cursorIndexOfOperationTime);
        }
        final int _tmpType;
        _tmpType = _cursor.getInt(_cursorIndexOfType);
        final int _tmpRemoteId;
        _tmpRemoteId = _cursor.getInt(_cursorIndexOfRemoteId);
        final String _tmpExtra;
        if (_cursor.isNull(_cursorIndexOfExtra)) {
          _tmpExtra = null;
        } else {
          _tmpExtra = _cursor.getString(_cursorIndexOfExtra);
        }
        // A fresh key object is built for every row, so grouping relies on PostItem's equals and
        // hashCode rather than identity.
        _key = new PostItem(_tmpId,_tmpUserName,_tmpUserImage,_tmpContent,_tmpCreateDate,_tmpShowTime,_tmpOperationTime,_tmpType,_tmpRemoteId,_tmpExtra);
        final CommentItem _value;
        // A comment is built unless every one of its columns is NULL. With the inner join, post_id
        // equals the post's id, so an all-NULL comment side does not arise from matched rows.
        if (! (_cursor.isNull(_cursorIndexOfId_1) && _cursor.isNull(_cursorIndexOfUserName_1) && _cursor.isNull(_cursorIndexOfUserImage_1) && _cursor.isNull(_cursorIndexOfContent_1) && _cursor.isNull(_cursorIndexOfCreateDate_1) && _cursor.isNull(_cursorIndexOfShowTime_1) && _cursor.isNull(_cursorIndexOfType_1) && _cursor.isNull(_cursorIndexOfRemoteId_1) && _cursor.isNull(_cursorIndexOfExtra_1) && _cursor.isNull(_cursorIndexOfPostId) && _cursor.isNull(_cursorIndexOfPostRemoteId))) {
          final int _tmpId_1;
          _tmpId_1 = _cursor.getInt(_cursorIndexOfId_1);
          final String _tmpUserName_1;
          if (_cursor.isNull(_cursorIndexOfUserName_1)) {
            _tmpUserName_1 = null;
          } else {
            _tmpUserName_1 = _cursor.getString(_cursorIndexOfUserName_1);
          }
          final String _tmpUserImage_1;
          if (_cursor.isNull(_cursorIndexOfUserImage_1)) {
            _tmpUserImage_1 = null;
          } else {
            _tmpUserImage_1 = _cursor.getString(_cursorIndexOfUserImage_1);
          }
          final String _tmpContent_1;
          if (_cursor.isNull(_cursorIndexOfContent_1)) {
            _tmpContent_1 = null;
          } else {
            _tmpContent_1 = _cursor.getString(_cursorIndexOfContent_1);
          }
          final Long _tmpCreateDate_1;
          if (_cursor.isNull(_cursorIndexOfCreateDate_1)) {
            _tmpCreateDate_1 = null;
          } else {
            _tmpCreateDate_1 = _cursor.getLong(_cursorIndexOfCreateDate_1);
          }
          final Long _tmpShowTime_1;
          if (_cursor.isNull(_cursorIndexOfShowTime_1)) {
            _tmpShowTime_1 = null;
          } else {
            _tmpShowTime_1 = _cursor.getLong(_cursorIndexOfShowTime_1);
          }
          final int _tmpType_1;
          _tmpType_1 = _cursor.getInt(_cursorIndexOfType_1);
          final int _tmpRemoteId_1;
          _tmpRemoteId_1 = _cursor.getInt(_cursorIndexOfRemoteId_1);
          final String _tmpExtra_1;
          if (_cursor.isNull(_cursorIndexOfExtra_1)) {
            _tmpExtra_1 = null;
          } else {
            _tmpExtra_1 = _cursor.getString(_cursorIndexOfExtra_1);
          }
          final Integer _tmpPostId;
          if (_cursor.isNull(_cursorIndexOfPostId)) {
            _tmpPostId = null;
          } else {
            _tmpPostId = _cursor.getInt(_cursorIndexOfPostId);
          }
          final Integer _tmpPostRemoteId;
          if (_cursor.isNull(_cursorIndexOfPostRemoteId)) {
            _tmpPostRemoteId = null;
          } else {
            _tmpPostRemoteId = _cursor.getInt(_cursorIndexOfPostRemoteId);
          }
          // The comment is built in CommentItem's constructor order, not the order of the index
          // lists above.
          _value = new CommentItem(_tmpId_1,_tmpUserName_1,_tmpUserImage_1,_tmpContent_1,_tmpCreateDate_1,_tmpPostId,_tmpPostRemoteId,_tmpType_1,_tmpRemoteId_1,_tmpShowTime_1,_tmpExtra_1);
        }  else  {
          // Here put overwrites any comment already stored for the same post, then the loop moves
          // on to the next row.
          _result.put(_key, null);
          continue;
        }
        // Only the first comment seen for a post is kept. Later rows for the same post are mapped
        // and then discarded.
        if (!_result.containsKey(_key)) {
          _result.put(_key, _value);
        }
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public Map<PostItem, List<CommentItem>> userCreatePost() {
    final String _sql = "select * from post_table JOIN comment_table ON post_table.id = comment_table.post_id where post_table.type = 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Same column resolution as userCommentPost, because the select lists post columns and then
      // comment columns.
      final int[][] _cursorIndices = AmbiguousColumnResolver.resolve(_cursor.getColumnNames(),
          new String[][] {{"id", "user_name", "user_image", "content", "create_time", "show_time",
          "operation_time", "type", "remoteId", "extra"},
          {"id", "user_name", "user_image", "content", "create_time", "show_time", "type", "remoteId",
          "extra", "post_id", "post_remote_id"}});
      final int _cursorIndexOfId = _cursorIndices[0][0];
      final int _cursorIndexOfUserName = _cursorIndices[0][1];
      final int _cursorIndexOfUserImage = _cursorIndices[0][2];
      final int _cursorIndexOfContent = _cursorIndices[0][3];
      final int _cursorIndexOfCreateDate = _cursorIndices[0][4];
      final int _cursorIndexOfShowTime = _cursorIndices[0][5];
      final int _cursorIndexOfOperationTime = _cursorIndices[0][6];
      final int _cursorIndexOfType = _cursorIndices[0][7];
      final int _cursorIndexOfRemoteId = _cursorIndices[0][8];
      final int _cursorIndexOfExtra = _cursorIndices[0][9];
      final int _cursorIndexOfId_1 = _cursorIndices[1][0];
      final int _cursorIndexOfUserName_1 = _cursorIndices[1][1];
      final int _cursorIndexOfUserImage_1 = _cursorIndices[1][2];
      final int _cursorIndexOfContent_1 = _cursorIndices[1][3];
      final int _cursorIndexOfCreateDate_1 = _cursorIndices[1][4];
      final int _cursorIndexOfShowTime_1 = _cursorIndices[1][5];
      final int _cursorIndexOfType_1 = _cursorIndices[1][6];
      final int _cursorIndexOfRemoteId_1 = _cursorIndices[1][7];
      final int _cursorIndexOfExtra_1 = _cursorIndices[1][8];
      final int _cursorIndexOfPostId = _cursorIndices[1][9];
      final int _cursorIndexOfPostRemoteId = _cursorIndices[1][10];
      // Insertion order keeps posts in the order their first joined row arrived.
      final Map<PostItem, List<CommentItem>> _result = new LinkedHashMap<PostItem, List<CommentItem>>();
      while (_cursor.moveToNext()) {
        final PostItem _key;
        final int _tmpId;
        _tmpId = _cursor.getInt(_cursorIndexOfId);
        final String _tmpUserName;
        if (_cursor.isNull(_cursorIndexOfUserName)) {
          _tmpUserName = null;
        } else {
          _tmpUserName = _cursor.getString(_cursorIndexOfUserName);
        }
        final String _tmpUserImage;
        if (_cursor.isNull(_cursorIndexOfUserImage)) {
          _tmpUserImage = null;
        } else {
          _tmpUserImage = _cursor.getString(_cursorIndexOfUserImage);
        }
        final String _tmpContent;
        if (_cursor.isNull(_cursorIndexOfContent)) {
          _tmpContent = null;
        } else {
          _tmpContent = _cursor.getString(_cursorIndexOfContent);
        }
        final Long _tmpCreateDate;
        if (_cursor.isNull(_cursorIndexOfCreateDate)) {
          _tmpCreateDate = null;
        } else {
          _tmpCreateDate = _cursor.getLong(_cursorIndexOfCreateDate);
        }
        final Long _tmpShowTime;
        if (_cursor.isNull(_cursorIndexOfShowTime)) {
          _tmpShowTime = null;
        } else {
          _tmpShowTime = _cursor.getLong(_cursorIndexOfShowTime);
        }
        final Long _tmpOperationTime;
        if (_cursor.isNull(_cursorIndexOfOperationTime)) {
          _tmpOperationTime = null;
        } else {
          _tmpOperationTime = _cursor.getLong(_cursorIndexOfOperationTime);
        }
        final int _tmpType;
        _tmpType = _cursor.getInt(_cursorIndexOfType);
        final int _tmpRemoteId;
        _tmpRemoteId = _cursor.getInt(_cursorIndexOfRemoteId);
        final String _tmpExtra;
        if (_cursor.isNull(_cursorIndexOfExtra)) {
          _tmpExtra = null;
        } else {
          _tmpExtra = _cursor.getString(_cursorIndexOfExtra);
        }
        _key = new PostItem(_tmpId,_tmpUserName,_tmpUserImage,_tmpContent,_tmpCreateDate,_tmpShowTime,_tmpOperationTime,_tmpType,_tmpRemoteId,_tmpExtra);
        // Each row builds a new key, so rows for the same post reach the same list only through
        // PostItem equality.
        List<CommentItem> _listValue = _result.get(_key);
        // A post's first row creates and stores its list before any comment is added. A post whose
        // comment columns were all NULL would still appear with an empty list.
        if (_listValue == null) {
          _listValue = new ArrayList<CommentItem>();
          _result.put(_key, _listValue);
        }
        // The list gets a comment only when at least one comment column is non-NULL.
        if (! (_cursor.isNull(_cursorIndexOfId_1) && _cursor.isNull(_cursorIndexOfUserName_1) && _cursor.isNull(_cursorIndexOfUserImage_1) && _cursor.isNull(_cursorIndexOfContent_1) && _cursor.isNull(_cursorIndexOfCreateDate_1) && _cursor.isNull(_cursorIndexOfShowTime_1) && _cursor.isNull(_cursorIndexOfType_1) && _cursor.isNull(_cursorIndexOfRemoteId_1) && _cursor.isNull(_cursorIndexOfExtra_1) && _cursor.isNull(_cursorIndexOfPostId) && _cursor.isNull(_cursorIndexOfPostRemoteId))) {
          final CommentItem _item_1;
          final int _tmpId_1;
          _tmpId_1 = _cursor.getInt(_cursorIndexOfId_1);
          final String _tmpUserName_1;
          if (_cursor.isNull(_cursorIndexOfUserName_1)) {
            _tmpUserName_1 = null;
          } else {
            _tmpUserName_1 = _cursor.getString(_cursorIndexOfUserName_1);
          }
          final String _tmpUserImage_1;
          if (_cursor.isNull(_cursorIndexOfUserImage_1)) {
            _tmpUserImage_1 = null;
          } else {
            _tmpUserImage_1 = _cursor.getString(_cursorIndexOfUserImage_1);
          }
          final String _tmpContent_1;
          if (_cursor.isNull(_cursorIndexOfContent_1)) {
            _tmpContent_1 = null;
          } else {
            _tmpContent_1 = _cursor.getString(_cursorIndexOfContent_1);
          }
          final Long _tmpCreateDate_1;
          if (_cursor.isNull(_cursorIndexOfCreateDate_1)) {
            _tmpCreateDate_1 = null;
          } else {
            _tmpCreateDate_1 = _cursor.getLong(_cursorIndexOfCreateDate_1);
          }
          final Long _tmpShowTime_1;
          if (_cursor.isNull(_cursorIndexOfShowTime_1)) {
            _tmpShowTime_1 = null;
          } else {
            _tmpShowTime_1 = _cursor.getLong(_cursorIndexOfShowTime_1);
          }
          final int _tmpType_1;
          _tmpType_1 = _cursor.getInt(_cursorIndexOfType_1);
          final int _tmpRemoteId_1;
          _tmpRemoteId_1 = _cursor.getInt(_cursorIndexOfRemoteId_1);
          final String _tmpExtra_1;
          if (_cursor.isNull(_cursorIndexOfExtra_1)) {
            _tmpExtra_1 = null;
          } else {
            _tmpExtra_1 = _cursor.getString(_cursorIndexOfExtra_1);
          }
          final Integer _tmpPostId;
          if (_cursor.isNull(_cursorIndexOfPostId)) {
            _tmpPostId = null;
          } else {
            _tmpPostId = _cursor.getInt(_cursorIndexOfPostId);
          }
          final Integer _tmpPostRemoteId;
          if (_cursor.isNull(_cursorIndexOfPostRemoteId)) {
            _tmpPostRemoteId = null;
          } else {
            _tmpPostRemoteId = _cursor.getInt(_cursorIndexOfPostRemoteId);
          }
          _item_1 = new CommentItem(_tmpId_1,_tmpUserName_1,_tmpUserImage_1,_tmpContent_1,_tmpCreateDate_1,_tmpPostId,_tmpPostRemoteId,_tmpType_1,_tmpRemoteId_1,_tmpShowTime_1,_tmpExtra_1);
          // Comments are appended in cursor order. The query has no ORDER BY, so this code fixes
          // no particular order within a post.
          _listValue.add(_item_1);
        }
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public Integer maxId() {
    // SQLite sorts NULL last in descending order, so a NULL comes back only if every type-0
    // remoteId is NULL.
    final String _sql = "select remoteId from post_table where type = 0 order by remoteId DESC limit 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final Integer _result;
      if (_cursor.moveToFirst()) {
        // Column 0 is the single selected column. A stored NULL is returned as null, not 0.
        if (_cursor.isNull(0)) {
          _result = null;
        } else {
          _result = _cursor.getInt(0);
        }
      } else {
        // An empty result also gives null, so the caller cannot tell "no posts" apart from "NULL
        // remoteId".
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public Integer maxRealCommentId() {
    final String _sql = "select id from comment_table order by id DESC limit 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final Integer _result;
      if (_cursor.moveToFirst()) {
        if (_cursor.isNull(0)) {
          _result = null;
        } else {
          _result = _cursor.getInt(0);
        }
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public Integer maxCommentId() {
    final String _sql = "select remoteId from comment_table where type = 0 order by remoteId DESC limit 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final Integer _result;
      if (_cursor.moveToFirst()) {
        if (_cursor.isNull(0)) {
          _result = null;
        } else {
          _result = _cursor.getInt(0);
        }
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public int commentCount() {
    // count() with no argument counts rows, and an aggregate without GROUP BY always returns one
    // row.
    final String _sql = "select count() from comment_table where post_id is null and type = 0";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _result;
      if (_cursor.moveToFirst()) {
        // A count is never NULL, so no isNull check is needed. The 0 branch is taken only if the
        // cursor has no row.
        _result = _cursor.getInt(0);
      } else {
        _result = 0;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public int unReadCommentCount() {
    final String _sql = "select count() from comment_table where post_id is not null and show_time is null";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _result;
      if (_cursor.moveToFirst()) {
        _result = _cursor.getInt(0);
      } else {
        _result = 0;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public int postCount() {
    final String _sql = "select count() from post_table where show_time is null and type = 0";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _result;
      if (_cursor.moveToFirst()) {
        _result = _cursor.getInt(0);
      } else {
        _result = 0;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public Map<CommentItem, PostItem> findByPostId(final int id) {
    // Comment columns come first in select *, which is why the comment list is passed to the
    // resolver first.
    final String _sql = "select * from comment_table JOIN post_table ON post_table.id = comment_table.post_id where post_table.id = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, id);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // The comment side has post_id and post_remote_id, and the post side has operation_time
      // instead. Those columns are unique to one table, but the shared names still need the
      // resolver.
      final int[][] _cursorIndices = AmbiguousColumnResolver.resolve(_cursor.getColumnNames(),
          new String[][] {{"id", "user_name", "user_image", "content", "create_time", "post_id",
          "post_remote_id", "type", "remoteId", "show_time", "extra"},
          {"id", "user_name", "user_image", "content", "create_time", "type", "remoteId", "show_time",
          "extra", "operation_time"}});
      final int _cursorIndexOfId = _cursorIndices[0][0];
      final int _cursorIndexOfUserName = _cursorIndices[0][1];
      final int _cursorIndexOfUserImage = _cursorIndices[0][2];
      final int _cursorIndexOfContent = _cursorIndices[0][3];
      final int _cursorIndexOfCreateDate = _cursorIndices[0][4];
      final int _cursorIndexOfPostId = _cursorIndices[0][5];
      final int _cursorIndexOfPostRemoteId = _cursorIndices[0][6];
      final int _cursorIndexOfType = _cursorIndices[0][7];
      final int _cursorIndexOfRemoteId = _cursorIndices[0][8];
      final int _cursorIndexOfShowTime = _cursorIndices[0][9];
      final int _cursorIndexOfExtra = _cursorIndices[0][10];
      // The post indices follow the second name list, where type, remoteId and show_time come
      // before extra and operation_time. That differs from PostItem's constructor order used
      // further down.
      final int _cursorIndexOfId_1 = _cursorIndices[1][0];
      final int _cursorIndexOfUserName_1 = _cursorIndices[1][1];
      final int _cursorIndexOfUserImage_1 = _cursorIndices[1][2];
      final int _cursorIndexOfContent_1 = _cursorIndices[1][3];
      final int _cursorIndexOfCreateDate_1 = _cursorIndices[1][4];
      final int _cursorIndexOfType_1 = _cursorIndices[1][5];
      final int _cursorIndexOfRemoteId_1 = _cursorIndices[1][6];
      final int _cursorIndexOfShowTime_1 = _cursorIndices[1][7];
      final int _cursorIndexOfExtra_1 = _cursorIndices[1][8];
      final int _cursorIndexOfOperationTime = _cursorIndices[1][9];
      final Map<CommentItem, PostItem> _result = new LinkedHashMap<CommentItem, PostItem>();
      while (_cursor.moveToNext()) {
        final CommentItem _key;
        final int _tmpId;
        _tmpId = _cursor.getInt(_cursorIndexOfId);
        final String _tmpUserName;
        if (_cursor.isNull(_cursorIndexOfUserName)) {
          _tmpUserName = null;
        } else {
          _tmpUserName = _cursor.getString(_cursorIndexOfUserName);
        }
        final String _tmpUserImage;
        if (_cursor.isNull(_cursorIndexOfUserImage)) {
          _tmpUserImage = null;
        } else {
          _tmpUserImage = _cursor.getString(_cursorIndexOfUserImage);
        }
        final String _tmpContent;
        if (_cursor.isNull(_cursorIndexOfContent)) {
          _tmpContent = null;
        } else {
          _tmpContent = _cursor.getString(_cursorIndexOfContent);
        }
        final Long _tmpCreateDate;
        if (_cursor.isNull(_cursorIndexOfCreateDate)) {
          _tmpCreateDate = null;
        } else {
          _tmpCreateDate = _cursor.getLong(_cursorIndexOfCreateDate);
        }
        final Integer _tmpPostId;
        if (_cursor.isNull(_cursorIndexOfPostId)) {
          _tmpPostId = null;
        } else {
          _tmpPostId = _cursor.getInt(_cursorIndexOfPostId);
        }
        final Integer _tmpPostRemoteId;
        if (_cursor.isNull(_cursorIndexOfPostRemoteId)) {
          _tmpPostRemoteId = null;
        } else {
          _tmpPostRemoteId = _cursor.getInt(_cursorIndexOfPostRemoteId);
        }
        final int _tmpType;
        _tmpType = _cursor.getInt(_cursorIndexOfType);
        final int _tmpRemoteId;
        _tmpRemoteId = _cursor.getInt(_cursorIndexOfRemoteId);
        final Long _tmpShowTime;
        if (_cursor.isNull(_cursorIndexOfShowTime)) {
          _tmpShowTime = null;
        } else {
          _tmpShowTime = _cursor.getLong(_cursorIndexOfShowTime);
        }
        final String _tmpExtra;
        if (_cursor.isNull(_cursorIndexOfExtra)) {
          _tmpExtra = null;
        } else {
          _tmpExtra = _cursor.getString(_cursorIndexOfExtra);
        }
        _key = new CommentItem(_tmpId,_tmpUserName,_tmpUserImage,_tmpContent,_tmpCreateDate,_tmpPostId,_tmpPostRemoteId,_tmpType,_tmpRemoteId,_tmpShowTime,_tmpExtra);
        final PostItem _value;
        // The post is built unless all its columns are NULL. The join makes its id equal the
        // comment's post_id, so every matched row has a post.
        if (! (_cursor.isNull(_cursorIndexOfId_1) && _cursor.isNull(_cursorIndexOfUserName_1) && _cursor.isNull(_cursorIndexOfUserImage_1) && _cursor.isNull(_cursorIndexOfContent_1) && _cursor.isNull(_cursorIndexOfCreateDate_1) && _cursor.isNull(_cursorIndexOfShowTime_1) && _cursor.isNull(_cursorIndexOfOperationTime) && _cursor.isNull(_cursorIndexOfType_1) && _cursor.isNull(_cursorIndexOfRemoteId_1) && _cursor.isNull(_cursorIndexOfExtra_1))) {
          final int _tmpId_1;
          _tmpId_1 = _cursor.getInt(_cursorIndexOfId_1);
          final String _tmpUserName_1;
          if (_cursor.isNull(_cursorIndexOfUserName_1)) {
            _tmpUserName_1 = null;
          } else {
            _tmpUserName_1 = _cursor.getString(_cursorIndexOfUserName_1);
          }
          final String _tmpUserImage_1;
          if (_cursor.isNull(_cursorIndexOfUserImage_1)) {
            _tmpUserImage_1 = null;
          } else {
            _tmpUserImage_1 = _cursor.getString(_cursorIndexOfUserImage_1);
          }
          final String _tmpContent_1;
          if (_cursor.isNull(_cursorIndexOfContent_1)) {
            _tmpContent_1 = null;
          } else {
            _tmpContent_1 = _cursor.getString(_cursorIndexOfContent_1);
          }
          final Long _tmpCreateDate_1;
          if (_cursor.isNull(_cursorIndexOfCreateDate_1)) {
            _tmpCreateDate_1 = null;
          } else {
            _tmpCreateDate_1 = _cursor.getLong(_cursorIndexOfCreateDate_1);
          }
          final Long _tmpShowTime_1;
          if (_cursor.isNull(_cursorIndexOfShowTime_1)) {
            _tmpShowTime_1 = null;
          } else {
            _tmpShowTime_1 = _cursor.getLong(_cursorIndexOfShowTime_1);
          }
          final Long _tmpOperationTime;
          if (_cursor.isNull(_cursorIndexOfOperationTime)) {
            _tmpOperationTime = null;
          } else {
            _tmpOperationTime = _cursor.getLong(_cursorIndexOfOperationTime);
          }
          final int _tmpType_1;
          _tmpType_1 = _cursor.getInt(_cursorIndexOfType_1);
          final int _tmpRemoteId_1;
          _tmpRemoteId_1 = _cursor.getInt(_cursorIndexOfRemoteId_1);
          final String _tmpExtra_1;
          if (_cursor.isNull(_cursorIndexOfExtra_1)) {
            _tmpExtra_1 = null;
          } else {
            _tmpExtra_1 = _cursor.getString(_cursorIndexOfExtra_1);
          }
          // PostItem arguments are rearranged into constructor order, with show_time before
          // operation_time.
          _value = new PostItem(_tmpId_1,_tmpUserName_1,_tmpUserImage_1,_tmpContent_1,_tmpCreateDate_1,_tmpShowTime_1,_tmpOperationTime,_tmpType_1,_tmpRemoteId_1,_tmpExtra_1);
        }  else  {
          _result.put(_key, null);
          continue;
        }
        // For a key already present, the first post stored for it is kept.
        if (!_result.containsKey(_key)) {
          _result.put(_key, _value);
        }
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public Map<CommentItem, PostItem> findByCommentId(final int id) {
    // Filtering on comment_table.id selects the comment. Its post is found only through the join
    // on post_id.
    final String _sql = "select * from comment_table JOIN post_table ON post_table.id = comment_table.post_id where comment_table.id = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, id);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int[][] _cursorIndices = AmbiguousColumnResolver.resolve(_cursor.getColumnNames(),
          new String[][] {{"id", "user_name", "user_image", "content", "create_time", "post_id",
          "post_remote_id", "type", "remoteId", "show_time", "extra"},
          {"id", "user_name", "user_image", "content", "create_time", "type", "remoteId", "show_time",
          "extra", "operation_time"}});
      final int _cursorIndexOfId = _cursorIndices[0][0];
      final int _cursorIndexOfUserName = _cursorIndices[0][1];
      final int _cursorIndexOfUserImage = _cursorIndices[0][2];
      final int _cursorIndexOfContent = _cursorIndices[0][3];
      final int _cursorIndexOfCreateDate = _cursorIndices[0][4];
      final int _cursorIndexOfPostId = _cursorIndices[0][5];
      final int _cursorIndexOfPostRemoteId = _cursorIndices[0][6];
      final int _cursorIndexOfType = _cursorIndices[0][7];
      final int _cursorIndexOfRemoteId = _cursorIndices[0][8];
      final int _cursorIndexOfShowTime = _cursorIndices[0][9];
      final int _cursorIndexOfExtra = _cursorIndices[0][10];
      final int _cursorIndexOfId_1 = _cursorIndices[1][0];
      final int _cursorIndexOfUserName_1 = _cursorIndices[1][1];
      final int _cursorIndexOfUserImage_1 = _cursorIndices[1][2];
      final int _cursorIndexOfContent_1 = _cursorIndices[1][3];
      final int _cursorIndexOfCreateDate_1 = _cursorIndices[1][4];
      final int _cursorIndexOfType_1 = _cursorIndices[1][5];
      final int _cursorIndexOfRemoteId_1 = _cursorIndices[1][6];
      final int _cursorIndexOfShowTime_1 = _cursorIndices[1][7];
      final int _cursorIndexOfExtra_1 = _cursorIndices[1][8];
      final int _cursorIndexOfOperationTime = _cursorIndices[1][9];
      final Map<CommentItem, PostItem> _result = new LinkedHashMap<CommentItem, PostItem>();
      while (_cursor.moveToNext()) {
        final CommentItem _key;
        final int _tmpId;
        _tmpId = _cursor.getInt(_cursorIndexOfId);
        final String _tmpUserName;
        if (_cursor.isNull(_cursorIndexOfUserName)) {
          _tmpUserName = null;
        } else {
          _tmpUserName = _cursor.getString(_cursorIndexOfUserName);
        }
        final String _tmpUserImage;
        if (_cursor.isNull(_cursorIndexOfUserImage)) {
          _tmpUserImage = null;
        } else {
          _tmpUserImage = _cursor.getString(_cursorIndexOfUserImage);
        }
        final String _tmpContent;
        if (_cursor.isNull(_cursorIndexOfContent)) {
          _tmpContent = null;
        } else {
          _tmpContent = _cursor.getString(_cursorIndexOfContent);
        }
        final Long _tmpCreateDate;
        if (_cursor.isNull(_cursorIndexOfCreateDate)) {
          _tmpCreateDate = null;
        } else {
          _tmpCreateDate = _cursor.getLong(_cursorIndexOfCreateDate);
        }
        final Integer _tmpPostId;
        if (_cursor.isNull(_cursorIndexOfPostId)) {
          _tmpPostId = null;
        } else {
          _tmpPostId = _cursor.getInt(_cursorIndexOfPostId);
        }
        final Integer _tmpPostRemoteId;
        if (_cursor.isNull(_cursorIndexOfPostRemoteId)) {
          _tmpPostRemoteId = null;
        } else {
          _tmpPostRemoteId = _cursor.getInt(_cursorIndexOfPostRemoteId);
        }
        final int _tmpType;
        _tmpType = _cursor.getInt(_cursorIndexOfType);
        final int _tmpRemoteId;
        _tmpRemoteId = _cursor.getInt(_cursorIndexOfRemoteId);
        final Long _tmpShowTime;
        if (_cursor.isNull(_cursorIndexOfShowTime)) {
          _tmpShowTime = null;
        } else {
          _tmpShowTime = _cursor.getLong(_cursorIndexOfShowTime);
        }
        final String _tmpExtra;
        if (_cursor.isNull(_cursorIndexOfExtra)) {
          _tmpExtra = null;
        } else {
          _tmpExtra = _cursor.getString(_cursorIndexOfExtra);
        }
        _key = new CommentItem(_tmpId,_tmpUserName,_tmpUserImage,_tmpContent,_tmpCreateDate,_tmpPostId,_tmpPostRemoteId,_tmpType,_tmpRemoteId,_tmpShowTime,_tmpExtra);
        final PostItem _value;
        // Same all-NULL test as findByPostId. Under the inner join, a matched row always carries
        // its post.
        if (! (_cursor.isNull(_cursorIndexOfId_1) && _cursor.isNull(_cursorIndexOfUserName_1) && _cursor.isNull(_cursorIndexOfUserImage_1) && _cursor.isNull(_cursorIndexOfContent_1) && _cursor.isNull(_cursorIndexOfCreateDate_1) && _cursor.isNull(_cursorIndexOfShowTime_1) && _cursor.isNull(_cursorIndexOfOperationTime) && _cursor.isNull(_cursorIndexOfType_1) && _cursor.isNull(_cursorIndexOfRemoteId_1) && _cursor.isNull(_cursorIndexOfExtra_1))) {
          final int _tmpId_1;
          _tmpId_1 = _cursor.getInt(_cursorIndexOfId_1);
          final String _tmpUserName_1;
          if (_cursor.isNull(_cursorIndexOfUserName_1)) {
            _tmpUserName_1 = null;
          } else {
            _tmpUserName_1 = _cursor.getString(_cursorIndexOfUserName_1);
          }
          final String _tmpUserImage_1;
          if (_cursor.isNull(_cursorIndexOfUserImage_1)) {
            _tmpUserImage_1 = null;
          } else {
            _tmpUserImage_1 = _cursor.getString(_cursorIndexOfUserImage_1);
          }
          final String _tmpContent_1;
          if (_cursor.isNull(_cursorIndexOfContent_1)) {
            _tmpContent_1 = null;
          } else {
            _tmpContent_1 = _cursor.getString(_cursorIndexOfContent_1);
          }
          final Long _tmpCreateDate_1;
          if (_cursor.isNull(_cursorIndexOfCreateDate_1)) {
            _tmpCreateDate_1 = null;
          } else {
            _tmpCreateDate_1 = _cursor.getLong(_cursorIndexOfCreateDate_1);
          }
          final Long _tmpShowTime_1;
          if (_cursor.isNull(_cursorIndexOfShowTime_1)) {
            _tmpShowTime_1 = null;
          } else {
            _tmpShowTime_1 = _cursor.getLong(_cursorIndexOfShowTime_1);
          }
          final Long _tmpOperationTime;
          if (_cursor.isNull(_cursorIndexOfOperationTime)) {
            _tmpOperationTime = null;
          } else {
            _tmpOperationTime = _cursor.getLong(_cursorIndexOfOperationTime);
          }
          final int _tmpType_1;
          _tmpType_1 = _cursor.getInt(_cursorIndexOfType_1);
          final int _tmpRemoteId_1;
          _tmpRemoteId_1 = _cursor.getInt(_cursorIndexOfRemoteId_1);
          final String _tmpExtra_1;
          if (_cursor.isNull(_cursorIndexOfExtra_1)) {
            _tmpExtra_1 = null;
          } else {
            _tmpExtra_1 = _cursor.getString(_cursorIndexOfExtra_1);
          }
          _value = new PostItem(_tmpId_1,_tmpUserName_1,_tmpUserImage_1,_tmpContent_1,_tmpCreateDate_1,_tmpShowTime_1,_tmpOperationTime,_tmpType_1,_tmpRemoteId_1,_tmpExtra_1);
        }  else  {
          _result.put(_key, null);
          continue;
        }
        // Keeps the first post for a repeated comment key, as in the other one-to-one joins.
        if (!_result.containsKey(_key)) {
          _result.put(_key, _value);
        }
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<CommentItem> autoComment() {
    final String _sql = "select * from comment_table where type = 0 and post_id is not null order by create_time DESC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfUserName = CursorUtil.getColumnIndexOrThrow(_cursor, "user_name");
      final int _cursorIndexOfUserImage = CursorUtil.getColumnIndexOrThrow(_cursor, "user_image");
      final int _cursorIndexOfContent = CursorUtil.getColumnIndexOrThrow(_cursor, "content");
      final int _cursorIndexOfCreateDate = CursorUtil.getColumnIndexOrThrow(_cursor, "create_time");
      final int _cursorIndexOfPostId = CursorUtil.getColumnIndexOrThrow(_cursor, "post_id");
      final int _cursorIndexOfPostRemoteId = CursorUtil.getColumnIndexOrThrow(_cursor, "post_remote_id");
      final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
      final int _cursorIndexOfRemoteId = CursorUtil.getColumnIndexOrThrow(_cursor, "remoteId");
      final int _cursorIndexOfShowTime = CursorUtil.getColumnIndexOrThrow(_cursor, "show_time");
      final int _cursorIndexOfExtra = CursorUtil.getColumnIndexOrThrow(_cursor, "extra");
      // Sized from the row count, and empty when the cursor has no rows.
      final List<CommentItem> _result = new ArrayList<CommentItem>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final CommentItem _item;
        final int _tmpId;
        _tmpId = _cursor.getInt(_cursorIndexOfId);
        final String _tmpUserName;
        if (_cursor.isNull(_cursorIndexOfUserName)) {
          _tmpUserName = null;
        } else {
          _tmpUserName = _cursor.getString(_cursorIndexOfUserName);
        }
        final String _tmpUserImage;
        if (_cursor.isNull(_cursorIndexOfUserImage)) {
          _tmpUserImage = null;
        } else {
          _tmpUserImage = _cursor.getString(_cursorIndexOfUserImage);
        }
        final String _tmpContent;
        if (_cursor.isNull(_cursorIndexOfContent)) {
          _tmpContent = null;
        } else {
          _tmpContent = _cursor.getString(_cursorIndexOfContent);
        }
        final Long _tmpCreateDate;
        if (_cursor.isNull(_cursorIndexOfCreateDate)) {
          _tmpCreateDate = null;
        } else {
          _tmpCreateDate = _cursor.getLong(_cursorIndexOfCreateDate);
        }
        final Integer _tmpPostId;
        if (_cursor.isNull(_cursorIndexOfPostId)) {
          _tmpPostId = null;
        } else {
          _tmpPostId = _cursor.getInt(_cursorIndexOfPostId);
        }
        final Integer _tmpPostRemoteId;
        if (_cursor.isNull(_cursorIndexOfPostRemoteId)) {
          _tmpPostRemoteId = null;
        } else {
          _tmpPostRemoteId = _cursor.getInt(_cursorIndexOfPostRemoteId);
        }
        final int _tmpType;
        _tmpType = _cursor.getInt(_cursorIndexOfType);
        final int _tmpRemoteId;
        _tmpRemoteId = _cursor.getInt(_cursorIndexOfRemoteId);
        final Long _tmpShowTime;
        if (_cursor.isNull(_cursorIndexOfShowTime)) {
          _tmpShowTime = null;
        } else {
          _tmpShowTime = _cursor.getLong(_cursorIndexOfShowTime);
        }
        final String _tmpExtra;
        if (_cursor.isNull(_cursorIndexOfExtra)) {
          _tmpExtra = null;
        } else {
          _tmpExtra = _cursor.getString(_cursorIndexOfExtra);
        }
        // Each comment keeps its post_id and post_remote_id, so the caller can find its post with
        // findPostById.
        _item = new CommentItem(_tmpId,_tmpUserName,_tmpUserImage,_tmpContent,_tmpCreateDate,_tmpPostId,_tmpPostRemoteId,_tmpType,_tmpRemoteId,_tmpShowTime,_tmpExtra);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }
}
