/*
 * Runs a community help screen's data flow: it picks a post to show (local first, network as
 * fallback), stamps posts and comments when first shown, uploads new posts and comments before
 * storing them locally, and meters daily use against cloud-set limits. Work runs in IO coroutines
 * that report back through the LiveData fields with postValue. Daily use counts live in
 * DataStoreHelper beside a timestamp key, and currentCount treats any count not written today as
 * 0. jumpToActivity combines that count with getHelpLimits into three tiers: free, behind a
 * rewarded ad, or blocked. After a successful post, stored comments are reassigned to it on a
 * random delay.
 */
package com.ralveria.dasbible.module.communite

import android.app.Activity
import android.content.Context
import android.text.format.DateUtils
import android.widget.Toast
import androidx.activity.ComponentActivity
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.ralveria.dasbible.R
import com.ralveria.dasbible.ad.AdManager
import com.ralveria.dasbible.module.communite.data.CommentItem
import com.ralveria.dasbible.module.communite.data.PostItem
import com.ralveria.dasbible.module.communite.data.UserInfoSimple
import com.ralveria.dasbible.module.communite.view.CreateCommentActivity
import com.ralveria.dasbible.module.communite.view.CreatePostActivity
import analytics.CloudConfigure
import app.util2.DataStoreHelper
import app.util2.isActivityActive
import app.util2.logDebug
import ads.AdCallback
import com.ralveria.dasbible.eventbus.LiveEventBus as AppEvents
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlin.math.max

class CommunityViewModel : ViewModel() {
    // 当前post hold
    var currentPost = MutableLiveData<PostItem?>(null)

    // 我是被帮助者
    var myHelpers = MutableLiveData<List<PostItem>>()

    // 我需要回复的comments
    var comments = MutableLiveData<List<CommentItem>>()

    // to help comment 解析结果
    var findResult = MutableLiveData<Pair<CommentItem, PostItem>>()

    // 创建post 结果
    var postResult = MutableLiveData(0)

    // 创建comment 结果
    var commentResult = MutableLiveData(0)

    // 未读 回复数
    var unReadCount = MutableLiveData(0)

    // post 创建时间最多往前推的毫秒数
    private val refreshIntervalMs = 1000 * 60 * 60 * 6

    /**
     * 获取最新的一条post
     */
    suspend fun lastOrFetch(): PostItem? {
        val dao = CommunityDatabase.getInstance().dao()
        // A stored post not yet shown is preferred, so the network is hit only when none is left.
        val lastBy = dao.getFirstUnshownPost()
        if (lastBy != null) {
            return lastBy
        }

        CommunityHttp.fetchPost()
        // Re-queried after the fetch; still null if the fetch stored nothing usable.
        return dao.getFirstUnshownPost()
    }

    /**
     * 获取被帮助者
     */
    fun myHelpers() {
        // A fresh scope on the IO dispatcher, not tied to this ViewModel, so results go out
        // through postValue.
        CoroutineScope(kotlinx.coroutines.Dispatchers.IO).launch {
            val dao = CommunityDatabase.getInstance().dao()
            val commList: List<PostItem> = dao.getOperatedPostsOfType1()
            logDebug({ "myHelpers result = $commList" })
            myHelpers.postValue(commList)
            // 可回复的评论
            val otherComments = dao.getAllComments()
            comments.postValue(otherComments)
        }
    }

    /**
     * post展示 到达展示时间
     */
    fun postShow() {
        // Nothing happens until a current post is set.
        val post = currentPost.value ?: return
        // Only stamps a post missing either time, so an already shown post keeps the times it got
        // first.
        if (post.showTime == null || post.createTime == null) {
            // 更新 post createTime
            CoroutineScope(kotlinx.coroutines.Dispatchers.IO).launch {
                val dao = CommunityDatabase.getInstance().dao()
                post.showTime = System.currentTimeMillis()
                // 帖子创建时间设为0～6小时前
                val random = kotlin.random.Random.Default.nextDouble()
                // Example: random 0.25 gives 0.25 × 21,600,000 = 5,400,000 ms, so the post looks
                // created 1.5 hours ago.
                post.createTime = System.currentTimeMillis() - (random * refreshIntervalMs).toLong()
                dao.updatePost(post)
                // The same object is posted again so observers pick up the new times.
                currentPost.postValue(post)
            }
        }
    }

