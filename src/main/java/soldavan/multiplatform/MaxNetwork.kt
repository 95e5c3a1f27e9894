package soldavan.multiplatform

import ads.NetworkId
import ads.checkNetworkId
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class MaxNetwork(
    @SerialName("id")
    val id: Int,
    @SerialName("applovin_sdk_key")
    val applovinSdkKey: String
) : NetworkId {
    /**
     * Runs checkNetworkId on every construction, including decoded instances.
     */
    init {
        checkNetworkId(this, 5, id)
    }
}
