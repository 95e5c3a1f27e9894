/*
 * Stores and reads community posts and comments in two SQLite tables, post_table and
 * comment_table, through a Room database. Writes go through six adapter objects, each holding one
 * fixed INSERT or UPDATE statement and a bind routine that copies entity fields into its
 * placeholders. Reads prepare a SQL string, find column positions, step through the rows and build
 * PostItem or CommentItem values from them, closing the statement in a finally block. Every method
 * runs its work inside performBlocking, so the caller's thread waits until the database call
 * returns. The database handle and the adapters are the only shared state, and the adapters hold
 * no per-call data, so the methods can be called in any order.
 */
package com.ralveria.dasbible.module.communite

import androidx.room.AmbiguousColumnResolver
import androidx.room.EntityDeleteOrUpdateAdapter
import androidx.room.EntityInsertAdapter
import androidx.room.RoomDatabase
import androidx.room.util.getColumnIndexOrThrow
import androidx.room.util.performBlocking
import androidx.sqlite.SQLiteStatement

import com.ralveria.dasbible.module.communite.data.CommentItem
import com.ralveria.dasbible.module.communite.data.PostItem

import el.CommunityDataSource

import kotlin.reflect.KClass

/**
 * Implements CommunityDataSource on top of one RoomDatabase. Writes run with isReadOnly false and
 * inTransaction true. Reads run with isReadOnly true and no transaction. Each public method opens
 * its own connection scope through performBlocking, so no method depends on another having run
 * first. A sequence such as a count followed by a fetch is not atomic: rows may change between the
 * two calls.
 */
