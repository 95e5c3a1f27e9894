package soldavan.multiplatform

object CeilAutomation : AutomationAdLoader() {

    override fun defaultPreloadInterval(): Long {
        return 30000L
    }

    /**
     * A missing ceil config or an off switch throws inside mapCatching, so the caller gets a
     * failed Result instead of an exception.
     */
    override fun fetchAdUnitConfig(): Result<Pair<Version, CeilValue>> {
        return checkAutomationConfig().mapCatching { p ->
            val version = p.first
            val config = p.second.getCeilValue()
            checkNotNull(config) { "ceil is null" }
            kotlin.check(config.isSwitchOn) { "ceil switch is off" }
            version to config
        }
    }

    /**
     * A missing, empty or non-integer remote value falls back to 6.
     */
    override fun failureLimit(): Int {
        return SoldavanPlatform.instance.remoteConfig
            .resolveKey(key = "soldavan_ceil_automation_max_consecutive_load_failures_count")
            .toIntOrNull() ?: 6
    }

    override fun adTypeName(): String {
        return "ceil"
    }

    override fun adTypeCode(): Int {
        return 3
    }
}
