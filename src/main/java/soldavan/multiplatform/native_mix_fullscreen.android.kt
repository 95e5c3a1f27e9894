/*
 * Shows a native ad inside a full-screen interstitial or rewarded activity. Each function takes an
 * ad unit id and an Activity out of the untyped platform show parameter. It then passes them, with
 * the ad and callbacks, to the matching activity's start.
 */
package soldavan.multiplatform

import android.app.Activity

fun showNativeMixInterstitialAd(
    platformAdShowParameter: Any,
    ad: NativeAdBase,
    callback: SoldavanFullScreenContentCallback
) {
    // The cast throws ClassCastException if the resolved value is not a String, and the Activity
    // cast below fails the same way.
    val interstitialAdUnitId = whenPlatformAdShowParameter(
        platformAdShowParameter,
        InterstitialAdUnitIdBranch,
        InterstitialAdUnitIdFallback
    ) as String
    val activity = whenPlatformAdShowParameter(
        platformAdShowParameter,
        InterstitialActivityBranch,
        InterstitialActivityFallback
    ) as Activity
    NativeMixInterstitialAdActivity.start(
        activity,
        interstitialAdUnitId,
        ad,
        callback,
    )
}

fun showNativeMixRewardedAd(
    platformAdShowParameter: Any,
    ad: NativeAdBase,
    callback: SoldavanFullScreenContentCallback,
    onUserEarnedRewardListener: OnUserEarnedRewardListener,
) {
    // Uses the same extraction as the interstitial path, but with the rewarded branches and
    // fallbacks.
    val rewardedAdUnitId = whenPlatformAdShowParameter(
        platformAdShowParameter,
        RewardedAdUnitIdBranch,
        RewardedAdUnitIdFallback,
    ) as String
    val activity = whenPlatformAdShowParameter(
        platformAdShowParameter,
        RewardedActivityBranch,
        RewardedActivityFallback,
    ) as Activity
    NativeMixRewardedAdActivity.start(
        activity,
        rewardedAdUnitId,
        ad,
        callback,
        onUserEarnedRewardListener,
    )
}
