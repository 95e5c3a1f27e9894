/*
 * Routes every ad request of the app through one singleton. Loads fill a strategy cache by walking
 * the ad units of a scene's strategy, one unit per successful load, through the four typed load
 * callbacks that call platformLoadAd again. hasCacheAd answers from several caches and pools
 * without showing anything. Fullscreen and native shows run a chain of gate checks that end in one
 * error callback on the first refusal. After the gates, they wrap candidate ads from pools,
 * new-user managers and the strategy cache in SortableAdItem tasks and let selectPriorityWinner
 * choose one. The winner is released and shown, each loser's onExpired hands its ad back to its
 * source, and with no winner the scene may start a live load that shows from the strategy cache
 * when it completes.
 */
package soldavan.multiplatform

import app.ads6.addToCache
import app.ads6.consumeCacheAd
import app.ads6.hasAdForStrategy
import app.ads6.hasAvailableAd
import app.ads6.refreshStrategy
import app.ads6.AdCompletionCallback
import app.ads6.AdEventListener
import app.ads6.AdLoadCallback
import app.ads6.AdLoadListener2
import app.ads6.NativePlatformAd
import app.ads6.AdScreenContext
import app.ads6.ActivityScene
import app.ads6.PlatformOpenAdShowParameter
import app.ads6.PlatformBannerAdLoadAndShowParameter
import app.ads6.InterstitialPlatformAd
import app.ads6.RewardedPlatformAd
import app.ads6.FullScreenAdCallback
import app.ads6.OpenPlatformAd
import app.ads6.MessageLogger
import app.ads6.NativeTemplateHolder
import app.ads6.SceneContext
import app.ads6.SceneContext2
import app.ads6.SceneContext3
import app.ads6.PlatformOpenAdLoadParameter
import app.ads6.SortableAdItem
import app.ads6.elapsedRealtime
import app.ads6.logInfo
import app.ads6.AdmobSharingManager
import app.ads6.PlatformAdLoader
import core.AdPair
import app.ads6.AdEventListener2
import app.ads6.AdShowFlag
import app.ads6.AdType
import app.ads6.MessageLogger as BannerAdListener
import app.ads6.FixedPriorityAdLoadParameter
import app.ads6.FullscreenPlatformAd
import app.ads6.HasCacheParameter
import app.ads6.ConsentFormShowParameter
import app.ads6.AdRequestConfig
import app.ads6.FullScreenAdCallback as NativeAdListener
import app.ads6.InterstitialAdRequest2
import app.ads6.AdLoadListener2 as PlatformAdLoadListener
import app.ads6.AdScreenContext as PlatformInterstitialAdLoadParameter
import app.ads6.ActivityScene as PlatformInterstitialAdShowParameter
import app.ads6.SceneContext2 as PlatformNativeAdLoadParameter
import app.ads6.NativeTemplateHolder as PlatformNativeAdShowParameter
import app.ads6.SceneContext3 as PlatformRewardedAdLoadParameter
import app.ads6.SceneContext as PlatformRewardedAdShowParameter
import app.ads6.RewardedAdRequest
import app.ads6.AdUnitRequest
import app.ads6.SortableAdItem as SortableAd
import app.ads6.logError
import app.ads6.buildCacheKey
import app.ads6.executeOnBackgroundThread
import androidx.annotation.CheckResult

/**
 * Declares no mutable fields of its own. Every result depends on what earlier load, show and
 * expiry calls left in Configuration.default, the caches, the pools and the limit managers that
 * these methods call.
 */
object SoldavanMobileAds {

    /**
     * Log tag used by every logInfo and logError call in this object and in its nested classes.
     */
    const val TAG = "SoldavanMobileAds"

    /**
     * Only AdContentBalanceManager.clearState is called here. This method does not clear the
     * strategy cache, the shared pools or the frequency records used below.
     */
    fun clearState() {
        AdContentBalanceManager.clearState()
    }

    /**
     * A null or empty body, or one that yields no encrypted config, leaves the current SoldavanConfig
     * unchanged and sends a sampled parse error report. Only a non-empty encrypted string reaches
     * SoldavanConfig.update.
     */
    fun processConfigJson(json: String?) {
        // Both failure paths report under the same sampler key with the same second argument. The
        // early return keeps a null or empty body away from parseSoldavanMediationConfig.
        if (json.isNullOrEmpty()) {
            if (ErrorDetectionSampler.shouldReport("soldavanConfigFromBackendParseError_error_detection", 30)) {
                ErrorDetectionEvent("soldavanConfigFromBackendParseError", "json is null or empty").track()
            }
            return
        }
        // parseSoldavanMediationConfig pulls the encrypted config string out of the JSON. A null
        // result goes to the same error branch as an empty one.
        val encryptedSoldavanConfigString = parseSoldavanMediationConfig(json)

        if (!encryptedSoldavanConfigString.isNullOrEmpty()) {
            Configuration.updateFromBackend(encryptedSoldavanConfigString)
        } else {
            // Unlike the null-or-empty branch above, this report embeds the whole json. The event
            // then shows which body failed to yield an encrypted config.
            if (ErrorDetectionSampler.shouldReport("soldavanConfigFromBackendParseError_error_detection", 30)) {
                ErrorDetectionEvent(
                    "soldavanConfigFromBackendParseError",
                    "encryptedSoldavanConfigString is null or empty: json=$json"
                ).track()
            }
        }
    }

    /**
     * Declared infix, so `SoldavanMobileAds sendParameter parameter` is valid call syntax. It only
     * forwards the parameter to ConsentManager.showPrivacyOptions.
     */
    infix fun sendParameter(parameter: ConsentFormShowParameter) {
        ConsentManager.showPrivacyOptions(parameter)
    }

    /**
     * Loads an ad for the scene of the given load parameter.
     */
    fun <PlatformAdLoadParameter> loadAd(
        loadParameter: PlatformAdLoadParameter, platformAdLoadListener: PlatformAdLoadListener?
    ) {
        // One key per loadAd call. It becomes the loadId carried through every step of the ad-unit
        // chain in platformLoadAd and stamped into each ad request object. It is also the
        // requestId of the AdUnitLoadedEvent tracked by LoggingAdLoadListener.
        val loadId = buildCacheKey()
        // The getters are given in the order interstitial, rewarded, native, open. Every
        // convertLoadParameter call in this file uses the same slot order. In platformLoadAd the
        // identity lambda sits in the slot of the target type.
        val sceneName: String = convertLoadParameter(
            loadParameter,
            PlatformInterstitialAdLoadParameter::sceneName,
            PlatformRewardedAdLoadParameter::sceneName,
            PlatformNativeAdLoadParameter::sceneName,
            PlatformOpenAdLoadParameter::sceneName
        )
        // LoggingAdLoadListener receives sceneName in the constructor slot named adUnitId, so its
        // AdUnitLoadedEvent carries the scene name. It also wraps the caller's listener, which may
        // be null.
        loadAdInternal(
            loadId,
            sceneName,
            loadParameter,
            LoggingAdLoadListener(loadId, sceneName, platformAdLoadListener)
        )
    }

    /**
     * Loads an ad without a listener.
     */
    fun <PlatformAdLoadParameter> preloadAd(loadParameter: PlatformAdLoadParameter) {
        // With a null listener the caller learns nothing. LoggingAdLoadListener still tracks one
        // AdUnitLoadedEvent for whatever outcome loadAdInternal or the first platformLoadAd step
        // reports to it.
        loadAd(loadParameter, null)
    }

    /**
     * onFailure is optional. A null value only means that no failure callback runs; tracking in
     * BannerLoadAndShowListener still happens.
     */
    fun loadAndShowBannerAd(
        loadAndShowParameter: PlatformBannerAdLoadAndShowParameter, onFailure: (() -> Unit)? = null
    ): Cancelable {
        logInfo(TAG) { "loadAndShowBannerAd: loadAndShowParameter=$loadAndShowParameter" }
        // Every refusal inside loadAndShowBannerAdInternal goes to BannerLoadAndShowListener,
        // which invokes onFailure for load and show failures alike, early gate checks included.
        // The returned Cancelable destroys the banner loader, or is EMPTY when no loader was
        // created.
        return loadAndShowBannerAdInternal(loadAndShowParameter, BannerLoadAndShowListener(loadAndShowParameter, onFailure))
    }

