/*
 * Wraps one RewardData as a reward ad that can be shown at most once and creates its bid
 * controller lazily. show marks the ad as used, logs a page-show event with track, creative and
 * screen details, records the data with RewardDataTracker, and then opens the reward fragment
 * inside an empty shell activity.
 */
package com.kwai.network.alliance

import android.app.Activity
import bid.AdBidController
import com.kwai.network.feature.reward.kwai.KwaiRewardFragment
import com.kwai.network.framework.adCommon.activity.AllianceEmptyShellActivity
import org.json.JSONObject
import reward.RewardAd

internal class RewardAdController(val rewardData: RewardData) : RewardAd {
    /**
     * Set on the first show; after that, isReady returns false and further show calls return early
     * with a warning.
     */
    private var shown: Boolean = false
    private val bidController: BidController by lazy {
        BidController(rewardData)
    }

    override fun getBidController(): AdBidController = bidController

    override fun isReady(): Boolean {
        if (shown) {
            AdLogger.warn(rewardData.trackId, "already show reward ad")
            return false
        }
        // Before the first show, readiness comes from AdUtils.isEnabled for alliance_reward, given
        // the data's fields as a map.
        return AdUtils.isEnabled("alliance_reward", rewardData.toMap())
    }

    override fun getLlsid() = if (rewardData.hasLlsid) rewardData.adInfo.llsid else null

    override fun getTrackId() = rewardData.trackId

    override fun getPrice() = rewardData.adInfo.price ?: ""

    override fun show(activity: Activity) {
        if (shown) {
            AdLogger.warn(rewardData.trackId, "already show reward ad")
            return
        }
        // Both flags are set before any logging or navigation, so a second call is rejected even
        // if a later step throws.
        rewardData.shown = true
        shown = true

        val trackId = rewardData.trackId
        AdLogger.info(trackId, "showRewardAd")
        val creativeId = rewardData.adInfo.creativeId
        val properties = JSONObject()
        trackId?.let {
            properties.put("track_id", it)
        }
        properties.put("creative_id", creativeId)
        activity?.let {
            properties.put("activity_orientation", AdUtils.getActivityOrientation(activity))
            properties.put("display_rotation", AdUtils.getDisplayRotation(activity))
        }
        (ServiceLocator.allianceLogger as AllianceLogger).logEvent("alliance_page_show_start", properties)

        RewardDataTracker.track(rewardData)
        // Only rewardData's hash code, as a string, goes to the fragment under key_reward_data;
        // the data object itself is not passed.
        AllianceEmptyShellActivity.start(
            activity, KwaiRewardFragment::class.java,
            mapOf("key_reward_data" to rewardData.hashCode().toString())
        )
    }
}
