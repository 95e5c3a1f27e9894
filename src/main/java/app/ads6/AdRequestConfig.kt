/*
 * Request settings used by BaseAdLoader; the constructor forwards every argument to
 * BaseAdLoadParameter and fixes the fifth argument at 1.
 */
package app.ads6

import soldavan.multiplatform.Version

class AdRequestConfig(
    adUnitId: String,
    expiresAtMs: Long,
    @AdTypeValue
    adType: Int,
    sessionId: String,
    sceneName: String,
    sdkVersion: Version?
) : BaseAdLoadParameter(
    adUnitId,
    expiresAtMs,
    adType,
    sessionId,
    1,
    sceneName,
    sdkVersion
)