public class CommunityDao(
    __db: RoomDatabase
) : CommunityDataSource {
    /**
     * Every query and adapter call in this class takes its connection from this database through
     * performBlocking. No statement is kept open between calls.
     */
    private val __db: RoomDatabase = __db

    /**
     * Adapter that runs INSERT OR ABORT on post_table. It is used only by insertPost. The
     * unsuffixed name belongs to the abort adapter here, but the comment adapters below use the
     * opposite naming.
     */
    private val __insertAdapterOfPostItem: EntityInsertAdapter<PostItem> = PostInsertAdapter()

    /**
     * Adapter that runs INSERT OR REPLACE on post_table. It is used only by replacePosts, so a
     * post whose key already exists is overwritten rather than rejected.
     */
    private val __insertAdapterOfPostItem_1: EntityInsertAdapter<PostItem> = PostReplaceAdapter()

    /**
     * For comments, the unsuffixed name holds the REPLACE adapter, the reverse of the post fields
     * above. It backs replaceComments.
     */
    private val __insertAdapterOfCommentItem: EntityInsertAdapter<CommentItem> = CommentReplaceAdapter()

    /**
     * For comments, the _1 suffix holds the ABORT adapter, which backs insertCommentItem. Swapping
     * these two fields would silently change duplicate handling for both comment write methods.
     */
    private val __insertAdapterOfCommentItem_1: EntityInsertAdapter<CommentItem> = CommentInsertAdapter()

    /**
     * One UPDATE adapter for posts, shared by updatePost and saveUpdatedPost. Both methods
     * therefore run the same statement.
     */
    private val __updateAdapterOfPostItem: EntityDeleteOrUpdateAdapter<PostItem> = PostUpdateAdapter()

    /**
     * UPDATE adapter for comments, used only by updateComment.
     */
    private val __updateAdapterOfCommentItem: EntityDeleteOrUpdateAdapter<CommentItem> = CommentUpdateAdapter()

    /**
     * Inserts one post and returns the row id that SQLite reports for it. An item whose id is 0
     * gets a new id from the database, and that id is the returned value. Because the statement is
     * INSERT OR ABORT, a key conflict throws out of performBlocking, and the transaction leaves no
     * partial row.
     */
    override fun insertPost(item: PostItem): Long = performBlocking(__db, false, true) { _connection ->
        val _result: Long = __insertAdapterOfPostItem.insertAndReturnId(_connection, item)
        _result
    }

    /**
     * Inserts one comment with ABORT semantics and reports no id. A conflicting key throws instead
     * of overwriting the existing row.
     */
    override fun insertCommentItem(item: CommentItem): Unit = performBlocking(__db, false, true) { _connection ->
        __insertAdapterOfCommentItem_1.insert(_connection, item)
    }

    /**
     * Writes every post in the list inside one transaction, running the REPLACE statement once per
     * item. An empty list runs no statement. With REPLACE, an existing row with the same key is
     * deleted and re-inserted with all ten columns taken from the item. Any local value the item
     * does not carry, such as a null show_time, replaces the stored one.
     */
    override fun replacePosts(items: List<PostItem>): Unit = performBlocking(__db, false, true) { _connection ->
        __insertAdapterOfPostItem_1.insert(_connection, items)
    }

    /**
     * Same bulk REPLACE for comments, also inside a single transaction. For example, if a stored
     * comment has show_time 500 and the incoming item for the same id has show_time null, the row
     * ends up with show_time null. Callers that want to keep local state must copy it into the
     * items first.
     */
    override fun replaceComments(items: List<CommentItem>): Unit = performBlocking(__db, false, true) { _connection ->
        __insertAdapterOfCommentItem.insert(_connection, items)
    }

    /**
     * Returns the type 0 posts that have an operation_time, with the most recent operation first.
     * An empty table or no matching rows gives an empty list.
     */
    override fun getOperatedPosts(): List<PostItem> {
        // In SQLite, "x not null" is the postfix form of "x IS NOT NULL". DESC puts larger times
        // first, so rows with times 100, 300 and 200 come back as 300, 200, 100.
        val _sql: String = "select * from post_table where type = 0 and operation_time not null order by operation_time DESC"
        // Read-only access with no transaction, which is enough for a single SELECT.
        return performBlocking(__db, true, false) { _connection ->
            val _stmt: SQLiteStatement = _connection.prepare(_sql)
            try {
                // Column positions are looked up once by name, before the row loop, and reused for
                // every row. getColumnIndexOrThrow throws if the select * result lacks one of
                // these names. A renamed column therefore fails here, not later during mapping.
                val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
                val _columnIndexOfUserName: Int = getColumnIndexOrThrow(_stmt, "user_name")
                val _columnIndexOfUserImage: Int = getColumnIndexOrThrow(_stmt, "user_image")
                val _columnIndexOfContent: Int = getColumnIndexOrThrow(_stmt, "content")
                val _columnIndexOfCreateTime: Int = getColumnIndexOrThrow(_stmt, "create_time")
                val _columnIndexOfShowTime: Int = getColumnIndexOrThrow(_stmt, "show_time")
                val _columnIndexOfOperationTime: Int = getColumnIndexOrThrow(_stmt, "operation_time")
                val _columnIndexOfType: Int = getColumnIndexOrThrow(_stmt, "type")
                val _columnIndexOfRemoteId: Int = getColumnIndexOrThrow(_stmt, "remoteId")
                val _columnIndexOfExtra: Int = getColumnIndexOrThrow(_stmt, "extra")
                val _result: MutableList<PostItem> = mutableListOf()
                // step() moves to the next row and returns false once the rows run out. When no
                // row matches, the loop body never runs and the list stays empty.
                while (_stmt.step()) {
                    val _item: PostItem
                    val _tmpId: Int
                    // The id is read as a Long and narrowed with toInt(), which keeps only the low
                    // 32 bits. A stored value of 4294967297 (2^32 + 1) would come back as 1.
                    _tmpId = _stmt.getLong(_columnIndexOfId).toInt()
                    val _tmpUserName: String?
                    if (_stmt.isNull(_columnIndexOfUserName)) {
                        _tmpUserName = null
                    } else {
                        _tmpUserName = _stmt.getText(_columnIndexOfUserName)
                    }
                    val _tmpUserImage: String?
                    if (_stmt.isNull(_columnIndexOfUserImage)) {
                        _tmpUserImage = null
                    } else {
                        _tmpUserImage = _stmt.getText(_columnIndexOfUserImage)
                    }
                    val _tmpContent: String
                    // Content is read with no isNull check, because PostItem takes it as a
                    // non-null String, unlike the nullable text fields around it.
                    _tmpContent = _stmt.getText(_columnIndexOfContent)
                    val _tmpCreateTime: Long?
                    if (_stmt.isNull(_columnIndexOfCreateTime)) {
                        _tmpCreateTime = null
                    } else {
                        _tmpCreateTime = _stmt.getLong(_columnIndexOfCreateTime)
                    }
                    val _tmpShowTime: Long?
                    if (_stmt.isNull(_columnIndexOfShowTime)) {
                        _tmpShowTime = null
                    } else {
                        _tmpShowTime = _stmt.getLong(_columnIndexOfShowTime)
                    }
                    val _tmpOperationTime: Long?
                    if (_stmt.isNull(_columnIndexOfOperationTime)) {
                        _tmpOperationTime = null
                    } else {
                        _tmpOperationTime = _stmt.getLong(_columnIndexOfOperationTime)
                    }
                    val _tmpType: Int
                    // type and remoteId are non-null Ints on PostItem, so they too are read
                    // without an isNull check and narrowed from Long.
                    _tmpType = _stmt.getLong(_columnIndexOfType).toInt()
                    val _tmpRemoteId: Int
                    _tmpRemoteId = _stmt.getLong(_columnIndexOfRemoteId).toInt()
                    val _tmpExtra: String?
                    if (_stmt.isNull(_columnIndexOfExtra)) {
                        _tmpExtra = null
                    } else {
                        _tmpExtra = _stmt.getText(_columnIndexOfExtra)
                    }
                    // Arguments are positional and follow PostItem's constructor order: id,
                    // userName, userImage, content, createTime, showTime, operationTime, type,
                    // remoteId, extra. Reordering the columns in the query does not matter, but
                    // reordering these arguments would.
                    _item = PostItem(_tmpId,_tmpUserName,_tmpUserImage,_tmpContent,_tmpCreateTime,_tmpShowTime,_tmpOperationTime,_tmpType,_tmpRemoteId,_tmpExtra)
                    _result.add(_item)
                }
                _result
            } finally {
                // The finally block closes the prepared statement whether mapping succeeds or
                // throws.
                _stmt.close()
            }
        }
    }

    /**
     * Picks one comment that has no post_id, chosen at random by SQLite's random() ordering with
     * limit 1. It returns null when no comment lacks a post. There is no type filter here, unlike
     * countOrphanComments, which also requires type = 0. The count can therefore be 0 while this
     * method still returns a comment of another type.
     */
    override fun getRandomComment(): CommentItem? {
        val _sql: String = "select * from comment_table where post_id is null order by random() limit 1"
        return performBlocking(__db, true, false) { _connection ->
            val _stmt: SQLiteStatement = _connection.prepare(_sql)
            try {
                val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
                val _columnIndexOfUserName: Int = getColumnIndexOrThrow(_stmt, "user_name")
                val _columnIndexOfUserImage: Int = getColumnIndexOrThrow(_stmt, "user_image")
                val _columnIndexOfContent: Int = getColumnIndexOrThrow(_stmt, "content")
                val _columnIndexOfCreateTime: Int = getColumnIndexOrThrow(_stmt, "create_time")
                val _columnIndexOfPostId: Int = getColumnIndexOrThrow(_stmt, "post_id")
                val _columnIndexOfPostRemoteId: Int = getColumnIndexOrThrow(_stmt, "post_remote_id")
                val _columnIndexOfType: Int = getColumnIndexOrThrow(_stmt, "type")
                val _columnIndexOfRemoteId: Int = getColumnIndexOrThrow(_stmt, "remoteId")
                val _columnIndexOfShowTime: Int = getColumnIndexOrThrow(_stmt, "show_time")
                val _columnIndexOfExtra: Int = getColumnIndexOrThrow(_stmt, "extra")
                val _result: CommentItem?
                if (_stmt.step()) {
                    val _tmpId: Int
                    _tmpId = _stmt.getLong(_columnIndexOfId).toInt()
                    val _tmpUserName: String?
                    if (_stmt.isNull(_columnIndexOfUserName)) {
                        _tmpUserName = null
                    } else {
                        _tmpUserName = _stmt.getText(_columnIndexOfUserName)
                    }
                    val _tmpUserImage: String?
                    if (_stmt.isNull(_columnIndexOfUserImage)) {
                        _tmpUserImage = null
                    } else {
                        _tmpUserImage = _stmt.getText(_columnIndexOfUserImage)
                    }
                    val _tmpContent: String
                    _tmpContent = _stmt.getText(_columnIndexOfContent)
                    val _tmpCreateTime: Long?
                    if (_stmt.isNull(_columnIndexOfCreateTime)) {
                        _tmpCreateTime = null
                    } else {
                        _tmpCreateTime = _stmt.getLong(_columnIndexOfCreateTime)
                    }
                    val _tmpPostId: Int?
                    if (_stmt.isNull(_columnIndexOfPostId)) {
                        _tmpPostId = null
                    } else {
                        // Because the WHERE clause keeps only rows with post_id null, this branch
                        // reads null for every row this query returns. The mapping still handles
                        // both cases.
                        _tmpPostId = _stmt.getLong(_columnIndexOfPostId).toInt()
                    }
                    val _tmpPostRemoteId: Int?
                    if (_stmt.isNull(_columnIndexOfPostRemoteId)) {
                        _tmpPostRemoteId = null
                    } else {
                        _tmpPostRemoteId = _stmt.getLong(_columnIndexOfPostRemoteId).toInt()
                    }
                    val _tmpType: Int
                    _tmpType = _stmt.getLong(_columnIndexOfType).toInt()
                    val _tmpRemoteId: Int
                    _tmpRemoteId = _stmt.getLong(_columnIndexOfRemoteId).toInt()
                    val _tmpShowTime: Long?
                    if (_stmt.isNull(_columnIndexOfShowTime)) {
                        _tmpShowTime = null
                    } else {
                        _tmpShowTime = _stmt.getLong(_columnIndexOfShowTime)
                    }
                    val _tmpExtra: String?
                    if (_stmt.isNull(_columnIndexOfExtra)) {
                        _tmpExtra = null
                    } else {
                        _tmpExtra = _stmt.getText(_columnIndexOfExtra)
                    }
                    // CommentItem's constructor order differs from PostItem's: it is id, userName,
                    // userImage, content, createTime, postId, postRemoteId, type, remoteId,
                    // showTime, extra.
                    _result = CommentItem(_tmpId,_tmpUserName,_tmpUserImage,_tmpContent,_tmpCreateTime,_tmpPostId,_tmpPostRemoteId,_tmpType,_tmpRemoteId,_tmpShowTime,_tmpExtra)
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
     * Returns every type 0 comment that is attached to a post, newest create_time first. SQLite
     * treats NULL as smaller than any value, so under DESC ordering any comment with a null
     * create_time comes last.
     */
    override fun getAllComments(): List<CommentItem> {
        val _sql: String = "select * from comment_table where type = 0 and post_id is not null order by create_time DESC"
        return performBlocking(__db, true, false) { _connection ->
            val _stmt: SQLiteStatement = _connection.prepare(_sql)
            try {
                val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
                val _columnIndexOfUserName: Int = getColumnIndexOrThrow(_stmt, "user_name")
                val _columnIndexOfUserImage: Int = getColumnIndexOrThrow(_stmt, "user_image")
                val _columnIndexOfContent: Int = getColumnIndexOrThrow(_stmt, "content")
                val _columnIndexOfCreateTime: Int = getColumnIndexOrThrow(_stmt, "create_time")
                val _columnIndexOfPostId: Int = getColumnIndexOrThrow(_stmt, "post_id")
                val _columnIndexOfPostRemoteId: Int = getColumnIndexOrThrow(_stmt, "post_remote_id")
                val _columnIndexOfType: Int = getColumnIndexOrThrow(_stmt, "type")
                val _columnIndexOfRemoteId: Int = getColumnIndexOrThrow(_stmt, "remoteId")
                val _columnIndexOfShowTime: Int = getColumnIndexOrThrow(_stmt, "show_time")
                val _columnIndexOfExtra: Int = getColumnIndexOrThrow(_stmt, "extra")
                // The list keeps the database's row order, which here is the create_time DESC
                // order from the query.
                val _result: MutableList<CommentItem> = mutableListOf()
                while (_stmt.step()) {
                    val _item: CommentItem
                    val _tmpId: Int
                    _tmpId = _stmt.getLong(_columnIndexOfId).toInt()
                    val _tmpUserName: String?
                    if (_stmt.isNull(_columnIndexOfUserName)) {
                        _tmpUserName = null
                    } else {
                        _tmpUserName = _stmt.getText(_columnIndexOfUserName)
                    }
                    val _tmpUserImage: String?
                    if (_stmt.isNull(_columnIndexOfUserImage)) {
                        _tmpUserImage = null
                    } else {
                        _tmpUserImage = _stmt.getText(_columnIndexOfUserImage)
                    }
                    val _tmpContent: String
                    _tmpContent = _stmt.getText(_columnIndexOfContent)
                    val _tmpCreateTime: Long?
                    if (_stmt.isNull(_columnIndexOfCreateTime)) {
                        _tmpCreateTime = null
                    } else {
                        _tmpCreateTime = _stmt.getLong(_columnIndexOfCreateTime)
                    }
                    val _tmpPostId: Int?
                    if (_stmt.isNull(_columnIndexOfPostId)) {
                        _tmpPostId = null
                    } else {
                        _tmpPostId = _stmt.getLong(_columnIndexOfPostId).toInt()
                    }
                    val _tmpPostRemoteId: Int?
                    if (_stmt.isNull(_columnIndexOfPostRemoteId)) {
                        _tmpPostRemoteId = null
                    } else {
                        _tmpPostRemoteId = _stmt.getLong(_columnIndexOfPostRemoteId).toInt()
                    }
                    val _tmpType: Int
                    _tmpType = _stmt.getLong(_columnIndexOfType).toInt()
                    val _tmpRemoteId: Int
                    _tmpRemoteId = _stmt.getLong(_columnIndexOfRemoteId).toInt()
                    val _tmpShowTime: Long?
                    if (_stmt.isNull(_columnIndexOfShowTime)) {
                        _tmpShowTime = null
                    } else {
                        _tmpShowTime = _stmt.getLong(_columnIndexOfShowTime)
                    }
                    val _tmpExtra: String?
                    if (_stmt.isNull(_columnIndexOfExtra)) {
                        _tmpExtra = null
                    } else {
                        _tmpExtra = _stmt.getText(_columnIndexOfExtra)
                    }
                    _item =
                        CommentItem(_tmpId,_tmpUserName,_tmpUserImage,_tmpContent,_tmpCreateTime,_tmpPostId,_tmpPostRemoteId,_tmpType,_tmpRemoteId,_tmpShowTime,_tmpExtra)
                    _result.add(_item)
                }
                _result
            } finally {
                _stmt.close()
            }
        }
    }

    /**
     * Counts comments with no post_id and type 0. In SQLite, count() with no argument counts rows
     * like count(*).
     */
    override fun countOrphanComments(): Int {
        val _sql: String = "select count() from comment_table where post_id is null and type = 0"
        return performBlocking(__db, true, false) { _connection ->
            val _stmt: SQLiteStatement = _connection.prepare(_sql)
            try {
                val _result: Int
                // An aggregate without GROUP BY returns exactly one row, even over an empty table,
                // so the first step() yields the count. The 0 fallback covers only a statement
                // that yields no row at all.
                if (_stmt.step()) {
                    val _tmp: Int
                    // Column 0 is the single count column. A table with no matching comments gives
                    // 0 here.
                    _tmp = _stmt.getLong(0).toInt()
                    _result = _tmp
                } else {
                    _result = 0
                }
                _result
            } finally {
                _stmt.close()
            }
        }
    }

    /**
     * Looks up one comment by its local id and pairs it with the post its post_id points to,
     * returned as a map from comment to post. The JOIN is an inner join. If the comment does not
     * exist, has a null post_id, or points at a missing post, there is no row and the map comes
     * back empty.
     */
    override fun getPostByCommentId(commentId: Int): Map<CommentItem, PostItem> {
        // select * over the join returns both tables' columns under the same names, such as two id
        // and two type columns. A plain name lookup could therefore pick either table's column.
        val _sql: String = "select * from comment_table JOIN post_table ON post_table.id = comment_table.post_id where comment_table.id = ?"
        return performBlocking(__db, true, false) { _connection ->
            val _stmt: SQLiteStatement = _connection.prepare(_sql)
            try {
                // Placeholders are numbered from 1 in SQLite, so the single ? receives commentId.
                var _argIndex: Int = 1
                _stmt.bindLong(_argIndex, commentId.toLong())
                // Both tables share column names, so each entity's columns are resolved separately.
                val _tmpIndices: Array<IntArray> = AmbiguousColumnResolver.resolve(_stmt.getColumnNames(), arrayOf(arrayOf("id", "user_name", "user_image", "content", "create_time", "post_id", "post_remote_id", "type", "remoteId", "show_time", "extra"), arrayOf("id", "user_name", "user_image", "content", "create_time", "type", "remoteId", "show_time", "extra", "operation_time")))
                // resolve returns one IntArray per entity, in the order the name lists were given:
                // [0] for the comment list and [1] for the post list. Each inner index follows its
                // list's name order. For instance, [1][9] is the post's operation_time. If the
                // comment's 11 columns occupied positions 0 to 10 and the post's 10 followed them,
                // then [0][0] would be 0 and [1][0] would be 11.
                val _columnIndexOfId: Int = _tmpIndices[0][0]
                val _columnIndexOfUserName: Int = _tmpIndices[0][1]
                val _columnIndexOfUserImage: Int = _tmpIndices[0][2]
                val _columnIndexOfContent: Int = _tmpIndices[0][3]
                val _columnIndexOfCreateTime: Int = _tmpIndices[0][4]
                val _columnIndexOfPostId: Int = _tmpIndices[0][5]
                val _columnIndexOfPostRemoteId: Int = _tmpIndices[0][6]
                val _columnIndexOfType: Int = _tmpIndices[0][7]
                val _columnIndexOfRemoteId: Int = _tmpIndices[0][8]
                val _columnIndexOfShowTime: Int = _tmpIndices[0][9]
                val _columnIndexOfExtra: Int = _tmpIndices[0][10]
                val _columnIndexOfId_1: Int = _tmpIndices[1][0]
                val _columnIndexOfUserName_1: Int = _tmpIndices[1][1]
                val _columnIndexOfUserImage_1: Int = _tmpIndices[1][2]
                val _columnIndexOfContent_1: Int = _tmpIndices[1][3]
                val _columnIndexOfCreateTime_1: Int = _tmpIndices[1][4]
                val _columnIndexOfType_1: Int = _tmpIndices[1][5]
                val _columnIndexOfRemoteId_1: Int = _tmpIndices[1][6]
                val _columnIndexOfShowTime_1: Int = _tmpIndices[1][7]
                val _columnIndexOfExtra_1: Int = _tmpIndices[1][8]
                val _columnIndexOfOperationTime: Int = _tmpIndices[1][9]
                val _result: MutableMap<CommentItem, PostItem> = mutableMapOf()
                while (_stmt.step()) {
                    val _key: CommentItem
                    val _tmpId: Int
                    // The map key is built only from the comment-side positions (index set 0). The
                    // post-side positions are read further down for the value.
                    _tmpId = _stmt.getLong(_columnIndexOfId).toInt()
                    val _tmpUserName: String?
                    if (_stmt.isNull(_columnIndexOfUserName)) {
                        _tmpUserName = null
                    } else {
                        _tmpUserName = _stmt.getText(_columnIndexOfUserName)
                    }
                    val _tmpUserImage: String?
                    if (_stmt.isNull(_columnIndexOfUserImage)) {
                        _tmpUserImage = null
                    } else {
                        _tmpUserImage = _stmt.getText(_columnIndexOfUserImage)
                    }
                    val _tmpContent: String
                    _tmpContent = _stmt.getText(_columnIndexOfContent)
                    val _tmpCreateTime: Long?
                    if (_stmt.isNull(_columnIndexOfCreateTime)) {
                        _tmpCreateTime = null
                    } else {
                        _tmpCreateTime = _stmt.getLong(_columnIndexOfCreateTime)
                    }
                    val _tmpPostId: Int?
                    if (_stmt.isNull(_columnIndexOfPostId)) {
                        _tmpPostId = null
                    } else {
                        _tmpPostId = _stmt.getLong(_columnIndexOfPostId).toInt()
                    }
                    val _tmpPostRemoteId: Int?
                    if (_stmt.isNull(_columnIndexOfPostRemoteId)) {
                        _tmpPostRemoteId = null
                    } else {
                        _tmpPostRemoteId = _stmt.getLong(_columnIndexOfPostRemoteId).toInt()
                    }
                    val _tmpType: Int
                    _tmpType = _stmt.getLong(_columnIndexOfType).toInt()
                    val _tmpRemoteId: Int
                    _tmpRemoteId = _stmt.getLong(_columnIndexOfRemoteId).toInt()
                    val _tmpShowTime: Long?
                    if (_stmt.isNull(_columnIndexOfShowTime)) {
                        _tmpShowTime = null
                    } else {
                        _tmpShowTime = _stmt.getLong(_columnIndexOfShowTime)
                    }
                    val _tmpExtra: String?
                    if (_stmt.isNull(_columnIndexOfExtra)) {
                        _tmpExtra = null
                    } else {
                        _tmpExtra = _stmt.getText(_columnIndexOfExtra)
                    }
                    _key =
                        CommentItem(_tmpId,_tmpUserName,_tmpUserImage,_tmpContent,_tmpCreateTime,_tmpPostId,_tmpPostRemoteId,_tmpType,_tmpRemoteId,_tmpShowTime,_tmpExtra)
                    val _value: PostItem
                    val _tmpId_1: Int
                    // The post value is treated as absent only when every one of its ten columns
                    // is NULL, which is what an unmatched outer join would produce. With the inner
                    // join used here, each row has a matching post, so the post's id is present
                    // and the PostItem is built.
                    if (!(_stmt.isNull(_columnIndexOfId_1) && _stmt.isNull(_columnIndexOfUserName_1) && _stmt.isNull(_columnIndexOfUserImage_1) && _stmt.isNull(_columnIndexOfContent_1) && _stmt.isNull(_columnIndexOfCreateTime_1) && _stmt.isNull(_columnIndexOfType_1) && _stmt.isNull(_columnIndexOfRemoteId_1) && _stmt.isNull(_columnIndexOfShowTime_1) && _stmt.isNull(_columnIndexOfExtra_1) &&
                                                    _stmt.isNull(_columnIndexOfOperationTime))) {
                        _tmpId_1 = _stmt.getLong(_columnIndexOfId_1).toInt()
                        val _tmpUserName_1: String?
                        if (_stmt.isNull(_columnIndexOfUserName_1)) {
                            _tmpUserName_1 = null
                        } else {
                            _tmpUserName_1 = _stmt.getText(_columnIndexOfUserName_1)
                        }
                        val _tmpUserImage_1: String?
                        if (_stmt.isNull(_columnIndexOfUserImage_1)) {
                            _tmpUserImage_1 = null
                        } else {
                            _tmpUserImage_1 = _stmt.getText(_columnIndexOfUserImage_1)
                        }
                        val _tmpContent_1: String
                        _tmpContent_1 = _stmt.getText(_columnIndexOfContent_1)
                        val _tmpCreateTime_1: Long?
                        if (_stmt.isNull(_columnIndexOfCreateTime_1)) {
                            _tmpCreateTime_1 = null
                        } else {
                            _tmpCreateTime_1 = _stmt.getLong(_columnIndexOfCreateTime_1)
                        }
                        val _tmpType_1: Int
                        _tmpType_1 = _stmt.getLong(_columnIndexOfType_1).toInt()
                        val _tmpRemoteId_1: Int
                        _tmpRemoteId_1 = _stmt.getLong(_columnIndexOfRemoteId_1).toInt()
                        val _tmpShowTime_1: Long?
                        if (_stmt.isNull(_columnIndexOfShowTime_1)) {
                            _tmpShowTime_1 = null
                        } else {
                            _tmpShowTime_1 = _stmt.getLong(_columnIndexOfShowTime_1)
                        }
                        val _tmpExtra_1: String?
                        if (_stmt.isNull(_columnIndexOfExtra_1)) {
                            _tmpExtra_1 = null
                        } else {
                            _tmpExtra_1 = _stmt.getText(_columnIndexOfExtra_1)
                        }
                        val _tmpOperationTime: Long?
                        if (_stmt.isNull(_columnIndexOfOperationTime)) {
                            _tmpOperationTime = null
                        } else {
                            _tmpOperationTime = _stmt.getLong(_columnIndexOfOperationTime)
                        }
                        _value = PostItem(_tmpId_1,_tmpUserName_1,_tmpUserImage_1,_tmpContent_1,_tmpCreateTime_1,_tmpShowTime_1,_tmpOperationTime,_tmpType_1,_tmpRemoteId_1,_tmpExtra_1)
                    } else {
                        // error() throws IllegalStateException. That ends the whole call with no
                        // partial map, and the statement is still closed by the finally block.
                        error("The column(s) of the map value object of type 'PostItem' are NULL but the map's value type argument expect it to be NON-NULL")
                    }
                    // For equal keys, the first row's post is kept and later rows are ignored.
                    // Keys compare by CommentItem's equals.
                    if (_key !in _result) {
                        _result.put(_key, _value)
                    }
                }
                _result
            } finally {
                _stmt.close()
            }
        }
    }

    /**
     * Returns the largest remoteId among type 0 posts, or null when there are none. The isNull
     * branch also turns a stored NULL remoteId into null, although PostItem itself holds remoteId
     * as a non-null Int.
     */
    override fun getLatestPostRemoteId(): Int? {
        val _sql: String = "select remoteId from post_table where type = 0 order by remoteId DESC limit 1"
        // Only column 0 is selected, so no name lookup is needed and the value is read by
        // position.
        return performBlocking(__db, true, false) { _connection ->
            val _stmt: SQLiteStatement = _connection.prepare(_sql)
            try {
                val _result: Int?
                if (_stmt.step()) {
                    val _tmp: Int?
                    if (_stmt.isNull(0)) {
                        _tmp = null
                    } else {
                        _tmp = _stmt.getLong(0).toInt()
                    }
                    _result = _tmp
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
     * Rewrites every column of the post row whose id equals item.id. handle returns the number of
     * changed rows, but that number is dropped here. An item whose id matches no row changes
     * nothing and raises no error.
     */
    override fun updatePost(item: PostItem): Unit = performBlocking(__db, false, true) { _connection ->
        __updateAdapterOfPostItem.handle(_connection, item)
    }

    /**
     * Returns the post with the given local id, or null when no row has it. Only the first row is
     * read.
     */
    override fun getPostById(id: Int): PostItem? {
        val _sql: String = "select * from post_table where id = ?"
        return performBlocking(__db, true, false) { _connection ->
            val _stmt: SQLiteStatement = _connection.prepare(_sql)
            try {
                var _argIndex: Int = 1
                // The id is widened to Long because SQLite binds integers as 64-bit values.
                _stmt.bindLong(_argIndex, id.toLong())
                val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
                val _columnIndexOfUserName: Int = getColumnIndexOrThrow(_stmt, "user_name")
                val _columnIndexOfUserImage: Int = getColumnIndexOrThrow(_stmt, "user_image")
                val _columnIndexOfContent: Int = getColumnIndexOrThrow(_stmt, "content")
                val _columnIndexOfCreateTime: Int = getColumnIndexOrThrow(_stmt, "create_time")
                val _columnIndexOfShowTime: Int = getColumnIndexOrThrow(_stmt, "show_time")
                val _columnIndexOfOperationTime: Int = getColumnIndexOrThrow(_stmt, "operation_time")
                val _columnIndexOfType: Int = getColumnIndexOrThrow(_stmt, "type")
                val _columnIndexOfRemoteId: Int = getColumnIndexOrThrow(_stmt, "remoteId")
                val _columnIndexOfExtra: Int = getColumnIndexOrThrow(_stmt, "extra")
                val _result: PostItem?
                if (_stmt.step()) {
                    val _tmpId: Int
                    _tmpId = _stmt.getLong(_columnIndexOfId).toInt()
                    val _tmpUserName: String?
                    if (_stmt.isNull(_columnIndexOfUserName)) {
                        _tmpUserName = null
                    } else {
                        _tmpUserName = _stmt.getText(_columnIndexOfUserName)
                    }
                    val _tmpUserImage: String?
                    if (_stmt.isNull(_columnIndexOfUserImage)) {
                        _tmpUserImage = null
                    } else {
                        _tmpUserImage = _stmt.getText(_columnIndexOfUserImage)
                    }
                    val _tmpContent: String
                    _tmpContent = _stmt.getText(_columnIndexOfContent)
                    val _tmpCreateTime: Long?
                    if (_stmt.isNull(_columnIndexOfCreateTime)) {
                        _tmpCreateTime = null
                    } else {
                        _tmpCreateTime = _stmt.getLong(_columnIndexOfCreateTime)
                    }
                    val _tmpShowTime: Long?
                    if (_stmt.isNull(_columnIndexOfShowTime)) {
                        _tmpShowTime = null
                    } else {
                        _tmpShowTime = _stmt.getLong(_columnIndexOfShowTime)
                    }
                    val _tmpOperationTime: Long?
                    if (_stmt.isNull(_columnIndexOfOperationTime)) {
                        _tmpOperationTime = null
                    } else {
                        _tmpOperationTime = _stmt.getLong(_columnIndexOfOperationTime)
                    }
                    val _tmpType: Int
                    _tmpType = _stmt.getLong(_columnIndexOfType).toInt()
                    val _tmpRemoteId: Int
                    _tmpRemoteId = _stmt.getLong(_columnIndexOfRemoteId).toInt()
                    val _tmpExtra: String?
                    if (_stmt.isNull(_columnIndexOfExtra)) {
                        _tmpExtra = null
                    } else {
                        _tmpExtra = _stmt.getText(_columnIndexOfExtra)
                    }
                    _result = PostItem(_tmpId,_tmpUserName,_tmpUserImage,_tmpContent,_tmpCreateTime,_tmpShowTime,_tmpOperationTime,_tmpType,_tmpRemoteId,_tmpExtra)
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
     * Groups comments under their posts for posts of type 1. Each key is a post, and each value is
     * the list of comments whose post_id equals that post's id. Because the JOIN is inner, a type
     * 1 post with no comments does not appear in the map. No ORDER BY is given, so the order of
     * comments inside a list follows whatever order SQLite returns the rows in.
     */
    override fun getPostCommentsMap(): Map<PostItem, List<CommentItem>> {
        val _sql: String = "select * from post_table JOIN comment_table ON post_table.id = comment_table.post_id where post_table.type = 1"
        return performBlocking(__db, true, false) { _connection ->
            val _stmt: SQLiteStatement = _connection.prepare(_sql)
            try {
                // Both tables share column names, so each entity's columns are resolved separately.
                val _tmpIndices: Array<IntArray> = AmbiguousColumnResolver.resolve(_stmt.getColumnNames(), arrayOf(arrayOf("id", "user_name", "user_image", "content", "create_time", "show_time", "operation_time", "type", "remoteId", "extra"), arrayOf("id", "user_name", "user_image", "content", "create_time", "show_time", "type", "remoteId", "extra", "post_id", "post_remote_id")))
                // Index set 0 maps to the post columns, because post_table is listed first in this
                // join and the post name list is passed first to resolve. Index set 1 maps to the
                // comment columns.
                val _columnIndexOfId: Int = _tmpIndices[0][0]
                val _columnIndexOfUserName: Int = _tmpIndices[0][1]
                val _columnIndexOfUserImage: Int = _tmpIndices[0][2]
                val _columnIndexOfContent: Int = _tmpIndices[0][3]
                val _columnIndexOfCreateTime: Int = _tmpIndices[0][4]
                val _columnIndexOfShowTime: Int = _tmpIndices[0][5]
                val _columnIndexOfOperationTime: Int = _tmpIndices[0][6]
                val _columnIndexOfType: Int = _tmpIndices[0][7]
                val _columnIndexOfRemoteId: Int = _tmpIndices[0][8]
                val _columnIndexOfExtra: Int = _tmpIndices[0][9]
                val _columnIndexOfId_1: Int = _tmpIndices[1][0]
                val _columnIndexOfUserName_1: Int = _tmpIndices[1][1]
                val _columnIndexOfUserImage_1: Int = _tmpIndices[1][2]
                val _columnIndexOfContent_1: Int = _tmpIndices[1][3]
                val _columnIndexOfCreateTime_1: Int = _tmpIndices[1][4]
                val _columnIndexOfShowTime_1: Int = _tmpIndices[1][5]
                val _columnIndexOfType_1: Int = _tmpIndices[1][6]
                val _columnIndexOfRemoteId_1: Int = _tmpIndices[1][7]
                val _columnIndexOfExtra_1: Int = _tmpIndices[1][8]
                val _columnIndexOfPostId: Int = _tmpIndices[1][9]
                val _columnIndexOfPostRemoteId: Int = _tmpIndices[1][10]
                // Values are mutable lists, so comments can be appended to a post's list as more
                // rows for that post arrive.
                val _result: MutableMap<PostItem, MutableList<CommentItem>> = mutableMapOf()
                while (_stmt.step()) {
                    val _key: PostItem
                    val _tmpId: Int
                    _tmpId = _stmt.getLong(_columnIndexOfId).toInt()
                    val _tmpUserName: String?
                    if (_stmt.isNull(_columnIndexOfUserName)) {
                        _tmpUserName = null
                    } else {
                        _tmpUserName = _stmt.getText(_columnIndexOfUserName)
                    }
                    val _tmpUserImage: String?
                    if (_stmt.isNull(_columnIndexOfUserImage)) {
                        _tmpUserImage = null
                    } else {
                        _tmpUserImage = _stmt.getText(_columnIndexOfUserImage)
                    }
                    val _tmpContent: String
                    _tmpContent = _stmt.getText(_columnIndexOfContent)
                    val _tmpCreateTime: Long?
                    if (_stmt.isNull(_columnIndexOfCreateTime)) {
                        _tmpCreateTime = null
                    } else {
                        _tmpCreateTime = _stmt.getLong(_columnIndexOfCreateTime)
                    }
                    val _tmpShowTime: Long?
                    if (_stmt.isNull(_columnIndexOfShowTime)) {
                        _tmpShowTime = null
                    } else {
                        _tmpShowTime = _stmt.getLong(_columnIndexOfShowTime)
                    }
                    val _tmpOperationTime: Long?
                    if (_stmt.isNull(_columnIndexOfOperationTime)) {
                        _tmpOperationTime = null
                    } else {
                        _tmpOperationTime = _stmt.getLong(_columnIndexOfOperationTime)
                    }
                    val _tmpType: Int
                    _tmpType = _stmt.getLong(_columnIndexOfType).toInt()
                    val _tmpRemoteId: Int
                    _tmpRemoteId = _stmt.getLong(_columnIndexOfRemoteId).toInt()
                    val _tmpExtra: String?
                    if (_stmt.isNull(_columnIndexOfExtra)) {
                        _tmpExtra = null
                    } else {
                        _tmpExtra = _stmt.getText(_columnIndexOfExtra)
                    }
                    _key =
                        PostItem(_tmpId,_tmpUserName,_tmpUserImage,_tmpContent,_tmpCreateTime,_tmpShowTime,_tmpOperationTime,_tmpType,_tmpRemoteId,_tmpExtra)
                    val _collection: MutableList<CommentItem>
                    // A post with three comments yields three rows carrying the same post columns.
                    // Those rows share one list only while the PostItem keys built from them
                    // compare equal. The first row creates the list and puts it in the map, and
                    // later rows reuse it.
                    if (_key in _result) {
                        _collection = _result.getValue(_key)
                    } else {
                        _collection = mutableListOf()
                        _result.put(_key, _collection)
                    }
                    // The comment is left out only when all eleven of its columns are NULL. Under
                    // the inner join each row carries a real comment, so a list is created and
                    // filled in the same step.
                    val _item: CommentItem?
                    if (!(_stmt.isNull(_columnIndexOfId_1) && _stmt.isNull(_columnIndexOfUserName_1) && _stmt.isNull(_columnIndexOfUserImage_1) && _stmt.isNull(_columnIndexOfContent_1) && _stmt.isNull(_columnIndexOfCreateTime_1) && _stmt.isNull(_columnIndexOfShowTime_1) && _stmt.isNull(_columnIndexOfType_1) && _stmt.isNull(_columnIndexOfRemoteId_1) && _stmt.isNull(_columnIndexOfExtra_1) &&
                                                    _stmt.isNull(_columnIndexOfPostId) && _stmt.isNull(_columnIndexOfPostRemoteId))) {
                        val _tmpId_1: Int
                        _tmpId_1 = _stmt.getLong(_columnIndexOfId_1).toInt()
                        val _tmpUserName_1: String?
                        if (_stmt.isNull(_columnIndexOfUserName_1)) {
                            _tmpUserName_1 = null
                        } else {
                            _tmpUserName_1 = _stmt.getText(_columnIndexOfUserName_1)
                        }
                        val _tmpUserImage_1: String?
                        if (_stmt.isNull(_columnIndexOfUserImage_1)) {
                            _tmpUserImage_1 = null
                        } else {
                            _tmpUserImage_1 = _stmt.getText(_columnIndexOfUserImage_1)
                        }
                        val _tmpContent_1: String
                        _tmpContent_1 = _stmt.getText(_columnIndexOfContent_1)
                        val _tmpCreateTime_1: Long?
                        if (_stmt.isNull(_columnIndexOfCreateTime_1)) {
                            _tmpCreateTime_1 = null
                        } else {
                            _tmpCreateTime_1 = _stmt.getLong(_columnIndexOfCreateTime_1)
                        }
                        val _tmpShowTime_1: Long?
                        if (_stmt.isNull(_columnIndexOfShowTime_1)) {
                            _tmpShowTime_1 = null
                        } else {
                            _tmpShowTime_1 = _stmt.getLong(_columnIndexOfShowTime_1)
                        }
                        val _tmpType_1: Int
                        _tmpType_1 = _stmt.getLong(_columnIndexOfType_1).toInt()
                        val _tmpRemoteId_1: Int
                        _tmpRemoteId_1 = _stmt.getLong(_columnIndexOfRemoteId_1).toInt()
                        val _tmpExtra_1: String?
                        if (_stmt.isNull(_columnIndexOfExtra_1)) {
                            _tmpExtra_1 = null
                        } else {
                            _tmpExtra_1 = _stmt.getText(_columnIndexOfExtra_1)
                        }
                        val _tmpPostId: Int?
                        if (_stmt.isNull(_columnIndexOfPostId)) {
                            _tmpPostId = null
                        } else {
                            _tmpPostId = _stmt.getLong(_columnIndexOfPostId).toInt()
                        }
                        val _tmpPostRemoteId: Int?
                        if (_stmt.isNull(_columnIndexOfPostRemoteId)) {
                            _tmpPostRemoteId = null
                        } else {
                            _tmpPostRemoteId = _stmt.getLong(_columnIndexOfPostRemoteId).toInt()
                        }
                        _item = CommentItem(_tmpId_1,_tmpUserName_1,_tmpUserImage_1,_tmpContent_1,_tmpCreateTime_1,_tmpPostId,_tmpPostRemoteId,_tmpType_1,_tmpRemoteId_1,_tmpShowTime_1,_tmpExtra_1)
                    } else {
                        _item = null
                    }
                    // A null item adds nothing, which would leave a post with an empty list. Under
                    // the inner join, this path is not reached for rows from this query.
                    if (_item != null) {
                        _collection.add(_item)
                    }
                }
                _result
            } finally {
                _stmt.close()
            }
        }
    }

    /**
     * Runs the same UPDATE adapter as updatePost, with the same effect: every column of the row
     * whose id equals item.id is replaced, and an unknown id changes nothing.
     */
    override fun saveUpdatedPost(item: PostItem): Unit = performBlocking(__db, false, true) { _connection ->
        __updateAdapterOfPostItem.handle(_connection, item)
    }

    /**
     * Same query and mapping as getOperatedPosts, but for type 1 posts: only those with an
     * operation_time, newest first.
     */
    override fun getOperatedPostsOfType1(): List<PostItem> {
        val _sql: String = "select * from post_table where type = 1 and operation_time not null order by operation_time DESC"
        return performBlocking(__db, true, false) { _connection ->
            val _stmt: SQLiteStatement = _connection.prepare(_sql)
            try {
                val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
                val _columnIndexOfUserName: Int = getColumnIndexOrThrow(_stmt, "user_name")
                val _columnIndexOfUserImage: Int = getColumnIndexOrThrow(_stmt, "user_image")
                val _columnIndexOfContent: Int = getColumnIndexOrThrow(_stmt, "content")
                val _columnIndexOfCreateTime: Int = getColumnIndexOrThrow(_stmt, "create_time")
                val _columnIndexOfShowTime: Int = getColumnIndexOrThrow(_stmt, "show_time")
                val _columnIndexOfOperationTime: Int = getColumnIndexOrThrow(_stmt, "operation_time")
                val _columnIndexOfType: Int = getColumnIndexOrThrow(_stmt, "type")
                val _columnIndexOfRemoteId: Int = getColumnIndexOrThrow(_stmt, "remoteId")
                val _columnIndexOfExtra: Int = getColumnIndexOrThrow(_stmt, "extra")
                val _result: MutableList<PostItem> = mutableListOf()
                while (_stmt.step()) {
                    val _item: PostItem
                    val _tmpId: Int
                    _tmpId = _stmt.getLong(_columnIndexOfId).toInt()
                    val _tmpUserName: String?
                    if (_stmt.isNull(_columnIndexOfUserName)) {
                        _tmpUserName = null
                    } else {
                        _tmpUserName = _stmt.getText(_columnIndexOfUserName)
                    }
                    val _tmpUserImage: String?
                    if (_stmt.isNull(_columnIndexOfUserImage)) {
                        _tmpUserImage = null
                    } else {
                        _tmpUserImage = _stmt.getText(_columnIndexOfUserImage)
                    }
                    val _tmpContent: String
                    _tmpContent = _stmt.getText(_columnIndexOfContent)
                    val _tmpCreateTime: Long?
                    if (_stmt.isNull(_columnIndexOfCreateTime)) {
                        _tmpCreateTime = null
                    } else {
                        _tmpCreateTime = _stmt.getLong(_columnIndexOfCreateTime)
                    }
                    val _tmpShowTime: Long?
                    if (_stmt.isNull(_columnIndexOfShowTime)) {
                        _tmpShowTime = null
                    } else {
                        _tmpShowTime = _stmt.getLong(_columnIndexOfShowTime)
                    }
                    val _tmpOperationTime: Long?
                    if (_stmt.isNull(_columnIndexOfOperationTime)) {
                        _tmpOperationTime = null
                    } else {
                        _tmpOperationTime = _stmt.getLong(_columnIndexOfOperationTime)
                    }
                    val _tmpType: Int
                    _tmpType = _stmt.getLong(_columnIndexOfType).toInt()
                    val _tmpRemoteId: Int
                    _tmpRemoteId = _stmt.getLong(_columnIndexOfRemoteId).toInt()
                    val _tmpExtra: String?
                    if (_stmt.isNull(_columnIndexOfExtra)) {
                        _tmpExtra = null
                    } else {
                        _tmpExtra = _stmt.getText(_columnIndexOfExtra)
                    }
                    _item = PostItem(_tmpId,_tmpUserName,_tmpUserImage,_tmpContent,_tmpCreateTime,_tmpShowTime,_tmpOperationTime,_tmpType,_tmpRemoteId,_tmpExtra)
                    _result.add(_item)
                }
                _result
            } finally {
                _stmt.close()
            }
        }
    }

    /**
     * Returns the highest local comment id across all comments of any type, or null when
     * comment_table is empty. Only column 0 is selected.
     */
    override fun getLatestCommentId(): Int? {
        val _sql: String = "select id from comment_table order by id DESC limit 1"
        return performBlocking(__db, true, false) { _connection ->
            val _stmt: SQLiteStatement = _connection.prepare(_sql)
            try {
                val _result: Int?
                if (_stmt.step()) {
                    val _tmp: Int?
                    if (_stmt.isNull(0)) {
                        _tmp = null
                    } else {
                        _tmp = _stmt.getLong(0).toInt()
                    }
                    _result = _tmp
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
     * Pairs each type 0 post with one of its comments. Because a value is stored only when the key
     * is absent, a post with three comments keeps just the comment from its first row. Without an
     * ORDER BY, the query does not fix which row comes first.
     */
    override fun getPostCommentPairs(): Map<PostItem, CommentItem> {
        // The "post_id not null" condition matches what the join equality already requires, since
        // NULL never equals a post id.
        val _sql: String = "select * from post_table JOIN comment_table ON post_table.id = comment_table.post_id where post_table.type = 0 and comment_table.post_id not null"
        return performBlocking(__db, true, false) { _connection ->
            val _stmt: SQLiteStatement = _connection.prepare(_sql)
            try {
                // Both tables share column names, so each entity's columns are resolved separately.
                val _tmpIndices: Array<IntArray> = AmbiguousColumnResolver.resolve(_stmt.getColumnNames(), arrayOf(arrayOf("id", "user_name", "user_image", "content", "create_time", "show_time", "operation_time", "type", "remoteId", "extra"), arrayOf("id", "user_name", "user_image", "content", "create_time", "show_time", "type", "remoteId", "extra", "post_id", "post_remote_id")))
                // As in getPostCommentsMap, index set 0 holds the post columns and index set 1
                // holds the comment columns, following the order of the name lists passed to
                // resolve.
                val _columnIndexOfId: Int = _tmpIndices[0][0]
                val _columnIndexOfUserName: Int = _tmpIndices[0][1]
                val _columnIndexOfUserImage: Int = _tmpIndices[0][2]
                val _columnIndexOfContent: Int = _tmpIndices[0][3]
                val _columnIndexOfCreateTime: Int = _tmpIndices[0][4]
                val _columnIndexOfShowTime: Int = _tmpIndices[0][5]
                val _columnIndexOfOperationTime: Int = _tmpIndices[0][6]
                val _columnIndexOfType: Int = _tmpIndices[0][7]
                val _columnIndexOfRemoteId: Int = _tmpIndices[0][8]
                val _columnIndexOfExtra: Int = _tmpIndices[0][9]
                val _columnIndexOfId_1: Int = _tmpIndices[1][0]
                val _columnIndexOfUserName_1: Int = _tmpIndices[1][1]
                val _columnIndexOfUserImage_1: Int = _tmpIndices[1][2]
                val _columnIndexOfContent_1: Int = _tmpIndices[1][3]
                val _columnIndexOfCreateTime_1: Int = _tmpIndices[1][4]
                val _columnIndexOfShowTime_1: Int = _tmpIndices[1][5]
                val _columnIndexOfType_1: Int = _tmpIndices[1][6]
                val _columnIndexOfRemoteId_1: Int = _tmpIndices[1][7]
                val _columnIndexOfExtra_1: Int = _tmpIndices[1][8]
                val _columnIndexOfPostId: Int = _tmpIndices[1][9]
                val _columnIndexOfPostRemoteId: Int = _tmpIndices[1][10]
                val _result: MutableMap<PostItem, CommentItem> = mutableMapOf()
                while (_stmt.step()) {
                    val _key: PostItem
                    val _tmpId: Int
                    _tmpId = _stmt.getLong(_columnIndexOfId).toInt()
                    val _tmpUserName: String?
                    if (_stmt.isNull(_columnIndexOfUserName)) {
                        _tmpUserName = null
                    } else {
                        _tmpUserName = _stmt.getText(_columnIndexOfUserName)
                    }
                    val _tmpUserImage: String?
                    if (_stmt.isNull(_columnIndexOfUserImage)) {
                        _tmpUserImage = null
                    } else {
                        _tmpUserImage = _stmt.getText(_columnIndexOfUserImage)
                    }
                    val _tmpContent: String
                    _tmpContent = _stmt.getText(_columnIndexOfContent)
                    val _tmpCreateTime: Long?
                    if (_stmt.isNull(_columnIndexOfCreateTime)) {
                        _tmpCreateTime = null
                    } else {
                        _tmpCreateTime = _stmt.getLong(_columnIndexOfCreateTime)
                    }
                    val _tmpShowTime: Long?
                    if (_stmt.isNull(_columnIndexOfShowTime)) {
                        _tmpShowTime = null
                    } else {
                        _tmpShowTime = _stmt.getLong(_columnIndexOfShowTime)
                    }
                    val _tmpOperationTime: Long?
                    if (_stmt.isNull(_columnIndexOfOperationTime)) {
                        _tmpOperationTime = null
                    } else {
                        _tmpOperationTime = _stmt.getLong(_columnIndexOfOperationTime)
                    }
                    val _tmpType: Int
                    _tmpType = _stmt.getLong(_columnIndexOfType).toInt()
                    val _tmpRemoteId: Int
                    _tmpRemoteId = _stmt.getLong(_columnIndexOfRemoteId).toInt()
                    val _tmpExtra: String?
                    if (_stmt.isNull(_columnIndexOfExtra)) {
                        _tmpExtra = null
                    } else {
                        _tmpExtra = _stmt.getText(_columnIndexOfExtra)
                    }
                    _key =
                        PostItem(_tmpId,_tmpUserName,_tmpUserImage,_tmpContent,_tmpCreateTime,_tmpShowTime,_tmpOperationTime,_tmpType,_tmpRemoteId,_tmpExtra)
                    val _value: CommentItem
                    val _tmpId_1: Int
                    // The comment value is required, so a row whose comment columns are all NULL
                    // ends the call with an error. The inner join gives every row a real comment.
                    if (!(_stmt.isNull(_columnIndexOfId_1) && _stmt.isNull(_columnIndexOfUserName_1) && _stmt.isNull(_columnIndexOfUserImage_1) && _stmt.isNull(_columnIndexOfContent_1) && _stmt.isNull(_columnIndexOfCreateTime_1) && _stmt.isNull(_columnIndexOfShowTime_1) && _stmt.isNull(_columnIndexOfType_1) && _stmt.isNull(_columnIndexOfRemoteId_1) && _stmt.isNull(_columnIndexOfExtra_1) &&
                                                    _stmt.isNull(_columnIndexOfPostId) && _stmt.isNull(_columnIndexOfPostRemoteId))) {
                        _tmpId_1 = _stmt.getLong(_columnIndexOfId_1).toInt()
                        val _tmpUserName_1: String?
                        if (_stmt.isNull(_columnIndexOfUserName_1)) {
                            _tmpUserName_1 = null
                        } else {
                            _tmpUserName_1 = _stmt.getText(_columnIndexOfUserName_1)
                        }
                        val _tmpUserImage_1: String?
                        if (_stmt.isNull(_columnIndexOfUserImage_1)) {
                            _tmpUserImage_1 = null
                        } else {
                            _tmpUserImage_1 = _stmt.getText(_columnIndexOfUserImage_1)
                        }
                        val _tmpContent_1: String
                        _tmpContent_1 = _stmt.getText(_columnIndexOfContent_1)
                        val _tmpCreateTime_1: Long?
                        if (_stmt.isNull(_columnIndexOfCreateTime_1)) {
                            _tmpCreateTime_1 = null
                        } else {
                            _tmpCreateTime_1 = _stmt.getLong(_columnIndexOfCreateTime_1)
                        }
                        val _tmpShowTime_1: Long?
                        if (_stmt.isNull(_columnIndexOfShowTime_1)) {
                            _tmpShowTime_1 = null
                        } else {
                            _tmpShowTime_1 = _stmt.getLong(_columnIndexOfShowTime_1)
                        }
                        val _tmpType_1: Int
                        _tmpType_1 = _stmt.getLong(_columnIndexOfType_1).toInt()
                        val _tmpRemoteId_1: Int
                        _tmpRemoteId_1 = _stmt.getLong(_columnIndexOfRemoteId_1).toInt()
                        val _tmpExtra_1: String?
                        if (_stmt.isNull(_columnIndexOfExtra_1)) {
                            _tmpExtra_1 = null
                        } else {
                            _tmpExtra_1 = _stmt.getText(_columnIndexOfExtra_1)
                        }
                        val _tmpPostId: Int?
                        if (_stmt.isNull(_columnIndexOfPostId)) {
                            _tmpPostId = null
                        } else {
                            _tmpPostId = _stmt.getLong(_columnIndexOfPostId).toInt()
                        }
                        val _tmpPostRemoteId: Int?
                        if (_stmt.isNull(_columnIndexOfPostRemoteId)) {
                            _tmpPostRemoteId = null
                        } else {
                            _tmpPostRemoteId = _stmt.getLong(_columnIndexOfPostRemoteId).toInt()
                        }
                        _value = CommentItem(_tmpId_1,_tmpUserName_1,_tmpUserImage_1,_tmpContent_1,_tmpCreateTime_1,_tmpPostId,_tmpPostRemoteId,_tmpType_1,_tmpRemoteId_1,_tmpShowTime_1,_tmpExtra_1)
                    } else {
                        error("The column(s) of the map value object of type 'CommentItem' are NULL but the map's value type argument expect it to be NON-NULL")
                    }
                    // The first comment seen for a post wins. Later rows for an equal PostItem key
                    // are skipped rather than replacing it.
                    if (_key !in _result) {
                        _result.put(_key, _value)
                    }
                }
                _result
            } finally {
                _stmt.close()
            }
        }
    }

    /**
     * Returns the type 0 post with no show_time that has the smallest remoteId, or null when there
     * is none. Ascending order with limit 1 means that unshown posts with remoteIds 7, 3 and 9
     * yield the one with 3.
     */
    override fun getFirstUnshownPost(): PostItem? {
        val _sql: String = "select * from post_table where type = 0 AND show_time is null order by remoteId limit 1"
        return performBlocking(__db, true, false) { _connection ->
            val _stmt: SQLiteStatement = _connection.prepare(_sql)
            try {
                val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
                val _columnIndexOfUserName: Int = getColumnIndexOrThrow(_stmt, "user_name")
                val _columnIndexOfUserImage: Int = getColumnIndexOrThrow(_stmt, "user_image")
                val _columnIndexOfContent: Int = getColumnIndexOrThrow(_stmt, "content")
                val _columnIndexOfCreateTime: Int = getColumnIndexOrThrow(_stmt, "create_time")
                val _columnIndexOfShowTime: Int = getColumnIndexOrThrow(_stmt, "show_time")
                val _columnIndexOfOperationTime: Int = getColumnIndexOrThrow(_stmt, "operation_time")
                val _columnIndexOfType: Int = getColumnIndexOrThrow(_stmt, "type")
                val _columnIndexOfRemoteId: Int = getColumnIndexOrThrow(_stmt, "remoteId")
                val _columnIndexOfExtra: Int = getColumnIndexOrThrow(_stmt, "extra")
                val _result: PostItem?
                if (_stmt.step()) {
                    val _tmpId: Int
                    _tmpId = _stmt.getLong(_columnIndexOfId).toInt()
                    val _tmpUserName: String?
                    if (_stmt.isNull(_columnIndexOfUserName)) {
                        _tmpUserName = null
                    } else {
                        _tmpUserName = _stmt.getText(_columnIndexOfUserName)
                    }
                    val _tmpUserImage: String?
                    if (_stmt.isNull(_columnIndexOfUserImage)) {
                        _tmpUserImage = null
                    } else {
                        _tmpUserImage = _stmt.getText(_columnIndexOfUserImage)
                    }
                    val _tmpContent: String
                    _tmpContent = _stmt.getText(_columnIndexOfContent)
                    val _tmpCreateTime: Long?
                    if (_stmt.isNull(_columnIndexOfCreateTime)) {
                        _tmpCreateTime = null
                    } else {
                        _tmpCreateTime = _stmt.getLong(_columnIndexOfCreateTime)
                    }
                    val _tmpShowTime: Long?
                    if (_stmt.isNull(_columnIndexOfShowTime)) {
                        _tmpShowTime = null
                    } else {
                        _tmpShowTime = _stmt.getLong(_columnIndexOfShowTime)
                    }
                    val _tmpOperationTime: Long?
                    if (_stmt.isNull(_columnIndexOfOperationTime)) {
                        _tmpOperationTime = null
                    } else {
                        _tmpOperationTime = _stmt.getLong(_columnIndexOfOperationTime)
                    }
                    val _tmpType: Int
                    _tmpType = _stmt.getLong(_columnIndexOfType).toInt()
                    val _tmpRemoteId: Int
                    _tmpRemoteId = _stmt.getLong(_columnIndexOfRemoteId).toInt()
                    val _tmpExtra: String?
                    if (_stmt.isNull(_columnIndexOfExtra)) {
                        _tmpExtra = null
                    } else {
                        _tmpExtra = _stmt.getText(_columnIndexOfExtra)
                    }
                    _result = PostItem(_tmpId,_tmpUserName,_tmpUserImage,_tmpContent,_tmpCreateTime,_tmpShowTime,_tmpOperationTime,_tmpType,_tmpRemoteId,_tmpExtra)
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
     * Rewrites every column of the comment row whose id equals item.id. As with posts, the
     * changed-row count from handle is discarded, so an unknown id is silently a no-op.
     */
    override fun updateComment(item: CommentItem): Unit = performBlocking(__db, false, true) { _connection ->
        __updateAdapterOfCommentItem.handle(_connection, item)
    }

    /**
     * Counts type 0 posts that have no show_time, the same set getFirstUnshownPost chooses from.
     * When this returns 0, that method returns null.
     */
    override fun countUnshownPosts(): Int {
        val _sql: String = "select count() from post_table where show_time is null and type = 0"
        return performBlocking(__db, true, false) { _connection ->
            val _stmt: SQLiteStatement = _connection.prepare(_sql)
            try {
                val _result: Int
                if (_stmt.step()) {
                    val _tmp: Int
                    _tmp = _stmt.getLong(0).toInt()
                    _result = _tmp
                } else {
                    _result = 0
                }
                _result
            } finally {
                _stmt.close()
            }
        }
    }

    /**
     * Returns the comments attached to one post, each mapped to that same post. The map direction
     * is comment to post, the same as getPostByCommentId. A post with two comments yields two
     * entries sharing an equal PostItem value. A missing post, or a post with no comments, gives
     * an empty map.
     */
    override fun getPostCommentsMapByPostId(
        postId: Int,
    ): Map<CommentItem, PostItem> {
        // The filter is on post_table.id, so every row describes the same post with a different
        // comment. comment_table is listed first, so comment columns resolve through index set 0.
        val _sql: String = "select * from comment_table JOIN post_table ON post_table.id = comment_table.post_id where post_table.id = ?"
        return performBlocking(__db, true, false) { _connection ->
            val _stmt: SQLiteStatement = _connection.prepare(_sql)
            try {
                var _argIndex: Int = 1
                // postId fills the only placeholder, at index 1.
                _stmt.bindLong(_argIndex, postId.toLong())
                // Both tables share column names, so each entity's columns are resolved separately.
                val _tmpIndices: Array<IntArray> = AmbiguousColumnResolver.resolve(_stmt.getColumnNames(), arrayOf(arrayOf("id", "user_name", "user_image", "content", "create_time", "post_id", "post_remote_id", "type", "remoteId", "show_time", "extra"), arrayOf("id", "user_name", "user_image", "content", "create_time", "type", "remoteId", "show_time", "extra", "operation_time")))
                val _columnIndexOfId: Int = _tmpIndices[0][0]
                val _columnIndexOfUserName: Int = _tmpIndices[0][1]
                val _columnIndexOfUserImage: Int = _tmpIndices[0][2]
                val _columnIndexOfContent: Int = _tmpIndices[0][3]
                val _columnIndexOfCreateTime: Int = _tmpIndices[0][4]
                val _columnIndexOfPostId: Int = _tmpIndices[0][5]
                val _columnIndexOfPostRemoteId: Int = _tmpIndices[0][6]
                val _columnIndexOfType: Int = _tmpIndices[0][7]
                val _columnIndexOfRemoteId: Int = _tmpIndices[0][8]
                val _columnIndexOfShowTime: Int = _tmpIndices[0][9]
                val _columnIndexOfExtra: Int = _tmpIndices[0][10]
                val _columnIndexOfId_1: Int = _tmpIndices[1][0]
                val _columnIndexOfUserName_1: Int = _tmpIndices[1][1]
                val _columnIndexOfUserImage_1: Int = _tmpIndices[1][2]
                val _columnIndexOfContent_1: Int = _tmpIndices[1][3]
                val _columnIndexOfCreateTime_1: Int = _tmpIndices[1][4]
                val _columnIndexOfType_1: Int = _tmpIndices[1][5]
                val _columnIndexOfRemoteId_1: Int = _tmpIndices[1][6]
                val _columnIndexOfShowTime_1: Int = _tmpIndices[1][7]
                val _columnIndexOfExtra_1: Int = _tmpIndices[1][8]
                val _columnIndexOfOperationTime: Int = _tmpIndices[1][9]
                val _result: MutableMap<CommentItem, PostItem> = mutableMapOf()
                while (_stmt.step()) {
                    val _key: CommentItem
                    val _tmpId: Int
                    _tmpId = _stmt.getLong(_columnIndexOfId).toInt()
                    val _tmpUserName: String?
                    if (_stmt.isNull(_columnIndexOfUserName)) {
                        _tmpUserName = null
                    } else {
                        _tmpUserName = _stmt.getText(_columnIndexOfUserName)
                    }
                    val _tmpUserImage: String?
                    if (_stmt.isNull(_columnIndexOfUserImage)) {
                        _tmpUserImage = null
                    } else {
                        _tmpUserImage = _stmt.getText(_columnIndexOfUserImage)
                    }
                    val _tmpContent: String
                    _tmpContent = _stmt.getText(_columnIndexOfContent)
                    val _tmpCreateTime: Long?
                    if (_stmt.isNull(_columnIndexOfCreateTime)) {
                        _tmpCreateTime = null
                    } else {
                        _tmpCreateTime = _stmt.getLong(_columnIndexOfCreateTime)
                    }
                    val _tmpPostId: Int?
                    if (_stmt.isNull(_columnIndexOfPostId)) {
                        _tmpPostId = null
                    } else {
                        _tmpPostId = _stmt.getLong(_columnIndexOfPostId).toInt()
                    }
                    val _tmpPostRemoteId: Int?
                    if (_stmt.isNull(_columnIndexOfPostRemoteId)) {
                        _tmpPostRemoteId = null
                    } else {
                        _tmpPostRemoteId = _stmt.getLong(_columnIndexOfPostRemoteId).toInt()
                    }
                    val _tmpType: Int
                    _tmpType = _stmt.getLong(_columnIndexOfType).toInt()
                    val _tmpRemoteId: Int
                    _tmpRemoteId = _stmt.getLong(_columnIndexOfRemoteId).toInt()
                    val _tmpShowTime: Long?
                    if (_stmt.isNull(_columnIndexOfShowTime)) {
                        _tmpShowTime = null
                    } else {
                        _tmpShowTime = _stmt.getLong(_columnIndexOfShowTime)
                    }
                    val _tmpExtra: String?
                    if (_stmt.isNull(_columnIndexOfExtra)) {
                        _tmpExtra = null
                    } else {
                        _tmpExtra = _stmt.getText(_columnIndexOfExtra)
                    }
                    _key =
                        CommentItem(_tmpId,_tmpUserName,_tmpUserImage,_tmpContent,_tmpCreateTime,_tmpPostId,_tmpPostRemoteId,_tmpType,_tmpRemoteId,_tmpShowTime,_tmpExtra)
                    val _value: PostItem
                    val _tmpId_1: Int
                    // All ten post columns must be NULL for the error branch. Rows from this inner
                    // join always carry the matched post.
                    if (!(_stmt.isNull(_columnIndexOfId_1) && _stmt.isNull(_columnIndexOfUserName_1) && _stmt.isNull(_columnIndexOfUserImage_1) && _stmt.isNull(_columnIndexOfContent_1) && _stmt.isNull(_columnIndexOfCreateTime_1) && _stmt.isNull(_columnIndexOfType_1) && _stmt.isNull(_columnIndexOfRemoteId_1) && _stmt.isNull(_columnIndexOfShowTime_1) && _stmt.isNull(_columnIndexOfExtra_1)
                                                    && _stmt.isNull(_columnIndexOfOperationTime))) {
                        _tmpId_1 = _stmt.getLong(_columnIndexOfId_1).toInt()
                        val _tmpUserName_1: String?
                        if (_stmt.isNull(_columnIndexOfUserName_1)) {
                            _tmpUserName_1 = null
                        } else {
                            _tmpUserName_1 = _stmt.getText(_columnIndexOfUserName_1)
                        }
                        val _tmpUserImage_1: String?
                        if (_stmt.isNull(_columnIndexOfUserImage_1)) {
                            _tmpUserImage_1 = null
                        } else {
                            _tmpUserImage_1 = _stmt.getText(_columnIndexOfUserImage_1)
                        }
                        val _tmpContent_1: String
                        _tmpContent_1 = _stmt.getText(_columnIndexOfContent_1)
                        val _tmpCreateTime_1: Long?
                        if (_stmt.isNull(_columnIndexOfCreateTime_1)) {
                            _tmpCreateTime_1 = null
                        } else {
                            _tmpCreateTime_1 = _stmt.getLong(_columnIndexOfCreateTime_1)
                        }
                        val _tmpType_1: Int
                        _tmpType_1 = _stmt.getLong(_columnIndexOfType_1).toInt()
                        val _tmpRemoteId_1: Int
                        _tmpRemoteId_1 = _stmt.getLong(_columnIndexOfRemoteId_1).toInt()
                        val _tmpShowTime_1: Long?
                        if (_stmt.isNull(_columnIndexOfShowTime_1)) {
                            _tmpShowTime_1 = null
                        } else {
                            _tmpShowTime_1 = _stmt.getLong(_columnIndexOfShowTime_1)
                        }
                        val _tmpExtra_1: String?
                        if (_stmt.isNull(_columnIndexOfExtra_1)) {
                            _tmpExtra_1 = null
                        } else {
                            _tmpExtra_1 = _stmt.getText(_columnIndexOfExtra_1)
                        }
                        val _tmpOperationTime: Long?
                        if (_stmt.isNull(_columnIndexOfOperationTime)) {
                            _tmpOperationTime = null
                        } else {
                            _tmpOperationTime = _stmt.getLong(_columnIndexOfOperationTime)
                        }
                        _value = PostItem(_tmpId_1,_tmpUserName_1,_tmpUserImage_1,_tmpContent_1,_tmpCreateTime_1,_tmpShowTime_1,_tmpOperationTime,_tmpType_1,_tmpRemoteId_1,_tmpExtra_1)
                    } else {
                        error("The column(s) of the map value object of type 'PostItem' are NULL but the map's value type argument expect it to be NON-NULL")
                    }
                    // Keys are comments, so two rows with equal CommentItem values keep only the
                    // first. Distinct comments each get their own entry.
                    if (_key !in _result) {
                        _result.put(_key, _value)
                    }
                }
                _result
            } finally {
                _stmt.close()
            }
        }
    }

    /**
     * Returns the largest remoteId among type 0 comments, or null when there are none or the top
     * value is NULL.
     */
    override fun getLatestCommentRemoteId(): Int? {
        val _sql: String = "select remoteId from comment_table where type = 0 order by remoteId DESC limit 1"
        return performBlocking(__db, true, false) { _connection ->
            val _stmt: SQLiteStatement = _connection.prepare(_sql)
            try {
                val _result: Int?
                if (_stmt.step()) {
                    val _tmp: Int?
                    if (_stmt.isNull(0)) {
                        _tmp = null
                    } else {
                        _tmp = _stmt.getLong(0).toInt()
                    }
                    _result = _tmp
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
     * Counts comments attached to a post that have no show_time yet, across all types. The result
     * is 0 when none match, because a count query always returns one row.
     */
    override fun countPendingComments(): Int {
        val _sql: String = "select count() from comment_table where post_id is not null and show_time is null"
        return performBlocking(__db, true, false) { _connection ->
            val _stmt: SQLiteStatement = _connection.prepare(_sql)
            try {
                val _result: Int
                if (_stmt.step()) {
                    val _tmp: Int
                    _tmp = _stmt.getLong(0).toInt()
                    _result = _tmp
                } else {
                    _result = 0
                }
                _result
            } finally {
                _stmt.close()
            }
        }
    }

    /**
     * Insert adapter for posts with ABORT conflict handling. A key conflict fails the statement
     * and throws to the caller instead of changing the existing row.
     */
    private class PostInsertAdapter : EntityInsertAdapter<PostItem>() {
        /**
         * nullif(?, 0) turns a bound id of 0 into NULL. When id is the table's integer primary
         * key, SQLite then assigns a fresh id. Any other id is stored as given.
         */
        protected override fun createQuery(): String =
            "INSERT OR ABORT INTO `post_table` (`id`,`user_name`,`user_image`,`content`,`create_time`,`show_time`,`operation_time`,`type`,`remoteId`,`extra`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?)"

        protected override fun bind(statement: SQLiteStatement, entity: PostItem) {
            // Bind indexes follow the column list in the query: 1 is id, 2 user_name, 3
            // user_image, 4 content, 5 create_time, 6 show_time, 7 operation_time, 8 type, 9
            // remoteId, 10 extra.
            statement.bindLong(1, entity.id.toLong())
            val _tmpUserName: String? = entity.userName
            if (_tmpUserName == null) {
                // Nullable fields bind an explicit SQL NULL, so the placeholder never carries a
                // value left over from a previous execution.
                statement.bindNull(2)
            } else {
                statement.bindText(2, _tmpUserName)
            }
            val _tmpUserImage: String? = entity.userImage
            if (_tmpUserImage == null) {
                statement.bindNull(3)
            } else {
                statement.bindText(3, _tmpUserImage)
            }
            // content is non-null on PostItem, so it is bound as text with no null branch.
            statement.bindText(4, entity.content)
            val _tmpCreateTime: Long? = entity.createTime
            if (_tmpCreateTime == null) {
                statement.bindNull(5)
            } else {
                statement.bindLong(5, _tmpCreateTime)
            }
            val _tmpShowTime: Long? = entity.showTime
            if (_tmpShowTime == null) {
                statement.bindNull(6)
            } else {
                statement.bindLong(6, _tmpShowTime)
            }
            val _tmpOperationTime: Long? = entity.operationTime
            if (_tmpOperationTime == null) {
                statement.bindNull(7)
            } else {
                statement.bindLong(7, _tmpOperationTime)
            }
            // type and remoteId are non-null Ints, widened to Long for binding.
            statement.bindLong(8, entity.type.toLong())
            statement.bindLong(9, entity.remoteId.toLong())
            val _tmpExtra: String? = entity.extra
            if (_tmpExtra == null) {
                statement.bindNull(10)
            } else {
                statement.bindText(10, _tmpExtra)
            }
        }
    }

    /**
     * Same column list and binding as PostInsertAdapter, but with OR REPLACE. A row with a
     * conflicting key is deleted and the new values are inserted in its place.
     */
    private class PostReplaceAdapter : EntityInsertAdapter<PostItem>() {
        protected override fun createQuery(): String =
            "INSERT OR REPLACE INTO `post_table` (`id`,`user_name`,`user_image`,`content`,`create_time`,`show_time`,`operation_time`,`type`,`remoteId`,`extra`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?)"

        protected override fun bind(statement: SQLiteStatement, entity: PostItem) {
            // id 0 again passes through nullif. A bulk replace whose items all carry id 0
            // therefore inserts new rows rather than replacing any existing ones.
            statement.bindLong(1, entity.id.toLong())
            val _tmpUserName: String? = entity.userName
            if (_tmpUserName == null) {
                statement.bindNull(2)
            } else {
                statement.bindText(2, _tmpUserName)
            }
            val _tmpUserImage: String? = entity.userImage
            if (_tmpUserImage == null) {
                statement.bindNull(3)
            } else {
                statement.bindText(3, _tmpUserImage)
            }
            statement.bindText(4, entity.content)
            val _tmpCreateTime: Long? = entity.createTime
            if (_tmpCreateTime == null) {
                statement.bindNull(5)
            } else {
                statement.bindLong(5, _tmpCreateTime)
            }
            val _tmpShowTime: Long? = entity.showTime
            if (_tmpShowTime == null) {
                statement.bindNull(6)
            } else {
                statement.bindLong(6, _tmpShowTime)
            }
            val _tmpOperationTime: Long? = entity.operationTime
            if (_tmpOperationTime == null) {
                statement.bindNull(7)
            } else {
                statement.bindLong(7, _tmpOperationTime)
            }
            statement.bindLong(8, entity.type.toLong())
            statement.bindLong(9, entity.remoteId.toLong())
            val _tmpExtra: String? = entity.extra
            if (_tmpExtra == null) {
                statement.bindNull(10)
            } else {
                statement.bindText(10, _tmpExtra)
            }
        }
    }

    /**
     * REPLACE insert for comments, with eleven columns in this order: id, user_name, user_image,
     * content, create_time, post_id, post_remote_id, type, remoteId, show_time, extra. Unlike
     * posts, show_time sits near the end, at index 10.
     */
    private class CommentReplaceAdapter : EntityInsertAdapter<CommentItem>() {
        protected override fun createQuery(): String =
            "INSERT OR REPLACE INTO `comment_table` (`id`,`user_name`,`user_image`,`content`,`create_time`,`post_id`,`post_remote_id`,`type`,`remoteId`,`show_time`,`extra`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?)"

        protected override fun bind(statement: SQLiteStatement, entity: CommentItem) {
            statement.bindLong(1, entity.id.toLong())
            val _tmpUserName: String? = entity.userName
            if (_tmpUserName == null) {
                statement.bindNull(2)
            } else {
                statement.bindText(2, _tmpUserName)
            }
            val _tmpUserImage: String? = entity.userImage
            if (_tmpUserImage == null) {
                statement.bindNull(3)
            } else {
                statement.bindText(3, _tmpUserImage)
            }
            statement.bindText(4, entity.content)
            val _tmpCreateTime: Long? = entity.createTime
            if (_tmpCreateTime == null) {
                statement.bindNull(5)
            } else {
                statement.bindLong(5, _tmpCreateTime)
            }
            // post_id and post_remote_id may be null. A null post_id is what marks a comment as
            // unattached in the queries above, such as getRandomComment and countOrphanComments.
            val _tmpPostId: Int? = entity.postId
            if (_tmpPostId == null) {
                statement.bindNull(6)
            } else {
                statement.bindLong(6, _tmpPostId.toLong())
            }
            val _tmpPostRemoteId: Int? = entity.postRemoteId
            if (_tmpPostRemoteId == null) {
                statement.bindNull(7)
            } else {
                statement.bindLong(7, _tmpPostRemoteId.toLong())
            }
            statement.bindLong(8, entity.type.toLong())
            statement.bindLong(9, entity.remoteId.toLong())
            val _tmpShowTime: Long? = entity.showTime
            if (_tmpShowTime == null) {
                statement.bindNull(10)
            } else {
                statement.bindLong(10, _tmpShowTime)
            }
            val _tmpExtra: String? = entity.extra
            if (_tmpExtra == null) {
                statement.bindNull(11)
            } else {
                statement.bindText(11, _tmpExtra)
            }
        }
    }

    /**
     * ABORT insert for comments, with the same column order and binding as CommentReplaceAdapter.
     * It fails on a key conflict instead of overwriting.
     */
    private class CommentInsertAdapter : EntityInsertAdapter<CommentItem>() {
        protected override fun createQuery(): String =
            "INSERT OR ABORT INTO `comment_table` (`id`,`user_name`,`user_image`,`content`,`create_time`,`post_id`,`post_remote_id`,`type`,`remoteId`,`show_time`,`extra`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?)"

        protected override fun bind(statement: SQLiteStatement, entity: CommentItem) {
            // An id of 0 becomes NULL through nullif in the statement, so a new comment can be
            // passed with id 0.
            statement.bindLong(1, entity.id.toLong())
            val _tmpUserName: String? = entity.userName
            if (_tmpUserName == null) {
                statement.bindNull(2)
            } else {
                statement.bindText(2, _tmpUserName)
            }
            val _tmpUserImage: String? = entity.userImage
            if (_tmpUserImage == null) {
                statement.bindNull(3)
            } else {
                statement.bindText(3, _tmpUserImage)
            }
            statement.bindText(4, entity.content)
            val _tmpCreateTime: Long? = entity.createTime
            if (_tmpCreateTime == null) {
                statement.bindNull(5)
            } else {
                statement.bindLong(5, _tmpCreateTime)
            }
            val _tmpPostId: Int? = entity.postId
            if (_tmpPostId == null) {
                statement.bindNull(6)
            } else {
                statement.bindLong(6, _tmpPostId.toLong())
            }
            val _tmpPostRemoteId: Int? = entity.postRemoteId
            if (_tmpPostRemoteId == null) {
                statement.bindNull(7)
            } else {
                statement.bindLong(7, _tmpPostRemoteId.toLong())
            }
            statement.bindLong(8, entity.type.toLong())
            statement.bindLong(9, entity.remoteId.toLong())
            val _tmpShowTime: Long? = entity.showTime
            if (_tmpShowTime == null) {
                statement.bindNull(10)
            } else {
                statement.bindLong(10, _tmpShowTime)
            }
            val _tmpExtra: String? = entity.extra
            if (_tmpExtra == null) {
                statement.bindNull(11)
            } else {
                statement.bindText(11, _tmpExtra)
            }
        }
    }

    /**
     * Full-row UPDATE for posts with eleven placeholders: ten for the SET list and one for the
     * WHERE id. OR ABORT makes a constraint failure during the update throw and undo that
     * statement.
     */
    private class PostUpdateAdapter : EntityDeleteOrUpdateAdapter<PostItem>() {
        protected override fun createQuery(): String =
            "UPDATE OR ABORT `post_table` SET `id` = ?,`user_name` = ?,`user_image` = ?,`content` = ?,`create_time` = ?,`show_time` = ?,`operation_time` = ?,`type` = ?,`remoteId` = ?,`extra` = ? WHERE `id` = ?"

        protected override fun bind(statement: SQLiteStatement, entity: PostItem) {
            // SET id and WHERE id both take entity.id, so the row keeps its id. This adapter
            // cannot move a row to a different id.
            statement.bindLong(1, entity.id.toLong())
            val _tmpUserName: String? = entity.userName
            if (_tmpUserName == null) {
                statement.bindNull(2)
            } else {
                statement.bindText(2, _tmpUserName)
            }
            val _tmpUserImage: String? = entity.userImage
            if (_tmpUserImage == null) {
                statement.bindNull(3)
            } else {
                statement.bindText(3, _tmpUserImage)
            }
            statement.bindText(4, entity.content)
            val _tmpCreateTime: Long? = entity.createTime
            if (_tmpCreateTime == null) {
                statement.bindNull(5)
            } else {
                statement.bindLong(5, _tmpCreateTime)
            }
            val _tmpShowTime: Long? = entity.showTime
            if (_tmpShowTime == null) {
                statement.bindNull(6)
            } else {
                statement.bindLong(6, _tmpShowTime)
            }
            val _tmpOperationTime: Long? = entity.operationTime
            if (_tmpOperationTime == null) {
                statement.bindNull(7)
            } else {
                statement.bindLong(7, _tmpOperationTime)
            }
            statement.bindLong(8, entity.type.toLong())
            statement.bindLong(9, entity.remoteId.toLong())
            val _tmpExtra: String? = entity.extra
            if (_tmpExtra == null) {
                statement.bindNull(10)
            } else {
                statement.bindText(10, _tmpExtra)
            }
            // The WHERE placeholder is index 11. An entity with id 0 matches only a stored row
            // whose id is 0, and otherwise updates nothing.
            statement.bindLong(11, entity.id.toLong())
        }
    }

    /**
     * Full-row UPDATE for comments with twelve placeholders: eleven SET values in the comment
     * column order and the WHERE id at index 12.
     */
    private class CommentUpdateAdapter : EntityDeleteOrUpdateAdapter<CommentItem>() {
        protected override fun createQuery(): String =
            "UPDATE OR ABORT `comment_table` SET `id` = ?,`user_name` = ?,`user_image` = ?,`content` = ?,`create_time` = ?,`post_id` = ?,`post_remote_id` = ?,`type` = ?,`remoteId` = ?,`show_time` = ?,`extra` = ? WHERE `id` = ?"

        protected override fun bind(statement: SQLiteStatement, entity: CommentItem) {
            statement.bindLong(1, entity.id.toLong())
            val _tmpUserName: String? = entity.userName
            if (_tmpUserName == null) {
                statement.bindNull(2)
            } else {
                statement.bindText(2, _tmpUserName)
            }
            val _tmpUserImage: String? = entity.userImage
            if (_tmpUserImage == null) {
                statement.bindNull(3)
            } else {
                statement.bindText(3, _tmpUserImage)
            }
            statement.bindText(4, entity.content)
            val _tmpCreateTime: Long? = entity.createTime
            if (_tmpCreateTime == null) {
                statement.bindNull(5)
            } else {
                statement.bindLong(5, _tmpCreateTime)
            }
            val _tmpPostId: Int? = entity.postId
            if (_tmpPostId == null) {
                statement.bindNull(6)
            } else {
                statement.bindLong(6, _tmpPostId.toLong())
            }
            val _tmpPostRemoteId: Int? = entity.postRemoteId
            if (_tmpPostRemoteId == null) {
                statement.bindNull(7)
            } else {
                statement.bindLong(7, _tmpPostRemoteId.toLong())
            }
            statement.bindLong(8, entity.type.toLong())
            statement.bindLong(9, entity.remoteId.toLong())
            val _tmpShowTime: Long? = entity.showTime
            if (_tmpShowTime == null) {
                statement.bindNull(10)
            } else {
                statement.bindLong(10, _tmpShowTime)
            }
            val _tmpExtra: String? = entity.extra
            if (_tmpExtra == null) {
                statement.bindNull(11)
            } else {
                statement.bindText(11, _tmpExtra)
            }
            // entity.id is bound a second time for the WHERE clause, so the update targets the row
            // with the entity's own id.
            statement.bindLong(12, entity.id.toLong())
        }
    }

    /**
     * Reports the type converter classes this data access object needs. The list is empty because
     * every field of PostItem and CommentItem binds directly as an integer or as text.
     */
    public companion object {
        public fun getRequiredConverters(): List<KClass<*>> = emptyList()
    }
}
