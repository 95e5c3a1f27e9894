/*
 * Three top-level entry points each forward a show request to the start method of a matching
 * full-screen activity. Each one takes the activity and sceneName from a differently typed
 * parameter object and passes the ad and callbacks through unchanged.
 */
package soldavan.multiplatform

import app.ads6.ActivityScene
import app.ads6.PlatformOpenAdShowParameter
import app.ads6.AdCompletionCallback
import app.ads6.AdEventListener2
import app.ads6.NativePlatformAd
import app.ads6.SceneContext

/**
 * Only the rewarded path takes an AdCompletionCallback, which is handed on as the last start
 * argument.
 */
fun showNativeMixRewarded(platformAdShowParameter: SceneContext, ad: NativePlatformAd, callback: AdEventListener2, onUserEarnedRewardListener: AdCompletionCallback) {
    NativeMixRewardedAdActivity.start(
        platformAdShowParameter.activity,
        platformAdShowParameter.sceneName,
        ad,
        callback,
        onUserEarnedRewardListener,
    )
}

fun showNativeMixOpen(platformAdShowParameter: PlatformOpenAdShowParameter, ad: NativePlatformAd, callback: AdEventListener2) {
    NativeMixOpenAdActivity.start(
        platformAdShowParameter.activity,
        platformAdShowParameter.sceneName,
        ad,
        callback,
    )
}

fun showNativeMixInterstitial(platformAdShowParameter: ActivityScene, ad: NativePlatformAd, callback: AdEventListener2) {
    NativeMixInterstitialAdActivity.start(
        platformAdShowParameter.activity,
        platformAdShowParameter.sceneName,
        ad,
        callback,
    )
}
