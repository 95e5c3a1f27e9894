package soldavan.multiplatform

import kotlinx.serialization.Serializable
import app.ads6.Marker
import app.ads6.requireNetworkId

/**
 * Serializable network entry for AdMob.
 *
 * @property id identifier of this network.
 */
@Serializable
data class AdmobNetwork(val id: Int) : Marker {
    /**
     * Runs on every construction, so each instance's id is checked.
     */
    init {
        requireNetworkId(this, NETWORK_Admob, id)
    }
}
