/*
 * Holds one ad revenue record with its eCPM, currency, network, ad source, ad unit, ad type and
 * creation time.
 */
package app.ads6

data class AdDeductUnqualifiedReport(
    val revenue: Double,

    val eCPM: Double,

    val currencyCode: String,

    val precision: Int,

    @CallbackThread
    val networkId: Int,

    @ReportOnly
    val adSourceId: Int,

    val adSourcePlacementId: String,

    val adUnitId: String,

    @AdTypeValue
    val adType: Int,

    val createTime: Long,
)
