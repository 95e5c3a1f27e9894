/*
 * Passes each connectivity value from the network monitor to callback inside a launched coroutine.
 */
package app.coroutine

import kotlinx.coroutines.launch

fun collectFlow(callback: (Boolean) -> Unit) {
    CoroutineLaunchers.defaultScope.launch {
        NetworkInfoUtils.networkMonitor.observeConnected().collect { callback(it) }
    }
}
