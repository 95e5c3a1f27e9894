/*
 * Builds a scene context for an ad unit from the shared application and the given scene name,
 * picking the class by adType; any type other than interstitial, rewarded or native throws
 * IllegalStateException.
 */
package soldavan.multiplatform

import app.ads6.AdType
import app.ads6.AdScreenContext
import app.ads6.SceneContext2
import app.ads6.SceneContext3

// Each ad type code has its own scene class.
fun AdUnit.createScene(sceneName: String): Any {
    return when (adType) {
        AdType.INTERSTITIAL -> AdScreenContext(Soldavan.getInstance().application, sceneName)
        AdType.REWARDED -> SceneContext3(Soldavan.getInstance().application, sceneName)
        AdType.NATIVE -> SceneContext2(Soldavan.getInstance().application, sceneName)
        else -> throw IllegalStateException("Unknown adType: ${adType}")
    }
}
