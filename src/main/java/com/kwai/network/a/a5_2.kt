/*
 * Turns w1_2 actions from an ad into tracking calls and rewarded-ad listener callbacks, chosen by
 * the action's numeric type.
 */
package com.kwai.network.a

import ads.reward2.RewardedAdListener2
import com.kwai.network.framework.adCommon.model.KNAdInfo
import org.json.JSONObject

class a5_2(
    @JvmField val a: w4_2?, @JvmField val b: KNAdInfo?, @JvmField val c: String?,
    @JvmField val d: RewardedAdListener2?, playTimeInvoke: () -> Long
) : kp_2<w1_2> {

    /**
     * Invoked once per action, so PLAY_TIME is the value at that action.
     */
    @JvmField
    val e: () -> Long = playTimeInvoke

    override fun a(action: w1_2) {
        val actionType = f_2.j(action.a?.get("ACTION_TYPE"))
        // PLAY_TIME goes in first, so an extra with the same key overrides it.
        val csMap = mutableMapOf<String, String>()
        csMap["PLAY_TIME"] = e.invoke().toString()
        action.a?.let { extrs -> csMap.putAll(extrs) }
        l5_2.a.a(c, b?.creativeId, actionType, b?.adTrackInfo, csMap)
        // Type 400 fires the reward callback and an "alliance_ad_earned" event with whichever of
        // track id and creative id are non-null; type 23 reports completion; type 1 calls a.c()
        // before onAdShow.
        if (actionType == 400) {
            d?.onRewardEarned()
            val params = JSONObject()
            if (c != null) {
                params.put("track_id", c)
            }
            val creativeId = b?.creativeId
            if (creativeId != null) {
                params.put("creative_id", creativeId)
            }
            (ia_2.b as ja_2).a("alliance_ad_earned", params)
        }
        if (actionType == 23) {
            d?.onAdPlayComplete()
        }
        if (actionType == 1) {
            a?.c()
            d?.onAdShow()
        }
    }
}
