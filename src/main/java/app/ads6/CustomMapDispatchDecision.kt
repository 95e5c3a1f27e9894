/*
 * Builds a dispatch decision from placement and content-page names after stripping them down to
 * letters, digits and underscores.
 */
package app.ads6

private val NON_ALPHANUMERIC = Regex("[^a-zA-Z0-9_]")

/**
 * "ad-slot 1" becomes "adslot1". An input of "!!" becomes null, and so do null and empty inputs.
 */
private fun sanitizeName(value: String?): String? = value?.takeIf { it.isNotEmpty() }?.replace(NON_ALPHANUMERIC, "")?.takeIf { it.isNotEmpty() }

fun createDecision(
    resolvedPlacementName: String?,
    resolvedContentPageName: String?,
    placementName: String?,
    contentPage: String?,
): TopOnCustomMapDispatchDecision {
    val safeName = sanitizeName(resolvedPlacementName)
    val safeContentPage = sanitizeName(resolvedContentPageName)
    // Without a usable placement name, nothing is prepared and nothing is dispatched.
    if (safeName.isNullOrEmpty()) return TopOnCustomMapDispatchDecision(null, null, false)
    return TopOnCustomMapDispatchDecision(
        preparedChannelName = safeName,
        preparedCampaignName = safeContentPage,
        shouldDispatch = safeName != placementName || safeContentPage != contentPage
    )
}
