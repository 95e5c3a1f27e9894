/*
 * Syncs the community feed with a remote server. The fetch functions ask for items newer than the
 * latest stored remote id and pass the response to CommunityUtil to save. The upload functions
 * send one post or comment and return the server's integer result. checkLocalData counts local
 * rows in the background and starts a fetch for each kind whose count is below 5.
 */
package com.ralveria.dasbible.module.communite

import com.ralveria.dasbible.module.communite.data.CommentItem
import com.ralveria.dasbible.module.communite.data.CommentNetArray
import com.ralveria.dasbible.module.communite.data.PostItem
import com.ralveria.dasbible.module.communite.data.PostNetArray
import java.util.Locale
import kotlinx.coroutines.CoroutineScope
import app.util2.HttpClient
import app.util2.logDebug
import kotlinx.coroutines.launch
import kotlinx.coroutines.Dispatchers

object CommunityHttp {

    suspend fun fetchPost() {
        val params = HashMap<String, Any?>()
        // A null id becomes 0, so a request with no stored id sends 0, while a latest remote id of
        // 120 sends 120.
        val max = CommunityDatabase.database.dao().getLatestPostRemoteId() ?: 0
        params["pcgWc"] = max
        val netPost: PostNetArray? = HttpClient.postTyped("/wcvly/phnoqon/qull", params, PostNetArray::class.java)
        // A null response ends the fetch without saving anything.
        if (netPost == null) return
        CommunityUtil.savePosts(netPost.toList())
    }

    /**
     * Null user name and image are sent as empty strings, along with the device's language code. A
     * null result returns 0, the same value as a server answer of 0.
     */
    suspend fun uploadPost(item: PostItem): Int {
        val params = HashMap<String, Any?>()
        params["hkznSgvx"] = item.userName ?: ""
        params["hkznFlhicm"] = item.userImage ?: ""
        params["zoqlbto"] = item.content
        params["qcqylgbx"] = Locale.getDefault().language
        val result: Int? = HttpClient.postTyped("/wcvly/phnoqon/zlzemc", params, Int::class.java)
        logDebug({ logPostUploadResult(result) })
        return result ?: 0
    }

    suspend fun fetchComment() {
        val params = HashMap<String, Any?>()
        val max = CommunityDatabase.database.dao().getLatestCommentRemoteId() ?: 0
        params["pcgWc"] = max
        val netComment: CommentNetArray? = HttpClient.postTyped("/wcvly/phnoqon/kyoth/wtkk", params, CommentNetArray::class.java)
        if (netComment == null) return
        CommunityUtil.saveComments(netComment.toList())
    }

    suspend fun uploadComment(item: CommentItem): Int {
        val params = HashMap<String, Any?>()
        params["hkznSgvx"] = item.userName ?: ""
        params["hkznFlhicm"] = item.userImage ?: ""
        params["zoqlbto"] = item.content
        params["qcqylgbx"] = Locale.getDefault().language
        // A comment with no post remote id sends "-1", and the id is sent as text.
        params["kylqlpfxUa"] = (item.postRemoteId ?: -1).toString()
        val result: Int? = HttpClient.postTyped("/wcvly/phnoqon/kyoth/fkydlb", params, Int::class.java)
        logDebug({ logCommentUploadResult(result) })
        return result ?: 0
    }

    // Fetches more posts and comments when fewer than 5 are stored locally.
    fun checkLocalData() {
        // Runs on a new IO-dispatcher scope, so the call returns at once. Because fetchPost
        // suspends, any post fetch finishes before comments are counted.
        CoroutineScope(Dispatchers.IO).launch {
            val dao = CommunityDatabase.database.dao()
            val postCount = dao.countUnshownPosts()
            logDebug({ logPostCount(postCount) })
            if (postCount < 5) {
                fetchPost()
            }
            val commentCount = dao.countOrphanComments()
            logDebug({ logCommentCount(commentCount) })
            if (commentCount < 5) {
                fetchComment()
            }
        }
    }

    private fun logPostCount(postCount: Int): String {
        return "checkLocalData postCount = $postCount"
    }

    fun logCommentCount(commentCount: Int): String {
        return "checkLocalData commentCount = $commentCount"
    }

    fun logPostUploadResult(result: Int?): String {
        return "uploadPost result = $result"
    }

    fun logCommentUploadResult(result: Int?): String {
        return "uploadComment result = $result"
    }

}
