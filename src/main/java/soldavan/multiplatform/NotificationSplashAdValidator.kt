package soldavan.multiplatform

import app.ads6.isNetworkEnabled

// Configuration validation for NotificationSplashAd
internal object NotificationSplashAdValidator {

/**
 * Validate NotificationSplashAd configuration
 *
 * @param config NotificationSplashAd configuration
 * @return Extra<Boolean, String> First parameter indicates whether it's valid, second parameter indicates failure reason
 */
fun validateConfig(config: NotificationSplashAd?): Extra<Boolean, String> {
    // Check global ad switch
    if (!isAdAvailable()) {
        return Extra(false, "Global ad switch is off")
    }

    // Checks run in order and the first failure returns. With ads globally off, the reason is the
    // switch even when the config is null.
    if (config == null) {
        return Extra(false, "NotificationSplashAd configuration is empty")
    }

    // Check whether switch is enabled
    if (!config.hasSwitch()) {
        return Extra(false, "NotificationSplashAd switch is off")
    }

    // Check adUnitNetwork validity
    val adUnitNetwork = config.adUnitNetwork
    // The network must be enabled in NetworkIds, not merely present.
    if (!isNetworkEnabled(adUnitNetwork)) {
        return Extra(
            false,
            "The configured adUnitNetwork for NotificationSplashAd is invalid: $adUnitNetwork"
        )
    }

    // Check adUnitId not empty
    if (config.adUnitId.isEmpty()) {
        return Extra(
            false,
            "The adUnitId in NotificationSplashAd configuration is empty"
        )
    }

    // Check showAdSceneName not empty
    if (config.showAdSceneName.isEmpty()) {
        return Extra(
            false,
            "The showAdSceneName in NotificationSplashAd configuration is empty"
        )
    }

    // Check preloadDisplayedSceneName not empty
    if (config.preloadAdWhenNotificationDisplayedSceneName.isEmpty()) {
        return Extra(
            false,
            "The preloadAdWhenNotificationDisplayedSceneName in NotificationSplashAd configuration is empty"
        )
    }

    // Check preloadClickedSceneName not empty
    if (config.preloadAdWhenNotificationClickedSceneName.isEmpty()) {
        return Extra(
            false,
            "The preloadAdWhenNotificationClickedSceneName in NotificationSplashAd configuration is empty"
        )
    }

    // The second element is a message even on success, so callers should branch on the first.
    return Extra(true, "NotificationSplashAd configuration check passed")
}

/**
 * Check whether given scene is the preload scene for NotificationSplashAd
 *
 * @param sceneName Scene name
 * @return Whether it's the preload scene
 */
fun isPreloadScene(sceneName: String): Boolean {
    // Either the displayed or the clicked preload scene matches. The result is false when the
    // configuration or its NotificationSplashAd section is missing.
    val config = Configuration.default ?: return false
    val notificationSplashAdConfig = config.notificationSplashAd ?: return false

    return sceneName == notificationSplashAdConfig.preloadAdWhenNotificationDisplayedSceneName ||
           sceneName == notificationSplashAdConfig.preloadAdWhenNotificationClickedSceneName
}

/**
 * Check whether given scene is the display scene for NotificationSplashAd
 *
 * @param sceneName Scene name
 * @return Whether it's the display scene
 */
fun isShowScene(sceneName: String): Boolean {
    // The result is false when the configuration or its NotificationSplashAd section is missing.
    val config = Configuration.default ?: return false
    val notificationSplashAdConfig = config.notificationSplashAd ?: return false

    return sceneName == notificationSplashAdConfig.showAdSceneName
}

/**
 * Get preload scene name
 */
fun getPreloadSceneName(): String? {
    val config = Configuration.default ?: return null
    val notificationSplashAdConfig = config.notificationSplashAd ?: return null

    // Only the displayed-scene name is returned, although isPreloadScene also accepts the clicked
    // one.
    return notificationSplashAdConfig.preloadAdWhenNotificationDisplayedSceneName
}
}
