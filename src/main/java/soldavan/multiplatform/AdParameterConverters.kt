/*
 * Picks a caller-supplied converter for an ad load or show parameter by checking its runtime type,
 * and reports whether ads are switched on through Configuration.default. The two converter
 * functions accept any value and do no work of their own: each returns whatever the chosen lambda
 * returns. An unmatched value throws.
 */
package soldavan.multiplatform

import app.ads6.ActivityScene
import app.ads6.PlatformOpenAdShowParameter
import app.ads6.AdScreenContext
import app.ads6.NativeTemplateHolder
import app.ads6.SceneContext
import app.ads6.SceneContext2
import app.ads6.SceneContext3
import app.ads6.PlatformOpenAdLoadParameter

/**
 * Returns false when Configuration.default is null, and otherwise returns its hasSwitch() result.
 */
fun isAdAvailable(): Boolean {
    val settings = Configuration.default
    return settings?.hasSwitch() ?: false
}

fun <PlatformAdLoadParameter, R> convertLoadParameter(
    loadParameter: PlatformAdLoadParameter,
    interstitialAdLoadParameterConverter: (AdScreenContext) -> R,
    rewardedAdLoadParameterConverter: (SceneContext3) -> R,
    nativeAdLoadParameterConverter: (SceneContext2) -> R,
    openAdLoadParameterConverter: (PlatformOpenAdLoadParameter) -> R
): R {
    // The type checks run top to bottom, so a value that matches several of these types goes to
    // the first matching converter. Any other type throws IllegalStateException through error().
    return when (loadParameter) {
        is AdScreenContext -> interstitialAdLoadParameterConverter.invoke(loadParameter)
        is SceneContext3 -> rewardedAdLoadParameterConverter.invoke(loadParameter)
        is SceneContext2 -> nativeAdLoadParameterConverter.invoke(loadParameter)
        is PlatformOpenAdLoadParameter -> openAdLoadParameterConverter.invoke(loadParameter)
        else -> error("Unsupported load parameter type: $loadParameter")
    }
}


fun <PlatformAdShowParameter, R> convertShowParameter(
    showParameter: PlatformAdShowParameter,
    interstitialAdShowParameterConverter: (ActivityScene) -> R,
    rewardedAdShowParameterConverter: (SceneContext) -> R,
    openAdShowParameterConverter: (PlatformOpenAdShowParameter) -> R,
    nativeAdShowParameterConverter: (NativeTemplateHolder) -> R,
): R {
    // The checks run in the order ActivityScene, SceneContext, PlatformOpenAdShowParameter, then
    // NativeTemplateHolder, and the first match wins. Anything else throws IllegalStateException.
    return when (showParameter) {
        is ActivityScene -> interstitialAdShowParameterConverter(showParameter)
        is SceneContext -> rewardedAdShowParameterConverter(showParameter)
        is PlatformOpenAdShowParameter -> openAdShowParameterConverter(showParameter)
        is NativeTemplateHolder -> nativeAdShowParameterConverter(showParameter)
        else -> error("Unsupported show parameter type: $showParameter")
    }
}
