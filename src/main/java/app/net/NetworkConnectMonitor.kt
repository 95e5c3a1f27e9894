/*
 * Tracks whether any network with internet capability is up, and passes each change to the
 * registered observers. A single process-wide instance is created lazily from the application
 * context. It seeds its set of available networks from the active network, then keeps that set
 * current through a ConnectivityManager callback. Each callback event updates the set and notifies
 * every observer, and a newly added observer is told the current state at once.
 */
package app.net

import android.content.Context
import android.net.ConnectivityManager
import android.net.Network
import android.net.NetworkCapabilities
import android.net.NetworkRequest
import java.util.Collections
import java.util.concurrent.CopyOnWriteArrayList

class NetworkConnectMonitor private constructor(context: Context) {

    private val connectivityManager = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
    /**
     * Copy-on-write lets notification walk a snapshot while observers are added or removed on
     * other threads.
     */
    private val observers = CopyOnWriteArrayList<ConnectivityObserver>()
    /**
     * Synchronized because callback events and addObserver touch it from different threads; an
     * empty set means disconnected.
     */
    private val availableNetworks = Collections.synchronizedSet(mutableSetOf<Network>())
    private val networkCallback = object : ConnectivityManager.NetworkCallback() {
        override fun onAvailable(network: Network) {
            availableNetworks.add(network)
            // True is sent for every newly available network, even if another is already up, so
            // observers can see repeated true values.
            notifyObservers(true)
        }
        // A lost network reports false only when no other network still provides internet.
        override fun onLost(network: Network) {
            availableNetworks.remove(network)
            notifyObservers(availableNetworks.isNotEmpty())
        }
    }

    interface ConnectivityObserver {
        fun onConnectionChanged(connected: Boolean)
    }

    private fun notifyObservers(connected: Boolean) {
        observers.forEach { it.onConnectionChanged(connected) }
    }

    fun addObserver(observer: ConnectivityObserver) {
        // Duplicates are ignored so an observer gets each change once; a new one hears the current state.
        if (observers.addIfAbsent(observer)) observer.onConnectionChanged(availableNetworks.isNotEmpty())
    }

    fun removeObserver(observer: ConnectivityObserver) {
        observers.remove(observer)
    }

    init {
        // The callback reports the current network only later, so it is taken now.
        connectivityManager.activeNetwork?.takeIf {
            connectivityManager.getNetworkCapabilities(it)?.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET) == true
        }?.let { availableNetworks.add(it) }
        connectivityManager.registerNetworkCallback(
            NetworkRequest.Builder()
                .addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
                .build(),
            networkCallback
        )
    }

    companion object {
        @Volatile private var instance: NetworkConnectMonitor? = null
        fun get(context: Context): NetworkConnectMonitor = instance ?: synchronized(this) {
            // Keeping only the application context stops the singleton from holding a
            // shorter-lived context.
            instance ?: NetworkConnectMonitor(context.applicationContext).also { instance = it }
        }
    }
}
