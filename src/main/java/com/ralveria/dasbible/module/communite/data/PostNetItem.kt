/*
 * A post as received over the network, with Gson mapping the short serialized keys onto fields;
 * net2Local turns it into a PostItem for the local table.
 */
package com.ralveria.dasbible.module.communite.data

import com.google.gson.annotations.SerializedName

data class PostNetItem(
    @SerializedName("zoqlbto")
    val content: String,
    @SerializedName("tz")
    val id:Int,
    @SerializedName("hkznFlhicm")
    val userAvatar:String,
    @SerializedName("hkznSgvx")
    val userName:String
){

    /**
     * Id 0 lets Room autogenerate the local key, the server id moves to remoteId, and all three
     * times stay null.
     */
    fun net2Local() = PostItem(
        id = 0,
        userName = userName,
        userImage = userAvatar,
        content = content,
        createTime = null,
        showTime = null,
        operationTime = null,
        type = 0,
        remoteId = id
    )

    override fun toString(): String {
        return "PostNetItem(id=$id, userAvatar='$userAvatar', userName='$userName', content='$content')"
    }

}
