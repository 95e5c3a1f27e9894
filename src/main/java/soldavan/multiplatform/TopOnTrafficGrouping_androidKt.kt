/*
 * Android helpers that read the Adjust attribution network and pass a channel name to the TopOn
 * SDK's custom map.
 */
package soldavan.multiplatform

import com.adjust.sdk.Adjust
import com.anythink.core.api.ATSDK

fun TopOnTrafficGrouping.getAttributionChannelName(): String? {
    val attribution = Adjust.getAttribution()

    // Yields null when Adjust has no attribution or it has no network.
    return attribution?.network
}

fun TopOnTrafficGrouping.sendAttributionChannelToTopOn(attributionChannelName: String) {
    ATSDK.initCustomMap(mutableMapOf("channel" to attributionChannelName))
}
