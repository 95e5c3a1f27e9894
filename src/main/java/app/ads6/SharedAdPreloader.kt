/*
 * Entry points that log their triggering event under LOG_TAG, then ask the shared ceil pool and
 * then the floor pool to preload. Each app event has its own function. Every function preloads
 * both pools unconditionally, except the ad-response one, which skips any pool whose isPoolScene
 * returns true for the responding scene.
 */
package app.ads6

import soldavan.multiplatform.SharedCeilAdPool
import soldavan.multiplatform.SharedFloorAdPool

const val LOG_TAG = "SharedAdPool"

fun tryPreloadSharedAdCallShow(sceneName: String) {
    logInfo(LOG_TAG) { "tryPreloadSharedAdCallShow: sceneName=$sceneName" }
    // Here sceneName appears only in the log and does not decide which pools preload.
    SharedCeilAdPool.preload()
    SharedFloorAdPool.preload()
}

fun tryPreloadSharedAdWhenAdDismissed(sceneName: String) {
    logInfo(LOG_TAG) { "tryPreloadSharedAdWhenAdDismissed: sceneName=$sceneName" }
    SharedCeilAdPool.preload()
    SharedFloorAdPool.preload()
}

fun tryPreloadSharedAdWhenAdFailedToShow(sceneName: String) {
    logInfo(LOG_TAG) { "tryPreloadSharedAdWhenAdFailedToShow: sceneName=$sceneName" }
    SharedCeilAdPool.preload()
    SharedFloorAdPool.preload()
}

fun tryPreloadSharedAdWhenAdImpression(sceneName: String) {
    logInfo(LOG_TAG) { "tryPreloadSharedAdWhenAdImpression: sceneName=$sceneName" }
    SharedCeilAdPool.preload()
    SharedFloorAdPool.preload()
}

fun tryPreloadSharedAdWhenAdResponse(sceneName: String) {
    logInfo(LOG_TAG) { "tryPreloadSharedAdWhenAdResponse: sceneName=$sceneName" }
    // Only preload pools that are not serving the responding scene
    if (!SharedCeilAdPool.isPoolScene(sceneName)) {
        // For example, if the ceil pool serves the responding scene, only the floor pool preloads.
        SharedCeilAdPool.preload()
    }
    if (!SharedFloorAdPool.isPoolScene(sceneName)) {
        SharedFloorAdPool.preload()
    }
}

/**
 * Unlike the ad-event handlers, the startup, connectivity and notification triggers take no scene
 * name.
 */
fun tryPreloadSharedAdWhenAppStartup() {
    logInfo(LOG_TAG) { "tryPreloadSharedAdWhenAppStartup" }
    SharedCeilAdPool.preload()
    SharedFloorAdPool.preload()
}

fun tryPreloadSharedAdWhenConnectivityChanged() {
    logInfo(LOG_TAG) { "tryPreloadSharedAdWhenConnectivityChanged" }
    SharedCeilAdPool.preload()
    SharedFloorAdPool.preload()
}

fun tryPreloadSharedAdWhenNotificationShownOrClick() {
    logInfo(LOG_TAG) { "tryPreloadSharedAdWhenNotificationShownOrClick" }
    SharedCeilAdPool.preload()
    SharedFloorAdPool.preload()
}
