/*
 * Parameter preset for rewarded ads: passes each argument through and fixes adType to
 * AD_TYPE_REWARDED, so callers cannot choose another type.
 */
package soldavan.multiplatform

class RewardedParameter(
	adUnitId: String,
	startLoadTimeInMillis: Long,
	@NetworkDef network: Int,
	sessionId: String,
	sceneName: String,
	soldavanConfigVersion: Version?
) : Parameter(
	adUnitId = adUnitId,
	startLoadTimeInMillis = startLoadTimeInMillis,
	network = network,
	sessionId = sessionId,
	adType = AD_TYPE_REWARDED,
	sceneName = sceneName,
	soldavanConfigVersion = soldavanConfigVersion
)
