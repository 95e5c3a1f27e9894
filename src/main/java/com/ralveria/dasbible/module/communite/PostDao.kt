/*
 * Room DAO for the community tables: comments are linked to posts by comment_table.post_id, and
 * both tables are split by a type column that is 0 or 1. A null show_time marks a row that has not
 * been shown yet, so the count, "last" and unread queries all look for rows where it is still
 * null. The remoteId maximum queries return the newest imported id, and the list inserts replace
 * rows that already exist.
 */
package com.ralveria.dasbible.module.communite

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Update

import com.ralveria.dasbible.module.communite.data.CommentItem
import com.ralveria.dasbible.module.communite.data.PostItem

@Dao
interface PostDao {

    // 我的帖子 2.按帖子id查看评论
    @Query("select * from comment_table JOIN post_table ON post_table.id = comment_table.post_id where post_table.id = :id")
    fun findByPostId(id: Int): Map<CommentItem, PostItem>

    // 按评论id找到帖子
    @Query("select * from comment_table JOIN post_table ON post_table.id = comment_table.post_id where comment_table.id = :id")
    fun findByCommentId(id: Int): Map<CommentItem, PostItem>

    /**
     * Returns null when no post has this id.
     */
    @Query("select * from post_table where id = :postId")
    fun findPostById(postId: Int): PostItem?

    // 随机一条不是自己的热心人回复
    @Query("select * from comment_table where post_id is null order by random() limit 1")
    fun randomComment(): CommentItem?

    // 我的帖子 1.1所有自己发布的且有被回复的帖子
    @Query("select * from post_table JOIN comment_table ON post_table.id = comment_table.post_id where post_table.type = 1")
    fun userCreatePost(): Map<PostItem, List<CommentItem>>

    // 我的帖子 1.2所有自己回复的且有被回复的帖子
    @Query("select * from post_table JOIN comment_table ON post_table.id = comment_table.post_id where post_table.type = 0 and comment_table.post_id not null")
    fun userCommentPost(): Map<PostItem, CommentItem>


    // 我有未读的评论数量 3.未读的评论数量
    @Query("select count() from comment_table where post_id is not null and show_time is null")
    fun unReadCommentCount(): Int





    // 帮助他人中的帖子 1查询用户点过赞的帖子
    @Query("select * from post_table where type = 0 and operation_time not null order by operation_time DESC")
    fun userOperationPost(): List<PostItem>
    // 2 查询帖子列表 (自带按时间排序）(最新更新的放置顶)
    @Query("select * from post_table where type = 1 and operation_time not null order by operation_time DESC")
    fun helpMe(): List<PostItem>
    // 2.1 获取那条自动发帖
    @Query("select * from comment_table where type = 0 and post_id is not null order by create_time DESC")
    fun autoComment(): List<CommentItem>

    /**
     * Counts type 0 posts that still have no show_time.
     */
    @Query("select count() from post_table where show_time is null and type = 0")
    fun postCount(): Int

    /**
     * Ordering DESC with limit 1 yields the largest remoteId among type 0 posts, or null when
     * there are none.
     */
    @Query("select remoteId from post_table where type = 0 order by remoteId DESC limit 1")
    fun maxId(): Int?

    @Query("select * from post_table where type = 0 AND show_time is null order by remoteId limit 1")
    fun lastPost(): PostItem?

    /// 评论
    @Query("select count() from comment_table where post_id is null and type = 0")
    fun commentCount(): Int

    /**
     * Same as maxId but over type 0 comments; null on an empty set.
     */
    @Query("select remoteId from comment_table where type = 0 order by remoteId DESC limit 1")
    fun maxCommentId(): Int?

    @Query("select id from comment_table order by id DESC limit 1")
    fun maxRealCommentId(): Int?

    @Insert
    fun insert(item: PostItem): Long

    /**
     * With REPLACE, a row whose key already exists is deleted and inserted again, so importing the
     * same list twice overwrites instead of failing.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insertArray(items: List<PostItem>)

    /**
     * Matches the row by primary key; if no row matches, nothing changes.
     */
    @Update
    fun updatePost(item: PostItem)

    /**
     * Same Room update as updatePost: the row is matched by primary key.
     */
    @Update
    fun update(item: PostItem)

    /**
     * With no conflict strategy, Room's default ABORT applies, so a duplicate key makes this
     * throw.
     */
    @Insert
    fun insertComment(item: CommentItem)

    /**
     * Duplicate comment keys overwrite the stored row, as in insertArray.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insertCommentArray(items: List<CommentItem>)

    @Update
    fun updateComment(item: CommentItem)
}
