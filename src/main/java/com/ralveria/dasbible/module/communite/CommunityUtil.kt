/*
 * Converts lists of network post and comment items into local entities and writes each list in one
 * batch through the CommunityDatabase DAO. Each save method returns early on an empty list, maps
 * every item with net2Local, logs it, then passes the whole list to a replace call.
 */
package com.ralveria.dasbible.module.communite

import app.util2.logDebug
import com.ralveria.dasbible.module.communite.data.CommentItem
import com.ralveria.dasbible.module.communite.data.CommentNetItem
import com.ralveria.dasbible.module.communite.data.PostItem
import com.ralveria.dasbible.module.communite.data.PostNetItem

object CommunityUtil {

    private fun logPostItem(item: PostNetItem) = item.toString()

    fun logCommentItem(item: CommentNetItem) = item.toString()

    fun savePosts(netList: List<PostNetItem>) {
        // Returning here means an empty list never reaches getInstance or the DAO.
        if (netList.isEmpty()) return
        val list = ArrayList<PostItem>()
        netList.forEach { item ->
            list.add(item.net2Local())
            // The message is passed as a lambda, so toString runs only if logDebug invokes it.
            logDebug({ logPostItem(item) })
        }
        CommunityDatabase.getInstance().dao().replacePosts(list)
    }

    fun saveComments(netList: List<CommentNetItem>) {
        if (netList.isEmpty()) return
        val list = ArrayList<CommentItem>()
        netList.forEach { item ->
            list.add(item.net2Local())
            logDebug({ logCommentItem(item) })
        }
        CommunityDatabase.getInstance().dao().replaceComments(list)
    }

}
