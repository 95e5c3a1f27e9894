package soldavan.multiplatform

import ads4.TrackerKey

abstract class AnalyzerEvent(private val analyzerName: String) {

    fun track() {
        val soldavanPlatform = SoldavanPlatform.instance
        // For example, analyzer "foo" reads the key "soldavan_analyzer_enable_foo". Only exact "true"
        // or "false" count, so anything else uses isEnabled().
        val remoteConfigKey = "soldavan_analyzer_enable_$analyzerName"

        // The remote flag, when it is a valid boolean, overrides the local default.
        if (soldavanPlatform.remoteConfig.resolveKey(remoteConfigKey).toBooleanStrictOrNull()
                ?: isEnabled()
        ) {
            // The version pair is added last, so it replaces any eventParams entry under the same
            // key.
            soldavanPlatform.analyticsFactory.getOrCreateTracker(TrackerKey.Firebase)
                .trackEvent(
                    eventName = analyzerName,
                    getEventParams() + (LIB_VERSION_KEY to soldavanPlatform.libraryVersionLabel)
                )
        }
    }

    protected open fun isEnabled(): Boolean = true

    protected abstract fun getEventParams(): Map<String, Any?>

    companion object {
        const val LIB_VERSION_KEY = "soldavan_lib_version"
    }
}
