/*
 * Exposes the shared monitor's connected flag as LiveData, subscribing only while it has active
 * observers; postValue lets values arrive from the monitor's callback thread.
 */
package com.ralveria.dasbible.net

import android.content.Context

import androidx.lifecycle.LiveData

class NetworkConnectLiveData(context: Context) : LiveData<Boolean>() {
    private val networkMonitor = NetworkConnectMonitor.getInstance(context)
    private val observer = object : NetworkConnectMonitor.NetworkObserver {
        override fun onNetworkStateChanged(isConnected: Boolean) {
            postValue(isConnected)
        }
    }

    override fun onActive() {
        super.onActive()
        // addObserver reports the current state at once, so each time this becomes active it gets
        // a fresh value.
        networkMonitor.addObserver(observer)
    }

    override fun onInactive() {
        super.onInactive()
        networkMonitor.removeObserver(observer)
    }
}
