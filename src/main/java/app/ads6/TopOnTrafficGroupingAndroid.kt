/*
 * Passes Adjust attribution changes on to tracking and to TopOn traffic grouping.
 * onAttributionChanged logs the attribution, then tracks it as JSON, or tracks a parse error if
 * that conversion fails. After that it notifies the campaign tracker and calls sendAttribution.
 * sendCustomMap builds a map of the channel and any non-empty campaign and hands it to
 * ATSDK.initCustomMap.
 */
package app.ads6

import com.adjust.sdk.AdjustAttribution
import com.anythink.core.api.ATSDK
import soldavan.multiplatform.AdjustAttributionEvent
import soldavan.multiplatform.AttributionCampaignTracker
import soldavan.multiplatform.ErrorDetectionEvent
import soldavan.multiplatform.TrafficGroupingSink
import org.json.JSONObject

internal fun TrafficGroupingSink.onAttributionChanged(attribution: AdjustAttribution?) {
    // A null attribution becomes an empty map, so the JSON step still runs and produces an empty
    // object.
    val fullAttribution = attribution?.toMap() ?: emptyMap()
    val network = attribution?.network
    val campaign = attribution?.campaign
    logInfo("TopOnTrafficGrouping") {
        "callOnAttributionChanged: network=$network, campaign=$campaign, fullAttribution=$fullAttribution"
    }
    
    // Parse and track full attribution data as JSON
    runCatching {
        // A failure here only records an ErrorDetectionEvent, and processing goes on to the
        // campaign tracker either way.
        JSONObject(fullAttribution).toString()
    }.onSuccess { 
        AdjustAttributionEvent(
            attributionFrom = "callOnAttributionChanged",
            attributionValue = it
        ).track()
    }.onFailure { error ->
        ErrorDetectionEvent(
            name = "AdjustAttributionParseError",
            extra = error.toString(),
        ).track()
    }
    // When the attribution is null, network and campaign are both null and are passed on
    // unchanged.
    AttributionCampaignTracker.INSTANCE.onAttributionChanged(campaign)
    sendAttribution(network, campaign)
    logInfo("TopOnTrafficGrouping") {
        "Attribution change processed: network=$network, campaign=$campaign"
    }
}

/**
 * A new map is built on each call, and the campaign key is added only when campaign is non-empty,
 * so a null campaign leaves only channel in the map.
 */
internal fun TrafficGroupingSink.sendCustomMap(attributionChannelName: String, campaign: String?) {
    // Create custom map with Adjust attribution info
    val customMap = mutableMapOf<String, Any>()

    // Channel name (ADJUST's network)
    customMap["channel"] = attributionChannelName

    // Campaign name if available
    if (!campaign.isNullOrEmpty()) customMap["campaign"] = campaign
    logInfo("TopOnTrafficGrouping") { "Sending custom map to TopOn: $customMap" }

    // Initialize TopOn SDK with custom map
    ATSDK.initCustomMap(customMap)

    // The message shows campaign even when it was left out of the map, in which case it prints
    // null or an empty string.
    logInfo("TopOnTrafficGrouping") { "TopOn custom map initialized successfully with channel='$attributionChannelName' and campaign='$campaign'" }
}
