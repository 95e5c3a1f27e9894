/*
 * Specialises SharedAdPool for floor ads. It has a fixed pool name and a capacity of one ad, and
 * takes its settings from the default configuration's sharedFloor section, or returns null when
 * that configuration or section is missing.
 */
package soldavan.multiplatform

/**
 * 共享底价广告缓冲池。
 *
 */
internal object SharedFloorAdPool : SharedAdPool() {

    private const val floorPoolName = "SharedFloorAdPool"

    override val poolName: String get() = floorPoolName

    override val adCapacity: Int get() {
        return 1
    }

    override fun getSharedConfig(): Pair<Version?, SharedConfig>? {
        val config = Configuration.default ?: return null
        return config.versionValue to (config.sharedFloor ?: return null)
    }

}
