package com.ralveria.dasbible.eventbus

import androidx.lifecycle.Observer

/**
 * Passes on only values set after the observer was added: the version the LiveData holds at
 * wrapping time is never delivered, so an event posted earlier does not reach a new observer.
 */
class VersionCheckingObserver<T>(
    private val observer: Observer<in T>,
    private val liveData: LiveEventBus.EventLiveData<*>,
) : Observer<T> {
    private val startVersion = liveData.version

    override fun onChanged(value: T) {
        if (liveData.version > startVersion) observer.onChanged(value)
    }
}
