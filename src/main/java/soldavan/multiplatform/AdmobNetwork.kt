package soldavan.multiplatform

import kotlinx.serialization.Serializable
import shared.AdNetwork
import shared.registerNetwork

/**
 * Serializable network entry for AdMob.
 *
 * @property id identifier of this network.
 */
@Serializable
data class AdmobNetwork(val id: Int) : AdNetwork {
    /**
     * Runs on every construction, so each instance registers itself separately.
     */
    init {
        registerNetwork(this, 2, id)
    }
}
