package com.calvitra.konnectivity

import kotlinx.coroutines.flow.StateFlow

/**
 * Read the plain properties for one check. Collect the StateFlow ones to follow changes.
 */
interface Konnectivity {

    /**
     * Whether the device currently has a network connection
     */
    val isConnected: Boolean

    /**
     * Observable state of [isConnected]
     */
    val isConnectedState: StateFlow<Boolean>

    /**
     * The current network connection
     */
    val currentNetworkConnection: NetworkConnection

    /**
     * Observable state of [currentNetworkConnection]
     */
    val currentNetworkConnectionState: StateFlow<NetworkConnection>
}
