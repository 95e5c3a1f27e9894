package app.ads6

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import app.network.b_2
import app.network.e_2
import app.network.f_2

private const val TAG = "Connectivity"

val connectivity: b_2 = e_2.a()

/**
 * Only NONE counts as offline, and the exhaustive when must cover any new network type.
 */
fun isConnected(): Boolean = when (connectivity.a()) {
    f_2.NONE -> false
    f_2.WIFI,
    f_2.CELLULAR -> true
}

/**
 * Each call starts its own collection, and the callback runs on the main thread for every emitted
 * value.
 */
fun watchNetworkConnection(callback: (isConnected: Boolean) -> Unit) {
    CoroutineScope(Dispatchers.Main).launch {
        connectivity.c().collect { isConnected ->
            logInfo(TAG) { "[watchNetworkConnection] isConnected=$isConnected!" }

            withContext(Dispatchers.Main) {
                callback(isConnected)
            }
        }
    }
}
