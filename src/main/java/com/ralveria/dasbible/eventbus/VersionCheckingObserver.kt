package com.ralveria.dasbible.eventbus

import androidx.lifecycle.Observer

/**
 * Passes on only the values set after it was made: the version the LiveData holds at that moment is
 * kept, and a value is delivered once the version has moved past it.
 */
class VersionCheckingObserver<T>(
    private val observer: Observer<in T>,
    private val liveData: LiveEventBus.EventLiveData<T>,
) : Observer<T> {
    private val startVersion = liveData.version

    override fun onChanged(value: T) {
        if (liveData.version > startVersion) observer.onChanged(value)
    }
}
