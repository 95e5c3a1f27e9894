/*
 * Load settings shared by ad loaders; only sceneName is mutable, so it can change after
 * construction.
 */
package app.ads6

import soldavan.multiplatform.Version

open class BaseAdLoadParameter(
    val adUnitId: String,
    val timeoutMillis: Long,
    @CallbackThread
    val adType: Int,
    val sessionId: String,
    @AdTypeValue
    val priority: Int,
    var sceneName: String,
    val adOptions: Version?
)
