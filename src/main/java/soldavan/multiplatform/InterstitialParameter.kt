/*
 * Parameter subclass for interstitials that forwards its arguments unchanged and fixes the ad type
 * to AD_TYPE_INTERSTITIAL, so callers cannot pass another.
 */
package soldavan.multiplatform

class InterstitialParameter(
    adUnitId: String,
    startLoadTimeInMillis: Long,
    @NetworkDef network: Int,
    sessionId: String,
    sceneName: String,
    soldavanConfigVersion: Version?
) : Parameter(
    adUnitId,
    startLoadTimeInMillis,
    network,
    sessionId,
    AD_TYPE_INTERSTITIAL,
    sceneName,
    soldavanConfigVersion
)
