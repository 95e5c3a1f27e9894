/*
 * Builds the scene context for a shared ad unit from its ad type, using the application and scene
 * name; interstitial, rewarded and native each map to a different class, and any other type throws
 * IllegalStateException.
 */
package soldavan.multiplatform

import app.ads6.AdType
import app.ads6.AdScreenContext
import app.ads6.SceneContext2
import app.ads6.SceneContext3

internal fun SharedAdUnit.create(sceneName: String): Any {
    return when (this.adType) {
        AdType.INTERSTITIAL -> AdScreenContext(Soldavan.instance.application, sceneName)
        AdType.REWARDED -> SceneContext3(Soldavan.instance.application, sceneName)
        AdType.NATIVE -> SceneContext2(Soldavan.instance.application, sceneName)
        else -> error("Unknown adType: $adType")
    }
}
