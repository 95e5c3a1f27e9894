/*
 * Wraps the chat server endpoints as suspend functions. Each one builds a parameter map and passes
 * it to HttpClient with a fixed path. Optional arguments are left out of the map rather than sent
 * as null, and postTyped decodes typed responses into the given class. Only postChatMessage
 * streams its result through a callback, and likeState turns the base response into a pair of
 * status and error code.
 */
package chat

import com.ralveria.dasbible.module.chat.model.ChatListArrayBean
import com.ralveria.dasbible.module.chat.model.SessionListBean
import app.util2.HttpClient

/**
 * 聊天 HTTP 接口 suspend 封装
 *
 * 约定：
 * - 发送消息：走流式接口 [postChatMessage]（[HttpClient.postStream]）
 * - 加载话题（最近消息）：走 [fetchChatList]
 * - 推荐问题：走 [fetchSuggestions]
 * - 点赞状态：走 [likeState]
 * - 会话列表：走 [fetchSessionList]
 * - 会话文本：走 [fetchSessionText]
 */
object ChatHttpUtil {
    /**
     * 发送消息（流式）。
     *
     * @param sessionId 会话 ID，为空串时不携带
     * @param message 消息内容，为空时直接返回
     * @param language 消息落地语言，可空
     * @param callback 流式回调
     */
    suspend fun postChatMessage(
        sessionId: String,
        message: String,
        language: String?,
        callback: (Int, Any?) -> Unit,
    ) {
        // An empty message returns before any request is made, so callback is never invoked.
        if (message.isEmpty()) return
        val map = HashMap<String, Any?>()
        // An empty sessionId leaves the session key out of the request, and a null language is
        // left out the same way.
        if (sessionId.isNotEmpty()) {
            map["jylmxsuTz"] = sessionId
        }
        map["lizmmyto"] = message
        if (language != null) {
            map["lizmmytoUa"] = language
        }
        // Stream events go straight to callback as an Int and an untyped payload; this function
        // adds no handling of its own.
        HttpClient.postStream("/auctb/obrt", map, callback)
    }

    /** 加载话题最近消息。 */
    suspend fun fetchChatList(sessionId: String): ChatListArrayBean? {
        val map = HashMap<String, Any?>()
        map["jylmxsuTz"] = sessionId
        return HttpClient.postTyped("/auctb/obrt/usb/rvmm", map, ChatListArrayBean::class.java)
    }

    /** 获取推荐问题。 */
    suspend fun fetchSuggestions(): Array<String>? {
        val map = HashMap<String, Any?>()
        // The body is an empty map, so the request sends no parameters.
        return HttpClient.postTyped(
            "/auctb/obrt/bjhpnsa",
            map,
            Array<String>::class.java,
        )
    }

    /**
     * 点赞状态操作。
     *
     * @param answerId       目标答案 ID
     * @param likeStatus     点赞状态
     * @param reportType     可选：举报类型
     * @param reportContent  可选：举报内容
     * @return Pair(status, errorCode) 成功时 status 取返回数据、errorCode=0；
     *         失败时 status=false，msg 含 "repeat" 视为 -1，其它为 0
     */
    suspend fun likeState(
        answerId: String,
        likeStatus: Int,
        reportType: String? = null,
        reportContent: String? = null,
    ): Pair<Boolean, Int> {
        val url = "/auctb/obrt/uyxx"
        val params = HashMap<String, Any?>()
        params["bplibpZy"] = answerId
        params["qutaNnhiil"] = likeStatus
        if (reportType != null) {
            params["kyoqonOdnz"] = reportType
        }
        if (reportContent != null) {
            params["kyoqonFnpkasn"] = reportContent
        }
        val result = HttpClient.postBaseItem(url, params)
        // Success needs a non-null result with code 0. The status is read from data as a boolean;
        // if data is null or cannot be read as one, the error is swallowed and the status stays
        // false.
        return if (result != null && result.code == 0) {
            var status = false
            runCatching {
                val data = result.data
                status = data?.asBoolean ?: false
            }
            Pair(status, 0)
        } else {
            val msg = result?.msg
            // A failed or null result gives (false, 0), except when msg contains "repeat" in any
            // letter case, e.g. "Repeat operation", which gives (false, -1).
            val err = if (msg != null) {
                if (msg.contains("repeat", true)) -1 else 0
            } else {
                0
            }
            Pair(false, err)
        }
    }

    /** 分页获取会话列表。 */
    suspend fun fetchSessionList(page: Int, pageSize: Int = 20): SessionListBean? {
        // page is sent as given, and pageSize defaults to 20 when the caller omits it.
        val map = HashMap<String, Any?>()
        map["mcxaSmv"] = page
        map["mcxaNyix"] = pageSize
        return HttpClient.postTyped(
            "/auctb/obrt/ncpjupr/vzjj",
            map,
            SessionListBean::class.java,
        )
    }

    /** 通过会话 ID 拉取话题文本。 */
    suspend fun fetchSessionText(sessionId: String?, id: Int): String? {
        val map = HashMap<String, Any?>()
        // A null sessionId leaves out the session key, but id is always sent.
        if (sessionId != null) {
            map["jylmxsuTz"] = sessionId
        }
        map["ieoa"] = id
        return HttpClient.postTyped(
            "/auctb/obrt/usb/cab",
            map,
            String::class.java,
        )
    }

}
