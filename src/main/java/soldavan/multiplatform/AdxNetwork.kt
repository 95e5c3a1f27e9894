/*
 * Serializable network config with an id and an app id; construction passes the id and the
 * constant 66 to requireNetworkId.
 */
package soldavan.multiplatform

import app.ads6.Marker
import app.ads6.requireNetworkId
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class AdxNetwork(
    val id: Int,
    @SerialName("app_id") val appId: String,
) : Marker {
    init {
        requireNetworkId(this, 66, id)
    }
}
