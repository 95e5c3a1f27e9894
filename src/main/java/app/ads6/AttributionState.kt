/*
 * Holds the attribution campaign in a state flow. Reads fall back to the attribution network when
 * nothing non-empty is stored, and each write also builds a TohungaAnalyzer with the new value and
 * calls track on it.
 */
package app.ads6

import soldavan.multiplatform.AttributionNetworkTracker
import soldavan.multiplatform.TohungaAnalyzer
import kotlinx.coroutines.flow.MutableStateFlow

object AttributionState {
    private val campaignFlow: MutableStateFlow<String?> = MutableStateFlow(null)

    val defaultCampaign: String
        get() = AttributionNetworkTracker.INSTANCE.getAttributionNetwork().orEmpty()

    /**
     * Example: after campaign is set to an empty string, the getter returns defaultCampaign, so
     * isOrganic then depends on the network name.
     */
    var campaign: String?
        get() = campaignFlow.value.takeUnless { it.isNullOrEmpty() } ?: defaultCampaign
        set(value) {
            campaignFlow.value = value
            TohungaAnalyzer(value).track()
        }

    // An empty, "NULL" or "ORGANIC" campaign counts as an organic install.
    val isOrganic: Boolean
        get() {
            val value = campaign.orEmpty().uppercase()
            return value.isEmpty() || value == "NULL" || value == "ORGANIC"
        }
}