    /**
     * 预加载激励广告
     * @param context
     */
    fun showRewardAd(
        context: Context,
        isToHelp: Boolean,
    ) {
        val adKey = if (isToHelp) {
            "WB_help_other_Rew"
        } else {
            "WB_help_Rew"
        }
        // Preloads the ad; loadRewardAd later shows it under the same key chosen here.
        AdManager.loadRewardVideoAd2(context, adKey)
    }

    /**
     * 进入创建
     */
    fun openCreateActivity(
        activity: Activity?,
        isToHelp: Boolean,
        postId: Int,
        content: String,
    ) {
        if (isToHelp) {
            CreateCommentActivity.start(activity, content, postId)
        } else {
            CreatePostActivity.start(activity, content)
        }
    }

    /**
     * 刷新postId
     */
    fun refreshPost(postId: Int) {
        logDebug({ "refreshPost post id = $postId" })
        CoroutineScope(kotlinx.coroutines.Dispatchers.IO).launch {
            val dao = CommunityDatabase.getInstance().dao()
            // A positive id loads that exact post; 0 or a negative id falls back to lastOrFetch.
            val post = if (postId > 0) {
                dao.getPostById(postId)
            } else {
                lastOrFetch()
            }

            if (post == null) {
                commentResult.postValue(-2)
            } else {
                // Each found post consumes one of today's to-help uses before it is shown.
                countInc(true)
                currentPost.postValue(post)
                logDebug({ "refreshPost post = $post" })
            }
        }
    }

    /**
     * 剩余次数-广告计算
     */
    suspend fun remainCount(isToHelp: Boolean, decAd: Boolean = false): Int {
        val cloud = getHelpLimits(isToHelp)
        val (fixCount, adCount) = cloud
        val cur = currentCount(isToHelp)
        logDebug({ "remainCount isToHelp = $isToHelp cloud = $cloud current = $cur decAd = $decAd" })
        // Example with limits 5 and 2 and 1 used: 5 - 1 = 4 without decAd, 4 - 2 = 2 with it;
        // results below zero are clamped to 0.
        return max(fixCount - cur - if (decAd) adCount else 0, 0)
    }

    /**
     * 展示激励广告
     */
    fun loadRewardAd(
        activity: ComponentActivity?,
        adId: String,
        callback: (Boolean) -> Unit
    ) {
        // The flag is set by onUserEarnedReward and reported on close, so closing early reports false.
        // A null activity shows nothing and never calls callback.
        var reward = false

        // With a null activity no ad is shown and callback is never invoked.
        activity?.run {
            AdManager.showRewardVideoAd2(
                activity, adId,
                object : AdCallback() {
                    override fun onAdClosed() {
                        super.onAdClosed()
                        // Reports whether onUserEarnedReward fired before close, so closing early
                        // reports false.
                        callback.invoke(reward)
                    }

                    override fun onUserEarnedReward() {
                        super.onUserEarnedReward()
                        reward = true
                    }

                    override fun onAdFailed() {
                        super.onAdFailed()
                        // The toast is skipped for a finished activity, but callback still gets
                        // false.
                        if (activity.isActivityActive()) {
                            Toast.makeText(
                                activity,
                                R.string.show_reward_ad_fail,
                                Toast.LENGTH_LONG
                            ).show()
                        }
                        callback.invoke(false)
                    }
                }, activity.lifecycle
            )
        }
    }

    /**
     * 广告展示计算
     * 剩余次数在广告次数范围内时展示广告
     */
    suspend fun showAdView(isToHelp: Boolean): Boolean {
        val (fixCount, adCount) = getHelpLimits(isToHelp)
        val cur = currentCount(isToHelp)
        val remainder = fixCount - cur
        // True only when the remaining count is 1..adCount. With limits 5 and 2: 3 used leaves 2,
        // true; 2 used leaves 3, false; 5 used leaves 0, false.
        return !(remainder <= 0 || remainder > adCount)
    }

    /**
     * 未读 回复数
     */
    fun unReadingCount() {
        CoroutineScope(kotlinx.coroutines.Dispatchers.IO).launch {
            val count = CommunityDatabase.getInstance().dao().countPendingComments()
            logDebug({ "unReadingCount count = $count" })
            unReadCount.postValue(count)
        }
    }

