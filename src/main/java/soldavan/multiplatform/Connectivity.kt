/*
 * Holds one shared connectivity monitor and reports the network as available when its current
 * connection is Wi-Fi or cellular.
 */
package soldavan.multiplatform

import app.network.DispatcherHolder
import app.network.NetworkType
import app.network.createKonnectivity

val konnectivity: DispatcherHolder = createKonnectivity()

internal val isNetworkAvailable
    get() = when (konnectivity.currentConnection()) {
        NetworkType.WIFI, NetworkType.CELLULAR -> true
        NetworkType.NONE -> false
    }
