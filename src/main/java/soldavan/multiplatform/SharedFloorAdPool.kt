package soldavan.multiplatform

/**
 * 共享底价广告缓冲池。
 *
 */
object SharedFloorAdPool : SharedAdPool() {

    private const val floorPoolName = "SharedFloorAdPool"

    override fun getPoolName(): String = floorPoolName

    /**
     * This pool reports a capacity of 1.
     */
    internal override fun getAdCapacity(): Int {
        val poolId = 1
        return poolId
    }

    /**
     * Null when no configuration is loaded yet.
     */
    override fun getSharedConfig(): Pair<Version, SharedConfig>? {
        val config = Configuration.getInstance() ?: return null
        return config.versionValue to config.sharedFloor
    }

}
