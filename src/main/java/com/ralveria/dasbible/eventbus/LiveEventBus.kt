/*
 * Routes named events to lifecycle-aware observers. Each name maps to one shared EventLiveData,
 * created on first use, so observe and post for a name reach the same instance. Each write raises
 * a version counter, and each observer is wrapped, together with the live data, in a
 * VersionCheckingObserver.
 */
package com.ralveria.dasbible.eventbus

import androidx.collection.ArrayMap
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer

object LiveEventBus {
    private val liveDataMap: ArrayMap<String, EventLiveData<*>> = ArrayMap()

    private const val START_VERSION = -1

    private fun <T> with(eventName: String): EventLiveData<T> {
        // The lock makes check-and-insert atomic, so concurrent first calls for a name share one
        // instance.
        synchronized(liveDataMap) {
            if (!liveDataMap.containsKey(eventName)) {
                liveDataMap[eventName] = EventLiveData<T>()
            }
            return liveDataMap[eventName] as EventLiveData<T>
        }
    }

    class EventLiveData<T> : MutableLiveData<T>() {
        /**
         * Starts at -1; the first write makes it 0.
         */
        var version = START_VERSION

        override fun observe(owner: LifecycleOwner, observer: Observer<in T>) {
            observe(owner, observer, false)
        }

        fun observe(owner: LifecycleOwner, observer: Observer<in T>, sticky: Boolean) {
            super.observe(owner, VersionCheckingObserver(observer, this))
        }

        override fun postValue(value: T) {
            ++version
            super.postValue(value)
        }

        override fun setValue(value: T) {
            ++version
            super.setValue(value)
        }
    }

    fun <T> observe(
        owner: LifecycleOwner,
        eventName: String,
        observer: Observer<T>,
    ) {
        with<T>(eventName).observe(owner, observer)
    }

    fun <T> post(
        eventName: String,
        message: T,
    ) {
        with<T>(eventName).postValue(message)
    }
}
