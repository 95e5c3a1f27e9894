/*
 * Immutable record of one ad revenue event, its eCPM, ad source and type identifiers, and creation
 * time.
 */
package soldavan.multiplatform

data class AdDeductUnqualifiedReport(
    val revenue: Double,
    val eCPM: Double,
    val currencyCode: String,
    val precision: Int,
    @NetworkDef val networkId: Int,
    @AdSourceIdDef val adSourceId: Int,
    val adSourcePlacementId: String,
    val adUnitId: String,
    @AdTypeDef val adType: Int,
    val createTime: Long,
)
