/*
 * Numeric ad source ids, and the paid-event record that carries them along with revenue and eCPM.
 */
package soldavan.multiplatform

const val AD_SOURCE_ID_Unknown = -1
/**
 * AdImpressionLimit counts impressions only for Facebook (1) and Admob (2), and ignores any other
 * id.
 */
const val AD_SOURCE_ID_Facebook = 1
const val AD_SOURCE_ID_Admob = 2
const val AD_SOURCE_ID_Applovin = 5
const val AD_SOURCE_ID_Mintegral = 6
const val AD_SOURCE_ID_UnityAds = 12
const val AD_SOURCE_ID_Vungle = 13
const val AD_SOURCE_ID_Bigo = 59
const val AD_SOURCE_ID_GoogleAdManager = 33
const val AD_SOURCE_ID_Fyber = 37
const val AD_SOURCE_ID_TopOnAdx = 66

data class AdPaidInfo(
    val revenue: Double,
    val eCPM: Double,
    val currencyCode: String,
    val precision: Precision,
    @NetworkDef val networkId: Int,
    @AdSourceIdDef val adSourceId: Int,
    val adSourcePlacementId: String,
    val adUnitId: String
)
