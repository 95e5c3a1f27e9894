package soldavan.multiplatform

/**
 * A losing ad goes back to the specific ad scene cache backup, which counts it as filled and unused again.
 */
internal class BackupAdBidder(private val backupAd: CacheAd<out AdBase>) : Bidder {

    override val cacheAd: CacheAd<out AdBase>
        get() = backupAd

    override fun notifyLoose() {
        SpecificAdSceneCacheBackup.addCachedAd(cacheAd)
    }
}