    /**
     * Whether an ad is cached for the scene of the given parameter.
     * Not supported for banner scenes.
     */
    fun hasCacheAd(parameter: HasCacheParameter): Boolean {
        // The floor flag decides whether FloorAutomation and SharedFloorAdPool are counted at all.
        // It also goes into every AdmobSharingManager.countAds call.
        val sceneName = parameter.sceneName
        val checkingSharedFloorAdPool = parameter.checkingSharedFloorAdPool
        // Notification splash preload and show scenes skip resolveScene entirely. They are
        // answered by the block after this if, which reads the splash manager and the configured
        // fallback strategy instead of a scene strategy.
        if (!isNotificationSplashAdPreloadScene(sceneName) && !isNotificationSplashAdShowScene(sceneName)) {
            // resolveScene fails for a missing config, a missing or empty scene list, an unknown
            // scene name, or a scene whose switch is off. Each failure is logged with every source
            // null and the method answers false.
            val sceneAndStrategy = when (val resolveResult = resolveScene(sceneName)) {
                is Result.Failure -> {
                    logHasCacheAd(
                        sceneName = sceneName,
                        checkingSharedFloorAdPool = checkingSharedFloorAdPool,
                        sceneAdType = null,
                        strategyId = null,
                        strategyHasCache = null,
                        notificationSplashHasCache = null,
                        newUserMaxHasCache = null,
                        newUserAdmobHasCache = null,
                        admobSharingCount = null,
                        ceilAutomationCount = null,
                        sharedCeilCount = null,
                        backupHasCache = null,
                        floorAutomationCount = null,
                        sharedFloorCount = null,
                        finalResult = false,
                        resolveMessage = "resolveScene failure: code=${resolveResult.code}, message=${resolveResult.message}",
                    )
                    return false
                }

                is Result.Success -> resolveResult.value.second
            }
            // The Success value is (version, (scene, strategy)). Only the inner pair is kept
            // because this method never builds a request.
            val scene = sceneAndStrategy.first

            // Banner scenes are rejected. Debug builds throw so the misuse surfaces during
            // development. Release builds track a HasCacheAdError event and return false without
            // going through logHasCacheAd.
            if (scene.adType == AdType.BANNER) {
                val message = "`SoldavanMobileAds.hasCacheAd` API is not supported for banner scene: " + "sceneName=${scene.name}"
                if (SoldavanPlatform.getInstance().isDebug) {
                    throw IllegalStateException(message)
                }
                ErrorDetectionEvent("HasCacheAdError", message).track()
                return false
            }

            val strategy = sceneAndStrategy.second
            // A scene whose strategyId matches no strategy answers false even when pools hold ads.
            // The pools are consulted only in the per-type branches that follow this check.
            if (strategy == null) {
                logHasCacheAd(
                    sceneName = sceneName,
                    checkingSharedFloorAdPool = checkingSharedFloorAdPool,
                    sceneAdType = scene.adType,
                    strategyId = null,
                    strategyHasCache = null,
                    notificationSplashHasCache = null,
                    newUserMaxHasCache = null,
                    newUserAdmobHasCache = null,
                    admobSharingCount = null,
                    ceilAutomationCount = null,
                    sharedCeilCount = null,
                    backupHasCache = null,
                    floorAutomationCount = null,
                    sharedFloorCount = null,
                    finalResult = false,
                    resolveMessage = "resolveScene success but strategy is null",
                )
                return false
            }

            // hasAdForStrategy is called with null as its second argument. Its result is one of
            // several sources OR-ed together below. For unsupported ad types it is the whole
            // answer.
            val strategyHasCache = hasAdForStrategy(strategy.id, null)
            // Each ad type consults a different set of sources. The method only counts and
            // queries; it does not call takeAd, pollAd or consumeCacheAd. A true answer therefore
            // reserves nothing for a following show call.
            when (scene.adType) {
                AdType.INTERSTITIAL -> {
                    // New-user managers are keyed by ad type and network. An interstitial scene
                    // counts only the INTERSTITIAL managers of Max and Admob.
                    val newUserMaxHasCache = AdForNewUserManager.getManager(AdType.INTERSTITIAL, NETWORK_Max).hasCache.value
                    val newUserAdmobHasCache = AdForNewUserManager.getManager(AdType.INTERSTITIAL, NETWORK_Admob).hasCache.value
                    // countAds gets a poll parameter built from the has-cache parameter and the
                    // floor flag. The filter accepts native or interstitial ads, the same types
                    // showAdInternal offers an interstitial request from the shared pools.
                    val admobSharingCount = AdmobSharingManager.countAds(
                        createAdPollParameter(parameter), checkingSharedFloorAdPool
                    ) { it.ad.getAdType() == AdType.NATIVE || it.ad.getAdType() == AdType.INTERSTITIAL }
                    val ceilAutomationCount = CeilAutomation.countLoadedAds { it.ad.getAdType() == AdType.NATIVE || it.ad.getAdType() == AdType.INTERSTITIAL }
                    val sharedCeilCount = SharedCeilAdPool.countAds { it.ad.getAdType() == AdType.NATIVE || it.ad.getAdType() == AdType.INTERSTITIAL }
                    // The backup is queried by the scene name from the parameter, not by ad type.
                    // Only the scene's own backup entry counts.
                    val backupHasCache = SpecificAdSceneCacheBackup.hasAdForScene(parameter.sceneName)
                    // Without the flag the floor pools are not queried. Their counts are logged as
                    // 0, and the flag in finalResult also keeps them out of the answer.
                    val floorAutomationCount = if (checkingSharedFloorAdPool) {
                        FloorAutomation.countLoadedAds { it.ad.getAdType() == AdType.NATIVE || it.ad.getAdType() == AdType.INTERSTITIAL }
                    } else {
                        0
                    }
                    val sharedFloorCount = if (checkingSharedFloorAdPool) {
                        SharedFloorAdPool.countAds { it.ad.getAdType() == AdType.NATIVE || it.ad.getAdType() == AdType.INTERSTITIAL }
                    } else {
                        0
                    }
                    // Worked case: the strategy cache is empty, no new-user ad is ready, and
                    // SharedFloorAdPool holds two native ads. The result is false when
                    // checkingSharedFloorAdPool is false, because the count stays 0, and true when
                    // the flag is true.
                    val finalResult = strategyHasCache || newUserMaxHasCache || newUserAdmobHasCache ||
                            admobSharingCount > 0 || ceilAutomationCount > 0 || sharedCeilCount > 0 || backupHasCache ||
                            (checkingSharedFloorAdPool && floorAutomationCount > 0) ||
                            (checkingSharedFloorAdPool && sharedFloorCount > 0)

                    // Each source is logged separately, so one log line shows which source made
                    // the answer true.
                    logHasCacheAd(
                        sceneName = sceneName,
                        checkingSharedFloorAdPool = checkingSharedFloorAdPool,
                        sceneAdType = scene.adType,
                        strategyId = strategy.id,
                        strategyHasCache = strategyHasCache,
                        notificationSplashHasCache = null,
                        newUserMaxHasCache = newUserMaxHasCache,
                        newUserAdmobHasCache = newUserAdmobHasCache,
                        admobSharingCount = admobSharingCount,
                        ceilAutomationCount = ceilAutomationCount,
                        sharedCeilCount = sharedCeilCount,
                        backupHasCache = backupHasCache,
                        floorAutomationCount = floorAutomationCount,
                        sharedFloorCount = sharedFloorCount,
                        finalResult = finalResult,
                    )
                    return finalResult
                }

                // A rewarded request may be served by native, interstitial or rewarded ads. That
                // is why every filter in this branch adds REWARDED.
                AdType.REWARDED -> {
                    // A rewarded scene also accepts interstitial new-user ads, so four managers
                    // are read. In the log they are folded into one Max flag and one Admob flag by
                    // OR.
                    val interstitialMaxHasCache = AdForNewUserManager.getManager(AdType.INTERSTITIAL, NETWORK_Max).hasCache.value
                    val rewardedMaxHasCache = AdForNewUserManager.getManager(AdType.REWARDED, NETWORK_Max).hasCache.value
                    val interstitialAdmobHasCache = AdForNewUserManager.getManager(AdType.INTERSTITIAL, NETWORK_Admob).hasCache.value
                    val rewardedAdmobHasCache = AdForNewUserManager.getManager(AdType.REWARDED, NETWORK_Admob).hasCache.value
                    val admobSharingCount = AdmobSharingManager.countAds(
                        createAdPollParameter(parameter), checkingSharedFloorAdPool
                    ) { it.ad.getAdType() == AdType.NATIVE || it.ad.getAdType() == AdType.INTERSTITIAL || it.ad.getAdType() == AdType.REWARDED }
                    val ceilAutomationCount = CeilAutomation.countLoadedAds { it.ad.getAdType() == AdType.NATIVE || it.ad.getAdType() == AdType.INTERSTITIAL || it.ad.getAdType() == AdType.REWARDED }
                    val sharedCeilCount = SharedCeilAdPool.countAds { it.ad.getAdType() == AdType.NATIVE || it.ad.getAdType() == AdType.INTERSTITIAL || it.ad.getAdType() == AdType.REWARDED }
                    val backupHasCache = SpecificAdSceneCacheBackup.hasAdForScene(parameter.sceneName)
                    val floorAutomationCount = if (checkingSharedFloorAdPool) {
                        FloorAutomation.countLoadedAds { it.ad.getAdType() == AdType.NATIVE || it.ad.getAdType() == AdType.INTERSTITIAL || it.ad.getAdType() == AdType.REWARDED }
                    } else {
                        0
                    }
                    val sharedFloorCount = if (checkingSharedFloorAdPool) {
                        SharedFloorAdPool.countAds { it.ad.getAdType() == AdType.NATIVE || it.ad.getAdType() == AdType.INTERSTITIAL || it.ad.getAdType() == AdType.REWARDED }
                    } else {
                        0
                    }
                    // Worked case: one pooled rewarded ad in SharedCeilAdPool and nothing else
                    // makes sharedCeilCount 1, so this scene answers true. An interstitial scene
                    // with the same pool content answers false, because its filter excludes
                    // REWARDED.
                    val finalResult = strategyHasCache || interstitialMaxHasCache || rewardedMaxHasCache ||
                            interstitialAdmobHasCache || rewardedAdmobHasCache || admobSharingCount > 0 ||
                            ceilAutomationCount > 0 || sharedCeilCount > 0 || backupHasCache ||
                            (checkingSharedFloorAdPool && floorAutomationCount > 0) ||
                            (checkingSharedFloorAdPool && sharedFloorCount > 0)

                    logHasCacheAd(
                        sceneName = sceneName,
                        checkingSharedFloorAdPool = checkingSharedFloorAdPool,
                        sceneAdType = scene.adType,
                        strategyId = strategy.id,
                        strategyHasCache = strategyHasCache,
                        notificationSplashHasCache = null,
                        newUserMaxHasCache = interstitialMaxHasCache || rewardedMaxHasCache,
                        newUserAdmobHasCache = interstitialAdmobHasCache || rewardedAdmobHasCache,
                        admobSharingCount = admobSharingCount,
                        ceilAutomationCount = ceilAutomationCount,
                        sharedCeilCount = sharedCeilCount,
                        backupHasCache = backupHasCache,
                        floorAutomationCount = floorAutomationCount,
                        sharedFloorCount = sharedFloorCount,
                        finalResult = finalResult,
                    )
                    return finalResult
                }

                // Native scenes read neither the new-user managers nor SpecificAdSceneCacheBackup;
                // both are logged as null. Every pool filter here accepts only NATIVE ads.
                AdType.NATIVE -> {
                    val admobSharingCount = AdmobSharingManager.countAds(
                        createAdPollParameter(parameter), checkingSharedFloorAdPool
                    ) { it.ad.getAdType() == AdType.NATIVE }
                    val ceilAutomationCount = CeilAutomation.countLoadedAds { it.ad.getAdType() == AdType.NATIVE }
                    val sharedCeilCount = SharedCeilAdPool.countAds { it.ad.getAdType() == AdType.NATIVE }
                    val floorAutomationCount = if (checkingSharedFloorAdPool) {
                        FloorAutomation.countLoadedAds { it.ad.getAdType() == AdType.NATIVE }
                    } else {
                        0
                    }
                    val sharedFloorCount = if (checkingSharedFloorAdPool) {
                        SharedFloorAdPool.countAds { it.ad.getAdType() == AdType.NATIVE }
                    } else {
                        0
                    }
                    // AdmobSharingManager counts toward a native answer, although
                    // showNativeAdInternal does not take from AdmobSharingManager.
                    val finalResult = strategyHasCache || sharedCeilCount > 0 || ceilAutomationCount > 0 ||
                            admobSharingCount > 0 || (checkingSharedFloorAdPool && floorAutomationCount > 0) ||
                            (checkingSharedFloorAdPool && sharedFloorCount > 0)

                    logHasCacheAd(
                        sceneName = sceneName,
                        checkingSharedFloorAdPool = checkingSharedFloorAdPool,
                        sceneAdType = scene.adType,
                        strategyId = strategy.id,
                        strategyHasCache = strategyHasCache,
                        notificationSplashHasCache = null,
                        newUserMaxHasCache = null,
                        newUserAdmobHasCache = null,
                        admobSharingCount = admobSharingCount,
                        ceilAutomationCount = ceilAutomationCount,
                        sharedCeilCount = sharedCeilCount,
                        backupHasCache = null,
                        floorAutomationCount = floorAutomationCount,
                        sharedFloorCount = sharedFloorCount,
                        finalResult = finalResult,
                    )
                    return finalResult
                }

                // App-open scenes read the backup cache but not the new-user managers. The pool
                // filters accept native or interstitial ads; the APP_OPEN type that showAdInternal
                // also takes for app-open requests is not in them.
                AdType.APP_OPEN -> {
                    val admobSharingCount = AdmobSharingManager.countAds(
                        createAdPollParameter(parameter), checkingSharedFloorAdPool
                    ) { it.ad.getAdType() == AdType.NATIVE || it.ad.getAdType() == AdType.INTERSTITIAL }
                    val ceilAutomationCount = CeilAutomation.countLoadedAds { it.ad.getAdType() == AdType.NATIVE || it.ad.getAdType() == AdType.INTERSTITIAL }
                    val sharedCeilCount = SharedCeilAdPool.countAds { it.ad.getAdType() == AdType.NATIVE || it.ad.getAdType() == AdType.INTERSTITIAL }
                    val backupHasCache = SpecificAdSceneCacheBackup.hasAdForScene(parameter.sceneName)
                    val floorAutomationCount = if (checkingSharedFloorAdPool) {
                        FloorAutomation.countLoadedAds { it.ad.getAdType() == AdType.NATIVE || it.ad.getAdType() == AdType.INTERSTITIAL }
                    } else {
                        0
                    }
                    val sharedFloorCount = if (checkingSharedFloorAdPool) {
                        SharedFloorAdPool.countAds { it.ad.getAdType() == AdType.NATIVE || it.ad.getAdType() == AdType.INTERSTITIAL }
                    } else {
                        0
                    }
                    // Same OR rule as the other branches, with the floor terms still gated by
                    // checkingSharedFloorAdPool.
                    val finalResult = strategyHasCache || sharedCeilCount > 0 || ceilAutomationCount > 0 ||
                            admobSharingCount > 0 || backupHasCache ||
                            (checkingSharedFloorAdPool && floorAutomationCount > 0) ||
                            (checkingSharedFloorAdPool && sharedFloorCount > 0)

                    logHasCacheAd(
                        sceneName = sceneName,
                        checkingSharedFloorAdPool = checkingSharedFloorAdPool,
                        sceneAdType = scene.adType,
                        strategyId = strategy.id,
                        strategyHasCache = strategyHasCache,
                        notificationSplashHasCache = null,
                        newUserMaxHasCache = null,
                        newUserAdmobHasCache = null,
                        admobSharingCount = admobSharingCount,
                        ceilAutomationCount = ceilAutomationCount,
                        sharedCeilCount = sharedCeilCount,
                        backupHasCache = backupHasCache,
                        floorAutomationCount = floorAutomationCount,
                        sharedFloorCount = sharedFloorCount,
                        finalResult = finalResult,
                    )
                    return finalResult
                }

                else -> {
                    // Any other ad type falls back to the strategy cache alone and logs why.
                    // Banner never gets here because it was rejected above.
                    logHasCacheAd(
                        sceneName = sceneName,
                        checkingSharedFloorAdPool = checkingSharedFloorAdPool,
                        sceneAdType = scene.adType,
                        strategyId = strategy.id,
                        strategyHasCache = strategyHasCache,
                        notificationSplashHasCache = null,
                        newUserMaxHasCache = null,
                        newUserAdmobHasCache = null,
                        admobSharingCount = null,
                        ceilAutomationCount = null,
                        sharedCeilCount = null,
                        backupHasCache = null,
                        floorAutomationCount = null,
                        sharedFloorCount = null,
                        finalResult = strategyHasCache,
                        resolveMessage = "unsupported scene ad type",
                    )
                    return strategyHasCache
                }
            }
        }

        // Notification splash scenes
        val notificationSplashHasCache = NotificationSplashAdManager.hasCache.value
        // Splash scenes read the interstitial-side sources of an interstitial scene. They add the
        // splash manager's own hasCache and the cache of the configured fallback strategy.
        val newUserMaxHasCache = AdForNewUserManager.getManager(AdType.INTERSTITIAL, NETWORK_Max).hasCache.value
        val newUserAdmobHasCache = AdForNewUserManager.getManager(AdType.INTERSTITIAL, NETWORK_Admob).hasCache.value
        val admobSharingCount = AdmobSharingManager.countAds(
            createAdPollParameter(parameter), checkingSharedFloorAdPool
        ) { it.ad.getAdType() == AdType.NATIVE || it.ad.getAdType() == AdType.INTERSTITIAL }
        val ceilAutomationCount = CeilAutomation.countLoadedAds { it.ad.getAdType() == AdType.NATIVE || it.ad.getAdType() == AdType.INTERSTITIAL }
        val sharedCeilCount = SharedCeilAdPool.countAds { it.ad.getAdType() == AdType.NATIVE || it.ad.getAdType() == AdType.INTERSTITIAL }
        // With no fallbackStrategyId, or no Configuration.default, the fallback source is false
        // and no strategy lookup happens.
        val fallbackStrategyId = Configuration.default?.notificationSplashAd?.fallbackStrategyId
        val fallbackHasCache = if (fallbackStrategyId != null) {
            hasAdForStrategy(fallbackStrategyId, null)
        } else {
            false
        }
        // The backup is still looked up by the splash scene's name, so a backup entry stored for
        // that scene counts here.
        val backupHasCache = SpecificAdSceneCacheBackup.hasAdForScene(parameter.sceneName)
        val floorAutomationCount = if (checkingSharedFloorAdPool) {
            FloorAutomation.countLoadedAds { it.ad.getAdType() == AdType.NATIVE || it.ad.getAdType() == AdType.INTERSTITIAL }
        } else {
            0
        }
        val sharedFloorCount = if (checkingSharedFloorAdPool) {
            SharedFloorAdPool.countAds { it.ad.getAdType() == AdType.NATIVE || it.ad.getAdType() == AdType.INTERSTITIAL }
        } else {
            0
        }
        // Any single source suffices. The floor terms again require checkingSharedFloorAdPool.
        val result = notificationSplashHasCache || newUserMaxHasCache || newUserAdmobHasCache ||
                admobSharingCount > 0 || ceilAutomationCount > 0 || sharedCeilCount > 0 || fallbackHasCache ||
                backupHasCache || (checkingSharedFloorAdPool && floorAutomationCount > 0) ||
                (checkingSharedFloorAdPool && sharedFloorCount > 0)

        // This branch never calls resolveScene. The log therefore reports the type as INTERSTITIAL
        // with no strategy id, and reuses the strategyHasCache slot for the fallback strategy
        // result.
        logHasCacheAd(
            sceneName = sceneName,
            checkingSharedFloorAdPool = checkingSharedFloorAdPool,
            sceneAdType = AdType.INTERSTITIAL,
            strategyId = null,
            strategyHasCache = fallbackHasCache,
            notificationSplashHasCache = notificationSplashHasCache,
            newUserMaxHasCache = newUserMaxHasCache,
            newUserAdmobHasCache = newUserAdmobHasCache,
            admobSharingCount = admobSharingCount,
            ceilAutomationCount = ceilAutomationCount,
            sharedCeilCount = sharedCeilCount,
            backupHasCache = backupHasCache,
            floorAutomationCount = floorAutomationCount,
            sharedFloorCount = sharedFloorCount,
            finalResult = result,
        )
        return result
    }

    /**
     * Logging only. Every value is formatted inside the logInfo lambda, and a null marks a source
     * that the calling branch did not consult.
     */
    fun logHasCacheAd(
        sceneName: String,
        checkingSharedFloorAdPool: Boolean,
        sceneAdType: Int?,
        strategyId: Int?,
        strategyHasCache: Boolean?,
        notificationSplashHasCache: Boolean?,
        newUserMaxHasCache: Boolean?,
        newUserAdmobHasCache: Boolean?,
        admobSharingCount: Int?,
        ceilAutomationCount: Int?,
        sharedCeilCount: Int?,
        backupHasCache: Boolean?,
        floorAutomationCount: Int?,
        sharedFloorCount: Int?,
        finalResult: Boolean,
        resolveMessage: String? = null,
    ) {
        logInfo(TAG) {
            "hasCacheAd(sceneName=$sceneName, checkingSharedFloorAdPool=$checkingSharedFloorAdPool, " +
                    "sceneAdType=$sceneAdType, strategyId=$strategyId, strategyHasCache=$strategyHasCache, " +
                    "notificationSplashHasCache=$notificationSplashHasCache, newUserMaxHasCache=$newUserMaxHasCache, " +
                    "newUserAdmobHasCache=$newUserAdmobHasCache, admobSharingCount=$admobSharingCount, " +
                    "ceilAutomationCount=$ceilAutomationCount, sharedCeilCount=$sharedCeilCount, " +
                    "backupHasCache=$backupHasCache, floorAutomationCount=$floorAutomationCount, " +
                    "sharedFloorCount=$sharedFloorCount, finalResult=$finalResult, resolveMessage=$resolveMessage)"
        }
    }

    /**
     * The action is only handed to ConsentManager.onPrivacyOptionsIsRequired. This method does not
     * invoke it.
     */
    fun setOnConsentStatusUpdatePreCallback(action: () -> Unit) {
        ConsentManager.onPrivacyOptionsIsRequired(action)
    }

    fun loadInterstitialAd(loadParameter: PlatformInterstitialAdLoadParameter) {
        // All routing, including the new-user config lookups, runs inside
        // executeOnBackgroundThread. Nothing is reported back to the caller, because every branch
        // loads without a listener.
        executeOnBackgroundThread {
            // Splash preload scenes bypass the strategy chain and the new-user managers entirely.
            // They load through NotificationSplashAdManager.
            if (isNotificationSplashAdPreloadScene(loadParameter.sceneName)) {
                NotificationSplashAdManager.loadSplashAd(loadParameter)
            } else {
                // New-user preloaders take over the scenes they are configured for
                val maxNewUserAdConfig = findAdForNewUser(AdType.INTERSTITIAL, NETWORK_Max)
                // A new-user config takes over only when its sceneName equals this load's scene.
                // Max is checked first, so when both networks name the same scene, the Admob
                // manager is not used for it here.
                if (maxNewUserAdConfig != null && maxNewUserAdConfig.second.sceneName == loadParameter.sceneName) {
                    AdForNewUserManager.getManager(AdType.INTERSTITIAL, NETWORK_Max).load(loadParameter, maxNewUserAdConfig.second, maxNewUserAdConfig.first)
                } else {
                    val admobNewUserAdConfig = findAdForNewUser(AdType.INTERSTITIAL, NETWORK_Admob)
                    if (admobNewUserAdConfig != null && admobNewUserAdConfig.second.sceneName == loadParameter.sceneName) {
                        AdForNewUserManager.getManager(AdType.INTERSTITIAL, NETWORK_Admob).load(loadParameter, admobNewUserAdConfig.second, admobNewUserAdConfig.first)
                    } else {
                        // Every other interstitial scene goes through preloadAd and the strategy
                        // ad-unit chain, with no listener.
                        preloadAd(loadParameter)
                    }
                }
            }
        }
    }

