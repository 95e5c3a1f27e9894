/*
 * Holds one chat list entry with mutable display fields; assigning content, state or summarize
 * sets needRefresh so a reader can tell the entry changed. reportLike launches on the main
 * dispatcher, picks the value to send from like and the report arguments, and writes that value
 * back to like when the first element of the request result is true.
 */
package com.ralveria.dasbible.module.chat.model

import chat.ChatHttpUtil
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import app.util2.logDebug

data class ChatListItem(
    var type: Int,
    var questionId: String? = null,
    var answerId: String? = null,
    var question: String? = null,
    var like: Int = 0,
    var data: Any? = null,
    var createTime: Long = -1,
    var index: Int = 0
) {

    /**
     * Only the three setters below set this to true; nothing in this class clears it.
     */
    var needRefresh = false

    var content: String? = null
        set(value) {
            field = value
            needRefresh = true
            logDebug({ "setContent need refresh = $needRefresh" })
        }

    var state = 0
        set(value) {
            field = value
            needRefresh = true
            logDebug({ "setState need refresh = $needRefresh state = $state" })
        }

    var summarize: String? = null
        set(value) {
            field = value
            needRefresh = true
            logDebug({ "setSummarize need refresh = $needRefresh" })
        }

    var netClose = true

    fun reportLike(reportType: String? = null, reportContent: String? = null, end: (() -> Unit)? = null) {
        CoroutineScope(Dispatchers.Main).launch {
            // A report always sends 2; otherwise the like state is toggled
            val netParam = if (reportContent != null) {
                // A report sets like to 2 before the request runs, so it stays 2 even when the
                // request fails.
                like = 2
                2
            } else if (like == 1) {
                0
            } else {
                1
            }
            logDebug({ "ChatNetPartData like $netParam id = $answerId" })
            // With no answerId the coroutine returns here, so end is never invoked.
            val id = answerId ?: return@launch
            val ok = ChatHttpUtil.likeState(id, netParam, reportType, reportContent)
            if (ok.first) {
                like = netParam
            }
            end?.invoke()
        }
    }
}
