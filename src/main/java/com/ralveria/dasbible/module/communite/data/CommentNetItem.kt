/*
 * Gson model of one server comment, convertible into a CommentItem and printed in a fixed form for
 * logs.
 */
package com.ralveria.dasbible.module.communite.data

import com.google.gson.annotations.SerializedName

/**
 * 用户评论
 */
data class CommentNetItem(
    @SerializedName("zoqlbto")
    val content: String,
    @SerializedName("tz")
    val id: Int,
    @SerializedName("hkznFlhicm")
    val userAvatar: String,
    @SerializedName("hkznSgvx")
    val userName: String,
) {
    /**
     * Local id 0 lets Room generate the key, the server id goes to remoteId, and the post links
     * stay null.
     */
    fun net2Local() = CommentItem(0, userName, userAvatar, content, remoteId = id)

    override fun toString(): String {
        return "CommentNetItem(id=$id, userAvatar='$userAvatar', userName='$userName', content='$content')"
    }
}