    fun loadNativeAd(loadParameter: PlatformNativeAdLoadParameter) {
        // Native loads have no splash or new-user routing and go straight to the strategy chain on
        // the background executor.
        executeOnBackgroundThread {
            preloadAd(loadParameter)
        }
    }

    fun loadOpenAd(loadParameter: PlatformOpenAdLoadParameter) {
        // Open ads are loaded the same way as native ads, with no extra routing.
        executeOnBackgroundThread {
            preloadAd(loadParameter)
        }
    }

    fun loadRewardedAd(loadParameter: PlatformRewardedAdLoadParameter) {
        executeOnBackgroundThread {
            // Same Max-then-Admob routing as loadInterstitialAd, this time on the REWARDED
            // managers, with no splash branch.
            val maxNewUserAdConfig = findAdForNewUser(AdType.REWARDED, NETWORK_Max)
            if (maxNewUserAdConfig != null && maxNewUserAdConfig.second.sceneName == loadParameter.sceneName) {
                AdForNewUserManager.getManager(AdType.REWARDED, NETWORK_Max).load(loadParameter, maxNewUserAdConfig.second, maxNewUserAdConfig.first)
            } else {
                val admobNewUserAdConfig = findAdForNewUser(AdType.REWARDED, NETWORK_Admob)
                if (admobNewUserAdConfig != null && admobNewUserAdConfig.second.sceneName == loadParameter.sceneName) {
                    AdForNewUserManager.getManager(AdType.REWARDED, NETWORK_Admob).load(loadParameter, admobNewUserAdConfig.second, admobNewUserAdConfig.first)
                } else {
                    preloadAd(loadParameter)
                }
            }
        }
    }

    /**
     * The returned Cancelable is EMPTY unless showNativeAdInternal started a live load.
     */
    fun showNativeAd(
        showParameter: PlatformNativeAdShowParameter, listener: NativeAdListener
    ): Cancelable {
        logInfo(TAG) { "showNativeAd: showParameter=$showParameter, listener=$listener" }
        // The page-view gap event is tracked before any gate check. It counts show requests,
        // including ones refused afterwards.
        AdPvGapDetectionEvent(showParameter.sceneName, AdType.NATIVE).track()
        // NativeAdShowCallback adds impression and failure tracking plus frequency records before
        // forwarding to the caller's listener.
        return showNativeAdInternal(showParameter, NativeAdShowCallback(showParameter, listener))
    }

    /**
     * Two listeners: onUserEarnedRewardListener receives the reward, and fullScreenContentCallback
     * receives show, click, close and error events through RewardedAdShowCallback.
     */
    fun showRewardedAd(
        showParameter: PlatformRewardedAdShowParameter,
        onUserEarnedRewardListener: AdCompletionCallback,
        fullScreenContentCallback: AdEventListener
    ): Cancelable {
        logInfo(TAG) {
            "showRewardedAd: showParameter=$showParameter, onUserEarnedRewardListener=$onUserEarnedRewardListener" +
                    ", fullScreenContentCallback=$fullScreenContentCallback."
        }
        AdPvGapDetectionEvent(showParameter.sceneName, AdType.REWARDED).track()
        // The reward listener goes to showAdInternal, which passes it on toward the ad.
        // RewardedAdShowCallback uses it only inside its log lines.
        return showAdInternal(
            showParameter,
            AdType.REWARDED,
            onUserEarnedRewardListener,
            RewardedAdShowCallback(fullScreenContentCallback, showParameter, onUserEarnedRewardListener)
        )
    }

    /**
     * An interstitial show passes a null reward listener and wraps the caller's callback in
     * LoggingFullScreenCallback.
     */
    fun showInterstitialAd(
        showParameter: PlatformInterstitialAdShowParameter, fullScreenContentCallback: AdEventListener
    ): Cancelable {
        logInfo(TAG) {
            "showInterstitialAd: showParameter=$showParameter, fullScreenContentCallback=$fullScreenContentCallback."
        }
        AdPvGapDetectionEvent(showParameter.sceneName, AdType.INTERSTITIAL).track()
        // With a null rewardListener, no reward is granted on dismissal, since that path is only
        // taken for REWARDED requests.
        return showAdInternal(
            showParameter,
            AdType.INTERSTITIAL,
            null,
            LoggingFullScreenCallback(fullScreenContentCallback, showParameter)
        )
    }

    /**
     * Open ads go through the same fullscreen competition as interstitial and rewarded requests,
     * with APP_OPEN as the requested type.
     */
    fun showOpenAd(
        showParameter: PlatformOpenAdShowParameter, fullScreenContentCallback: AdEventListener
    ): Cancelable {
        logInfo(TAG) {
            "showOpenAd: showParameter=$showParameter, fullScreenContentCallback=$fullScreenContentCallback."
        }
        AdPvGapDetectionEvent(showParameter.sceneName, AdType.APP_OPEN).track()
        // OpenAdShowCallback tracks position events on show and failure. It keeps the no-cache
        // canceled code from the caller.
        return showAdInternal(
            showParameter,
            AdType.APP_OPEN,
            null,
            OpenAdShowCallback(fullScreenContentCallback, showParameter)
        )
    }

    /**
     * Finds the configured scene and its strategy, paired with the configuration version.
     */
    fun resolveScene(sceneName: String): Result<Pair<Version?, Pair<Scene, Strategy?>>> {
        // Failures are checked in this order: missing config, missing or empty scene list, unknown
        // scene, switch off. Each has its own error code, which the load and show paths pass to
        // their listeners unchanged.
        val config = Configuration.default
            ?: return Result.Failure(ERROR_CODE_NULL_CONFIGURATION, "EMPTY_CONFIGURATION:sceneName:$sceneName")
        val scenes = config.scenes
        if (scenes.isNullOrEmpty()) {
            return Result.Failure(ERROR_CODE_NULL_SCENES, "EMPTY_SCENES:sceneName:$sceneName")
        }
        // If the scene list holds two scenes with the same name, the first one wins.
        val scene = scenes.firstOrNull { it.name == sceneName }
            ?: return Result.Failure(ERROR_CODE_SCENE_NOT_CONFIGURED, "SCENE_NOT_CONFIGURED: sceneName:$sceneName")
        // A disabled scene fails even when its strategy exists. An enabled scene succeeds even
        // when no strategy matches, which leaves the null check to each caller.
        return if (scene.isSwitchEnabled) {
            // A null strategy list, or a strategyId that matches nothing, yields a null strategy
            // rather than a Failure.
            val strategy = config.strategies?.firstOrNull { it.id == scene.strategyId }
            // loadAdInternal and the banner path stamp versionValue into each ad request. The show
            // paths and hasCacheAd discard it.
            Result.Success(config.versionValue to (scene to strategy))
        } else {
            Result.Failure(ERROR_CODE_SCENE_AD_SWITCH_OFF, "SCENE_AD_SWITCH_OFF:sceneName:$sceneName")
        }
    }

    /**
     * Gates run in a fixed order, and each ends with one onAdError call: global switch, frequency
     * control, AdLimitShowManager, impression limit, CTR limit, fullscreen interval, interceptors,
     * network. No pool, manager or cache is asked for an ad by this method until they all pass.
     */
    @CheckResult
    fun <PlatformAdShowParameter> showAdInternal(
        showParameter: PlatformAdShowParameter,
        @AdShowFlag adType: Int,
        rewardListener: AdCompletionCallback?,
        callback: AdEventListener
    ): Cancelable {
        // Show-side getters are ordered interstitial, rewarded, open, native. The load-side order
        // used by convertLoadParameter is interstitial, rewarded, native, open.
        val sceneName: String = convertShowParameter(
            showParameter,
            PlatformInterstitialAdShowParameter::sceneName,
            PlatformRewardedAdShowParameter::sceneName,
            PlatformOpenAdShowParameter::sceneName,
            PlatformNativeAdShowParameter::sceneName
        )
        // The matching load parameter is kept as Any?. It is used for preloads after dismissal or
        // failure and for the live load. For example, a rewarded show parameter (SceneContext)
        // becomes a SceneContext3 through toSceneContext3.
        val loadParameter: Any? = convertShowParameter(
            showParameter,
            ActivityScene::toAdScreenContext,
            SceneContext::toSceneContext3,
            PlatformOpenAdShowParameter::toPlatformOpenAdLoadParameter,
            NativeTemplateHolder::toSceneContext2
        )

        // The page is updated before the switch check, so refused show requests also reach
        // AdContentBalanceManager.
        AdContentBalanceManager.updatePage(sceneName)

        // The message appends the configured switch value, so the error shows which setting turned
        // ads off.
        if (!isGlobalSwitchOn()) {
            callback.onAdError(
                ERROR_CODE_GLOBAL_AD_SWITCH_OFF,
                "ERROR_CODE_GLOBAL_AD_SWITCH_OFF:sceneName:$sceneName" + ", switch=${Configuration.default?.switch}"
            )
            return Cancelable.EMPTY
        }

        // Frequency control check (sceneName + adType)
        val frequencyCheckResult = AdFrequencyControlManager.checkShowFrequency(sceneName, adType)
        // resultToErrorCode returns null when the show is allowed. A non-null code requires the
        // result to be a BlockDecision, because the cast in the message throws otherwise.
        val blockedErrorCode = AdFrequencyControlManager.resultToErrorCode(frequencyCheckResult)
        if (blockedErrorCode != null) {
            callback.onAdError(
                blockedErrorCode,
                "Frequency control blocked ad show: ${(frequencyCheckResult as ConsentDecision.BlockDecision).reason}"
            )
            return Cancelable.EMPTY
        }

        // checkCanShow yields both a verdict and a load timeout. The timeout is passed along and
        // handed to AdLimitShowManager.markShown once the ad is shown.
        val (loadTimeoutMillis, canShow) = AdLimitShowManager.checkCanShow(sceneName)
        if (!canShow) {
            callback.onAdError(-1041, "ERROR_CODE_AD_LIMIT_SHOW:sceneName:$sceneName")
            return Cancelable.EMPTY
        }

        // The show path checks canShowAd, while loadAdInternal checks canLoadAd on the same
        // AdImpressionLimit.
        if (!AdImpressionLimit.canShowAd()) {
            callback.onAdError(ERROR_CODE_AD_MAX_IMPRESSION_COUNT_LIMIT, "ERROR_CODE_AD_MAX_IMPRESSION_COUNT_LIMIT:sceneName:$sceneName")
            return Cancelable.EMPTY
        }
        if (!CtrLimiter.canShowAd()) {
            callback.onAdError(-1040, "ERROR_CODE_CTR_LIMIT:sceneName:$sceneName")
            return Cancelable.EMPTY
        }
        // The interval limit receives the requested ad type. The native show path has no such
        // gate.
        if (!FullscreenAdImpressionIntervalLimit.canShowAd(adType)) {
            callback.onAdError(
                ERROR_CODE_FULLSCREEN_AD_IMPRESSION_INTERVAL_LIMIT, "ERROR_CODE_FULLSCREEN_AD_IMPRESSION_INTERVAL_LIMIT:sceneName:$sceneName"
            )
            return Cancelable.EMPTY
        }

        // Interceptors run before the network check
        for (platformAdShower in fullscreenAdShowInterceptors()) {
            // The first interceptor that returns true owns the request. The method returns EMPTY
            // at once, skips the remaining interceptors, and sends no callback of its own.
            if (platformAdShower.intercept(showParameter, adType, rewardListener, callback)) {
                return Cancelable.EMPTY
            }
        }

        // Offline shows go ahead only when isAllowShowAdWithoutNetwork is true, which includes an
        // unset remote value. Load paths have no such exception.
        if (!isNetworkAvailable && !isAllowShowAdWithoutNetwork()) {
            callback.onAdError(ERROR_CODE_NETWORK_UNAVAILABLE, "NETWORK_UNAVAILABLE:sceneName:$sceneName")
            return Cancelable.EMPTY
        }

        // Each source below is asked for an ad through pollAd, takeAd or findReadyAd. A non-null
        // result is wrapped in a task whose onExpired hands the ad back to that same source.
        val admobSharingPollParameter = createPlatformAdPollParameter(showParameter)
        // The accepted types widen with the request. AdmobSharingManager offers interstitial ads
        // to every fullscreen request, adds rewarded for rewarded requests and app-open for
        // app-open requests. Any other type gets null.
        val admobSharingAdBidder = when (adType) {
            AdType.INTERSTITIAL -> AdmobSharingManager.pollAd(admobSharingPollParameter, AdType.INTERSTITIAL)
            AdType.REWARDED -> AdmobSharingManager.pollAd(admobSharingPollParameter, AdType.INTERSTITIAL, AdType.REWARDED)
            AdType.APP_OPEN -> AdmobSharingManager.pollAd(admobSharingPollParameter, AdType.INTERSTITIAL, AdType.APP_OPEN)
            else -> null
        }?.let { FullscreenAdmobSharingAdTask(it) }
        logInfo(TAG) {
            "platformShowFullscreenAd(sceneName=$sceneName): admobSharingAdBidder= ${describeBidder(admobSharingAdBidder)}"
        }

        // The shared pools also offer native ads to fullscreen requests. A native winner is shown
        // through a NativeMix activity in showCachedFullscreenAd.
        val ceilAdBidder = when (adType) {
            AdType.INTERSTITIAL -> SharedCeilAdPool.takeAd(AdType.NATIVE, AdType.INTERSTITIAL)
            AdType.REWARDED -> SharedCeilAdPool.takeAd(AdType.NATIVE, AdType.INTERSTITIAL, AdType.REWARDED)
            AdType.APP_OPEN -> SharedCeilAdPool.takeAd(AdType.NATIVE, AdType.INTERSTITIAL, AdType.APP_OPEN)
            else -> null
        }?.let { FullscreenCeilAdTask(it) }
        logInfo(TAG) {
            "platformShowFullscreenAd(sceneName=$sceneName): ceilAdBidder= ${describeBidder(ceilAdBidder)}"
        }

        // CeilAutomation follows the same type sets as SharedCeilAdPool.
        val ceilAutomationAdBidder = when (adType) {
            AdType.INTERSTITIAL -> CeilAutomation.takeAd(AdType.NATIVE, AdType.INTERSTITIAL)
            AdType.REWARDED -> CeilAutomation.takeAd(AdType.NATIVE, AdType.INTERSTITIAL, AdType.REWARDED)
            AdType.APP_OPEN -> CeilAutomation.takeAd(AdType.NATIVE, AdType.INTERSTITIAL, AdType.APP_OPEN)
            else -> null
        }?.let { FullscreenCeilAutomationAdTask(it) }
        logInfo(TAG) {
            "platformShowFullscreenAd(sceneName=$sceneName): ceilAutomationAdBidder= ${describeBidder(ceilAutomationAdBidder)}"
        }

        // The floor sources are taken here whatever checkingSharedFloorAdPool would say in
        // hasCacheAd. The show path has no floor flag.
        val floorAdBidder = when (adType) {
            AdType.INTERSTITIAL -> SharedFloorAdPool.takeAd(AdType.NATIVE, AdType.INTERSTITIAL)
            AdType.REWARDED -> SharedFloorAdPool.takeAd(AdType.NATIVE, AdType.INTERSTITIAL, AdType.REWARDED)
            AdType.APP_OPEN -> SharedFloorAdPool.takeAd(AdType.NATIVE, AdType.INTERSTITIAL, AdType.APP_OPEN)
            else -> null
        }?.let { FullscreenFloorAdTask(it) }
        logInfo(TAG) {
            "platformShowFullscreenAd(sceneName=$sceneName): floorAdBidder= ${describeBidder(floorAdBidder)}"
        }

        val floorAutomationAdBidder = when (adType) {
            AdType.INTERSTITIAL -> FloorAutomation.takeAd(AdType.NATIVE, AdType.INTERSTITIAL)
            AdType.REWARDED -> FloorAutomation.takeAd(AdType.NATIVE, AdType.INTERSTITIAL, AdType.REWARDED)
            AdType.APP_OPEN -> FloorAutomation.takeAd(AdType.NATIVE, AdType.INTERSTITIAL, AdType.APP_OPEN)
            else -> null
        }?.let { FullscreenFloorAutomationAdTask(it) }
        logInfo(TAG) {
            "platformShowFullscreenAd(sceneName=$sceneName): floorAutomationAdBidder= ${describeBidder(floorAutomationAdBidder)}"
        }

        // The backup is looked up by scene name, unlike the type-based pools above.
        val backupAdBidder = SpecificAdSceneCacheBackup.pollCachedAd(sceneName)?.let { FullscreenBackupAdTask(it) }
        logInfo(TAG) {
            "platformShowFullscreenAd(sceneName=$sceneName): backupAdBidder= ${describeBidder(backupAdBidder)}"
        }

        // findReadyAd takes no scene or type argument. The resulting pair keeps the owning
        // manager, so MappedCachedAdTask can return the ad to it.
        val newUserCacheAdBidder = AdForNewUserManager.findReadyAd()?.let { MappedCachedAdTask(it) }
        logInfo(TAG) {
            "platformShowFullscreenAd(sceneName=$sceneName): adForNewUserCacheAdBidder= ${describeBidder(newUserCacheAdBidder)}"
        }

        // Splash show scenes run their own competition and return before resolveScene is called
        // below.
        if (isNotificationSplashAdShowScene(sceneName)) {
            val notificationSplashConfig = Configuration.default?.notificationSplashAd
            // check returns a validity flag and a message. On failure the checker's message is
            // sent with the splash config error code.
            val (isValid, errorMessage) = check(notificationSplashConfig)
            if (!isValid) {
                callback.onAdError(ERROR_CODE_NOTIFICATION_SPLASH_AD_CONFIG_CHECK_FAILED, errorMessage)
                return Cancelable.EMPTY
            }

            // The splash manager's cached ad is the main candidate of this branch. As a loser it
            // goes back through updateCachedAd.
            val notificationSplashAdBidder = NotificationSplashAdManager.cachedAd?.let {
                NotificationSplashAdTask(it)
            }
            logInfo(TAG) {
                "platformShowFullscreenAd(sceneName=$sceneName): mainAdBidder= ${describeBidder(notificationSplashAdBidder)}"
            }

            // The !! throws only if check accepted a null config.
            val fallbackStrategyId = notificationSplashConfig!!.fallbackStrategyId
            // The fallback ad is consumed from its strategy cache. As a loser it is re-added
            // through addToCache. As a winner, its preload flags come from the splash config.
            val fallbackCacheAdBidder = fallbackStrategyId?.let { consumeCacheAd(it) }?.let {
                NotificationSplashFallbackAdTask(it, notificationSplashConfig)
            }
            logInfo(TAG) {
                "platformShowFullscreenAd(sceneName=$sceneName): fallbackCacheAdBidder= ${describeBidder(fallbackCacheAdBidder)}"
            }

            // With client bidding off, every other candidate is expired immediately, and only the
            // splash manager's ad can win. In that case the fallback cannot serve the request even
            // when no splash ad is cached.
            val allBidders = if (notificationSplashConfig.enableClientBidding) {
                listOfNotNull(
                    admobSharingAdBidder,
                    ceilAutomationAdBidder,
                    ceilAdBidder,
                    floorAutomationAdBidder,
                    floorAdBidder,
                    backupAdBidder,
                    newUserCacheAdBidder,
                    notificationSplashAdBidder,
                    fallbackCacheAdBidder
                )
            } else {
                admobSharingAdBidder?.onExpired()
                ceilAutomationAdBidder?.onExpired()
                ceilAdBidder?.onExpired()
                floorAutomationAdBidder?.onExpired()
                floorAdBidder?.onExpired()
                backupAdBidder?.onExpired()
                newUserCacheAdBidder?.onExpired()
                fallbackCacheAdBidder?.onExpired()
                listOfNotNull(notificationSplashAdBidder)
            }
            logInfo(TAG) { "all bidders: $allBidders" }

            // selectPriorityWinner chooses from the candidates using getHighEcpmThreshold. A null
            // result means nothing is shown and the splash no-cache error is sent.
            val mainAdBidder = selectPriorityWinner(allBidders, getHighEcpmThreshold())
            logInfo(TAG) {
                "platformShowFullscreenAd(sceneName=$sceneName): winner= ${describeBidder(mainAdBidder)}"
            }

            // Only one ad is shown per request. Every other candidate in allBidders is expired in
            // the block below.
            if (mainAdBidder != null) {
                // onReleased hands the winner over for showing. The losers are expired before
                // showCachedFullscreenAd runs, so their ads are back in their sources by the time
                // the show starts.
                mainAdBidder.onReleased()
                // Release the bidders that lost
                allBidders.asSequence().filter { it != mainAdBidder }.forEach { it.onExpired() }

                // The winner's canLoad and canShow become reloadOnDismiss and
                // reloadOnFailedToShow. Pool tasks return false for both, so a pooled winner
                // triggers no preload afterwards.
                showCachedFullscreenAd(
                    mainAdBidder.itemInfo,
                    adType,
                    showParameter,
                    loadTimeoutMillis,
                    sceneName,
                    loadParameter,
                    mainAdBidder.canLoad(),
                    mainAdBidder.canShow(),
                    rewardListener,
                    callback
                )
            } else {
                callback.onAdError(
                    ERROR_CODE_NOTIFICATION_SPLASH_AD_NO_CACHE,
                    "ERROR_CODE_NOTIFICATION_SPLASH_AD_NO_CACHE: sceneName:$sceneName"
                )
            }
            // The splash branch returns EMPTY after showing as well, since a cached ad has no
            // pending load to cancel.
            return Cancelable.EMPTY
        }

        // A resolve failure forwards resolveScene's own code and message to the callback.
        val sceneAndStrategy = when (val resolveResult = resolveScene(sceneName)) {
            is Result.Failure -> {
                callback.onAdError(resolveResult.code, resolveResult.message)
                return Cancelable.EMPTY
            }

            is Result.Success -> resolveResult.value.second
        }
        val scene = sceneAndStrategy.first
        val strategy = sceneAndStrategy.second
        if (strategy == null) {
            callback.onAdError(
                ERROR_CODE_NULL_STRATEGY,
                "There is no advertising strategy that matches the scene: sceneName:${scene.name}"
            )
            return Cancelable.EMPTY
        }

        // The scene's own strategy cache supplies the main candidate. FullscreenSceneMainAdTask
        // gives it the scene's preload flags.
        val mainAdBidder = consumeCacheAd(strategy.id)?.let { FullscreenSceneMainAdTask(it, scene) }
        logInfo(TAG) {
            "platformShowFullscreenAd(sceneName=$sceneName): mainAdBidder= ${describeBidder(mainAdBidder)}"
        }

        // Same rule as the splash branch: with client bidding off, all pool and new-user
        // candidates are expired unshown, and only the strategy cache ad can win.
        val allBidders = if (scene.enableClientBidding) {
            listOfNotNull(
                admobSharingAdBidder,
                ceilAutomationAdBidder,
                ceilAdBidder,
                floorAutomationAdBidder,
                floorAdBidder,
                backupAdBidder,
                newUserCacheAdBidder,
                mainAdBidder
            )
        } else {
            admobSharingAdBidder?.onExpired()
            ceilAutomationAdBidder?.onExpired()
            ceilAdBidder?.onExpired()
            floorAutomationAdBidder?.onExpired()
            floorAdBidder?.onExpired()
            backupAdBidder?.onExpired()
            newUserCacheAdBidder?.onExpired()
            listOfNotNull(mainAdBidder)
        }
        logInfo(TAG) { "all bidders: $allBidders" }

        // The threshold is read again for each request, so a changed value applies to the next
        // show.
        val winner = selectPriorityWinner(allBidders, getHighEcpmThreshold())
        logInfo(TAG) {
            "platformShowFullscreenAd(sceneName=$sceneName): winner= ${describeBidder(winner)}"
        }

        if (winner != null) {
            winner.onReleased()
            // Release the bidders that lost
            allBidders.asSequence().filter { it != winner }.forEach { it.onExpired() }

            // Worked case: client bidding is on, the strategy cache is empty, and SharedCeilAdPool
            // yields one ad. If that FullscreenCeilAdTask wins, the ad is shown, and because
            // canLoad and canShow return false, no preload follows dismissal or a failed show.
            showCachedFullscreenAd(
                winner.itemInfo,
                adType,
                showParameter,
                loadTimeoutMillis,
                sceneName,
                loadParameter,
                winner.canLoad(),
                winner.canShow(),
                rewardListener,
                callback
            )
            return Cancelable.EMPTY
        }

        // With no winner, the scene decides between failing at once and starting a live load.
        if (!scene.allowNoCacheRequest) {
            callback.onAdError(
                ERROR_CODE_NO_CACHE_DISALLOWED_LOAD,
                "No ads are cached and no live requests are allowed: sceneName:${scene.name}"
            )
            // The optional preload starts only after onAdError has returned. The caller has its
            // failure before the next load begins.
            if (scene.allowNoCachePreload) {
                preloadAd(loadParameter)
            }
            return Cancelable.EMPTY
        }

        // No cache: load live and show once loaded
        val liveAdShowTask = showActivityAdWithLifecycle(
            showParameter,
            CachedAdFallbackCallback(
                callback, scene, strategy, loadTimeoutMillis, sceneName, loadParameter, rewardListener, adType, showParameter
            )
        )
        // The live task is the only non-empty Cancelable this method returns. @CheckResult flags
        // callers that drop it.
        liveAdShowTask.loadAd(loadParameter)
        // When the live load succeeds, CachedAdFallbackCallback consumes the strategy cache and
        // shows the ad with the scene's preload flags.
        return liveAdShowTask
    }

