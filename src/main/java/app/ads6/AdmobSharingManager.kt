/*
 * Keeps a pool of cached ads behind one lock, tops it up from collectAvailableAds on demand and
 * hands out the best match. countAds and pollAd both refill the pool before reading it, so a count
 * or a poll can grow the pool. pollAd picks its winner and removes it under the same lock.
 * registerLoader hooks a preload callback that only tracks a loaded event, named after the
 * matching ad unit.
 */
package app.ads6

import soldavan.multiplatform.AdBase
import soldavan.multiplatform.AdLoadedEvent
import soldavan.multiplatform.AdmobSharingAdUnit
import soldavan.multiplatform.CacheAd
import soldavan.multiplatform.Version
import soldavan.multiplatform.collectAvailableAds
import soldavan.multiplatform.getHighEcpmThreshold
import soldavan.multiplatform.selectPriorityWinnerAd
import soldavan.multiplatform.startPreload
import java.util.concurrent.locks.ReentrantLock
import kotlin.concurrent.withLock

object AdmobSharingManager {
    const val TAG: String = "AdmobSharingManager"

    private val adsLock = ReentrantLock()

    /**
     * Every access in this object goes through adsLock.
     */
    private val ads = mutableListOf<CacheAd<out AdBase>>()

    fun addAd(ad: CacheAd<out AdBase>) {
        adsLock.withLock {
            ads.add(ad)
        }
    }

    fun registerLoader() {
        startPreload(TAG) { sessionId, adUnits, adUnitId, adType ->
            requestAdmobAd(sessionId, adUnits, adUnitId, adType)
        }
    }

    private fun requestAdmobAd(sessionId: Version?, adUnits: List<AdmobSharingAdUnit>, adUnitId: String, adType: Int) {
        // A unit with number 3 whose id equals adUnitId yields AdmobSharing_3. If no unit matches,
        // the name is AdmobSharing_Unknown.
        val counterUnitName = adUnits.firstOrNull { it.id == adUnitId }.let {
            "AdmobSharing_${it?.number ?: "Unknown"}"
        }
        tryPreloadSharedAdWhenAdResponse(counterUnitName)
        AdLoadedEvent(
            "",
            counterUnitName,
            adUnitId,
            null,
            -1,
            adType,
            2,
            -1L,
            200,
            "",
            null,
            sessionId,
        ).track()
    }

    fun defaultAdTypes(): IntArray = intArrayOf(
        1,
        2,
        4
    )

    /**
     * Refills with all default types whatever the predicate is. When includeReadyShow is false,
     * only ads whose number is 3 are counted.
     */
    fun countAds(parameter: AdmobSharingAdPollParameter, includeReadyShow: Boolean, predicate: (CacheAd<out AdBase>) -> Boolean): Int {
        val allTypes = defaultAdTypes()

        refillAds(parameter, *allTypes)

        val filtered = adsLock.withLock {
            ads.filter { includeReadyShow || it.number == 3 }.filter(predicate)
        }
        return filtered.size
    }

    fun pollAd(parameter: AdmobSharingAdPollParameter, @AdTypeValue vararg filteredAdTypes: Int): CacheAd<out AdBase>? {
        refillAds(parameter, *filteredAdTypes)

        return adsLock.withLock {
            val filtered = ads.filter { it.cachedAdType in filteredAdTypes }
            // Returns null and leaves the pool unchanged when no ad of the requested types
            // qualifies.
            val winner = selectPriorityWinnerAd(filtered, getHighEcpmThreshold()) ?: return@withLock null
            ads.remove(winner)
            winner
        }
    }

    private fun refillAds(parameter: AdmobSharingAdPollParameter, @AdTypeValue vararg adTypes: Int) {
        adsLock.withLock {
            // A null result for one type counts as empty, so the other types are still collected.
            val rewardedVideoAds = adTypes.flatMap { collectAvailableAds(parameter, it) ?: emptyList() }

            ads.addAll(rewardedVideoAds)
        }
    }
}
