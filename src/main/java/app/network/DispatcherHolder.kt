package app.network

import kotlinx.coroutines.flow.StateFlow

/**
 * Watches the device's network connection (KonnectivityImpl).
 */
interface DispatcherHolder {

    /** The connection now. */
    fun currentConnection(): NetworkType

    /** The connection, as it changes. */
    fun observeConnection(): StateFlow<NetworkType>

    /** Whether any connection is up, as it changes. */
    fun observeConnected(): StateFlow<Boolean>

    fun isConnected(): Boolean
}
