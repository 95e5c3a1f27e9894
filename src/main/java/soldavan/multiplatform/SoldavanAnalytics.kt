/*
 * Defines an analytics sink that takes an event name and a parameter map. Its factory builds one
 * sink per backend and reuses it on later calls.
 */
package soldavan.multiplatform

import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.locks.ReentrantLock
import kotlin.LazyThreadSafetyMode.SYNCHRONIZED
import kotlin.concurrent.withLock

interface SoldavanAnalytics {

    fun logEvent(name: String, parameters: Map<String, Any>)

    abstract class Factory {

        private val cache = lazy(SYNCHRONIZED) {
            ConcurrentHashMap<SupportSoldavanAnalyticsBackend, SoldavanAnalytics>()
        }

        private val lock = ReentrantLock()

        abstract fun create(by: SupportSoldavanAnalyticsBackend): SoldavanAnalytics

        fun obtain(by: SupportSoldavanAnalyticsBackend): SoldavanAnalytics {
            // A cache hit returns without locking. A miss takes the lock, checks the cache again
            // and only then calls create, so each backend is created at most once per factory.
            return cache.value[by] ?: run {
                lock.withLock {
                    cache.value[by] ?: run {
                        create(by).apply {
                            cache.value[by] = this
                        }
                    }
                }
            }
        }

    }

}
