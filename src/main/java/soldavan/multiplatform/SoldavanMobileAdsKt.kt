/*
 * Routes platform ad parameters, imported under aliases, to per-kind handlers and reads a global
 * switch. Each when-extension accepts a value of any type and runs the converter lambda for its
 * concrete ad kind, with the value smart-cast as the receiver, returning that lambda's result.
 */
package soldavan.multiplatform

import app.ads6.AdScreenContext as PlatformInterstitialAdLoadParameter
import app.ads6.SceneContext3 as PlatformRewardedAdLoadParameter
import app.ads6.SceneContext2 as PlatformNativeAdLoadParameter
import app.ads6.ActivityScene as PlatformInterstitialAdShowParameter
import app.ads6.SceneContext as PlatformRewardedAdShowParameter

/**
 * Yields false when Configuration.default is null; otherwise it yields whatever hasSwitch()
 * returns.
 */
internal fun isGlobalSwitchOn(): Boolean = Configuration.default?.hasSwitch() ?: false

/**
 * The receiver type is unbounded, so a wrong argument compiles and fails only at runtime, with
 * IllegalStateException from error(). Types are tested top to bottom, so interstitial wins if a
 * value matches more than one branch.
 */
internal fun <PlatformAdLoadParameter, R> PlatformAdLoadParameter.whenPlatformAdLoadParameter(
    interstitialAdLoadParameterConverter: PlatformInterstitialAdLoadParameter.() -> R,
    rewardedAdLoadParameterConverter: PlatformRewardedAdLoadParameter.() -> R,
    nativeAdLoadParameterConverter: PlatformNativeAdLoadParameter.() -> R,
) = when (this) {
    is PlatformInterstitialAdLoadParameter -> interstitialAdLoadParameterConverter(this)
    is PlatformRewardedAdLoadParameter -> rewardedAdLoadParameterConverter(this)
    is PlatformNativeAdLoadParameter -> nativeAdLoadParameterConverter(this)
    else -> error("Unsupported load parameter type: $this")
}

/**
 * Interstitial and rewarded show parameters are handled, an open ad's as an interstitial's (both
 * hold an activity and a scene); anything else throws IllegalStateException.
 */
internal fun <PlatformAdShowParameter, R> PlatformAdShowParameter.whenPlatformAdShowParameter(
    interstitialAdShowParameterConverter: PlatformInterstitialAdShowParameter.() -> R,
    rewardedAdShowParameterConverter: PlatformRewardedAdShowParameter.() -> R,
) = when (this) {
    is PlatformInterstitialAdShowParameter -> interstitialAdShowParameterConverter(this)
    is app.ads6.PlatformOpenAdShowParameter -> interstitialAdShowParameterConverter(toActivityScene())
    is PlatformRewardedAdShowParameter -> rewardedAdShowParameterConverter(this)
    else -> error("Unsupported show parameter type: $this")
}
