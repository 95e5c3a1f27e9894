/*
 * Holds one ad scene's settings as a serializable value, read from snake_case keys. The switch
 * value decides whether the scene is enabled.
 */
package soldavan.multiplatform

import app.ads6.AdTypeValue
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Fields with no default (name, strategyId, adType, allowNoCacheRequest, description) must be
 * present in decoded input, and the rest fall back to their defaults. isSwitchEnabled is a getter
 * with no backing field, so it is not serialized. Only -1 disables a scene: the default 1 gives
 * true, and 0 also gives true.
 */
@Serializable
data class Scene(
    @SerialName("name")
    val name: String,
    @SerialName("strategy_id")
    val strategyId: Int,
    @SerialName("ad_type")
    @AdTypeValue
    val adType: Int,
    @SerialName("switch")
    val switch: Int = 1,
    @SerialName("enable_client_bidding")
    val enableClientBidding: Boolean = true,
    @SerialName("allow_no_cache_request")
    val allowNoCacheRequest: Boolean,
    @SerialName("allow_no_cache_preload")
    val allowNoCachePreload: Boolean = true,
    @SerialName("allow_preload_when_fullscreen_ad_dismissed")
    val allowPreloadWhenFullscreenAdDismissed: Boolean = true,
    @SerialName("allow_preload_when_native_ad_impressed")
    val allowPreloadWhenNativeAdImpressed: Boolean = true,
    @SerialName("allow_preload_when_ad_failed_to_show")
    val allowPreloadWhenAdFailedToShow: Boolean = true,
    @SerialName("max_displays")
    val maxDisplays: Int = Int.MAX_VALUE,
    @SerialName("max_clicks")
    val maxClicks: Int = Int.MAX_VALUE,
    @SerialName("min_interval")
    val minInterval: Long = 0,
    @SerialName("first_show")
    val firstShow: Boolean = true,
    @SerialName("page")
    val page: String? = null,
    @SerialName("description")
    val description: String,
) {
    // 广告场景是否启用
    val isSwitchEnabled
        get() = switch != -1
}
