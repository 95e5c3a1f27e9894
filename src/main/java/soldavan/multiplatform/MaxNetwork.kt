/*
 * Serializable settings for the Max network, holding its id and AppLovin SDK key under the JSON
 * names "id" and "applovin_sdk_key", checked against NETWORK_Max on creation.
 */
package soldavan.multiplatform

import app.ads6.Marker
import app.ads6.requireNetworkId
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class MaxNetwork(
    @SerialName("id")
    val id: Int,
    @SerialName("applovin_sdk_key")
    val applovinSdkKey: String
) : Marker {
    /**
     * Runs requireNetworkId on every construction, including decoded instances.
     */
    init {
        requireNetworkId(this, NETWORK_Max, id)
    }
}
