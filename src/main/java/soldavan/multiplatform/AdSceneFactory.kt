package soldavan.multiplatform

import app.ads6.AdScreenContext
import app.ads6.SceneContext2
import app.ads6.SceneContext3

// Each ad type code has its own scene class.
fun AdUnit.createScene(sceneName: String): Any {
    // Codes other than 1 to 3 throw; code 2 maps to SceneContext3 and code 3 to SceneContext2.
    return when (adType) {
        1 -> AdScreenContext(Soldavan.getInstance().application, sceneName)
        2 -> SceneContext3(Soldavan.getInstance().application, sceneName)
        3 -> SceneContext2(Soldavan.getInstance().application, sceneName)
        else -> throw IllegalStateException("Unknown adType: ${adType}")
    }
}
