/*
 * Holds a dispatch decision: optional channel and campaign names, plus whether to dispatch.
 */
package app.ads6

data class TopOnCustomMapDispatchDecision(
    val preparedChannelName: String?,
    val preparedCampaignName: String?,
    val shouldDispatch: Boolean,
)
