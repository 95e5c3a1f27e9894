package soldavan.multiplatform

import app.ads6.AdScreenContext

/**
 * Create scene key
 */
fun SpecificAdSceneCacheBackupAdUnit.createSceneKey(sceneName: String) =
    AdScreenContext(Soldavan.getInstance().application, sceneName)
