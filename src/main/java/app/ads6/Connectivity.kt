/*
 * Exposes the shared network monitor as an immediate connected check and as a watcher that reports
 * each connectivity change through a callback.
 */
package app.ads6

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import app.network.DispatcherHolder
import app.network.NetworkType
import app.network.networkMonitor

private const val TAG = "Connectivity"

val connectivity: DispatcherHolder = networkMonitor

/**
 * WIFI and CELLULAR both count as connected. The when has no else branch, so any new NetworkType
 * value must be handled here.
 */
fun isConnected(): Boolean = when (connectivity.currentConnection()) {
    NetworkType.NONE -> false
    NetworkType.WIFI,
    NetworkType.CELLULAR -> true
}

fun watchNetworkConnection(callback: (isConnected: Boolean) -> Unit) {
    // Each call starts its own collector, and every value it receives is passed to the callback on
    // the Main dispatcher.
    CoroutineScope(Dispatchers.Main).launch {
        connectivity.observeConnected().collect { isConnected ->
            logInfo(TAG) { "[watchNetworkConnection] isConnected=$isConnected!" }

            withContext(Dispatchers.Main) {
                callback(isConnected)
            }
        }
    }
}
