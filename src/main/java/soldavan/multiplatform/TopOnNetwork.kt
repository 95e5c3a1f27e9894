/*
 * Serializable TopOn network settings whose id is checked on construction, with the preset
 * strategy on unless the JSON says otherwise.
 */
package soldavan.multiplatform

import app.ads6.Marker
import app.ads6.requireNetworkId
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * TopOn 广告网络的配置数据类。
 */
@Serializable
public data class TopOnNetwork(
    @SerialName("id") val id: Int,
    @SerialName("app_id") val appId: String,
    @SerialName("app_key") val appKey: String,
    @SerialName("enable_preset_strategy") val enablePresetStrategy: Boolean = true
) : Marker {
    /**
     * Runs on every construction, deserialization included, and passes the NETWORK_TopOn constant
     * and the given id to requireNetworkId.
     */
    init {
        requireNetworkId(
            this,
            NETWORK_TopOn,
            id
        )
    }
}
