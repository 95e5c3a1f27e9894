/*
 * Holds load parameters for a native ad. Each argument goes to Parameter in order, with
 * AD_TYPE_NATIVE inserted as the ad type.
 */
package soldavan.multiplatform

class NativeParameter(
    adUnitId: String,
    startLoadTimeInMillis: Long,
    @NetworkDef network: Int,
    sessionId: String, sceneName: String,
    soldavanConfigVersion: Version?
) : Parameter(
    adUnitId,
    startLoadTimeInMillis,
    network,
    sessionId,
    AD_TYPE_NATIVE,
    sceneName,
    soldavanConfigVersion
)
