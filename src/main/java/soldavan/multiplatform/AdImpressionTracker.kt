/*
 * Passes named ad events with parameter maps to a tracker, defines shared event-name constants,
 * and keeps one tracker per TrackerKey in a lazily created map. Subclasses supply createTracker.
 * getOrCreateTracker reads the map under a lock. On a miss it checks again inside the lock before
 * creating and storing a tracker, so concurrent callers asking for the same key receive the same
 * instance.
 */
package soldavan.multiplatform

import ads4.TrackerKey
import java.util.concurrent.locks.ReentrantLock
import kotlin.concurrent.withLock

interface AdImpressionTracker {
    fun trackEvent(eventName: String, eventParams: Map<String, Any?>)

    companion object {
        const val FULLSCREEN_IMPRESSION = "WhenFullscreenAdImpressed"
        const val AD_IMPRESSION = "WhenAdImpressed"
        const val HIGH_REVENUE_FIRST_DAY_IMPRESSION =
            "WhenHighRevenueFullscreenAdImpressedOnNewUserFirstDayAfterInstalled"
        const val HIGH_REVENUE_NEXT_DAY_IMPRESSION =
            "WhenHighRevenueFullscreenAdImpressedOnNewUserNextDayAfterInstalled"
    }

    abstract class AdTrackerCache {
        private val lock = ReentrantLock()

        abstract fun createTracker(adUnit: TrackerKey): AdImpressionTracker

        protected val lazyCache = lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
            mutableMapOf<TrackerKey, AdImpressionTracker>()
        }

        fun getCache() = lazyCache.value

        fun getOrCreateTracker(by: TrackerKey): AdImpressionTracker {
            val cache = getCache()

            val existingTracker = lock.withLock { cache[by] }
            return if (existingTracker != null) {
                existingTracker
            } else {
                // The second lookup is needed because another thread may store a tracker between
                // the first read and this lock; without it createTracker could run twice for one
                // key.
                lock.withLock {
                    val retryExistingTracker = cache[by]
                    if (retryExistingTracker != null) retryExistingTracker
                    else {
                        val newTracker = createTracker(by)
                        cache[by] = newTracker
                        newTracker
                    }
                }
            }
        }
    }
}
