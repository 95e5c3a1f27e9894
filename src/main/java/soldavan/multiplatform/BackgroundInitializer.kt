package soldavan.multiplatform

import app.ads6.tryPreloadSharedAdWhenAppStartup

/**
 * Startup work that SoldavanPlatform.initialize runs on a background thread once every remote
 * configuration is registered: the shared pools' startup preload, then the two automation loaders.
 */
internal object BackgroundInitializer {
    fun start() {
        tryPreloadSharedAdWhenAppStartup()
        CeilAutomation.start()
        FloorAutomation.start()
    }
}