    fun getHelpLimits(isToHelp: Boolean): Pair<Int, Int> {
        // 从云控配置读取次数上限和广告次数
        return if (isToHelp) {
            // Falls back to 5 total and 2 ad-gated uses when the cloud value is absent; the other
            // branch uses 2 and 1.
            Pair(
                CloudConfigure.getInt("women_to_help_count", 5),
                CloudConfigure.getInt("women_to_help_ad_count", 2)
            )
        } else {
            Pair(
                CloudConfigure.getInt("women_get_help_count", 2),
                CloudConfigure.getInt("women_get_help_ad_count", 1)
            )
        }
    }

    // 如果comment出现或被解析 更新评论show时间
    fun commentShow(comment: CommentItem) {
        // Only the first showing is stamped and announced.
        if (comment.showTime != null) return

        // Set on the calling thread before the IO write, so a quick second call already returns
        // early.
        comment.showTime = System.currentTimeMillis()

        CoroutineScope(kotlinx.coroutines.Dispatchers.IO).launch {
            CommunityDatabase.getInstance().dao().updateComment(comment)
            // 刷新所有界面 可能存在帮助过得comment
            AppEvents.post("comment_change", 0)
        }
    }

    /**
     *
     * tohelp/request +1
     */
    suspend fun countInc(isToHelp: Boolean) {
        // Because currentCount gives 0 for a count from an earlier day, the first use of a day
        // writes 1.
        val cur = currentCount(isToHelp)

        val key = if (isToHelp) TO_HELP_COUNT_KEY else GET_HELP_COUNT_KEY

        DataStoreHelper.putInt(key, cur + 1)

        // This timestamp is what currentCount checks to decide whether the count is today's.
        DataStoreHelper.putLong(key + TIME_SUFFIX, System.currentTimeMillis())
    }

    /**
     * create Comment
     */
    fun createComment(content: String?) {
        if (content == null) {
            return
        }

        val post = currentPost.value

        // Reset before the blank and no-post checks, so those cases leave 0 while a null content
        // leaves the old value.
        commentResult.postValue(0)
        if (content.trim() == "" || post == null) {
            return
        }

        CoroutineScope(kotlinx.coroutines.Dispatchers.IO).launch {
            val userName = UserInfoSimple.userName
            val userAvant = UserInfoSimple.userAvant

            val dao = CommunityDatabase.getInstance().dao()
            val commentItem = CommentItem(
                0,
                userName,
                userAvant,
                content,
                System.currentTimeMillis(),
                post.id,
                post.remoteId,
                1,
                0,
                System.currentTimeMillis(),
            )
            // The comment is uploaded before any local write; a non-positive remote id counts as
            // failure and nothing is stored.
            val remoteId = CommunityHttp.uploadComment(commentItem)
            if (remoteId <= 0) {
                commentResult.postValue(-1)
                return@launch
            }

            commentItem.remoteId = remoteId
            dao.insertCommentItem(commentItem)
            // Stamping operationTime marks the post as one the user acted on.
            post.operationTime = System.currentTimeMillis()
            dao.updatePost(post)

            commentResult.postValue(1)

            logDebug({ "createComment insert db $commentItem" })
        }
    }

    /**
     * create post
     */
    fun createPost(content: String?) {
        if (content == null) {
            return
        }

        if (content.trim() == "") {
            return
        }

        CoroutineScope(kotlinx.coroutines.Dispatchers.IO).launch {
            val dao = CommunityDatabase.getInstance().dao()
            val userName = UserInfoSimple.userName
            val userAvant = UserInfoSimple.userAvant
            val postItem = PostItem(
                0,
                userName,
                userAvant,
                content,
                System.currentTimeMillis(),
                System.currentTimeMillis(),
                System.currentTimeMillis(),
                1,
            )
            // Same upload-first rule as comments: failure posts -1 and stores nothing.
            val remoteId = CommunityHttp.uploadPost(postItem)
            if (remoteId <= 0) {
                postResult.postValue(-1)
                return@launch
            }
            postItem.remoteId = remoteId

            val pid = dao.insertPost(postItem)
            // The row id is posted before the check below, so observers receive it even when it is
            // not positive.
            postResult.postValue(pid.toInt())
            postItem.id = pid.toInt()

            logDebug({ "CommunityViewModel insert db = $postItem" })
            if (pid <= 0L) {
                logDebug({ "insert Error" })
                return@launch
            }

            // 更新我的互助发布数
            countInc(false)

            //假社区用户 自动评论

            //定时 有一个随机延时
            var delaySeconds = (kotlin.random.Random.Default.nextDouble() * 30).toLong()
            // delaySeconds is 0..29, so the wait is 30–59 s; random 0.4 gives 12 and a 42 s wait.
            logDebug({ "delay time  = ${delaySeconds + 30}" })
            delay(1000 * (delaySeconds + 30))
            // No new comment is made; a random stored comment is moved onto this post, and a null
            // result ends the job.
            var comment = dao.getRandomComment()
            if (comment == null) {
                return@launch
            }


            comment.postId = postItem.id
            comment.postRemoteId = postItem.remoteId
            // A fresh createTime makes the moved comment look newly written.
            comment.createTime = System.currentTimeMillis()

            logDebug({ "autoComment = $comment" })
            dao.updateComment(comment)
            // The event lets listening screens reload comments.
            AppEvents.post("comment_change", 0)

            // 是否调用2次
            if (kotlin.random.Random.Default.nextDouble() > 0.5) {
                // Reached about half the time, giving a second reassignment after another 30–59 s
                // wait.
                delaySeconds = (kotlin.random.Random.Default.nextDouble() * 30).toLong()
                logDebug({ "second delay time  = ${delaySeconds + 30}" })
                delay(1000 * (delaySeconds + 30))
                comment = dao.getRandomComment()
                if (comment == null) {
                    return@launch
                }

                comment.postId = postItem.id
                comment.postRemoteId = postItem.remoteId
                comment.createTime = System.currentTimeMillis()
                logDebug({ "autoComment2 = $comment" })
                dao.updateComment(comment)
                AppEvents.post("comment_change", 0)
            }
        }
    }

