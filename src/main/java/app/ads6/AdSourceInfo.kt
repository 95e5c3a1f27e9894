/*
 * Pairs an ad source id with its ad source placement id.
 */
package app.ads6

data class AdSourceInfo(
    @ReportOnly
    val adSourceId: Int,

    val adSourcePlacementId: String,
)
