package soldavan.multiplatform

import app.ads6.NetworkIds

// Configuration validation for NotificationSplashAd

/**
 * Validate NotificationSplashAd configuration
 *
 * @param config NotificationSplashAd configuration
 * @return ResultPair<Boolean, String> First parameter indicates whether it's valid, second parameter indicates failure reason
 */
fun validateConfig(config: NotificationSplashAd?): ResultPair<Boolean, String> {
    // Check global ad switch
    if (!AdParameterConverters.isAdAvailable()) {
        return ResultPair.of(false, "Global ad switch is off")
    }

    // Checks run in order and the first failure returns. With ads globally off, the reason is the
    // switch even when the config is null.
    if (config == null) {
        return ResultPair.of(false, "NotificationSplashAd configuration is empty")
    }

    // Check whether switch is enabled
    if (!config.hasSwitch()) {
        return ResultPair.of(false, "NotificationSplashAd switch is off")
    }

    // Check adUnitNetwork validity
    val adUnitNetwork = config.getAdUnitNetworkValue()
    // The network must be enabled in NetworkIds, not merely present.
    if (!NetworkIds.isNetworkEnabled(adUnitNetwork)) {
        return ResultPair.of(
            false,
            "The configured adUnitNetwork for NotificationSplashAd is invalid: $adUnitNetwork"
        )
    }

    // Check adUnitId not empty
    if (config.getAdUnitIdValue().isEmpty()) {
        return ResultPair.of(
            false,
            "The adUnitId in NotificationSplashAd configuration is empty"
        )
    }

    // Check showAdSceneName not empty
    if (config.getShowAdSceneName().isEmpty()) {
        return ResultPair.of(
            false,
            "The showAdSceneName in NotificationSplashAd configuration is empty"
        )
    }

    // Check preloadDisplayedSceneName not empty
    if (config.getPreloadDisplayedSceneName().isEmpty()) {
        return ResultPair.of(
            false,
            "The preloadAdWhenNotificationDisplayedSceneName in NotificationSplashAd configuration is empty"
        )
    }

    // Check preloadClickedSceneName not empty
    if (config.getPreloadClickedSceneName().isEmpty()) {
        return ResultPair.of(
            false,
            "The preloadAdWhenNotificationClickedSceneName in NotificationSplashAd configuration is empty"
        )
    }

    // The second element is a message even on success, so callers should branch on the first.
    return ResultPair.of(true, "NotificationSplashAd configuration check passed")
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
    val config = Configuration.getInstance() ?: return false
    val notificationSplashAdConfig = config.getNotificationSplashAd() ?: return false

    return sceneName == notificationSplashAdConfig.getPreloadDisplayedSceneName() ||
           sceneName == notificationSplashAdConfig.getPreloadClickedSceneName()
}

/**
 * Check whether given scene is the display scene for NotificationSplashAd
 *
 * @param sceneName Scene name
 * @return Whether it's the display scene
 */
fun isShowScene(sceneName: String): Boolean {
    // The result is false when the configuration or its NotificationSplashAd section is missing.
    val config = Configuration.getInstance() ?: return false
    val notificationSplashAdConfig = config.getNotificationSplashAd() ?: return false

    return sceneName == notificationSplashAdConfig.getShowAdSceneName()
}

/**
 * Get preload scene name
 */
fun getPreloadSceneName(): String? {
    val config = Configuration.getInstance() ?: return null
    val notificationSplashAdConfig = config.getNotificationSplashAd() ?: return null

    // Only the displayed-scene name is returned, although isPreloadScene also accepts the clicked
    // one.
    return notificationSplashAdConfig.getPreloadDisplayedSceneName()
}
