/*
 * Validates a notification splash ad configuration and answers whether a scene name is one of its
 * preload or show scenes. The scene lookups read the configuration held in Configuration.default,
 * while check inspects whichever instance it is given.
 */
@file:JvmName("NotificationSplashAdManagerKt")

package soldavan.multiplatform

/**
 * Checks run in a fixed order and the first failure returns false with its reason, so a closed
 * global switch is reported even when the config is null.
 */
internal fun check(notificationSplashAd: NotificationSplashAd?): Extra<Boolean, String> {
    if (!isGlobalSwitchOn()) return Extra(
        data = false,
        extra = "全局广告开关配置为关闭",
    )
    if (notificationSplashAd == null) return Extra(
        data = false,
        extra = "NotificationSplashAd 配置为空",
    )
    if (!notificationSplashAd.hasSwitch()) return Extra(
        data = false,
        extra = "NotificationSplashAd 配置开关为关闭",
    )
    if (!isValidNetworkId(notificationSplashAd.adUnitNetwork)) return Extra(
        data = false,
        extra = "NotificationSplashAd 配置的adUnitNetwork非法: ${notificationSplashAd.adUnitNetwork}",
    )
    // isEmpty rather than isBlank, so a whitespace-only name passes.
    if (notificationSplashAd.adUnitId.isEmpty()) return Extra(
        data = false,
        extra = "NotificationSplashAd 配置的adUnitId为空",
    )
    if (notificationSplashAd.showAdSceneName.isEmpty()) return Extra(
        data = false,
        extra = "NotificationSplashAd 配置的showAdSceneName为空",
    )
    if (notificationSplashAd.preloadAdWhenNotificationDisplayedSceneName.isEmpty()) return Extra(
        data = false,
        extra = "NotificationSplashAd 配置的preloadAdWhenNotificationDisplayedSceneName为空",
    )
    if (notificationSplashAd.preloadAdWhenNotificationClickedSceneName.isEmpty()) return Extra(
        data = false,
        extra = "NotificationSplashAd 配置的preloadAdWhenNotificationClickedSceneName为空",
    )
    return Extra(
        data = true,
        extra = "NotificationSplashAd 配置检查通过",
    )
}

/**
 * Matches either of the two preload scene names and yields false when the default configuration or
 * its splash ad entry is null; check is not consulted here.
 */
fun isNotificationSplashAdPreloadScene(sceneName: String): Boolean {
    return Configuration.default?.notificationSplashAd?.let { notificationSplashAd ->
        sceneName == notificationSplashAd.preloadAdWhenNotificationDisplayedSceneName || sceneName == notificationSplashAd.preloadAdWhenNotificationClickedSceneName
    } ?: false
}

/**
 * Returns false when no default configuration or splash ad entry exists.
 */
fun isNotificationSplashAdShowScene(sceneName: String): Boolean {
    return Configuration.default?.notificationSplashAd?.let { notificationSplashAd ->
        sceneName == notificationSplashAd.showAdSceneName
    } ?: false
}
