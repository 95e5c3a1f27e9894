/*
 * Sends the user's attribution channel and campaign to the ad SDK as a custom map, skipping
 * repeats as decided by createDecision. currentChannel and currentCampaign hold the latest known
 * values, taken from attribution callbacks or resolved from the trackers. previousChannel and
 * previousCampaign record the pair last sent. Both entry points ask for a decision, then hop to
 * the main thread, where the decision is taken again before tracking an event in the background,
 * sending the map and recording the previous pair. In debug builds, non-empty test keys override
 * the real values.
 */
package soldavan.multiplatform

import app.ads6.AttributionState
import app.ads6.createDecision
import app.ads6.executeOnBackgroundThread
import app.ads6.logInfo
import app.ads6.runOnMainThread
import app.ads6.sendCustomMap

object TopOnTrafficGrouping {
    private const val TAG = "TopOnTrafficGrouping"

    @Volatile
    private var currentChannel: String? = null
    @Volatile
    private var currentCampaign: String? = null
    @Volatile
    private var previousChannel: String? = null
    @Volatile
    private var previousCampaign: String? = null

    /**
     * The ad unit id travels as triggerEvent and ends up as adUnitId in the tracked event.
     */
    fun callBeforeTopOnAdLoad(adUnitId: String) {
        refreshIfNeeded()
        val channel = currentChannel
        val campaign = currentCampaign
        logInfo(TAG) { "callBeforeTopOnAdLoad: attributionChannelName=$channel, attributionCampaign=$campaign, adUnitId=$adUnitId" }
        tryDispatch(channel, campaign, triggerEvent = adUnitId)
    }

    fun onAttributionChanged(attributionChannelName: String?, attributionCampaign: String? = null) {
        // In debug builds a non-null test key replaces the incoming value; otherwise both debug
        // values are null and the incoming values pass through.
        val debugChannel = if (SoldavanPlatform.instance.isDebug) SoldavanTestKeysManager.channel else null
        val effectiveAttributionChannelName = debugChannel ?: attributionChannelName

        val debugCampaign = if (SoldavanPlatform.instance.isDebug) SoldavanTestKeysManager.campaign else null
        val effectiveAttributionCampaign = debugCampaign ?: attributionCampaign

        if (SoldavanPlatform.instance.isDebug && (effectiveAttributionChannelName != attributionChannelName || effectiveAttributionCampaign != attributionCampaign)) {
            logInfo(TAG) { "Debug override - Original: channel=$attributionChannelName, campaign=$attributionCampaign" }
            logInfo(TAG) { "Debug override - Effective: channel=$effectiveAttributionChannelName, campaign=$effectiveAttributionCampaign" }
        } else {
            logInfo(TAG) { "callOnAttributionChanged: attributionChannelName=$effectiveAttributionChannelName, attributionCampaign=$effectiveAttributionCampaign" }
        }

        // The trackers and AttributionState receive the raw incoming values, not the debug
        // overrides; only the current values and the dispatch use the effective ones.
        AttributionNetworkTracker.INSTANCE.onAttributionChanged(attributionChannelName)
        // A null campaign leaves the campaign tracker unchanged.
        if (attributionCampaign != null) {
            AttributionCampaignTracker.INSTANCE.onAttributionChanged(attributionCampaign)
        }
        AttributionState.campaign = attributionChannelName
        // Null or empty values do not erase what is already current, so a callback carrying only a
        // channel keeps the earlier campaign.
        updateCurrentIfNotEmpty(effectiveAttributionChannelName, effectiveAttributionCampaign)
        tryDispatch(effectiveAttributionChannelName, effectiveAttributionCampaign, triggerEvent = "onAttributionChanged")
    }

    /**
     * In debug builds, every ad load re-resolves both values so changed test keys take effect at
     * once. Otherwise values are resolved only while both are still null; for example, after
     * onAttributionChanged("x") sets currentChannel, the trackers are no longer consulted.
     */
    private fun refreshIfNeeded() {
        val shouldForceRefresh = SoldavanPlatform.instance.isDebug
        if (shouldForceRefresh || (currentChannel == null && currentCampaign == null)) {
            refreshCurrent()
        }
    }

    private fun refreshCurrent() {
        val channel = resolveChannelName()
        val campaign = resolveCampaignName()
        setCurrentValues(channel, campaign)
    }

