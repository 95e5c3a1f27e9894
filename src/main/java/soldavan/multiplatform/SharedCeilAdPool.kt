/*
 * Ceil variant of the shared ad pool, with capacity 3.
 */
package soldavan.multiplatform

internal object SharedCeilAdPool : SharedAdPool() {
	override val poolName get() = "SharedCeilAdPool"

	override val adCapacity get() = 3

	/**
	 * Null if the default configuration or its sharedCeil is missing; otherwise pairs versionValue
	 * with it.
	 */
	override fun getSharedConfig() = Configuration.default?.run { sharedCeil?.let { Pair(versionValue, it) } }
}
