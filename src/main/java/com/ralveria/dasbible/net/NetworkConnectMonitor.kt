/*
 * A process-wide singleton that tracks which networks with internet capability are up and tells
 * observers whether any remain. The set is seeded from the active network in init, then kept
 * current by a registered ConnectivityManager callback. Each newly added observer gets the present
 * state at once, and later gets every change.
 */
package com.ralveria.dasbible.net

import android.content.Context
import android.net.ConnectivityManager
import android.net.Network
import android.net.NetworkCapabilities
import android.net.NetworkRequest
import java.util.Collections
import java.util.concurrent.CopyOnWriteArrayList

class NetworkConnectMonitor private constructor(context: Context) {
    private val netObservers = CopyOnWriteArrayList<NetworkObserver>()
    /**
     * A set, because several networks can be up together: with wifi and cellular both present,
     * losing wifi leaves one entry, so observers still get true.
     */
    private val availableNetworks = Collections.synchronizedSet(mutableSetOf<Network>())
    private val connectivityManager = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager

    private val netWorkResultCallBack = object : ConnectivityManager.NetworkCallback() {
        override fun onAvailable(network: Network) {
            availableNetworks.add(network)
            // Reports true even for a network already in the set, so observers can see repeated
            // true values.
            notifyObservers(true)
        }

        override fun onLost(network: Network) {
            availableNetworks.remove(network)
            notifyObservers(availableNetworks.isNotEmpty())
        }
    }

    init {
        // The callback reports the current network only later, so it is taken now.
        connectivityManager.activeNetwork?.takeIf {
            connectivityManager.getNetworkCapabilities(it)?.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET) == true
        }?.let { availableNetworks.add(it) }
        val request = NetworkRequest.Builder()
            .addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
            .build()
        connectivityManager.registerNetworkCallback(request, netWorkResultCallBack)
    }

    private fun notifyObservers(isConnected: Boolean) {
        // CopyOnWriteArrayList iterates over a snapshot, so observers may add or remove themselves
        // during a notification without an exception.
        netObservers.forEach { it.onNetworkStateChanged(isConnected) }
    }

    fun addObserver(observer: NetworkObserver) {
        // A second registration of the same observer does nothing and gets no initial value.
        if (netObservers.addIfAbsent(observer)) {
            observer.onNetworkStateChanged(availableNetworks.isNotEmpty())
        }
    }

    fun removeObserver(observer: NetworkObserver) {
        netObservers.remove(observer)
    }

    companion object {
        @Volatile
        private var instance: NetworkConnectMonitor? = null

        fun getInstance(context: Context): NetworkConnectMonitor {
            // Double-checked locking on the volatile field creates only one instance across
            // threads.
            return instance ?: synchronized(this) {
                // Stores the application context, so the singleton never holds on to an Activity.
                instance ?: NetworkConnectMonitor(context.applicationContext).also { instance = it }
            }
        }
    }

    interface NetworkObserver {
        fun onNetworkStateChanged(isConnected: Boolean)
    }
}