    /**
     * Load gates differ from show gates. The network check has no offline exception, the
     * impression limit uses canLoadAd, and frequency control runs after resolveScene with the
     * scene's own ad type.
     */
    fun <PlatformAdLoadParameter> loadAdInternal(
        loadId: String,
        sceneName: String,
        loadParameter: PlatformAdLoadParameter,
        listener: PlatformAdLoadListener
    ) {
        if (!isGlobalSwitchOn()) {
            listener.onAdFailedToLoad(
                ERROR_CODE_GLOBAL_AD_SWITCH_OFF,
                "ERROR_CODE_GLOBAL_AD_SWITCH_OFF:sceneName:$sceneName" + ", switch=${Configuration.default?.switch}"
            )
            return
        }
        // Unlike the show paths, a missing network always fails a load, whatever the remote
        // offline flag says.
        if (!isNetworkAvailable) {
            listener.onAdFailedToLoad(ERROR_CODE_NETWORK_UNAVAILABLE, "NETWORK_UNAVAILABLE:sceneName:$sceneName")
            return
        }
        // An exhausted load allowance stops the request before scene resolution, so no config
        // lookup happens.
        if (!AdImpressionLimit.canLoadAd()) {
            listener.onAdFailedToLoad(ERROR_CODE_AD_MAX_IMPRESSION_COUNT_LIMIT, "ERROR_CODE_AD_MAX_IMPRESSION_COUNT_LIMIT:sceneName:$sceneName")
            return
        }

        // Unlike the show paths, the version half of the result is kept. It is stamped into every
        // ad request of the chain.
        val (version, sceneAndStrategy) = when (val resolveResult = resolveScene(sceneName)) {
            is Result.Failure -> {
                listener.onAdFailedToLoad(resolveResult.code, resolveResult.message)
                return
            }

            is Result.Success -> resolveResult.value
        }
        val scene = sceneAndStrategy.first
        val strategy = sceneAndStrategy.second

        // Frequency is checked before the null-strategy check. A blocked scene therefore reports
        // the frequency code even when it has no strategy.
        val frequencyCheckResult = AdFrequencyControlManager.checkLoadFrequency(sceneName, scene.adType)
        val blockedErrorCode = AdFrequencyControlManager.resultToErrorCode(frequencyCheckResult)
        if (blockedErrorCode != null) {
            listener.onAdFailedToLoad(
                blockedErrorCode,
                "Frequency control blocked ad load: ${(frequencyCheckResult as ConsentDecision.BlockDecision).reason}"
            )
            return
        }

        // A scene without a matching strategy fails here with ERROR_CODE_NULL_STRATEGY; no ad unit
        // is touched.
        if (strategy == null) {
            listener.onAdFailedToLoad(
                ERROR_CODE_NULL_STRATEGY,
                "There is no advertising strategy that matches the scene: sceneName:${scene.name}"
            )
            return
        }

        // An empty list fails here. platformLoadAd takes offset % size, which would throw
        // ArithmeticException for size 0.
        val adUnits = strategy.adUnits
        if (adUnits.isEmpty()) {
            listener.onAdFailedToLoad(
                ERROR_CODE_NULL_AD_UNITS,
                "The ad unit configuration in the scene is empty: sceneName:${scene.name}"
            )
            return
        }
        // remainingCount starts at the full size. The first step therefore loads unit 0 and is the
        // only one that carries the caller's listener.
        platformLoadAd(loadId, loadParameter, scene, strategy, version, adUnits.size, listener)
    }

