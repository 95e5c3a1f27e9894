/*
 * Builds the analytics event that reports paid ad revenue. The constructor takes session, scene,
 * unit, source placement, network, ad type, mediation and revenue data and passes the fixed event
 * name to AnalyzerEvent. getEventParams turns these into a key-to-value map. Ad type and mediation
 * are converted to names through the ads6 helpers. Network connectivity is sampled when the map is
 * built, not when the event is created.
 */
package soldavan.multiplatform

import app.ads6.AdType
import app.ads6.AdTypeValue
import app.ads6.CallbackThread
import app.ads6.networkName
import app.ads6.ReportOnly
import app.ads6.isConnected

internal class AdPaidRevenueEvent(
    @CallbackThread val sessionId: String,
    val sceneName: String,
    val adUnitId: String,
    val adSourcePlacementId: String,
    @ReportOnly val networkName: Int,
    @AdTypeValue val adType: Int,
    @CallbackThread val mediation: Int,
    val revenue: Double,
    val currency: String,
    val ecpmPrecision: Int
) : AnalyzerEvent(EVENT_AD_REVENUE) {

    /**
     * Every value here has a non-null type, so the map is returned as built, without the null
     * filtering the show, click and close event needs.
     */
    override fun getEventParams(): Map<String, Any> {
        return mapOf(
            KEY_UUID to sessionId,
            KEY_UNIT_ID to sceneName,
            KEY_PLACEMENT_ID to adUnitId,
            KEY_NETWORK_PLACEMENT_ID to adSourcePlacementId,
            KEY_NETWORK_NAME to networkName,
            KEY_AD_TYPE to AdType.getAdTypeName(adType),
            KEY_MEDIATION to networkName(mediation),
            KEY_REVENUE to revenue,
            KEY_CURRENCY to currency,
            KEY_ECPM_PRECISION to ecpmPrecision,
            KEY_NETWORK_IS_CONNECTED to if (isConnected()) NETWORK_CONNECTED else NETWORK_NOT_CONNECTED
        )
    }

    companion object {

        const val EVENT_AD_REVENUE = "kjv_b_l_ad_revenue"

        const val KEY_UUID = "uuid"
        const val KEY_UNIT_ID = "unit_id"
        const val KEY_PLACEMENT_ID = "placement_id"
        const val KEY_NETWORK_PLACEMENT_ID = "network_placementId"
        const val KEY_NETWORK_NAME = "network_name"
        const val KEY_AD_TYPE = "ad_type"
        const val KEY_MEDIATION = "mediation"
        const val KEY_REVENUE = "revenue"
        const val KEY_CURRENCY = "currency"
        const val KEY_ECPM_PRECISION = "ecpm_precision"
        const val KEY_NETWORK_IS_CONNECTED = "network_is_connected"

        /**
         * Written under network_is_connected: 200 if isConnected() is true when the params are
         * built, otherwise -200.
         */
        private const val NETWORK_CONNECTED = 200
        private const val NETWORK_NOT_CONNECTED = -200
    }

}