    /**
     * This first decision only avoids a thread hop when nothing would be sent; the two log lines
     * separate an empty prepared channel from an unchanged pair.
     */
    private fun tryDispatch(originalChannel: String?, originalCampaign: String? = null, triggerEvent: String) {
        val decision = createDecision(originalChannel, originalCampaign, previousChannel, previousCampaign)
        logInfo(TAG) { "trySendAttributionInfoToTopOn: originalChannel=$originalChannel, originalCampaign=$originalCampaign, formattedChannel=${decision.preparedChannelName}, formattedCampaign=${decision.preparedCampaignName}, adUnitId=$triggerEvent" }
        if (!decision.shouldDispatch) {
            val channelName = decision.preparedChannelName
            if (channelName.isNullOrEmpty()) {
                logInfo(TAG) { "Skipping TopOn custom map update: formattedChannelName is null or empty" }
            } else {
                logInfo(TAG) { "Skipping TopOn custom map update: no changes detected (channel=${decision.preparedChannelName}, campaign=${decision.preparedCampaignName})" }
            }
            return
        }
        runOnMainThread {
            sendAttributionInfo(originalChannel, originalCampaign, triggerEvent)
        }
    }

    // Re-evaluates the decision on the dispatch thread, since the previous values may have changed meanwhile
    private fun sendAttributionInfo(originalChannel: String?, originalCampaign: String?, adUnitId: String) {
        val decision = createDecision(originalChannel, originalCampaign, previousChannel, previousCampaign)
        val channel = decision.preparedChannelName
        // Unlike tryDispatch, this also refuses an empty prepared channel even when the decision
        // says to dispatch, so the custom map never receives an empty channel.
        if (!decision.shouldDispatch || channel.isNullOrEmpty()) {
            if (channel.isNullOrEmpty()) {
                logInfo(TAG) { "Skipping TopOn custom map update: formattedChannelName is null or empty" }
            } else {
                logInfo(TAG) { "Skipping TopOn custom map update: no changes detected (channel=$channel, campaign=${decision.preparedCampaignName})" }
            }
            return
        }
        val campaign = decision.preparedCampaignName
        logInfo(TAG) { "sendAttributionInfoToTopOn: channel=$channel, campaign=$campaign, adUnitId=$adUnitId, previousChannel=${previousChannel}, previousCampaign=${previousCampaign}" }
        // Only the tracking event leaves the main thread; the custom map update and setPrevious
        // stay on it.
        executeOnBackgroundThread {
            TrafficGroupingEvent(adUnitId = adUnitId, attributionChannelName = channel).track()
        }
        AttributionSink.sendCustomMap(channel, campaign)
        // Recorded after sending, so the next decision compares against the pair that was actually
        // sent.
        setPrevious(channel, campaign)
        logInfo(TAG) { "TopOn custom map updated successfully: channel=$channel, campaign=$campaign" }
    }

    private fun sanitizeName(name: String): String = name.replace(Regex("[^a-zA-Z0-9_]"), "")

    private fun sanitizeChannelName(channelName: String?): String? {
        if (channelName.isNullOrEmpty()) return null
        val sanitized = sanitizeName(channelName)
        return sanitized.takeIf { it.isNotEmpty() }
    }

    private fun sanitizeCampaignName(campaignName: String?): String? {
        if (campaignName.isNullOrEmpty()) return null
        val sanitized = sanitizeName(campaignName)
        return sanitized.takeIf { it.isNotEmpty() }
    }

    private fun resolveCampaignName(): String? {
        if (SoldavanPlatform.instance.isDebug) {
            // A non-empty debug test key wins; a null or empty key falls back to the tracker
            // value.
            SoldavanTestKeysManager.campaign?.takeIf { it.isNotEmpty() }?.let { return it }
        }
        return AttributionCampaignTracker.attributionCampaign
    }

    private fun resolveChannelName(): String? {
        if (SoldavanPlatform.instance.isDebug) {
            SoldavanTestKeysManager.channel?.takeIf { it.isNotEmpty() }?.let { return it }
        }
        return AttributionNetworkTracker.attributionNetwork
    }

    private fun setCurrentValues(channel: String?, campaign: String?) {
        currentChannel = channel
        currentCampaign = campaign
    }

    private fun updateCurrentIfNotEmpty(channel: String?, campaign: String?) {
        if (!channel.isNullOrEmpty()) currentChannel = channel
        if (!campaign.isNullOrEmpty()) currentCampaign = campaign
    }

    private fun setPrevious(channel: String?, campaign: String?) {
        previousChannel = channel
        previousCampaign = campaign
    }

    private fun isChanged(channel: String?, campaign: String?): Boolean {
        val channelUnchanged = previousChannel == channel
        val campaignUnchanged = previousCampaign == campaign
        return !channelUnchanged || !campaignUnchanged
    }
}
