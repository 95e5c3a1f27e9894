package soldavan.multiplatform

// adType: 1 = interstitial, 2 = rewarded, 3 = native
internal fun SharedAdUnit.asPlatformAdLoadParameter(sceneName: String): Any = when (adType) {
    // Every type gets only the application context and the scene name; any other adType throws
    // IllegalStateException.
    1 -> PlatformInterstitialAdLoadParameter(
        context = Soldavan.soldavan().application,
        sceneName = sceneName,
    )

    2 -> PlatformRewardedAdLoadParameter(
        context = Soldavan.soldavan().application,
        sceneName = sceneName,
    )

    3 -> PlatformNativeAdLoadParameter(
        context = Soldavan.soldavan().application,
        sceneName = sceneName,
    )

    else -> error("Unknown adType: $adType")
}
