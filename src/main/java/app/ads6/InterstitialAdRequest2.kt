package app.ads6

import soldavan.multiplatform.Version

/** Describes an interstitial advertisement request. */
class InterstitialAdRequest2(
    adUnitId: String,
    timeoutMillis: Long,
    @CallbackThread priority: Int,
    sessionId: String,
    sceneName: String,
    adOptions: Version?
) : BaseAdLoadParameter(
    adUnitId,
    timeoutMillis,
    priority,
    sessionId,
    4,
    sceneName,
    adOptions
)