    /**
     * Loads the ad unit at the position given by [remainingCount]; the load callbacks continue
     * with the next ad unit of the strategy.
     */
    fun <PlatformAdLoadParameter> platformLoadAd(
        loadId: String,
        loadParameter: PlatformAdLoadParameter,
        scene: Scene,
        strategy: Strategy,
        version: Version?,
        remainingCount: Int,
        listener: PlatformAdLoadListener?
    ) {
        // The position comes from remainingCount. With 3 units, remainingCount 3, 2, 1 gives
        // offset 0, 1, 2, loadCount 1, 2, 3 and index 0, 1, 2.
        val adUnits = strategy.adUnits
        // refreshStrategy runs on every step of the chain before the unit is picked. adUnits was
        // already read from the strategy on the line above.
        refreshStrategy(strategy)
        val adUnitCount = adUnits.size
        val offset = adUnitCount - remainingCount
        // loadCount is 1-based. It is the count passed to hasAvailableAd and also the number the
        // load callback stores with the cached ad and compares with maxNumber.
        val loadCount = offset + 1
        // For remainingCount between 1 and the list size, offset is already in range, so the
        // modulo leaves it unchanged.
        val index = offset % adUnitCount
        val adUnit = adUnits[index]
        val adType = adUnit.adType
        val adUnitId = adUnit.id

        // An empty id stops the chain. Units after it are not loaded on this call.
        if (adUnitId.isEmpty()) {
            listener?.onAdFailedToLoad(
                ERROR_CODE_NULL_AD_UNIT,
                "Ad unit ID is empty:sceneName=${scene.name}, index=$index, adUnits=${adUnits.joinToString(",")}"
            )
            return
        }

        // This ad unit is already loaded often enough: skip it and go on with the next one
        if (hasAvailableAd(adUnitId, loadCount)) {
            // The caller's listener hears of success even though nothing new was requested for
            // this unit.
            listener?.onAdLoaded()
            // The chain continues with a null listener, so the caller only ever hears about the
            // first step. At the last unit, loadCount equals adUnitCount and the chain ends.
            if (loadCount < adUnitCount) {
                platformLoadAd(loadId, loadParameter, scene, strategy, version, remainingCount - 1, null)
            }
            return
        }

        logInfo(TAG) {
            "platformLoadAd: scene=$scene, strategy=$strategy, adType=$adType, number=$loadCount, index=$index, adUnit=$adUnit"
        }

        // The unit's own ad type picks the factory and the request class. The load parameter is
        // converted to match, so a native scene's strategy can load an interstitial unit.
        when (adType) {
            AdType.INTERSTITIAL -> {
                // A factory failure reports to the listener and ends the chain. A created ad is
                // loaded with a callback that carries everything the next step needs.
                when (val createResult = createInterstitialAd(
                    adUnit.network,
                    AdRequestConfig(
                        adUnit.id, elapsedRealtime(), adUnit.network, loadId, scene.name, version
                    )
                )) {
                    is Result.Failure -> listener?.onAdFailedToLoad(createResult.code, createResult.message)
                    is Result.Success -> {
                        // The arguments map by position to the callback's fields. loadId lands in
                        // the field named sceneName, loadParameter in adSource, and remainingCount
                        // in retryCount.
                        val loadCallback = InterstitialPlatformAdLoadCallback(
                            listener, adUnitId, loadCount, adUnitCount, loadId, loadParameter, scene, strategy, version, remainingCount
                        )
                        // The identity lambda fills the interstitial slot because that parameter
                        // is already an AdScreenContext. The other three slots convert to it.
                        createResult.value.load(
                            convertLoadParameter(
                                loadParameter,
                                { it },
                                SceneContext3::toAdScreenContext,
                                SceneContext2::toAdScreenContext,
                                PlatformOpenAdLoadParameter::toAdScreenContext
                            ),
                            loadCallback
                        )
                    }
                }
            }

            // Rewarded units use the same steps with AdUnitRequest. Native units use
            // RewardedAdRequest and open units InterstitialAdRequest2, in the factory calls below.
            AdType.REWARDED -> {
                when (val createResult = createRewardedAd(
                    adUnit.network,
                    AdUnitRequest(
                        adUnit.id, elapsedRealtime(), adUnit.network, loadId, scene.name, version
                    )
                )) {
                    is Result.Failure -> listener?.onAdFailedToLoad(createResult.code, createResult.message)
                    is Result.Success -> {
                        val loadCallback = RewardedPlatformAdLoadCallback(
                            listener, adUnitId, loadCount, adUnitCount, loadId, loadParameter, scene, strategy, version, remainingCount
                        )
                        // Here the identity sits in the rewarded slot, since the rewarded load
                        // parameter is already a SceneContext3.
                        createResult.value.load(
                            convertLoadParameter(
                                loadParameter,
                                AdScreenContext::toSceneContext3,
                                { it },
                                SceneContext2::toSceneContext3,
                                PlatformOpenAdLoadParameter::toSceneContext3
                            ),
                            loadCallback
                        )
                    }
                }
            }

            // Native units convert every other load parameter to SceneContext2 through the same
            // slot order.
            AdType.NATIVE -> {
                when (val createResult = createNativeAd(
                    adUnit.network,
                    RewardedAdRequest(
                        adUnit.id, elapsedRealtime(), adUnit.network, loadId, scene.name, version
                    )
                )) {
                    is Result.Failure -> listener?.onAdFailedToLoad(createResult.code, createResult.message)
                    is Result.Success -> {
                        val loadCallback = NativePlatformAdLoadCallback(
                            listener, adUnitId, loadCount, adUnitCount, loadId, loadParameter, scene, strategy, version, remainingCount
                        )
                        // The identity lambda is in the third slot, the native one of the
                        // load-side order.
                        createResult.value.load(
                            convertLoadParameter(
                                loadParameter,
                                AdScreenContext::toSceneContext2,
                                SceneContext3::toSceneContext2,
                                { it },
                                PlatformOpenAdLoadParameter::toSceneContext2
                            ),
                            loadCallback
                        )
                    }
                }
            }

            // Open units convert every other load parameter to PlatformOpenAdLoadParameter.
            AdType.APP_OPEN -> {
                when (val createResult = createOpenAd(
                    adUnit.network,
                    InterstitialAdRequest2(
                        adUnit.id, elapsedRealtime(), adUnit.network, loadId, scene.name, version
                    )
                )) {
                    is Result.Failure -> listener?.onAdFailedToLoad(createResult.code, createResult.message)
                    is Result.Success -> {
                        val loadCallback = OpenPlatformAdLoadCallback(
                            listener, adUnitId, loadCount, adUnitCount, loadId, loadParameter, scene, strategy, version, remainingCount
                        )
                        // The identity sits in the fourth slot, the open one of the load-side
                        // order.
                        createResult.value.load(
                            convertLoadParameter(
                                loadParameter,
                                AdScreenContext::toPlatformOpenAdLoadParameter,
                                SceneContext3::toPlatformOpenAdLoadParameter,
                                SceneContext2::toPlatformOpenAdLoadParameter,
                                { it }
                            ),
                            loadCallback
                        )
                    }
                }
            }

            else -> {
                // A unit of any other type, banner included, fails with
                // ERROR_CODE_UNSUPPORTED_AD_TYPE and ends the chain.
                listener?.onAdFailedToLoad(
                    ERROR_CODE_UNSUPPORTED_AD_TYPE,
                    "Unsupported ad type: $adType, sceneName=${scene.name}"
                )
            }
        }
    }

    /**
     * Banner gates run in this order: switch, impression limit, network with no offline exception,
     * resolve, strategy, scene type, first unit and its type, then load and show frequency. Only
     * the first ad unit of the strategy is used.
     */
    fun loadAndShowBannerAdInternal(
        loadAndShowParameter: PlatformBannerAdLoadAndShowParameter, listener: BannerAdListener<BannerAdBase>
    ): Cancelable {
        val sceneName = loadAndShowParameter.sceneName
        if (!isGlobalSwitchOn()) {
            listener.onAdFailedToShow(
                ERROR_CODE_GLOBAL_AD_SWITCH_OFF,
                "ERROR_CODE_GLOBAL_AD_SWITCH_OFF:sceneName:$sceneName" + ", switch=${Configuration.default?.switch}"
            )
            return Cancelable.EMPTY
        }
        if (!AdImpressionLimit.canShowAd()) {
            listener.onAdFailedToShow(ERROR_CODE_AD_MAX_IMPRESSION_COUNT_LIMIT, "ERROR_CODE_AD_MAX_IMPRESSION_COUNT_LIMIT:sceneName:$sceneName")
            return Cancelable.EMPTY
        }
        if (!isNetworkAvailable) {
            listener.onAdFailedToShow(ERROR_CODE_NETWORK_UNAVAILABLE, "Network unavailable:sceneName:$sceneName")
            return Cancelable.EMPTY
        }

        val (version, sceneAndStrategy) = when (val resolveResult = resolveScene(sceneName)) {
            is Result.Failure -> {
                listener.onAdFailedToShow(resolveResult.code, resolveResult.message)
                return Cancelable.EMPTY
            }

            is Result.Success -> resolveResult.value
        }
        val scene = sceneAndStrategy.first
        val strategy = sceneAndStrategy.second
        if (strategy == null) {
            listener.onAdFailedToShow(
                ERROR_CODE_NULL_STRATEGY,
                "There is no advertising strategy that matches the scene: sceneName:${scene.name}"
            )
            return Cancelable.EMPTY
        }
        // Both the scene and its first ad unit must be banner. Each mismatch uses the same literal
        // code with its own message.
        if (scene.adType != AdType.BANNER) {
            listener.onAdFailedToShow(-1031, "Ad type of the scene is not banner.")
            return Cancelable.EMPTY
        }
        // Unlike platformLoadAd, there is no chain: an empty list fails, and extra units are
        // ignored.
        val adUnit = strategy.adUnits.firstOrNull()
        if (adUnit == null) {
            listener.onAdFailedToShow(ERROR_CODE_NULL_AD_UNIT, "There is no ad unit that matches the scene.")
            return Cancelable.EMPTY
        }
        if (adUnit.adType != AdType.BANNER) {
            listener.onAdFailedToShow(-1031, "Ad type of the strategy is not banner.")
            return Cancelable.EMPTY
        }

        // A load-frequency block goes to onAdFailedToLoad and a show-frequency block to
        // onAdFailedToShow. BannerLoadAndShowListener handles both alike.
        val loadCheckResult = AdFrequencyControlManager.checkLoadFrequency(scene.name, AdType.BANNER)
        val loadBlockedErrorCode = AdFrequencyControlManager.resultToErrorCode(loadCheckResult)
        if (loadBlockedErrorCode != null) {
            listener.onAdFailedToLoad(
                loadBlockedErrorCode,
                "Frequency control blocked banner load: ${(loadCheckResult as ConsentDecision.BlockDecision).reason}"
            )
            return Cancelable.EMPTY
        }
        // The show check runs only after the load check passed, so a banner must clear both before
        // a loader is created.
        val showCheckResult = AdFrequencyControlManager.checkShowFrequency(scene.name, AdType.BANNER)
        val showBlockedErrorCode = AdFrequencyControlManager.resultToErrorCode(showCheckResult)
        if (showBlockedErrorCode != null) {
            listener.onAdFailedToShow(
                showBlockedErrorCode,
                "Frequency control blocked banner show: ${(showCheckResult as ConsentDecision.BlockDecision).reason}"
            )
            return Cancelable.EMPTY
        }

        // The banner request gets a fresh buildCacheKey value for each call and carries the
        // resolved version.
        return when (val createResult = createBannerAd(
            adUnit.network,
            FixedPriorityAdLoadParameter(adUnit.id, elapsedRealtime(), adUnit.network, buildCacheKey(), scene.name, version)
        )) {
            is Result.Failure -> {
                listener.onAdFailedToShow(createResult.code, createResult.message)
                Cancelable.EMPTY
            }

            is Result.Success -> {
                val bannerAdLoader = createResult.value
                bannerAdLoader.load(loadAndShowParameter, listener)
                // The handle lets the caller destroy the loader. Every earlier return gives EMPTY
                // because no loader exists yet.
                DisposableAdHandle(bannerAdLoader)
            }
        }
    }

    /**
     * Native shows differ from showAdInternal. There is no AdLimitShowManager, interval limit or
     * interceptor step, and only two ceil sources, two floor sources and the strategy cache
     * compete, with no AdmobSharingManager, backup or new-user ad.
     */
    @CheckResult
    fun showNativeAdInternal(
        showParameter: PlatformNativeAdShowParameter, adListener: NativeAdListener
    ): Cancelable {
        val sceneName = showParameter.sceneName

        // The page is updated before any gate, as in showAdInternal.
        AdContentBalanceManager.updatePage(sceneName)

        // Same switch message as the other paths, including the configured switch value.
        if (!isGlobalSwitchOn()) {
            adListener.onAdFailedToShow(
                ERROR_CODE_GLOBAL_AD_SWITCH_OFF,
                "ERROR_CODE_GLOBAL_AD_SWITCH_OFF:sceneName:$sceneName" + ", switch=${Configuration.default?.switch}"
            )
            return Cancelable.EMPTY
        }

        // Frequency control check (sceneName + adType)
        val frequencyCheckResult = AdFrequencyControlManager.checkShowFrequency(sceneName, AdType.NATIVE)
        val blockedErrorCode = AdFrequencyControlManager.resultToErrorCode(frequencyCheckResult)
        if (blockedErrorCode != null) {
            adListener.onAdFailedToShow(
                blockedErrorCode,
                "Frequency control blocked native ad show: ${(frequencyCheckResult as ConsentDecision.BlockDecision).reason}"
            )
            return Cancelable.EMPTY
        }

        if (!AdImpressionLimit.canShowAd()) {
            adListener.onAdFailedToShow(ERROR_CODE_AD_MAX_IMPRESSION_COUNT_LIMIT, "ERROR_CODE_AD_MAX_IMPRESSION_COUNT_LIMIT:sceneName:$sceneName")
            return Cancelable.EMPTY
        }
        if (!CtrLimiter.canShowAd()) {
            adListener.onAdFailedToShow(-1040, "ERROR_CODE_CTR_LIMIT:sceneName:$sceneName")
            return Cancelable.EMPTY
        }

        // The native path also honours the remote offline flag.
        if (!isNetworkAvailable && !isAllowShowAdWithoutNetwork()) {
            adListener.onAdFailedToShow(ERROR_CODE_NETWORK_UNAVAILABLE, "Network unavailable:sceneName:$sceneName")
            return Cancelable.EMPTY
        }

        val sceneAndStrategy = when (val resolveResult = resolveScene(sceneName)) {
            is Result.Failure -> {
                adListener.onAdFailedToShow(resolveResult.code, resolveResult.message)
                return Cancelable.EMPTY
            }

            is Result.Success -> resolveResult.value.second
        }
        val scene = sceneAndStrategy.first
        val strategy = sceneAndStrategy.second
        if (strategy == null) {
            adListener.onAdFailedToShow(
                ERROR_CODE_NULL_STRATEGY,
                "There is no advertising strategy that matches the scene: sceneName:${scene.name}"
            )
            return Cancelable.EMPTY
        }

        // Unlike the fullscreen path, pools are queried only after the scene has resolved with a
        // strategy, and each filter accepts NATIVE alone.
        val ceilAdBidder = SharedCeilAdPool.takeAd(AdType.NATIVE)?.let { NativeCeilAdTask(it) }
        logInfo(TAG) {
            "platformShowNativeAd(sceneName=$sceneName): ceilAdBidder= ${describeBidder(ceilAdBidder)}"
        }

        val ceilAutomationAdBidder = CeilAutomation.takeAd(AdType.NATIVE)?.let { NativeCeilAutomationAdTask(it) }
        logInfo(TAG) {
            "platformShowNativeAd(sceneName=$sceneName): ceilAutomationAdBidder= ${describeBidder(ceilAutomationAdBidder)}"
        }

        // The strategy ad uses PlainCachedAdTask, which has no scene preload flags.
        // showCachedNativeAd reads its preload rules from the scene instead.
        val mainAdBidder = consumeCacheAd(strategy.id)?.let { PlainCachedAdTask(it) }
        logInfo(TAG) {
            "platformShowNativeAd(sceneName=$sceneName): mainAdBidder= ${describeBidder(mainAdBidder)}"
        }

        val floorAdBidder = SharedFloorAdPool.takeAd(AdType.NATIVE)?.let { NativeFloorAdTask(it) }
        logInfo(TAG) {
            "platformShowNativeAd(sceneName=$sceneName): floorAdBidder= ${describeBidder(floorAdBidder)}"
        }

        val floorAutomationAdBidder = FloorAutomation.takeAd(AdType.NATIVE)?.let { NativeFloorAutomationAdTask(it) }
        logInfo(TAG) {
            "platformShowNativeAd(sceneName=$sceneName): floorAutomationAdBidder= ${describeBidder(floorAutomationAdBidder)}"
        }

        // With client bidding off, the four pool ads are expired back unshown, and only the
        // strategy ad can win.
        val allBidders = if (scene.enableClientBidding) {
            listOfNotNull(ceilAutomationAdBidder, ceilAdBidder, floorAutomationAdBidder, floorAdBidder, mainAdBidder)
        } else {
            ceilAutomationAdBidder?.onExpired()
            ceilAdBidder?.onExpired()
            floorAutomationAdBidder?.onExpired()
            floorAdBidder?.onExpired()
            listOfNotNull(mainAdBidder)
        }
        logInfo(TAG) { "all bidders: $allBidders" }

        // The same threshold source as the fullscreen path is used.
        val winner = selectPriorityWinner(allBidders, getHighEcpmThreshold())
        logInfo(TAG) {
            "platformShowNativeAd(sceneName=$sceneName): winner= ${describeBidder(winner)}"
        }

        if (winner != null) {
            winner.onReleased()
            // Release the bidders that lost
            allBidders.asSequence().filter { it != winner }.forEach { it.onExpired() }

            // Native shows ignore the winner's canLoad and canShow. Later preloads depend on the
            // scene flags in showCachedNativeAd.
            showCachedNativeAd(winner.itemInfo, sceneName, showParameter, scene, adListener)
            return Cancelable.EMPTY
        }

        // The same no-cache rule applies as for fullscreen: fail, then optionally preload, or
        // start a live load.
        if (!scene.allowNoCacheRequest) {
            adListener.onAdFailedToShow(
                ERROR_CODE_NO_CACHE_DISALLOWED_LOAD,
                "No ads are cached and no live requests are allowed: sceneName:${scene.name}"
            )
            if (scene.allowNoCachePreload) {
                // The native show parameter is converted to its load form, both for this preload
                // and for the live load below.
                preloadAd(showParameter.toSceneContext2())
            }
            return Cancelable.EMPTY
        }

        // No cache: load live and show once loaded
        val liveAdShowTask = showActivityAdWithLifecycle(
            showParameter,
            ShowAfterLoadListener(adListener, scene, strategy, sceneName, showParameter)
        )
        // The live task is the only non-empty Cancelable this method returns.
        liveAdShowTask.loadAd(showParameter.toSceneContext2())
        // A successful live load reaches ShowAfterLoadListener, which consumes the strategy cache
        // and renders through showCachedNativeAd.
        return liveAdShowTask
    }

