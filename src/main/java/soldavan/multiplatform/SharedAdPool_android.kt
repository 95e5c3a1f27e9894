/*
 * Builds the Android load parameters for a shared ad unit, picking the class by adType and giving
 * each the application context and scene name; any other adType throws IllegalStateException.
 */
package soldavan.multiplatform

import app.ads6.AdType

// adType: 1 = interstitial, 2 = rewarded, 3 = native
internal fun SharedAdUnit.asPlatformAdLoadParameter(sceneName: String): Any = when (adType) {
    AdType.INTERSTITIAL -> PlatformInterstitialAdLoadParameter(
        context = Soldavan.soldavan().application,
        sceneName = sceneName,
    )

    AdType.REWARDED -> PlatformRewardedAdLoadParameter(
        context = Soldavan.soldavan().application,
        sceneName = sceneName,
    )

    AdType.NATIVE -> PlatformNativeAdLoadParameter(
        context = Soldavan.soldavan().application,
        sceneName = sceneName,
    )

    else -> error("Unknown adType: $adType")
}
