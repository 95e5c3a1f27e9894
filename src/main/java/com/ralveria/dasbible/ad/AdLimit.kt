/*
 * Enforces a minimum gap, in seconds, between interstitial ads, taken from the cloud value
 * wmb_ads_limited. initTime loads the last show time from DataStore in the background, showInter
 * records and persists each show, and limit compares the elapsed time with that gap.
 */
package com.ralveria.dasbible.ad

import com.ralveria.dasbible.base.CloudConfigure
import com.ralveria.dasbible.util.logDebug
import app.util2.DataStoreHelper
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

object AdLimit {

    private const val LIMIT_KEY = "ds_last_inter_ad_show_time"

    /**
     * -1 means the time has not been loaded yet; limit then sees a huge diff and does not block.
     */
    @Volatile
    private var lastShowTime: Long = -1

    fun initTime() {
        CoroutineScope(Dispatchers.IO).launch {
            if (lastShowTime == -1L) {
                val stored = DataStoreHelper.getLongBlocking(LIMIT_KEY, 0)
                synchronized(this@AdLimit) {
                    // This is re-checked under the lock so that a time set by showInter during the
                    // read is not overwritten by the older stored value; a stored 0 likewise never
                    // blocks.
                    if (lastShowTime == -1L) {
                        lastShowTime = stored
                    }
                }
            }
        }
    }

    /**
     * For example, with a cloud value of 30 and the last show 12 s ago, 12000 < 30000, so this
     * returns true (blocked); a cloud value of 0 or below never blocks.
     */
    fun limit(): Boolean {
        val limitCloud = CloudConfigure.getInt("wmb_ads_limited", 0)
        logDebug({ "AdLimit limit cloud = $limitCloud diff = ${(System.currentTimeMillis() - lastShowTime) / 1000}" })
        if (limitCloud <= 0) {
            return false
        }
        val diff = System.currentTimeMillis() - lastShowTime


        return diff < limitCloud * 1000
    }

    fun showInter(unitId: String) {
        if (unitId == AdConfig.UNIT_NEW_USER_INTER) {
            return // 新用户插屏不计入展示间隔
        }
        logDebug({ "AdLimit limit showInter $unitId" })
        synchronized(this) {
            lastShowTime = System.currentTimeMillis()
        }
        CoroutineScope(Dispatchers.IO).launch {
            DataStoreHelper.putLong(LIMIT_KEY, lastShowTime)
        }
    }
}