    /**
     * Shows one taken ad for a fullscreen request whose adType may differ from the ad's own type.
     * It converts the show parameter to what the ad accepts, and routes the ad's events through
     * platformListener to the caller.
     */
    fun <PlatformAdShowParameter> showCachedFullscreenAd(
        cacheAd: CacheAd<*>,
        adType: Int,
        showParameter: PlatformAdShowParameter,
        loadTimeoutMillis: Long?,
        sceneName: String,
        loadParameter: Any?,
        reloadOnDismiss: Boolean,
        reloadOnFailedToShow: Boolean,
        onUserEarnedRewardListener: AdCompletionCallback?,
        listener: AdEventListener
    ) {
        // The ad is tagged with the requesting scene before any show attempt, whichever source it
        // came from.
        cacheAd.ad.setSceneName(sceneName)
        logInfo(TAG) {
            "FullscreenAdPrepareToShow(number: ${cacheAd.number}): showParameter=$showParameter"
        }

        // platformListener adds limit, frequency and preload bookkeeping around the caller's
        // listener. Both the fullscreen branch and the NativeMix branch below use it.
        val platformListener = object : AdEventListener2 {
            override fun onAdDismissed() {
                // Ads that are not rewarded platform ads report an empty reward on dismiss
                if (adType == AdType.REWARDED && cacheAd.ad !is RewardedPlatformAd) {
                    // Worked case: a native or interstitial ad won a rewarded request. It has no
                    // reward event of its own, so dismissing it grants RewardItem.DEFAULT before
                    // onAdClosed.
                    onUserEarnedRewardListener?.onComplete(RewardItem.DEFAULT)
                }
                listener.onAdClosed()
                // Preloading after dismissal follows reloadOnDismiss, which is the winner's
                // canLoad.
                if (reloadOnDismiss) {
                    preloadAd(loadParameter)
                }

                // Any exception from this call is logged. Debug builds rethrow it as
                // IllegalStateException; release builds only track it. The caller has already
                // received onAdClosed either way.
                runCatching {
                    cacheAd.ad.show()
                }.onFailure { e ->
                    logError(e, TAG) {
                        "onAdDismissedFullScreenContent(number: ${cacheAd.number}): destroy failed!"
                    }
                    if (SoldavanPlatform.getInstance().isDebug) {
                        throw IllegalStateException(e.toString())
                    }
                    ErrorDetectionEvent("DestroyAdOnDismiss", e.message ?: e.stackTraceToString()).track()
                }.onSuccess {
                    logInfo(TAG) {
                        "onAdDismissedFullScreenContent(number: ${cacheAd.number}): destroy success!"
                    }
                }
            }

            override fun onAdShown() {
                // markShown receives the timeout that checkCanShow returned for this request.
                AdLimitShowManager.markShown(loadTimeoutMillis)
                AdFrequencyControlManager.recordAdDisplay(sceneName, adType)
                // On AdEventListener, onAdLoaded is the shown signal. RewardedAdShowCallback and
                // OpenAdShowCallback log it as the full-screen content being shown.
                listener.onAdLoaded()
            }

            // A failure reported by the ad is forwarded as onAdError. A preload follows only when
            // reloadOnFailedToShow is true.
            override fun onAdFailedToLoad(code: Int, message: String) {
                listener.onAdError(code, message)
                if (reloadOnFailedToShow) {
                    preloadAd(loadParameter)
                }

                // Handled as in onAdDismissed, but tracked under its own event name.
                runCatching {
                    cacheAd.ad.show()
                }.onFailure { e ->
                    logError(e, TAG) {
                        "onAdFailedToShowFullScreenContent(number: ${cacheAd.number}): destroy failed!"
                    }
                    if (SoldavanPlatform.getInstance().isDebug) {
                        throw IllegalStateException(e.toString())
                    }
                    ErrorDetectionEvent("DestroyAdOnFailedToShow", e.message ?: e.stackTraceToString()).track()
                }.onSuccess {
                    logInfo(TAG) {
                        "onAdFailedToShowFullScreenContent(number: ${cacheAd.number}): destroy success!"
                    }
                }
            }

            // Clicks are recorded against the requesting scene and type, not the ad's own type.
            override fun onAdClicked() {
                AdFrequencyControlManager.recordAdClick(sceneName, adType)
                listener.onAdClicked()
            }
        }

        // A FullscreenPlatformAd is configured with platformListener once, then dispatched by its
        // concrete type.
        if (cacheAd.ad is FullscreenPlatformAd) {
            cacheAd.ad.configure(platformListener)
            when (cacheAd.ad) {
                is InterstitialPlatformAd -> {
                    // A rewarded or open request shown on an interstitial ad is converted with
                    // toActivityScene. The INTERSTITIAL cast throws ClassCastException if the
                    // parameter does not match adType.
                    val interstitialShowParameter = when (adType) {
                        AdType.INTERSTITIAL -> showParameter as PlatformInterstitialAdShowParameter
                        AdType.REWARDED -> (showParameter as PlatformRewardedAdShowParameter).toActivityScene()
                        AdType.APP_OPEN -> (showParameter as PlatformOpenAdShowParameter).toActivityScene()
                        else -> null
                    }
                    if (interstitialShowParameter != null) {
                        // A Failure returned here goes straight to listener.onAdError. It bypasses
                        // platformListener, so reloadOnFailedToShow is not applied to it.
                        when (val showResult = cacheAd.ad.showAd(
                            interstitialShowParameter,
                            SoldavanShowConfig { withSceneName(sceneName) }
                        )) {
                            is PlatformShowResult.Failure -> listener.onAdError(showResult.code, showResult.message)
                            PlatformShowResult.Success -> {}
                        }
                    } else {
                        listener.onAdError(
                            ERROR_CODE_CACHE_AD_TYPE_MISMATCH,
                            "Cache Ad Type Mismatch: sceneName:$sceneName, expected:${AdType.getAdTypeName(adType)}, " +
                                    "actual: ${AdType.getAdTypeName(cacheAd.ad.adType)}"
                        )
                    }
                }

                is OpenPlatformAd -> {
                    // An open ad accepts interstitial and rewarded requests after
                    // toPlatformOpenAdShowParameter.
                    val openShowParameter = when (adType) {
                        AdType.INTERSTITIAL -> (showParameter as PlatformInterstitialAdShowParameter).toPlatformOpenAdShowParameter()
                        AdType.REWARDED -> (showParameter as PlatformRewardedAdShowParameter).toPlatformOpenAdShowParameter()
                        AdType.APP_OPEN -> showParameter as PlatformOpenAdShowParameter
                        else -> null
                    }
                    if (openShowParameter != null) {
                        when (val showResult = cacheAd.ad.showAd(
                            openShowParameter,
                            SoldavanShowConfig { withSceneName(sceneName) }
                        )) {
                            is PlatformShowResult.Failure -> listener.onAdError(showResult.code, showResult.message)
                            PlatformShowResult.Success -> {}
                        }
                    } else {
                        listener.onAdError(
                            ERROR_CODE_CACHE_AD_TYPE_MISMATCH,
                            "Cache Ad Type Mismatch: sceneName:$sceneName, expect:${AdType.getAdTypeName(adType)}, " +
                                    "actual: ${AdType.getAdTypeName(cacheAd.ad.adType)}"
                        )
                    }
                }

                is RewardedPlatformAd -> {
                    // Interstitial and open requests shown on a rewarded ad are converted with
                    // toSceneContext.
                    val rewardedShowParameter = when (adType) {
                        AdType.INTERSTITIAL -> (showParameter as PlatformInterstitialAdShowParameter).toSceneContext()
                        AdType.REWARDED -> showParameter as PlatformRewardedAdShowParameter
                        AdType.APP_OPEN -> (showParameter as PlatformOpenAdShowParameter).toSceneContext()
                        else -> null
                    }
                    if (rewardedShowParameter != null) {
                        // Only this branch hands onUserEarnedRewardListener to the ad itself.
                        // Other ad kinds rely on the DEFAULT reward on dismissal.
                        when (val showResult = cacheAd.ad.showAd(
                            rewardedShowParameter,
                            SoldavanShowConfig { withSceneName(sceneName) },
                            onUserEarnedRewardListener
                        )) {
                            is PlatformShowResult.Failure -> listener.onAdError(showResult.code, showResult.message)
                            PlatformShowResult.Success -> {}
                        }
                    } else {
                        listener.onAdError(
                            ERROR_CODE_CACHE_AD_TYPE_MISMATCH,
                            "Cache ad type mismatch: sceneName:$sceneName, expect:${AdType.getAdTypeName(adType)}, " +
                                    "actual: ${AdType.getAdTypeName(cacheAd.ad.adType)}"
                        )
                    }
                }

                else -> {
                    // Any other FullscreenPlatformAd was configured but is not shown; the caller
                    // gets a mismatch error.
                    listener.onAdError(
                        ERROR_CODE_CACHE_AD_TYPE_MISMATCH,
                        "Cache ad type mismatch: sceneName:$sceneName, expect:${AdType.getAdTypeName(adType)}, " +
                                "actual: ${AdType.getAdTypeName(cacheAd.ad.getAdType())}"
                    )
                }
            }
        } else if (cacheAd.ad is NativePlatformAd) {
            // NativePlatformAd instances are shown by the requested ad type. The show parameter is cast,
            // not converted, so it must match adType.
            when (adType) {
                // The activity receives the caller's activity, the scene name, the ad and
                // platformListener.
                AdType.INTERSTITIAL -> {
                    (showParameter as PlatformInterstitialAdShowParameter).let {
                        NativeMixInterstitialAdActivity.start(it.activity, it.sceneName, cacheAd.ad, platformListener)
                    }
                }

                // The reward callback passed to the activity drops every reward. The caller's
                // reward arrives through onAdDismissed, which grants DEFAULT to any ad that is not
                // a RewardedPlatformAd.
                AdType.REWARDED -> {
                    (showParameter as PlatformRewardedAdShowParameter).let { NativeMixRewardedAdActivity.start(
                        it.activity, it.sceneName,
                        cacheAd.ad,
                        platformListener,
                        object : AdCompletionCallback {
                            override fun onComplete(rewardItem: RewardItem) {
                                // Reward is not reported here
                            }
                        }
                    ) }
                }

                // Open requests start the open NativeMix activity with the same arguments.
                AdType.APP_OPEN -> {
                    (showParameter as PlatformOpenAdShowParameter).let {
                        NativeMixOpenAdActivity.start(it.activity, it.sceneName, cacheAd.ad, platformListener)
                    }
                }

                else -> {
                    listener.onAdError(
                        ERROR_CODE_CACHE_AD_TYPE_MISMATCH,
                        "Cache ad type mismatch: sceneName:$sceneName, expect:${AdType.getAdTypeName(adType)}, " +
                                "actual: ${AdType.getAdTypeName(cacheAd.ad.adType)}"
                    )
                }
            }
        } else {
            // An ad that is neither fullscreen nor native is reported as a type mismatch, with no
            // show and no preload.
            listener.onAdError(
                ERROR_CODE_CACHE_AD_TYPE_MISMATCH,
                "Cache ad type mismatch: sceneName:$sceneName, expect:${AdType.getAdTypeName(adType)}, " +
                        "actual: ${AdType.getAdTypeName(cacheAd.ad.getAdType())}"
            )
        }
    }

    /**
     * Preloads here follow the scene flags: one after a show failure and one after each
     * impression, both using the load form of the native show parameter.
     */
    fun showCachedNativeAd(
        cacheAd: CacheAd<*>,
        sceneName: String,
        showParameter: PlatformNativeAdShowParameter,
        scene: Scene,
        adListener: NativeAdListener
    ) {
        // The ad is tagged with the requesting scene before the type check.
        cacheAd.ad.setSceneName(sceneName)
        // Only NativePlatformAd instances can show native ads. Anything else fails with -1013 and no
        // reload.
        if (cacheAd.ad is NativePlatformAd) {
            logInfo(TAG) {
                "NativeAdPrepareToShow(number: ${cacheAd.number}): showParameter=$showParameter, adListener=$adListener"
            }
            // The event listener is attached before render is called. render's own Failure result
            // is reported separately below.
            cacheAd.ad.handleEvent(object : NativeAdListener {
                override fun onAdClicked() {
                    adListener.onAdClicked()
                }

                override fun onAdClosed() {
                    adListener.onAdClosed()
                }

                override fun onAdFailedToShow(code: Int, message: String) {
                    adListener.onAdFailedToShow(code, message)
                    // Only failures arriving as events trigger this preload.
                    if (scene.allowPreloadWhenAdFailedToShow) {
                        preloadAd(showParameter.toSceneContext2())
                    }
                }

                override fun onAdImpression() {
                    adListener.onAdImpression()
                    // The preload runs on every impression event the ad reports while the scene
                    // flag is on.
                    if (scene.allowPreloadWhenNativeAdImpressed) {
                        preloadAd(showParameter.toSceneContext2())
                    }
                }
            })
            // A Failure result goes straight to adListener, without the
            // allowPreloadWhenAdFailedToShow preload that the event listener above applies.
            when (val showResult = cacheAd.ad.render(showParameter)) {
                is PlatformShowResult.Failure -> adListener.onAdFailedToShow(showResult.code, showResult.message)
                PlatformShowResult.Success -> {}
            }
        } else {
            adListener.onAdFailedToShow(
                ERROR_CODE_CACHE_AD_TYPE_MISMATCH,
                "Cache ad type mismatch: sceneName:${scene.name}, expect:${AdType.getAdTypeName(AdType.NATIVE)}, " +
                        "actual: ${AdType.getAdTypeName(cacheAd.ad.getAdType())}"
            )
        }
    }

    /**
     * Whether ads may be shown without network; remote config value, "1" when unset.
     */
    fun isAllowShowAdWithoutNetwork(): Boolean {
        // The key is resolved on every call, so a remote change applies to the next show.
        val value = SoldavanPlatform.getInstance().remoteConfig.resolveKey("soldavan_allow_show_ad_no_network")
        // Worked values: an empty value counts as "1" and allows offline shows. "0", "true" or any
        // other text disallows them.
        return value.ifEmpty { "1" } == "1"
    }

    /**
     * Returns null for a missing bidder, so log lines print null instead of failing.
     */
    fun describeBidder(bidder: SortableAd?): String? {
        return bidder?.itemInfo?.toString()
    }

    /**
     * Receives the live-load result for showAdInternal. The field names differ from what is passed
     * in: cacheTime holds loadTimeoutMillis, adSource the load parameter, and adUnit the show
     * parameter.
     */
    private class CachedAdFallbackCallback(
        private val fullScreenContentCallback: AdEventListener,
        private val scenario: Scene,
        private val selectedStrategy: Strategy,
        private val cacheTime: Long?,
        private val sceneName: String,
        private val adSource: Any?,
        private val rewardListener: AdCompletionCallback?,
        private val adType: Int,
        private val adUnit: Any?,
    ) : AdLoadListener2 {
        override fun onAdLoaded() {
            // The live load fills the strategy cache, and this takes the ad back out by strategy
            // id. If the cache holds no ad for it at this point, the error branch runs.
            val cachedAd: CacheAd<out AdBase>? = consumeCacheAd(selectedStrategy.id)
            if (cachedAd != null) {
                // Preload flags come from the scene, as for a FullscreenSceneMainAdTask winner.
                showCachedFullscreenAd(
                    cachedAd,
                    adType,
                    adUnit,
                    cacheTime,
                    sceneName,
                    adSource,
                    scenario.allowPreloadWhenFullscreenAdDismissed,
                    scenario.allowPreloadWhenAdFailedToShow,
                    rewardListener,
                    fullScreenContentCallback,
                )
            } else {
                fullScreenContentCallback.onAdError(
                    ERROR_CODE_CALLBACK_AD_LOADED_BUT_QUERY_CACHE_AD_FAILED,
                    "The ad has been successfully loaded, but the ad is not found when it is queried from the cache.: sceneName:" + scenario.name,
                )
            }
        }

        override fun onAdFailedToLoad(code: Int, message: String) {
            // A canceled load and a failed load map to different no-cache codes. The show
            // callbacks in this file drop the canceled code before it reaches the caller.
            if (code == ERROR_CODE_AD_LOAD_CANCELED) {
                fullScreenContentCallback.onAdError(
                    ERROR_CODE_NO_CACHE_THEN_LOAD_CANCELED,
                    "The ad request is canceled when there is no cached ad available: sceneName:" + scenario.name,
                )
            } else {
                fullScreenContentCallback.onAdError(
                    ERROR_CODE_NO_CACHE_THEN_LOAD_FAILED,
                    "Failed to request ad when no cached ad is available: sceneName:" + scenario.name + ", code=" + code + ", message=" + message,
                )
            }
        }
    }

