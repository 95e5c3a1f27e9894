/*
 * Packages one ad-revenue record as an analytics event. The constructor holds the raw values, and
 * the Analyzer base gets the fixed event name. makeParameters then turns those values into a
 * key-to-value map.
 */
package soldavan.multiplatform

class RevenueAnalyzer(
	@param:NetworkDef private val sessionId: String,
	private val sceneName: String,
	private val adUnitId: String,
	private val adSourcePlacementId: String,
	@AdSourceIdDef private val adSourceId: Int,
	@AdTypeDef private val adType: Int,
	@NetworkDef private val networkId: Int,
	private val revenue: Double,
	private val currency: String,
	private val precision: Int
) : Analyzer(NAME) {
	/**
	 * Ad type and network arrive as integer codes and are turned into names through getAdTypeName
	 * and getNetworkNameById. All other values pass through unchanged, so the map mixes String,
	 * Int and Double values.
	 */
	override fun makeParameters() = mapOf(
		PARAMETER_SESSION_ID_STRING to sessionId,
		PARAMETER_SCENE_NAME_STRING to sceneName,
		PARAMETER_AD_UNIT_ID_STRING to adUnitId,
		PARAMETER_AD_SOURCE_PLACEMENT_ID_STRING to adSourcePlacementId,
		PARAMETER_AD_SOURCE_ID_INT to adSourceId,
		PARAMETER_AD_TYPE_STRING to getAdTypeName(adType),
		PARAMETER_NETWORK_NAME_STRING to getNetworkNameById(networkId),
		PARAMETER_REVENUE_DOUBLE to revenue,
		PARAMETER_CURRENCY_STRING to currency,
		PARAMETER_PRECISION_INT to precision
	)

	/**
	 * Several keys differ from the property they carry; for example, sceneName is sent as unit_id
	 * and the integer adSourceId as network_name.
	 */
	companion object {
		private const val NAME = "kjv_b_l_ad_revenue"
		private const val PARAMETER_SESSION_ID_STRING = "uuid"
		private const val PARAMETER_SCENE_NAME_STRING = "unit_id"
		private const val PARAMETER_AD_UNIT_ID_STRING = "placement_id"
		private const val PARAMETER_AD_SOURCE_PLACEMENT_ID_STRING = "network_placementId" //参数暂不同名，下面的也是
		private const val PARAMETER_AD_SOURCE_ID_INT = "network_name" //参数暂不同名，下面的也是
		private const val PARAMETER_AD_TYPE_STRING = "ad_type"
		private const val PARAMETER_NETWORK_NAME_STRING = "mediation" //参数暂不同名，下面的也是
		private const val PARAMETER_REVENUE_DOUBLE = "revenue"
		private const val PARAMETER_CURRENCY_STRING = "currency"
		private const val PARAMETER_PRECISION_INT = "ecpm_precision"
	}
}
