/*
 * Describes an ad unit load request by passing its fields to BaseAdLoadParameter with the fixed
 * value 2 in fifth position.
 */
package app.ads6

import soldavan.multiplatform.Version

class AdUnitRequest(
    adUnitId: String,
    timeoutMs: Long,
    @CallbackThread callbackThread: Int,
    sessionId: String,
    sceneName: String,
    adOptions: Version?
) : BaseAdLoadParameter(adUnitId, timeoutMs, callbackThread, sessionId, 2, sceneName, adOptions)
