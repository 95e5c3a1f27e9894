/*
 * Dispatches each key of an a1_2 action's map. "reportUserClick" sends an "alliance_ad_click"
 * event, "finishActivity" calls d() on the y3_2, and "firstFrameStarted" sets n on it. Any other
 * key is ignored.
 */
package com.kwai.network.a

import android.text.TextUtils
import android.util.Log
import com.kwai.network.feature.interstitial.kwai.KwaiInterstitialFragment
import org.json.JSONObject

class b4_2(@JvmField val a: String?, @JvmField val b: String?, @JvmField val c: String?, @JvmField val d: Long?, @JvmField val e: y3_2?) : kp_2<a1_2> {
    override fun a(action: a1_2) {
        action.a?.forEach { tracker(it, a, b, c, d, action) }
    }

    private fun tracker(it: Map.Entry<String?, String?>, trackId: String?, tagPosId: String?, riaId: String?, creativeId: Long?, action: a1_2) {
        when (it.key) {
            "reportUserClick" -> {
                // Every non-empty entry of the whole action map is copied, including the trigger
                // key itself. The id fields added afterwards overwrite any map entry with the same
                // name.
                val params = JSONObject()
                action.a?.forEach { entry ->
                    if (!TextUtils.isEmpty(entry.key) && !TextUtils.isEmpty(entry.value)) {
                        params.put(entry.key, entry.value)
                    }
                }
                if (trackId != null) {
                    params.put("track_id", trackId)
                }
                if (tagPosId != null) {
                    params.put("tag_pos_id", tagPosId)
                }
                if (riaId != null) {
                    params.put("riaid_id", riaId)
                }
                if (creativeId != null) {
                    params.put("creative_id", creativeId)
                }
                Log.i("InterstitialLogger" , "reportUserClick:  $params")
                (ia_2.c as ja_2).a("alliance_ad_click", params)
            }

            "finishActivity" -> {
                e?.apply {
                    d()
                }
            }

            "firstFrameStarted" -> {
                // Requires e to be a KwaiInterstitialFragment; any other y3_2 makes this cast
                // throw ClassCastException.
                e?.apply {
                    (this as KwaiInterstitialFragment).n = true
                }

            }
        }
    }
}
