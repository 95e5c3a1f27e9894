/*
 * Tracks, per ad unit, when an ad was last closed and decides whether it may be shown again.
 * forAdUnit hands out one shared instance per id, recordClosed stores an elapsedRealtime stamp in
 * shared preferences, and canShow reads it back.
 */
package soldavan.multiplatform.adx

import app.ads6.elapsedRealtime
import soldavan.multiplatform.SoldavanPlatform
import java.util.concurrent.ConcurrentHashMap

internal class AdCooldown private constructor(val adUnitId: String) {
    companion object {
        private val instances: MutableMap<String, AdCooldown> = ConcurrentHashMap()

        fun forAdUnit(adUnitId: String): AdCooldown =
            instances[adUnitId] ?: synchronized(AdCooldown::class.java) {
                instances.getOrPut(adUnitId) { AdCooldown(adUnitId) }
            }
    }

    fun recordClosed() {
        SoldavanPlatform.getInstance().sharedPreference.putLong(
            key = { "SoldavanAdxLimitedAdLastClosedTimeInMillis_of_${adUnitId}" },
            value = elapsedRealtime()
        )
    }

    // Showing is blocked while less than retryInterval has passed since the last close
    fun canShow(retryInterval: Long): Boolean {
        val lastClosedTime = SoldavanPlatform.getInstance().sharedPreference.getLong(
            key = { "SoldavanAdxLimitedAdLastClosedTimeInMillis_of_${adUnitId}" },
            defaultValue = -1
        )

        // The -1 default means no close was ever recorded.
        if (lastClosedTime < 0) {
            return true
        }

        val now = elapsedRealtime()

        // Example: closed at 1000 with retryInterval 500 blocks any now from 1000 to 1500
        // inclusive; a now below 1000 is also allowed.
        return !(now in lastClosedTime..lastClosedTime + retryInterval)
    }
}
