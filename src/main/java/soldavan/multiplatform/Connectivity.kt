package soldavan.multiplatform

import com.calvitra.konnectivity.Konnectivity
import com.calvitra.konnectivity.NetworkConnection
import app.network.createKonnectivity

val konnectivity: Konnectivity = createKonnectivity()

/**
 * Only WIFI and CELLULAR count as available. The exhaustive when must be extended if connection
 * kinds are added.
 */
internal val isNetworkAvailable
    get() = when (konnectivity.currentNetworkConnection) {
        NetworkConnection.WIFI, NetworkConnection.CELLULAR -> true
        NetworkConnection.NONE -> false
    }
