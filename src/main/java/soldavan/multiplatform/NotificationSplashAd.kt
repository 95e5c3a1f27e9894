/*
 * Holds the notification splash-ad settings decoded with kotlinx.serialization, mapping snake_case
 * keys to properties. Keys without a default (the three scene names, switch, ad_unit_id and
 * ad_unit_network) must be present, or decoding fails. Client bidding and both fallback preload
 * flags default to true, and fallbackStrategyId defaults to null. hasSwitch treats only -1 as an
 * invalid switch. toString prints every field in declaration order.
 */
package soldavan.multiplatform

import app.ads6.CallbackThread
import kotlinx.serialization.SerialName

/**
 * 通知开屏广告
 */
@kotlinx.serialization.Serializable
data class NotificationSplashAd(
    /**
     * 通知栏中显示通知开屏广告
     */
    @SerialName("show_ad_scene_name")
    val showAdSceneName: String,
    /**
     * 通知展示时预加载[adUnitId]指定的广告
     */
    @SerialName("preload_ad_when_notification_displayed_scene_name")
    val preloadAdWhenNotificationDisplayedSceneName: String,
    /**
     * 点击通知预加载[adUnitId]指定的广告
     */
    @SerialName("preload_ad_when_notification_clicked_scene_name")
    val preloadAdWhenNotificationClickedSceneName: String,
    /**
     * 是否启动客户竞价
     */
    @SerialName("enable_client_bidding")
    val enableClientBidding: Boolean = true,
    /**
     * 开关状态，-1 表示无效开关
     */
    @SerialName("switch")
    val switchState: Int,
    /**
     * 广告开关对应的广告位
     */
    @SerialName("ad_unit_id")
    val adUnitId: String,
    /**
     * 广告开关对应的广告位广告平台
     */
    @SerialName("ad_unit_network")
    @CallbackThread val adUnitNetwork: Int,
    /**
     * 备选广告的策略id
     */
    @SerialName("fallback_strategy_id")
    val fallbackStrategyId: Int? = null,
    /**
     * 备选广告关闭后是否预加载通知开屏广告
     */
    @SerialName("allow_preload_when_fallback_ad_dismissed")
    val allowPreloadWhenFallbackAdDismissed: Boolean = true,

    /**
     * 备选广告展示失败后是否预加载通知开屏广告
     */
    @SerialName("allow_preload_when_fallback_ad_failed_to_show")
    val allowPreloadWhenFallbackAdFailedToShow: Boolean = true
) {

    /**
     * 是否有有效开关
     */
    @Suppress("NOTHING_TO_INLINE")
    inline fun hasSwitch(): Boolean {
        // Only -1 means no switch. Every other value, including 0 and other negatives, counts as
        // valid: -1 gives false, while 0 or -2 gives true.
        return switchState != -1
    }

    override fun toString(): String {
        return buildString {
            append("NotificationSplashAd(")
            append("showAdSceneName=")
            append(showAdSceneName)
            append(", preloadAdWhenNotificationDisplayedSceneName=")
            append(preloadAdWhenNotificationDisplayedSceneName)
            append(", preloadAdWhenNotificationClickedSceneName=")
            append(preloadAdWhenNotificationClickedSceneName)
            append(", enableClientBidding=")
            append(enableClientBidding)
            // The label "switch" matches the serial name rather than the property name
            // switchState.
            append(", switch=")
            append(switchState)
            append(", adUnitId=")
            append(adUnitId)
            append(", adUnitNetwork=")
            append(adUnitNetwork)
            append(", fallbackStrategyId=")
            // Prints "null" when no fallback strategy was given.
            append(fallbackStrategyId)
            append(", allowPreloadWhenFallbackAdDismissed=")
            append(allowPreloadWhenFallbackAdDismissed)
            append(", allowPreloadWhenFallbackAdFailedToShow=")
            append(allowPreloadWhenFallbackAdFailedToShow)
            append(")")
        }
    }
}
