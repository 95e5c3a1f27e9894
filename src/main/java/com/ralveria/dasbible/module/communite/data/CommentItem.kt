/*
 * Defines the Room entity for one row of comment_table. Each row holds the author, text and times,
 * and links to a post by both local and remote id. Helper methods supply fallbacks for missing
 * author data.
 */
package com.ralveria.dasbible.module.communite.data

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity(
    tableName = "comment_table",
)
data class CommentItem(
    @PrimaryKey(autoGenerate = true) @ColumnInfo(name = "id") val id: Int,
    @ColumnInfo(name = "user_name") val userName: String?,
    @ColumnInfo(name = "user_image") val userImage: String?,
    @ColumnInfo(name = "content") val content: String,
    @ColumnInfo(name = "create_time") var createTime: Long? = null,
    @ColumnInfo(name = "post_id") var postId: Int? = null,
    @ColumnInfo(name = "post_remote_id") var postRemoteId: Int? = null,

    @ColumnInfo(name = "type") val type: Int = 0,
    @ColumnInfo(name = "remoteId") var remoteId: Int = 0,
    @ColumnInfo(name = "show_time") var showTime: Long? = null,
    @ColumnInfo(name = "extra") val extra: String? = null,//扩展字段

    ) {
    /**
     * A null or empty stored image yields UserInfoSimple.userAvant; otherwise the stored value is
     * returned.
     */
    fun userImageOrDefault() = userImage.let { if (it.isNullOrEmpty()) UserInfoSimple.userAvant else it }
    /**
     * Same rule for the name: an empty string falls back to UserInfoSimple.userName.
     */
    fun userNameOrDefault() = userName.let { if (it.isNullOrEmpty()) UserInfoSimple.userName else it }
}
