package soldavan.multiplatform

import app.ads6.tryPreloadSharedAdWhenAppStartup

/**
 * Startup work that SoldavanPlatform.initialize runs on a background thread once every remote
 * configuration is registered: the shared pools' startup preload. The two automation loaders are
 * started by ForegroundActivityTracker (AdapterManager.clearAdapters) when the first activity is created.
 */
internal object BackgroundInitializer {
    fun start() {
        tryPreloadSharedAdWhenAppStartup()
    }
}
