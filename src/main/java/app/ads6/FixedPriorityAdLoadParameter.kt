/*
 * Load parameter whose priority is always 5; every other argument goes to BaseAdLoadParameter
 * unchanged.
 */
package app.ads6

import soldavan.multiplatform.Version

class FixedPriorityAdLoadParameter(
    adUnitId: String,
    timeoutMillis: Long,
    @CallbackThread
    adType: Int,
    sessionId: String,
    sceneName: String,
    adOptions: Version?
) : BaseAdLoadParameter(adUnitId, timeoutMillis, adType, sessionId, 5, sceneName, adOptions) // fixed priority value
