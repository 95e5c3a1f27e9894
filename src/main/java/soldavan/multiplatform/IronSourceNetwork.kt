package soldavan.multiplatform

import app.ads6.Marker
import app.ads6.requireNetworkId
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * IronSource 广告网络配置。
 * @param id 广告网络 ID。
 * @param appId IronSource 的 app ID。
 */
@Serializable
public data class IronSourceNetwork(
    /**
     * 强制要求传入 id。
     */
    @ICommonAdIdPosition(value = 11)
    val id: Int,
    /**
     * 强制要求传入 IronSource app ID.
     */
    @SerialName("app_id")
    val appId: String,
) : Marker {
    init {
        // The 11 checked here must equal the id annotation value above; this runs on every
        // construction.
        requireNetworkId(this, 11, id)
    }
}
