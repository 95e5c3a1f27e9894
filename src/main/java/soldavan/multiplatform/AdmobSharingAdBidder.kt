package soldavan.multiplatform

import app.ads6.AdmobSharingManager

/**
 * A losing ad goes back to the Admob sharing pool.
 */
internal class AdmobSharingAdBidder(private val admobSharingAd: CacheAd<out AdBase>) : Bidder {

    override val cacheAd: CacheAd<out AdBase>
        get() = admobSharingAd

    override fun notifyLoose() {
        AdmobSharingManager.addAd(cacheAd)
    }
}
