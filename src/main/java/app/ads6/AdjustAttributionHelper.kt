/*
 * Asks the Adjust SDK for the current attribution and passes its campaign to onReady, or null when
 * no attribution is returned.
 */
package app.ads6

import com.adjust.sdk.Adjust
import com.adjust.sdk.AdjustAttribution
import soldavan.multiplatform.AttributionCampaignTracker

internal fun AttributionCampaignTracker.fetchAttributionCampaign(onReady: (String?) -> Unit) {
    Adjust.getAttribution { attribution: AdjustAttribution? ->
        onReady(attribution?.campaign)
    }
}
