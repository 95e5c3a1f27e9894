/*
 * Saves the last prayer and reading click times in commonStore and uses PrayHelper's devotion
 * window to decide whether a saved time is stale.
 */
package com.ralveria.dasbible.module.home.repository

import app.pray.PrayHelper
import com.ralveria.dasbible.util.commonStore

object HomeDataHelper {

    /**
     * A missing key reads as 0, which needRefreshData treats as needing a refresh.
     */
    suspend fun getLastPrayClickTime(): Long {
        return commonStore.getLong("lastPrayClickTime", 0L)
    }

    suspend fun getLastReadClickTime(): Long {
        return commonStore.getLong("lastReadClickTime", 0L)
    }

    fun needRefreshData(lastRefreshTime: Long): Boolean {
        // 从未刷新过，需要刷新数据
        if (lastRefreshTime <= 0) {
            return true
        }
        // 如果当前用户的上次刷新本地数据的时间，已经超过了“区间”，则也需要刷新数据
        val interval = PrayHelper.getDevotionWindow()
        val startTime = interval.first
        val endTime = interval.second

        // The window is inclusive: for a window of 100..200, a time of 150 gives false and 250
        // gives true.
        return !(lastRefreshTime in startTime..endTime)
    }

    suspend fun updateLastPrayClickTime(timeStamp: Long) {
        commonStore.put("lastPrayClickTime", timeStamp)
    }

    suspend fun updateLastReadClickTime(timeStamp: Long) {
        commonStore.put("lastReadClickTime", timeStamp)
    }
}
