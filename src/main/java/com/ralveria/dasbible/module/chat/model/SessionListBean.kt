/*
 * Gson-mapped page of sessions holding a reported total and the sessions loaded so far, with
 * helpers to compare pages and to check whether loading is complete.
 */
package com.ralveria.dasbible.module.chat.model

import com.google.gson.annotations.SerializedName

data class SessionListBean(
    @SerializedName("iokeu") val total: Int,
    @SerializedName("qull") val list: ArrayList<SessionNetBean>
) {
    /**
     * Returns false if totals differ, then compares sessionIds by position for each item in the
     * given list only; a given item with no counterpart here fails, while extra items in this list
     * are not checked.
     */
    fun compareBean(session: SessionListBean): Boolean {
        if (total != session.total) return false
        var i = 0
        for (item in session.list) {
            val sessionId = item.sessionId
            if (sessionId != list.getOrNull(i)?.sessionId) return false
            i++
        }
        return true
    }

    /**
     * True once the loaded count reaches the total, e.g. total 20 with 20 items.
     */
    fun loadAllFinish(): Boolean {
        return total == list.size
    }
}
