/*
 * Floor-specific settings plugged into the shared automation loader.
 */
package soldavan.multiplatform

internal object FloorAutomation : AutomationAdLoader() {
	override val adTypeCode = 1

	override val adTypeName = "floor"

	/**
	 * Read afresh on each access; null unless the remote value parses as an integer.
	 */
	override val failureLimit get() = SoldavanPlatform.instance.remoteConfig.resolveKey("soldavan_floor_automation_max_consecutive_load_failures_count").toIntOrNull()

	/**
	 * A missing floor or a switched-off floor yields a failed Result instead of a throw.
	 */
	override fun fetchAdUnitConfig() = runCatching {
		val config = checkAutomationConfig().getOrThrow()
		val floor = config.second.floor ?: error("floor is null")
		check(floor.isSwitchOn) { "floor switch is off" }
		Pair(config.first, floor)
	}

	override val defaultPreloadInterval = 20000L
}
