package el

import com.ralveria.dasbible.module.communite.data.CommentItem
import com.ralveria.dasbible.module.communite.data.PostItem

/** The queries of community.db (post_table, comment_table); CommunityDao runs them. */
interface CommunityDataSource {
    fun insertPost(item: PostItem): Long
    fun insertCommentItem(item: CommentItem)
    fun replacePosts(items: List<PostItem>)
    fun replaceComments(items: List<CommentItem>)
    fun getOperatedPosts(): List<PostItem>
    fun getRandomComment(): CommentItem?
    fun getAllComments(): List<CommentItem>
    fun countOrphanComments(): Int
    fun getPostByCommentId(commentId: Int): Map<CommentItem, PostItem>
    fun getLatestPostRemoteId(): Int?
    fun updatePost(item: PostItem)
    fun getPostById(id: Int): PostItem?
    fun getPostCommentsMap(): Map<PostItem, List<CommentItem>>
    fun saveUpdatedPost(item: PostItem)
    fun getOperatedPostsOfType1(): List<PostItem>
    fun getLatestCommentId(): Int?
    fun getPostCommentPairs(): Map<PostItem, CommentItem>
    fun getFirstUnshownPost(): PostItem?
    fun updateComment(item: CommentItem)
    fun countUnshownPosts(): Int
    fun getPostCommentsMapByPostId(postId: Int): Map<CommentItem, PostItem>
    fun getLatestCommentRemoteId(): Int?
    fun countPendingComments(): Int
}