    /**
     * Caches the loaded ad under its unit id with numberIndex as its number. It notifies the
     * listener, which is non-null only on the first step, and starts the next unit while
     * numberIndex is below maxNumber. The field named sceneName holds the loadId and is passed
     * back as the loadId.
     */
    internal class NativePlatformAdLoadCallback(
        private val listener: AdLoadListener2?,
        private val adUnitId: String,
        private val numberIndex: Int,
        private val maxNumber: Int,
        private val sceneName: String,
        private val adSource: Any?,
        private val scene: Scene,
        private val strategy: Strategy,
        private val version: Version?,
        private val retryCount: Int,
    ) : AdLoadCallback<NativePlatformAd> {
        override fun onAdLoaded(ad: NativePlatformAd) {
            val elapsedRealTime: Long = elapsedRealtime()
            // numberIndex is the loadCount that platformLoadAd also passed to hasAvailableAd for
            // this unit.
            addToCache(CacheAd(ad, adUnitId, elapsedRealTime, numberIndex))
            if (listener != null) {
                listener.onAdLoaded()
            }
            // Worked case: with maxNumber 3, numberIndex 1 continues with retryCount 2, and
            // numberIndex 3 ends the chain.
            if (numberIndex < maxNumber) {
                platformLoadAd(
                    sceneName,
                    adSource,
                    scene,
                    strategy,
                    version,
                    retryCount - 1,
                    null
                )
            }
        }

        /**
         * A failed unit ends the chain; later units are not tried on this load.
         */
        override fun onAdFailedToLoad(errorCode: Int, errorMessage: String) {
            if (listener != null) {
                listener.onAdFailedToLoad(errorCode, errorMessage)
            }
        }
    }

    /**
     * Same steps as NativePlatformAdLoadCallback for OpenPlatformAd ads.
     */
    internal class OpenPlatformAdLoadCallback(
        private val listener: AdLoadListener2?,
        private val adUnitId: String,
        private val numberIndex: Int,
        private val maxNumber: Int,
        private val sceneName: String,
        private val adSource: Any?,
        private val scene: Scene,
        private val strategy: Strategy,
        private val version: Version?,
        private val retryCount: Int,
    ) :
        AdLoadCallback<OpenPlatformAd> {
        override fun onAdLoaded(ad: OpenPlatformAd) {
            val elapsedRealTime: Long = elapsedRealtime()
            // The timestamp is taken when the load callback fires, not when the request was built.
            addToCache(CacheAd(ad, adUnitId, elapsedRealTime, numberIndex))
            if (listener != null) {
                listener.onAdLoaded()
            }
            if (numberIndex < maxNumber) {
                platformLoadAd(
                    sceneName,
                    adSource,
                    scene,
                    strategy,
                    version,
                    retryCount - 1,
                    null
                )
            }
        }

        override fun onAdFailedToLoad(errorCode: Int, errorMessage: String) {
            if (listener != null) {
                listener.onAdFailedToLoad(errorCode, errorMessage)
            }
        }
    }

    /**
     * Same steps as NativePlatformAdLoadCallback for RewardedPlatformAd ads.
     */
    internal class RewardedPlatformAdLoadCallback(
        private val listener: AdLoadListener2?,
        private val adUnitId: String,
        private val numberIndex: Int,
        private val maxNumber: Int,
        private val sceneName: String,
        private val adSource: Any?,
        private val scene: Scene,
        private val strategy: Strategy,
        private val version: Version?,
        private val retryCount: Int,
    ) :
        AdLoadCallback<RewardedPlatformAd> {
        override fun onAdLoaded(ad: RewardedPlatformAd) {
            val elapsedRealTime: Long = elapsedRealtime()
            // Rewarded ads enter the same cache through addToCache as every other type loaded by
            // the chain.
            addToCache(CacheAd(ad, adUnitId, elapsedRealTime, numberIndex))
            if (listener != null) {
                listener.onAdLoaded()
            }
            if (numberIndex < maxNumber) {
                platformLoadAd(
                    sceneName,
                    adSource,
                    scene,
                    strategy,
                    version,
                    retryCount - 1,
                    null
                )
            }
        }

        override fun onAdFailedToLoad(errorCode: Int, errorMessage: String) {
            if (listener != null) {
                listener.onAdFailedToLoad(errorCode, errorMessage)
            }
        }
    }

    /**
     * Same steps as NativePlatformAdLoadCallback for InterstitialPlatformAd ads.
     */
    internal class InterstitialPlatformAdLoadCallback(
        private val listener: AdLoadListener2?,
        private val adUnitId: String,
        private val numberIndex: Int,
        private val maxNumber: Int,
        private val sceneName: String,
        private val adSource: Any?,
        private val scene: Scene,
        private val strategy: Strategy,
        private val version: Version?,
        private val retryCount: Int,
    ) :
        AdLoadCallback<InterstitialPlatformAd> {
        override fun onAdLoaded(ad: InterstitialPlatformAd) {
            val elapsedRealTime: Long = elapsedRealtime()
            // Interstitial ads are cached with the same unit id and number rule.
            addToCache(CacheAd(ad, adUnitId, elapsedRealTime, numberIndex))
            if (listener != null) {
                listener.onAdLoaded()
            }
            if (numberIndex < maxNumber) {
                platformLoadAd(
                    sceneName,
                    adSource,
                    scene,
                    strategy,
                    version,
                    retryCount - 1,
                    null
                )
            }
        }

        override fun onAdFailedToLoad(errorCode: Int, errorMessage: String) {
            if (listener != null) {
                listener.onAdFailedToLoad(errorCode, errorMessage)
            }
        }
    }

    /**
     * Native impressions track a 200 position event and a frequency display, and clicks a
     * frequency click. A canceled live load is tracked but not forwarded.
     */
    private class NativeAdShowCallback(
        private val nativeTemplateHolder: NativeTemplateHolder,
        private val listener: FullScreenAdCallback,
    ) : FullScreenAdCallback {
        override fun onAdImpression() {
            logInfo(TAG) {
                ("showNativeAd.onAdImpression: " + "showParameter=" + nativeTemplateHolder + ", listener=" + listener)
            }
            // The impression, not the render call, counts as the native display for tracking and
            // frequency control.
            AdPositionShowEvent(nativeTemplateHolder.sceneName, AdType.NATIVE, 200, "Advertisement display success").track()
            AdFrequencyControlManager.recordAdDisplay(nativeTemplateHolder.sceneName, AdType.NATIVE)
            listener.onAdImpression()
        }

        override fun onAdClicked() {
            logInfo(TAG) { "showNativeAd.onAdClicked: " + "showParameter=" + nativeTemplateHolder + ", listener=" + listener }
            AdFrequencyControlManager.recordAdClick(nativeTemplateHolder.sceneName, AdType.NATIVE)
            listener.onAdClicked()
        }

        override fun onAdClosed() {
            logInfo(TAG) { "showNativeAd.onAdClosed: " + "showParameter=" + nativeTemplateHolder + ", listener=" + listener }
            listener.onAdClosed()
        }

        override fun onAdFailedToShow(adError: Int, message: String) {
            logInfo(TAG) {
                ("showNativeAd.onAdFailedToShow: " + "showParameter=" + nativeTemplateHolder + ", listener=" + listener + ", code=" + adError + ", message=" + message + ".")
            }

            AdPositionShowEvent(nativeTemplateHolder.sceneName, AdType.NATIVE, adError, message).track()

            // Only ERROR_CODE_NO_CACHE_THEN_LOAD_CANCELED is withheld. Every other code reaches
            // the caller after being tracked.
            if (adError != ERROR_CODE_NO_CACHE_THEN_LOAD_CANCELED) {
                listener.onAdFailedToShow(adError, message)
            }
        }
    }

    /**
     * Pool tasks return false from canLoad and canShow, so a shown pool ad triggers no preload
     * after dismissal or failure. On expiry the ad goes back to CeilAutomation.
     */
    private class FullscreenCeilAutomationAdTask(override val itemInfo: CacheAd<out AdBase>) : SortableAdItem() {
        override fun canLoad(): Boolean {
            return false
        }

        override fun canShow(): Boolean {
            return false
        }

        override fun onExpired() {
            CeilAutomation.addLoadedAd(itemInfo)
        }
    }

    /**
     * Same as the ceil automation task, returning the ad to FloorAutomation.
     */
    private class FullscreenFloorAutomationAdTask(override val itemInfo: CacheAd<out AdBase>) : SortableAdItem() {
        override fun canLoad(): Boolean {
            return false
        }

        override fun canShow(): Boolean {
            return false
        }

        override fun onExpired() {
            FloorAutomation.addLoadedAd(itemInfo)
        }
    }

    /**
     * Same pattern, returning the ad to SharedFloorAdPool.
     */
    private class FullscreenFloorAdTask(override val itemInfo: CacheAd<out AdBase>) : SortableAdItem() {
        override fun canLoad(): Boolean {
            return false
        }

        override fun canShow(): Boolean {
            return false
        }

        override fun onExpired() {
            SharedFloorAdPool.addAd(itemInfo)
        }
    }

    /**
     * Same pattern, returning the ad to SharedCeilAdPool.
     */
    private class FullscreenCeilAdTask(override val itemInfo: CacheAd<out AdBase>) : SortableAdItem() {
        override fun canLoad(): Boolean {
            return false
        }

        override fun canShow(): Boolean {
            return false
        }

        override fun onExpired() {
            SharedCeilAdPool.addAd(itemInfo)
        }
    }

    /**
     * The splash config's fallback flags take the place of a scene's preload flags for canLoad and
     * canShow.
     */
    private class NotificationSplashFallbackAdTask(
        override val itemInfo: CacheAd<out AdBase>,
        private val sceneInfo: NotificationSplashAd,
    ) : SortableAdItem() {
        override fun canLoad(): Boolean {
            return sceneInfo.allowPreloadWhenFallbackAdDismissed
        }

        override fun canShow(): Boolean {
            return sceneInfo.allowPreloadWhenFallbackAdFailedToShow
        }

        override fun onExpired() {
            // The fallback ad came from consumeCacheAd, so expiry re-adds it to the strategy
            // cache.
            addToCache(itemInfo)
        }
    }

    /**
     * Tracks position events on show and failure, then forwards to the caller. On show it reports
     * code 200.
     */
    private class RewardedAdShowCallback(
        private val fullScreenContentCallback: AdEventListener,
        private val sceneContext: SceneContext,
        private val rewardListener: AdCompletionCallback,
    ) : AdEventListener {
        override fun onAdLoaded() {
            logInfo(TAG) { "showRewardedAd.onAdShowedFullScreenContent: showParameter=" + sceneContext + ", onUserEarnedRewardListener=" + rewardListener + ", fullScreenContentCallback=" + fullScreenContentCallback + "." }
            // The position event comes before the caller's callback, so tracking happens even if
            // the callback throws.
            AdPositionShowEvent(sceneContext.sceneName, AdType.REWARDED, 200, "Advertisement display success").track()
            fullScreenContentCallback.onAdLoaded()
        }

        override fun onAdClicked() {
            logInfo(TAG) { "showRewardedAd.onAdClicked: showParameter=" + sceneContext + ", onUserEarnedRewardListener=" + rewardListener + ", fullScreenContentCallback=" + fullScreenContentCallback + "." }
            fullScreenContentCallback.onAdClicked()
        }

        override fun onAdClosed() {
            logInfo(TAG) { "showRewardedAd.onAdDismissedFullScreenContent: showParameter=" + sceneContext + ", onUserEarnedRewardListener=" + rewardListener + ", fullScreenContentCallback=" + fullScreenContentCallback + "." }
            fullScreenContentCallback.onAdClosed()
        }

        override fun onAdError(adError: Int, message: String) {
            logInfo(TAG) { "showRewardedAd.onAdFailedToShowFullScreenContent: showParameter=" + sceneContext + ", onUserEarnedRewardListener=" + rewardListener + ", fullScreenContentCallback=" + fullScreenContentCallback + ", code=" + adError + ", message=" + message + "." }
            AdPositionShowEvent(sceneContext.sceneName, AdType.REWARDED, adError, message).track()
            // Only the canceled no-cache code is kept from the caller.
            if (adError != ERROR_CODE_NO_CACHE_THEN_LOAD_CANCELED) {
                fullScreenContentCallback.onAdError(adError, message)
            }
        }
    }

    internal class OpenAdShowCallback
    /**
     * Constructor for OpenAdShowCallback
     *
     * @param listener     Callback for full-screen ads
     * @param sceneContext Ad display request parameters
     */(
        private val listener: AdEventListener,
        private val sceneContext: PlatformOpenAdShowParameter,
    ) : AdEventListener {
        // A 200 position event is tracked before the caller hears of the show.
        override fun onAdLoaded() {
            logInfo(TAG) { "showOpenAd.onAdShowedFullScreenContent: showParameter=" + sceneContext + ", fullScreenContentCallback=" + listener + "." }
            AdPositionShowEvent(sceneContext.sceneName, AdType.APP_OPEN, 200, "Advertisement display success").track()
            listener.onAdLoaded()
        }

        override fun onAdClicked() {
            logInfo(TAG) { "showOpenAd.onAdClicked: showParameter=" + sceneContext + ", fullScreenContentCallback=" + listener + "." }
            listener.onAdClicked()
        }

        override fun onAdClosed() {
            logInfo(TAG) { "showOpenAd.onAdDismissedFullScreenContent: showParameter=" + sceneContext + ", fullScreenContentCallback=" + listener + "." }
            listener.onAdClosed()
        }

        override fun onAdError(adError: Int, message: String) {
            logInfo(TAG) { "showOpenAd.onAdFailedToShowFullScreenContent: showParameter=" + sceneContext + ", fullScreenContentCallback=" + listener + ", code=" + adError + ", message=" + message + "." }
            AdPositionShowEvent(sceneContext.sceneName, AdType.APP_OPEN, adError, message).track()
            // Same suppression rule as the rewarded and native callbacks.
            if (adError != ERROR_CODE_NO_CACHE_THEN_LOAD_CANCELED) {
                listener.onAdError(adError, message)
            }
        }
    }

    /**
     * Private Function1 wrapper around the interstitial show-to-load conversion.
     */
    private class InterstitialShowToLoadParameterMapper : Function1<ActivityScene, AdScreenContext> {
        override fun invoke(param: ActivityScene): AdScreenContext {
            return param.toAdScreenContext()
        }
    }

    /**
     * Private Function1 wrapper converting an open load parameter to the rewarded load form.
     */
    private class OpenToRewardedLoadParameterMapper : Function1<PlatformOpenAdLoadParameter, SceneContext3> {
        override fun invoke(param: PlatformOpenAdLoadParameter): SceneContext3 {
            return param.toSceneContext3()
        }
    }

    /**
     * Private Function1 wrapper converting a native load parameter to the rewarded load form.
     */
    private class NativeToRewardedLoadParameterMapper : Function1<SceneContext2, SceneContext3> {
        override fun invoke(param: SceneContext2): SceneContext3 {
            return param.toSceneContext3()
        }
    }

    private class BannerLoadAndShowListener
    /**
     * Constructor for BannerLoadAndShowListener
     *
     * @param loadAndShowParameter Banner ad loading and display parameters
     * @param onClosed             Banner ad load or show failure callback
     */(private val loadAndShowParameter: PlatformBannerAdLoadAndShowParameter, private val onClosed: Function0<Unit>?) :
        MessageLogger<BannerAdBase> {
        // A load produces no callback or tracking; for banners the impression is what counts as a
        // display.
        override fun onAdLoaded(ad: BannerAdBase) {
        }

        override fun onAdClicked() {
            logInfo(TAG) { "loadAndShowBannerAd.onAdClicked: loadAndShowParameter=" + loadAndShowParameter }
            // Clicks record only a frequency click; the caller is not called back.
            AdFrequencyControlManager.recordAdClick(loadAndShowParameter.sceneName, AdType.BANNER)
        }

        override fun onAdClosed() {
            logInfo(TAG) { "loadAndShowBannerAd.onAdClosed: loadAndShowParameter=" + loadAndShowParameter }
        }

        // Impressions track the page-view gap, a 200 position event and a frequency display
        // record.
        override fun onAdImpression() {
            logInfo(TAG) { "loadAndShowBannerAd.onAdImpression: showParameter=" + loadAndShowParameter }
            AdPvGapDetectionEvent(loadAndShowParameter.sceneName, AdType.BANNER).track()
            AdPositionShowEvent(loadAndShowParameter.sceneName, AdType.BANNER, 200, "Advertisement display success").track()
            AdFrequencyControlManager.recordAdDisplay(loadAndShowParameter.sceneName, AdType.BANNER)
        }

        // Load failures track the same two events as show failures and then invoke onClosed, the
        // onFailure given to loadAndShowBannerAd.
        override fun onAdFailedToLoad(adError: Int, message: String) {
            logInfo(TAG) { "loadAndShowBannerAd.onAdFailedToLoad: loadAndShowParameter=" + loadAndShowParameter + ", code=" + adError + ", message=" + message + "." }
            AdPvGapDetectionEvent(loadAndShowParameter.sceneName, AdType.BANNER).track()
            AdPositionShowEvent(loadAndShowParameter.sceneName, AdType.BANNER, adError, message).track()
            onClosed?.invoke()
        }

        // Gate refusals in loadAndShowBannerAdInternal also arrive here, so they are tracked and
        // invoke onClosed too.
        override fun onAdFailedToShow(adError: Int, message: String) {
            logInfo(TAG) { "loadAndShowBannerAd.onAdFailedToShow: loadAndShowParameter=" + loadAndShowParameter + ", code=" + adError + ", message=" + message + "." }
            AdPvGapDetectionEvent(loadAndShowParameter.sceneName, AdType.BANNER).track()
            AdPositionShowEvent(loadAndShowParameter.sceneName, AdType.BANNER, adError, message).track()
            onClosed?.invoke()
        }
    }


