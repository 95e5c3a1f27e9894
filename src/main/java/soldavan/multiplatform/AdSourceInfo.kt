/*
 * Pairs an ad source id with its placement id string.
 */
package soldavan.multiplatform

data class AdSourceInfo(
    @AdSourceIdDef val adSourceId: Int,
    val adSourcePlacementId: String
)
