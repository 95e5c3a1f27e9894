/*
 * Load parameter that forwards every argument to app.ads6.BaseAdLoadParameter and keeps the start
 * time, network and config version as public properties; it is open so it can be subclassed.
 */
package soldavan.multiplatform

open class Parameter(
    adUnitId: String,
    val startLoadTimeInMillis: Long,
    @NetworkDef val network: Int,
    sessionId: String,
    @AdTypeDef adType: Int,
    sceneName: String,
    val soldavanConfigVersion: Version?
) : app.ads6.BaseAdLoadParameter(adUnitId, startLoadTimeInMillis, network, sessionId, adType, sceneName, soldavanConfigVersion)