    /**
     * mapping: interstitial to native
     */
    object InterstitialToNativeLoadParameter :
        (PlatformInterstitialAdLoadParameter) -> PlatformNativeAdLoadParameter {
        /**
         * These public objects expose the extension conversions as function values. None of them
         * holds state.
         */
        override operator fun invoke(scene: PlatformInterstitialAdLoadParameter): PlatformNativeAdLoadParameter {
            return scene.toSceneContext2()
        }
    }

    /**
     * mapping: rewarded show to load
     */
    object RewardedShowToLoadParameter :
        (PlatformRewardedAdShowParameter) -> PlatformRewardedAdLoadParameter {
        override operator fun invoke(scene: PlatformRewardedAdShowParameter): PlatformRewardedAdLoadParameter {
            return scene.toSceneContext3()
        }
    }

    /**
     * mapping: rewarded to native
     */
    object RewardedToNativeLoadParameter :
        (PlatformRewardedAdLoadParameter) -> PlatformNativeAdLoadParameter {
        override operator fun invoke(scene: PlatformRewardedAdLoadParameter): PlatformNativeAdLoadParameter {
            return scene.toSceneContext2()
        }
    }

    /**
     * mapping: openAd show to load
     */
    object OpenShowToLoadParameter :
        (PlatformOpenAdShowParameter) -> PlatformOpenAdLoadParameter {
        override operator fun invoke(adScene: PlatformOpenAdShowParameter): PlatformOpenAdLoadParameter {
            return adScene.toPlatformOpenAdLoadParameter()
        }
    }

    /**
     * mapping: openAd to native
     */
    object OpenToNativeLoadParameter :
        (PlatformOpenAdLoadParameter) -> PlatformNativeAdLoadParameter {
        override operator fun invoke(adScene: PlatformOpenAdLoadParameter): PlatformNativeAdLoadParameter {
            return adScene.toSceneContext2()
        }
    }

    /**
     * mapping: native show to load
     */
    object NativeShowToLoadParameter :
        (PlatformNativeAdShowParameter) -> PlatformNativeAdLoadParameter {
        override operator fun invoke(adScene: PlatformNativeAdShowParameter): PlatformNativeAdLoadParameter {
            return adScene.toSceneContext2()
        }
    }

    /**
     * mapping: interstitial to open
     */
    object InterstitialToOpenLoadParameter :
        (PlatformInterstitialAdLoadParameter) -> PlatformOpenAdLoadParameter {
        override operator fun invoke(scene: PlatformInterstitialAdLoadParameter): PlatformOpenAdLoadParameter {
            return scene.toPlatformOpenAdLoadParameter()
        }
    }

    /**
     * Typed to CacheAd<InterstitialPlatformAd>. It never triggers a preload after showing.
     */
    class NotificationSplashAdTask(private val cacheAd: CacheAd<InterstitialPlatformAd>) :
        SortableAdItem() {
        override val itemInfo: CacheAd<InterstitialPlatformAd>
            get() = cacheAd

        /**
         * On expiry the ad goes back to NotificationSplashAdManager through updateCachedAd.
         */
        override fun onExpired() {
            NotificationSplashAdManager.updateCachedAd(cacheAd)
        }

        override fun canShow(): Boolean {
            return false
        }

        override fun canLoad(): Boolean {
            return false
        }
    }

    /**
     * mapping: rewarded to open
     */
    object RewardedToOpenLoadParameter :
        (PlatformRewardedAdLoadParameter) -> PlatformOpenAdLoadParameter {
        override operator fun invoke(scene: PlatformRewardedAdLoadParameter): PlatformOpenAdLoadParameter {
            return scene.toPlatformOpenAdLoadParameter()
        }
    }

    /**
     * A losing main ad is re-added to the strategy cache.
     */
    class FullscreenSceneMainAdTask(private val cacheAd: CacheAd<*>, private val scene: Scene) :
        SortableAdItem() {

        override val itemInfo: CacheAd<*>
            get() = cacheAd

        /**
         * canLoad and canShow carry the scene flags, which showAdInternal passes on as
         * reloadOnDismiss and reloadOnFailedToShow.
         */
        override fun canLoad() = scene.allowPreloadWhenFullscreenAdDismissed

        override fun canShow() = scene.allowPreloadWhenAdFailedToShow

        /**
         * Expiry puts the ad back with addToCache, the call the load callbacks use to store new
         * ads.
         */
        override fun onExpired() {
            addToCache(cacheAd)
        }
    }

    /**
     * mapping: native to open
     */
    object NativeToOpenLoadParameter :
        (PlatformNativeAdLoadParameter) -> PlatformOpenAdLoadParameter {
        override operator fun invoke(adScene: PlatformNativeAdLoadParameter): PlatformOpenAdLoadParameter {
            return adScene.toPlatformOpenAdLoadParameter()
        }
    }

    /**
     * Getter objects like this one return the scene name of one parameter type as a function
     * value.
     */
    object BaseAdSceneNameGetter :
        (ActivityScene) -> String {
        override operator fun invoke(adScene: ActivityScene): String {
            return adScene.sceneName
        }
    }

    /**
     * mapping: rewarded to interstitial
     */
    object RewardedToInterstitialLoadParameter :
        (PlatformRewardedAdLoadParameter) -> PlatformInterstitialAdLoadParameter {
        override operator fun invoke(scene: PlatformRewardedAdLoadParameter): PlatformInterstitialAdLoadParameter {
            return scene.toAdScreenContext()
        }
    }

    object RewardedShowSceneNameGetter :
        (PlatformRewardedAdShowParameter) -> String {
        override operator fun invoke(adScene: PlatformRewardedAdShowParameter): String {
            return adScene.sceneName
        }
    }

    /**
     * mapping: native to interstitial
     */
    object NativeToInterstitialLoadParameter :
        (PlatformNativeAdLoadParameter) -> PlatformInterstitialAdLoadParameter {
        override operator fun invoke(adScene: PlatformNativeAdLoadParameter): PlatformInterstitialAdLoadParameter {
            return adScene.toAdScreenContext()
        }
    }

    object OpenShowSceneNameGetter :
        (PlatformOpenAdShowParameter) -> String {
        override operator fun invoke(adScene: PlatformOpenAdShowParameter): String {
            return adScene.sceneName
        }
    }

    /**
     * mapping: open to interstitial
     */
    object OpenToInterstitialLoadParameter :
        (PlatformOpenAdLoadParameter) -> PlatformInterstitialAdLoadParameter {
        override operator fun invoke(adScene: PlatformOpenAdLoadParameter): PlatformInterstitialAdLoadParameter {
            return adScene.toAdScreenContext()
        }
    }

    object NativeShowSceneNameGetter :
        (PlatformNativeAdShowParameter) -> String {
        override operator fun invoke(adScene: PlatformNativeAdShowParameter): String {
            return adScene.sceneName
        }
    }

    /**
     * mapping: interstitial to rewarded
     */
    object InterstitialToRewardedLoadParameter :
        (PlatformInterstitialAdLoadParameter) -> PlatformRewardedAdLoadParameter {
        override operator fun invoke(scene: PlatformInterstitialAdLoadParameter): PlatformRewardedAdLoadParameter {
            return scene.toSceneContext3()
        }
    }

    /**
     * Tracks an AdUnitLoadedEvent for each outcome it receives, with code 200 on success, then
     * forwards to the optional listener. loadAd passes the scene name into adUnitId.
     */
    class LoggingAdLoadListener(
        private val requestId: String,
        private val adUnitId: String,
        private val listener: AdLoadListener2?
    ) : AdLoadListener2 {
        override fun onAdFailedToLoad(errorCode: Int, reason: String) {
            // Failures are tracked with the reported code and reason before forwarding.
            AdUnitLoadedEvent(requestId, adUnitId, errorCode, reason).track()
            listener?.onAdFailedToLoad(errorCode, reason)
        }

        override fun onAdLoaded() {
            // Success is tracked with code 200.
            AdUnitLoadedEvent(requestId, adUnitId, 200, "Advertisement load success").track()
            listener?.onAdLoaded()
        }
    }

    object InterstitialLoadSceneNameGetter :
        (PlatformInterstitialAdLoadParameter) -> String {
        override operator fun invoke(adScene: PlatformInterstitialAdLoadParameter): String {
            return adScene.sceneName
        }
    }

    /**
     * The four native pool tasks below differ only in where onExpired sends the same cached ad: the
     * shared ceil pool, ceil automation, the shared floor pool or floor automation. They keep the
     * inherited canShow and canLoad.
     */
    class NativeCeilAdTask(private val cacheAd: CacheAd<*>) : SortableAdItem() {

        /**
         * The getter returns the cached ad held since construction.
         */
        override val itemInfo: CacheAd<*>
            get() = cacheAd

        override fun onExpired() {
            SharedCeilAdPool.addAd(itemInfo)
        }
    }

    object RewardedLoadSceneNameGetter :
        (PlatformRewardedAdLoadParameter) -> String {
        override operator fun invoke(adScene: PlatformRewardedAdLoadParameter): String {
            return adScene.sceneName
        }
    }

    class NativeCeilAutomationAdTask(private val cacheAd: CacheAd<*>) : SortableAdItem() {

        override val itemInfo: CacheAd<*>
            get() = cacheAd

        override fun onExpired() {
            CeilAutomation.addLoadedAd(itemInfo)
        }

    }

    object NativeLoadSceneNameGetter :
        (PlatformNativeAdLoadParameter) -> String {
        override operator fun invoke(adScene: PlatformNativeAdLoadParameter): String {
            return adScene.sceneName
        }
    }

    class NativeFloorAdTask(private val cacheAd: CacheAd<*>) : SortableAdItem() {

        override val itemInfo: CacheAd<*>
            get() = cacheAd

        override fun onExpired() {
            SharedFloorAdPool.addAd(itemInfo)
        }
    }

    object OpenLoadSceneNameGetter :
        (PlatformOpenAdLoadParameter) -> String {
        override operator fun invoke(adScene: PlatformOpenAdLoadParameter): String {
            return adScene.sceneName
        }
    }

    class NativeFloorAutomationAdTask(private val cacheAd: CacheAd<*>) : SortableAdItem() {

        override val itemInfo: CacheAd<*>
            get() = cacheAd

        override fun onExpired() {
            FloorAutomation.addLoadedAd(itemInfo)
        }
    }

    /**
     * cancel calls loader.destroy each time it is invoked.
     */
    class DisposableAdHandle(private val loader: PlatformAdLoader) : Cancelable {
        override fun cancel() {
            // Destroying the loader is the only action taken; no listener callback is sent.
            loader.destroy()
        }
    }

    /**
     * Handles the native live load. adUnitId receives the scene name from showNativeAdInternal and
     * is passed on as the sceneName of showCachedNativeAd.
     */
    class ShowAfterLoadListener(
        private val fullScreenCallback: FullScreenAdCallback,
        private val scene: Scene,
        private val strategy: Strategy,
        private val adUnitId: String,
        private val nativeHolder: PlatformNativeAdShowParameter
    ) : AdLoadListener2 {
        override fun onAdFailedToLoad(errorCode: Int, reason: String) {
            // Cancellation and failure use different no-cache codes. NativeAdShowCallback
            // withholds the canceled one from the caller.
            if (errorCode == ERROR_CODE_AD_LOAD_CANCELED) {
                /**
                 * 广告加载请求被取消：没有缓存可用
                 */
                fullScreenCallback.onAdFailedToShow(
                    ERROR_CODE_NO_CACHE_THEN_LOAD_CANCELED,
                    "The ad request was canceled when there is no cached ad available.: " +
                            "sceneName:" + scene.name
                )
            } else {
                /**
                 * 没有缓存可用时的广告请求失败
                 */
                fullScreenCallback.onAdFailedToShow(
                    ERROR_CODE_NO_CACHE_THEN_LOAD_FAILED,
                    "Failed to request ad when no cached ad is available: " +
                            "sceneName:" + scene.name +
                            ", code=" + errorCode +
                            ", message=" + reason
                )
            }
        }

        override fun onAdLoaded() {
            // The strategy cache is read by id after the live load completes. An empty result
            // gives the error branch.
            val ad = consumeCacheAd(strategy.id)
            if (ad == null) {
                /**
                 * 已成功加载广告，但在从缓存中检索时找不到广告（没有找到缓存广告）
                 */
                fullScreenCallback.onAdFailedToShow(
                    ERROR_CODE_CALLBACK_AD_LOADED_BUT_QUERY_CACHE_AD_FAILED,
                    "The ad has been successfully loaded, but the ad is not found when it is queried from the cache." +
                            ": sceneName:" + scene.name
                )
                return
            }
            // Preloads after this show follow the scene flags inside showCachedNativeAd.
            showCachedNativeAd(
                ad,
                adUnitId,
                nativeHolder,
                scene,
                fullScreenCallback
            )
        }
    }

    /**
     * pair.first is the AdForNewUserManager that findReadyAd returned with the ad. The task never
     * triggers a preload after showing.
     */
    class MappedCachedAdTask(private val pair: Pair<AdForNewUserManager, CacheAd<out AdBase>>) :
        SortableAdItem() {
        override val itemInfo: CacheAd<*>
            get() = pair.second

        /**
         * Expiry stores the ad back in that same manager.
         */
        override fun onExpired() {
            pair.first.storeCachedAd(itemInfo)
        }

        override fun canShow(): Boolean {
            return false
        }

        override fun canLoad(): Boolean {
            return false
        }

    }

    /**
     * This is like FullscreenSceneMainAdTask without the scene flags: it keeps the inherited canShow
     * and canLoad and returns the ad to AdCache when it expires.
     */
    class PlainCachedAdTask(private val cacheAd: CacheAd<*>) : SortableAdItem() {
        /**
         * The getter returns the ad taken from the strategy cache by consumeCacheAd.
         */
        override val itemInfo: CacheAd<*>
            get() = cacheAd

        override fun onExpired() {
            addToCache(cacheAd)
        }
    }

    /**
     * FullscreenAdmobSharingAdTask and FullscreenBackupAdTask both return false from canShow and canLoad. On expiry
     * they send the ad to AdmobSharingManager or to SpecificAdSceneCacheBackup, respectively.
     */
    class FullscreenAdmobSharingAdTask(private val cacheAd: CacheAd<*>) : SortableAdItem() {

        /**
         * Expiry hands the ad back to AdmobSharingManager through addAd.
         */
        override val itemInfo: CacheAd<*>
            get() = cacheAd

        override fun onExpired() {
            AdmobSharingManager.addAd(cacheAd)
        }

        override fun canShow(): Boolean {
            return false
        }

        override fun canLoad(): Boolean {
            return false
        }
    }

    /**
     * Expiry hands the ad back to SpecificAdSceneCacheBackup through addCachedAd.
     */
    class FullscreenBackupAdTask(private val cacheAd: CacheAd<*>) : SortableAdItem() {
        override val itemInfo: CacheAd<*>
            get() = cacheAd

        override fun onExpired() {
            SpecificAdSceneCacheBackup.addCachedAd(cacheAd)
        }

        override fun canShow(): Boolean {
            return false
        }

        override fun canLoad(): Boolean {
            return false
        }
    }
}
