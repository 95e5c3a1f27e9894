/*
 * Tracks the device's default network as WIFI, CELLULAR or NONE. createKonnectivity seeds a
 * KonnectivityImpl with the type read from the active network's capabilities. It then registers a
 * default-network callback that pushes each capability change or loss into that object through
 * setConnection. toConnection decides the type: a network counts only when it both offers internet
 * and is validated, and Wi-Fi is then preferred over cellular.
 */
package app.network

import android.annotation.TargetApi
import android.content.Context
import android.net.ConnectivityManager
import android.net.Network
import android.net.NetworkCapabilities
import android.os.Build

/** The app's one connection monitor, made on first use. */
val networkMonitor: DispatcherHolder by lazy { createKonnectivity() }

/**
 * The starting state is read before the callback is registered, so the monitor holds a value from
 * the moment it is returned; every later update arrives only through the callback.
 */
fun createKonnectivity(): DispatcherHolder {

    val context = appContext
    val manager = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
    val konnectivity = KonnectivityImpl(connectionFromManager(manager))

    val callback: ConnectivityManager.NetworkCallback = object : ConnectivityManager.NetworkCallback() {
        override fun onAvailable(network: Network) {
        }

        override fun onCapabilitiesChanged(network: Network, networkCapabilities: NetworkCapabilities) {
            val newState = connectionFromCapabilities(
                networkCapabilities
            )
            // Each capability change replaces the whole state, so a network that loses validation
            // drops to NONE even while it stays the default network.
            konnectivity.setConnection(newState)
        }

        override fun onLost(network: Network) {
            konnectivity.setConnection(NetworkType.NONE)
        }
    }

    manager.registerDefaultNetworkCallback(callback)
    return konnectivity
}

private fun connectionFromNetwork(
    manager: ConnectivityManager,
    network: Network,
): NetworkType {
    return connectionFromManagerNetwork(manager, network)
}

private fun connectionFromCapabilities(capabilities: NetworkCapabilities): NetworkType {
    return capabilities.toConnection()
}

private fun connectionFromManager(manager: ConnectivityManager): NetworkType {
    return connectionFromActiveNetwork(manager)
}

private fun connectionFromManagerNetwork(
    manager: ConnectivityManager,
    network: Network
): NetworkType {
    return manager.getNetworkCapabilities(network).toConnection()
}

/**
 * Examples: INTERNET and VALIDATED with both Wi-Fi and cellular transports gives WIFI, since that
 * branch is checked first; INTERNET without VALIDATED gives NONE; a validated network on any other
 * transport also gives NONE.
 */
private fun NetworkCapabilities?.toConnection(): NetworkType {
    when (this) {
        null -> {
            return NetworkType.NONE
        }
        else -> {
            return when {
                !this.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
                        || !this.hasCapability(
                    NetworkCapabilities.NET_CAPABILITY_VALIDATED
                ) -> NetworkType.NONE
                this.hasTransport(NetworkCapabilities.TRANSPORT_WIFI) -> NetworkType.WIFI
                this.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR) -> NetworkType.CELLULAR
                else -> NetworkType.NONE
            }
        }
    }
}

@TargetApi(Build.VERSION_CODES.M)
private fun connectionFromActiveNetwork(manager: ConnectivityManager): NetworkType {
    // activeNetwork needs API 23, matching the TargetApi mark; when the capabilities come back
    // null, the null branch of toConnection turns that into NONE.
    return manager.getNetworkCapabilities(manager.activeNetwork).toConnection()
}

@Suppress("DEPRECATION")
private fun connectionFromNetworkInfo(manager: ConnectivityManager): NetworkType {
    return when (manager.activeNetworkInfo?.type) {
        null -> {
            NetworkType.NONE
        }
        ConnectivityManager.TYPE_WIFI -> {
            NetworkType.WIFI
        }
        else -> {
            NetworkType.CELLULAR
        }
    }
}
