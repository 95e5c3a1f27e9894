package app.net

import android.content.Context
import android.net.ConnectivityManager
import android.net.Network
import android.net.NetworkCapabilities
import android.net.NetworkRequest
import java.util.concurrent.CopyOnWriteArrayList

class NetworkConnectMonitor private constructor(context: Context) {

    private val connectivityManager = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
    private val observers = CopyOnWriteArrayList<ConnectivityObserver>()
    private val networkCallback = object : ConnectivityManager.NetworkCallback() {
        override fun onAvailable(network: Network) {
            notifyObservers(true)
        }
        // Any lost network reports false, even while another network still provides internet.
        override fun onLost(network: Network) {
            notifyObservers(false)
        }
    }

    interface ConnectivityObserver {
        fun onConnectionChanged(connected: Boolean)
    }

    private fun notifyObservers(connected: Boolean) {
        observers.forEach { it.onConnectionChanged(connected) }
    }

    fun addObserver(observer: ConnectivityObserver) {
        // Duplicates are ignored so an observer gets each change once.
        if (!observers.contains(observer)) observers.add(observer)
    }

    fun removeObserver(observer: ConnectivityObserver) {
        observers.remove(observer)
    }

    init {
        connectivityManager.registerNetworkCallback(
            NetworkRequest.Builder()
                .addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
                .build(),
            networkCallback
        )
    }

    companion object {
        @Volatile private var instance: NetworkConnectMonitor? = null
        /**
         * Double-checked locking: the second null check under the lock stops two threads each
         * building a monitor.
         */
        fun get(context: Context): NetworkConnectMonitor = instance ?: synchronized(this) {
            // Application context so the singleton keeps no Activity alive.
            instance ?: NetworkConnectMonitor(context.applicationContext).also { instance = it }
        }
    }
}
