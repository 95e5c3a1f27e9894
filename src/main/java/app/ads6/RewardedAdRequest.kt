package app.ads6

import soldavan.multiplatform.Version

/**
 * Describes a rewarded advertisement request.
 */
class RewardedAdRequest(
    adUnitId: String,
    timeoutMillis: Long,
    @CallbackThread priority: Int,
    sessionId: String,
    sceneName: String,
    adOptions: Version?
) : BaseAdLoadParameter(adUnitId, timeoutMillis, priority, sessionId, 3, sceneName, adOptions)
