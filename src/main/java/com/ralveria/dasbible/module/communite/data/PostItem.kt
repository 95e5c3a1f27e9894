/*
 * Room entity for a community post stored in post_table. Its two helpers fall back to
 * UserInfoSimple's current name and avatar when the post has none. Posts converted from the
 * network arrive with id 0, so Room assigns the key, and the server id is kept in remoteId.
 */
package com.ralveria.dasbible.module.communite.data

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity(tableName = "post_table")
data class PostItem(
    @PrimaryKey(autoGenerate = true)
    @ColumnInfo(name = "id")
    var id: Int,
    @ColumnInfo(name = "user_name")
    val userName: String?,
    @ColumnInfo(name = "user_image")
    val userImage: String?,
    @ColumnInfo(name = "content")
    val content: String,
    @ColumnInfo(name = "create_time")
    var createTime: Long?,
    @ColumnInfo(name = "show_time")
    var showTime: Long?,
    @ColumnInfo(name = "operation_time")
    var operationTime: Long?,
    @ColumnInfo(name = "type")
    val type: Int = 0,
    @ColumnInfo(name = "remoteId")
    var remoteId: Int = 0,
    @ColumnInfo(name = "extra")
    val extra: String? = null,
){

    /**
     * An empty string counts as missing too. The fallback is read at call time, so it reflects
     * later UserInfoSimple saves.
     */
    fun userImageOrDefault() = if (userImage.isNullOrEmpty()) {
        UserInfoSimple.userAvant
    } else {
        userImage
    }
    fun userNameOrDefault() = if (userName.isNullOrEmpty()) {
        UserInfoSimple.userName
    } else {
        userName
    }

}
