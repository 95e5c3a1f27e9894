/*
 * Sets up the shared automation ad loader for the ceil ad type. It supplies the ceil configuration
 * check, a 30000 ms default preload interval, a failure limit read from remote config, and a fixed
 * name and code.
 */
package soldavan.multiplatform

import kotlin.Result

internal object CeilAutomation : AutomationAdLoader() {

    override val defaultPreloadInterval: Long get() {
        return 30000L
    }

    override fun fetchAdUnitConfig(): Result<Pair<Version?, AutomationItemConfiguration>> {
        return checkAutomationConfig().mapCatching { p ->
            val version = p.first
            // If the ceil entry is null or its switch is off, the Result becomes a failure.
            val config = p.second.ceil
            checkNotNull(config) { "ceil is null" }
            kotlin.check(config.isSwitchOn) { "ceil switch is off" }
            version to config
        }
    }

    /**
     * A missing or non-numeric remote value falls back to 6.
     */
    override val failureLimit: Int? get() {
        return SoldavanPlatform.instance.remoteConfig
            .resolveKey("soldavan_ceil_automation_max_consecutive_load_failures_count")
            .toIntOrNull() ?: 6
    }

    override val adTypeName: String get() {
        return "ceil"
    }

    override val adTypeCode: Int get() {
        return 3
    }
}