    /**
     *
     * 当天已使用次数
     */
    suspend fun currentCount(isToHelp: Boolean): Int {
        val key = if (isToHelp) TO_HELP_COUNT_KEY else GET_HELP_COUNT_KEY
        val count = DataStoreHelper.getInt(key, 0)
        val time = DataStoreHelper.getLong(key + TIME_SUFFIX, 0)
        // DateUtils.isToday uses the device's local day; a stored time of 0 is never today, so a
        // fresh install reads 0.
        return if (DateUtils.isToday(time)) count else 0
    }

    //findByCommentId
    fun findByCommentId(commentId: Int, isToHelp: Boolean) {
        CoroutineScope(kotlinx.coroutines.Dispatchers.IO).launch {
            val dao = CommunityDatabase.getInstance().dao()
            val commentItem = if (isToHelp) {
                dao.getPostByCommentId(commentId)
            } else {
                dao.getPostByCommentId(commentId)
            }
            logDebug({ "findByCommentId $commentItem" })
            // Posts the first comment-post pair from the lookup, or null when it found nothing.
            findResult.postValue(commentItem.toList().firstOrNull())
        }
    }

    /**
     * 根据当天次数 直接跳转创建页 或 看完激励广告后跳转
     */
    suspend fun jumpToActivity(
        activity: ComponentActivity?,
        isToHelp: Boolean,
        from: String,
        postId: Int = -1,
        callback: ((Boolean) -> Unit)? = null,
    ): Boolean {
        // Example with limits 5 and 2: 0–2 used opens the page directly, 3–4 require a rewarded
        // ad, and 5 or more shows the toast.
        val cur = currentCount(isToHelp)
        val (fixCount, adCount) = getHelpLimits(isToHelp)
        if (cur >= fixCount) {
            // Without an activity the toast is skipped but false is still returned.
            if (activity != null) Toast.makeText(
                activity,
                if (isToHelp) R.string.to_help_no_times else R.string.get_help_no_times,
                Toast.LENGTH_LONG
            ).show()
            return false
        }
        // Uses below fixCount - adCount are free and need no ad.
        if (cur < fixCount - adCount) {
            openCreateActivity(activity, isToHelp, postId, from)
            return true
        }
        loadRewardAd(activity, if (isToHelp) "WB_help_other_Rew" else "WB_help_Rew") { earn ->
            if (earn) {
                openCreateActivity(
                    activity,
                    isToHelp,
                    postId,
                    from
                )
            }
            callback?.invoke(earn)
        }
        // The ad path returns false at once; whether the page opened arrives later through
        // callback.
        return false
    }

    companion object {
        const val DEFAULT_ONE = 1
        /**
         * Each count key also has a time key formed with TIME_SUFFIX, such as
         * "ds_day_to_help_count_time".
         */
        const val TO_HELP_COUNT_KEY = "ds_day_to_help_count"
        const val GET_HELP_COUNT_KEY = "ds_day_get_help_count"
        const val TIME_SUFFIX = "_time"
    }
}
