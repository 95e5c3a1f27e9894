package app.ads6

import soldavan.multiplatform.SharedCeilAdPool
import soldavan.multiplatform.SharedFloorAdPool

const val LOG_TAG = "SharedAdPool"

/**
 * Every trigger except the ad-response one preloads both pools, ceil first and then floor. In
 * those triggers, sceneName is only logged.
 */
fun tryPreloadSharedAdCallShow(sceneName: String) {
    logInfo(LOG_TAG) { "tryPreloadSharedAdCallShow: sceneName=$sceneName" }
    SharedCeilAdPool.instance.preload()
    SharedFloorAdPool.instance.preload()
}

fun tryPreloadSharedAdWhenAdDismissed(sceneName: String) {
    logInfo(LOG_TAG) { "tryPreloadSharedAdWhenAdDismissed: sceneName=$sceneName" }
    SharedCeilAdPool.instance.preload()
    SharedFloorAdPool.instance.preload()
}

fun tryPreloadSharedAdWhenAdFailedToShow(sceneName: String) {
    logInfo(LOG_TAG) { "tryPreloadSharedAdWhenAdFailedToShow: sceneName=$sceneName" }
    SharedCeilAdPool.instance.preload()
    SharedFloorAdPool.instance.preload()
}

fun tryPreloadSharedAdWhenAdImpression(sceneName: String) {
    logInfo(LOG_TAG) { "tryPreloadSharedAdWhenAdImpression: sceneName=$sceneName" }
    SharedCeilAdPool.instance.preload()
    SharedFloorAdPool.instance.preload()
}

/**
 * This is the only trigger whose sceneName changes behaviour: a pool whose scene matches it is
 * skipped.
 */
fun tryPreloadSharedAdWhenAdResponse(sceneName: String) {
    logInfo(LOG_TAG) { "tryPreloadSharedAdWhenAdResponse: sceneName=$sceneName" }
    // Only preload pools that are not serving the responding scene
    if (!SharedCeilAdPool.instance.isPoolScene(sceneName)) {
        SharedCeilAdPool.instance.preload()
    }
    if (!SharedFloorAdPool.instance.isPoolScene(sceneName)) {
        SharedFloorAdPool.instance.preload()
    }
}

/**
 * Startup, connectivity and notification triggers have no scene, so both pools are always
 * preloaded.
 */
fun tryPreloadSharedAdWhenAppStartup() {
    logInfo(LOG_TAG) { "tryPreloadSharedAdWhenAppStartup" }
    SharedCeilAdPool.instance.preload()
    SharedFloorAdPool.instance.preload()
}

fun tryPreloadSharedAdWhenConnectivityChanged() {
    logInfo(LOG_TAG) { "tryPreloadSharedAdWhenConnectivityChanged" }
    SharedCeilAdPool.instance.preload()
    SharedFloorAdPool.instance.preload()
}

fun tryPreloadSharedAdWhenNotificationShownOrClick() {
    logInfo(LOG_TAG) { "tryPreloadSharedAdWhenNotificationShownOrClick" }
    SharedCeilAdPool.instance.preload()
    SharedFloorAdPool.instance.preload()
}
