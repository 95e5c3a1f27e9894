/*
 * Keeps per-day ad display and click counts at three levels (global, ad type and scene) and
 * decides, before an ad is loaded or shown, whether the configured limits still allow it.
 * recordAdDisplay and recordAdClick write counts in the background into rows keyed by day key,
 * level and identifier, and the check functions read the same rows for the current day key and
 * compare them with limits from a Configuration. checkShowFrequency runs a new-user cold-start
 * check, then a content balance check, then the global, ad type and scene checks, and stops at the
 * first BlockDecision; checkLoadFrequency runs only the last three. A day key saved in shared
 * preferences triggers pruning of old rows, and every check turns an exception into AllowDecision.
 */
package soldavan.multiplatform

import ads4.AdStage
import app.ads6.BeijingTimeHelper
import app.ads6.logError
import app.ads6.logInfo
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.datetime.Clock

/**
 * Ad frequency control manager
 * Manages global, ad type and scene frequency controls with Beijing Time.
 */
object AdFrequencyControlManager {

    /**
     * Tag passed to every logInfo and logError call in this object.
     */
    private const val LOG_TAG = "AdFrequencyControlManager"

    // Ad type constants
    private const val INTERSTITIAL = 1
    /**
     * Ad type codes 1 to 5 that callers pass as adType. adTypeNameOf and selectAdTypeConfig both
     * switch on them, and any other value gets the name unknown and no ad type configuration.
     */
    private const val REWARDED = 2
    private const val NATIVE = 3
    private const val APP_OPEN = 4
    private const val BANNER = 5

    /**
     * Record ad display with Beijing Time
     * 
     * @param sceneName Scene name
     * @param adType Ad type
     * @param timestamp Display timestamp (defaults to current time)
     */
    fun recordAdDisplay(sceneName: String, adType: Int, timestamp: Long = Clock.System.now().toEpochMilliseconds()) {
        // Logged before the coroutine is launched, so this line appears even when the later writes
        // fail. The timestamp default is evaluated here at call time, so the stored last display
        // time is the moment of the call rather than the moment the coroutine runs.
        logInfo(LOG_TAG) { displayRecordingMessage(sceneName, adType, timestamp) }
        // The writes run in a new coroutine on the main dispatcher, and this function returns at
        // once. A frequency check made straight after the call on the main thread therefore runs
        // before these counts are written. Nothing is returned to the caller, and failures are
        // only logged.
        CoroutineScope(Dispatchers.Main).launch {
            try {
                // The day key is read once inside the coroutine, and all three writes below use
                // it, so they land in the same day's rows.
                val currentDay = BeijingTimeHelper.currentDayKey()

                // Update global display count
                SoldavanPlatform.instance.driver.platformQueries.recordDisplay(
                    dayKey = currentDay,
                    level = "global",
                    identifier = "global",
                    dayKey_ = currentDay,
                    level_ = "global",
                    identifier_ = "global",
                    dayKey__ = currentDay,
                    level__ = "global",
                    identifier__ = "global",
                    dayKey___ = currentDay,
                    level___ = "global",
                    identifier___ = "global",
                    lastDisplayTime = timestamp
                )
                // Reached only if the global write did not throw. The fixed identifier global is
                // the same key that checkGlobalFrequency reads.
                logInfo(LOG_TAG) { globalDisplayCountMessage(currentDay) }

                // Update ad type display count
                val adTypeName = adTypeNameOf(adType)
                // The query takes the day, level and identifier four times over plus the
                // timestamp, and every copy gets the same values. Here the level is ad_type and
                // the identifier is the name from adTypeNameOf, which is also what
                // checkAdTypeFrequency reads. An unrecognised code such as 9 is counted under
                // unknown.
                SoldavanPlatform.instance.driver.platformQueries.recordDisplay(
                    dayKey = currentDay,
                    level = "ad_type",
                    identifier = adTypeName,
                    dayKey_ = currentDay,
                    level_ = "ad_type",
                    identifier_ = adTypeName,
                    dayKey__ = currentDay,
                    level__ = "ad_type",
                    identifier__ = adTypeName,
                    dayKey___ = currentDay,
                    level___ = "ad_type",
                    identifier___ = adTypeName,
                    lastDisplayTime = timestamp
                )
                logInfo(LOG_TAG) { adTypeDisplayCountMessage(adTypeName, currentDay) }

                // Update scene display count
                SoldavanPlatform.instance.driver.platformQueries.recordDisplay(
                    dayKey = currentDay,
                    level = "scene",
                    identifier = sceneName,
                    dayKey_ = currentDay,
                    level_ = "scene",
                    identifier_ = sceneName,
                    dayKey__ = currentDay,
                    level__ = "scene",
                    identifier__ = sceneName,
                    dayKey___ = currentDay,
                    level___ = "scene",
                    identifier___ = sceneName,
                    lastDisplayTime = timestamp
                )
                // Scene counts are stored under sceneName exactly as given, the same string
                // checkSceneFrequency compares with Scene.name. A name that differs in spelling or
                // case is counted in a separate row.
                logInfo(LOG_TAG) { sceneDisplayCountMessage(sceneName, currentDay) }

                // Mark first show as applied for new user
                NewUserFirstShowManager.markSceneFirstShow(sceneName)

                // Update multi-dimensional content balance statistics for display event
                AdContentBalanceManager.recordDisplay(sceneName, adType)

                // Reached only when all three writes, the first-show marking and the content
                // balance update have completed. An exception in any of them jumps to the catch
                // and skips the later steps, while the writes already made stay in place.
                logInfo(LOG_TAG) { displayRecordedMessage(currentDay, sceneName, adTypeName) }

            } catch (throwable: Throwable) {
                // The failure is logged and swallowed. The coroutine does not rethrow, so the
                // caller learns nothing of it.
                logError(throwable, LOG_TAG) { displayRecordFailedMessage(throwable) }
            }
        }
    }

    /**
     * Record ad click with Beijing Time
     * 
     * @param sceneName Scene name
     * @param adType Ad type
     */
    fun recordAdClick(sceneName: String, adType: Int) {
        // Same flow as recordAdDisplay, but recordClick is given no timestamp, and no first-show
        // or content balance step follows a click.
        logInfo(LOG_TAG) { clickRecordingMessage(sceneName, adType) }
        CoroutineScope(Dispatchers.Main).launch {
            try {
                val currentDay = BeijingTimeHelper.currentDayKey()

                // Update global click count
                SoldavanPlatform.instance.driver.platformQueries.recordClick(
                    dayKey = currentDay,
                    level = "global",
                    identifier = "global",
                    dayKey_ = currentDay,
                    level_ = "global",
                    identifier_ = "global",
                    dayKey__ = currentDay,
                    level__ = "global",
                    identifier__ = "global",
                    dayKey___ = currentDay,
                    level___ = "global",
                    identifier___ = "global"
                )
                logInfo(LOG_TAG) { globalClickCountMessage(currentDay) }

                // Update ad type click count
                val adTypeName = adTypeNameOf(adType)
                SoldavanPlatform.instance.driver.platformQueries.recordClick(
                    dayKey = currentDay,
                    level = "ad_type",
                    identifier = adTypeName,
                    dayKey_ = currentDay,
                    level_ = "ad_type",
                    identifier_ = adTypeName,
                    dayKey__ = currentDay,
                    level__ = "ad_type",
                    identifier__ = adTypeName,
                    dayKey___ = currentDay,
                    level___ = "ad_type",
                    identifier___ = adTypeName
                )
                logInfo(LOG_TAG) { adTypeClickCountMessage(adTypeName, currentDay) }

                // Update scene click count
                SoldavanPlatform.instance.driver.platformQueries.recordClick(
                    dayKey = currentDay,
                    level = "scene",
                    identifier = sceneName,
                    dayKey_ = currentDay,
                    level_ = "scene",
                    identifier_ = sceneName,
                    dayKey__ = currentDay,
                    level__ = "scene",
                    identifier__ = sceneName,
                    dayKey___ = currentDay,
                    level___ = "scene",
                    identifier___ = sceneName
                )
                logInfo(LOG_TAG) { sceneClickCountMessage(sceneName, currentDay) }

                // Logged only when all three click writes have completed without an exception.
                logInfo(LOG_TAG) { clickRecordedMessage(currentDay, sceneName, adTypeName) }

            } catch (throwable: Throwable) {
                // Click write failures are logged and swallowed in the same way as display
                // failures.
                logError(throwable, LOG_TAG) { clickRecordFailedMessage(throwable) }
            }
        }
    }

    /**
     * Get ad type name
     * 
     * @param adType Ad type constant
     * @return Ad type name
     */
    fun adTypeNameOf(adType: Int): String {
        // Each name is the identifier stored at the ad_type level by both recording functions and
        // read back by checkAdTypeFrequency. Renaming one makes the current day's counts under the
        // old name invisible to the check. Example: 4 gives app_open, and 0 or 6 give unknown.
        return when (adType) {
            INTERSTITIAL -> "interstitial"
            REWARDED -> "rewarded"
            NATIVE -> "native"
            APP_OPEN -> "app_open"
            BANNER -> "banner"
            else -> "unknown"
        }
    }

    /**
     * Check if ad can be shown based on frequency control.
     * Performs checks in order of priority: Global -> Ad Type -> Scene.
     * If any rule in a higher priority level fails, it blocks the display immediately.
     *
     * @param sceneName Ad scene name
     * @param adType Ad type
     * @param checkPoint Checkpoint for validation (LOAD or SHOW)
     * @param configuration Configuration containing frequency control rules (为 null 时读取全局配置)
     * @return ConsentDecision with decision
     */
    internal fun checkFrequencyForStage(
        sceneName: String,
        adType: Int,
        checkPoint: AdStage,
        configuration: Configuration? = null
    ): ConsentDecision {
        // An exception anywhere below, including from the store or the NewUserFirstShowManager
        // calls, ends in the catch at the bottom, which returns AllowDecision, so a failure lets
        // the ad through.
        return try {
            logInfo(LOG_TAG) { stageCheckingMessage(checkPoint, sceneName, adType) }

            // An explicit configuration wins. Calls through checkLoadFrequency pass none and get
            // Configuration.default, while checkShowFrequency passes the one it already read, so
            // every step of one show check sees the same object.
            val effectiveConfiguration = configuration ?: Configuration.default
            
            // With no configuration at all, nothing is checked and no day reset runs.
            if (effectiveConfiguration == null) {
                logInfo(LOG_TAG) { stageNoConfigMessage(checkPoint) }
                return ConsentDecision.AllowDecision
            }

            // 更新目标场景列表（确保使用最新配置）
            NewUserFirstShowManager.updateTargetScenes(effectiveConfiguration.scenes)

            // 每次检查时实时获取用户状态
            val isNewUser = NewUserFirstShowManager.isNewUser()
            // Target scenes are refreshed from the configuration before isNewUser is read, on
            // every check. isNewUser feeds only this log line here; the blocking decision for new
            // users is made in checkSceneFirstColdStart.
            logInfo(LOG_TAG) { sessionColdStartStateMessage(checkPoint, isNewUser) }

            // Get global control configuration
            val globalControl = effectiveConfiguration.globalControl
            
            // Check if frequency control is enabled
            if (globalControl == null || !globalControl.frequencySwitch) {
                // A missing globalControl or a false frequencySwitch turns off every level,
                // including the scene check and the day reset below, even when scenes or ad types
                // carry limits.
                logInfo(LOG_TAG) { switchOffMessage(checkPoint) }
                return ConsentDecision.AllowDecision
            }

            // Reset stats if it's a new Beijing day
            resetStatsIfNewDay()

            // Check special capability from ad type configuration
            val adTypeControl = selectAdTypeConfig(adType, effectiveConfiguration.adTypeControls)
            // This runs after the day reset but before any limit. When the selected ad type has
            // skipFrequencyChecks, the global and ad type levels are skipped and the scene result
            // is returned as is. On the normal path the same lookup is repeated inside
            // checkAdTypeFrequency.
            if (adTypeControl != null && adTypeControl.skipFrequencyChecks) {
                logInfo(LOG_TAG) { specialCapabilityMessage(adType, checkPoint) }
                // Only check scene frequency for this ad type
                return checkSceneFrequency(sceneName, effectiveConfiguration.scenes, checkPoint)
            }

            // 1. Check global frequency control first (highest priority)
            val globalResult = checkGlobalFrequency(globalControl, checkPoint)
            // The levels run global, then ad type, then scene, and the first BlockDecision is
            // returned. The reason text therefore always names the highest level that failed, and
            // resultToErrorCode depends on that text.
            if (globalResult is ConsentDecision.BlockDecision) {
                return globalResult
            }
            
            // 2. Check ad type frequency control
            val adTypeResult = checkAdTypeFrequency(adType, effectiveConfiguration.adTypeControls, checkPoint)
            // The ad type level returns AllowDecision when the type has no configuration, so
            // unknown codes fall through to the scene check.
            if (adTypeResult is ConsentDecision.BlockDecision) {
                return adTypeResult
            }
            
            // 3. Check scene frequency control last (lowest priority)
            // 注意：新用户首次冷启动检查已独立到 checkSceneFirstColdStart 方法，在 checkShowFrequency 中调用
            return checkSceneFrequency(sceneName, effectiveConfiguration.scenes, checkPoint)

        } catch (throwable: Throwable) {
            // The error is logged and the stage is allowed.
            logError(throwable, LOG_TAG) { stageCheckFailedMessage(checkPoint, throwable) }
            // In case of error, allow loading or display
            ConsentDecision.AllowDecision
        }
    }

    /**
     * Check if ad can be loaded.
     * This is called before the ad is loaded.
     *
     * @param sceneName Ad scene name
     * @param adType Ad type
     * @return ConsentDecision with decision
     */
    internal fun checkLoadFrequency(sceneName: String, adType: Int): ConsentDecision {
        // Load checks go straight to the staged check with the default configuration; the new-user
        // cold-start and content balance checks run only for show. At LOAD, interval limits never
        // block; only display and click limits can.
        return checkFrequencyForStage(sceneName, adType, AdStage.LOAD)
    }
    
    /**
     * Check if ad can be displayed based on frequency control.
     * This is called before the ad is displayed.
     *
     * @param sceneName Ad scene name
     * @param adType Ad type
     * @return ConsentDecision with decision
     */
    internal fun checkShowFrequency(sceneName: String, adType: Int): ConsentDecision {
        // Logged before the try, so it appears even if reading the configuration fails.
        logInfo(LOG_TAG) { showCheckingMessage(sceneName, adType) }
        return try {
            // Read once and passed down to checkFrequencyForStage. When it is null, the show is
            // allowed without running any of the three steps.
            val effectiveConfiguration = Configuration.default
            if (effectiveConfiguration == null) {
                logInfo(LOG_TAG) { noConfigShowMessage() }
                return ConsentDecision.AllowDecision
            }

            // 1) 新用户首次冷启动控制检查（最高优先级）
            val newUserResult = checkSceneFirstColdStart(sceneName, effectiveConfiguration.scenes, markOnBlock = true)
            // The cold-start check runs with markOnBlock set to true, so a blocked show also marks
            // the scene through NewUserFirstShowManager before the block is returned.
            if (newUserResult is ConsentDecision.BlockDecision) {
                logInfo(LOG_TAG) { coldStartBlockedMessage(newUserResult) }
                return newUserResult
            }

            // 2) 多维内容均衡控制检查
            val contentBalanceResult = AdContentBalanceManager.evaluateBeforeShow(sceneName, adType, effectiveConfiguration)
            // Content balance is consulted only after the cold-start check has passed and before
            // the counters. Its BlockDecision reason is passed through unchanged for
            // resultToErrorCode to classify.
            if (contentBalanceResult is ConsentDecision.BlockDecision) {
                logInfo(LOG_TAG) { contentBalanceBlockedMessage(contentBalanceResult) }
                return contentBalanceResult
            }

            // 3) 继续常规频控检查（global -> adType -> scene）
            val result = checkFrequencyForStage(sceneName, adType, AdStage.SHOW, effectiveConfiguration)
            // Only blocks are logged here; the decision is returned either way.
            if (result is ConsentDecision.BlockDecision) {
                logInfo(LOG_TAG) { frequencyBlockedMessage(result) }
            }
            result
        } catch (throwable: Throwable) {
            // An exception in any step yields AllowDecision instead of propagating to the caller.
            logError(throwable, LOG_TAG) { showCheckFailedMessage(throwable) }
            ConsentDecision.AllowDecision
        }
    }

    /**
     * Reset statistics if it's a new Beijing day
     */
    private fun resetStatsIfNewDay() {
        // Called from checkFrequencyForStage on every check once the frequency switch is on, so
        // pruning happens on the first check of a new day rather than on a timer.
        try {
            val currentDay = BeijingTimeHelper.currentDayKey()
            val lastResetDay = getLastResetDay()
            
            // A null lastResetDay, as when no day has been saved or the read failed, never equals
            // the current key, so the reset runs. Counts need no zeroing here: they are keyed by
            // day, and a new day key has no rows until a display or click is recorded.
            if (currentDay != lastResetDay) {
                logInfo(LOG_TAG) { dayResetMessage(currentDay, lastResetDay) }
                
                // Delete old records (keep last 3 days)
                val cutoffDay = BeijingTimeHelper.dayKeyOf(
                    Clock.System.now().toEpochMilliseconds() - (3 * 24 * 60 * 60 * 1000) // 3 days ago
                )
                // deleteOlderThan receives the day key of a moment 3 × 24 × 60 × 60 × 1000 =
                // 259,200,000 ms before now. The day is saved only after this call returns; if it
                // throws, the catch skips saveLastResetDay and the next check tries the reset
                // again.
                SoldavanPlatform.instance.driver.platformQueries.deleteOlderThan(cutoffDay)
                
                // Save current day as last reset day
                saveLastResetDay(currentDay)
                
                logInfo(LOG_TAG) { dayResetCompletedMessage(currentDay) }
            }
            
        } catch (throwable: Throwable) {
            // Errors are only logged, and the check that triggered the reset carries on.
            logError(throwable, LOG_TAG) { resetExpiredFailedMessage(throwable) }
        }
    }

    /**
     * Save last reset day
     * 
     * @param dayKey Day key to save
     */
    private fun saveLastResetDay(dayKey: String) {
        try {
            // The same preference key string is used by getLastResetDay and clearAllDataForTest,
            // so a change in one place must be made in all three.
            SoldavanPlatform.instance.sharedPreference.putString({ "soldavan_frequency_control_last_reset_day" }, dayKey)
        } catch (throwable: Throwable) {
            // A failed save leaves the previous day stored, so the pruning runs again on the next
            // check.
            logError(throwable, LOG_TAG) { saveLastResetDayFailedMessage(throwable) }
        }
    }

    /**
     * Get last reset day
     * 
     * @return Last reset day key or null if not found
     */
    private fun getLastResetDay(): String? {
        return try {
            // A missing key yields the null default, and any read error also returns null, which
            // makes resetStatsIfNewDay treat the day as new.
            SoldavanPlatform.instance.sharedPreference.getString({ "soldavan_frequency_control_last_reset_day" }, null)
        } catch (throwable: Throwable) {
            null
        }
    }

    /**
     * Check global frequency control
     * 
     * @param globalControl Global frequency control configuration
     * @param checkPoint Checkpoint for validation
     * @return ConsentDecision
     */
    private fun checkGlobalFrequency(globalControl: GlobalFrequencyControl, checkPoint: AdStage): ConsentDecision {
        return try {
            logInfo(LOG_TAG) { globalCheckingMessage() }

            val currentDay = BeijingTimeHelper.currentDayKey()
            // executeAsOneOrNull gives null when today's global row does not exist yet, so the
            // counts and the last display time fall back to 0.
            val stats = SoldavanPlatform.instance.driver.platformQueries.getFrequencyStats(
                dayKey = currentDay,
                level = "global",
                identifier = "global"
            ).executeAsOneOrNull()

            val displayCount = stats?.display_count ?: 0L
            val clickCount = stats?.click_count ?: 0L
            val lastDisplayTime = stats?.last_display_time ?: 0L

            // These strings are for logging only. A negative maxDisplays or maxClicks means no
            // limit, and a minInterval of 0 or less means no interval.
            val maxDisplaysDisplay = if (globalControl.maxDisplays < 0) "unlimited" else globalControl.maxDisplays.toString()
            val maxClicksDisplay = if (globalControl.maxClicks < 0) "unlimited" else globalControl.maxClicks.toString()
            val minIntervalDisplay = if (globalControl.minInterval <= 0) "no limit" else "${globalControl.minInterval}s"
            logInfo(LOG_TAG) {
                globalStatsMessage(
                    displayCount,
                    maxDisplaysDisplay,
                    clickCount,
                    maxClicksDisplay,
                    lastDisplayTime,
                    minIntervalDisplay
                )
            }
            // A maxDisplays of 0 or more turns the limit on, so 0 blocks every display. With
            // maxDisplays 3 and displayCount 3 the ad is blocked, because the count has already
            // reached the limit.
            if (globalControl.maxDisplays >= 0 && displayCount >= globalControl.maxDisplays) {
                return ConsentDecision.BlockDecision("Global display limit exceeded: $displayCount >= ${globalControl.maxDisplays}")
            }
            // The click limit works the same way on click_count and is tested only after the
            // display limit has passed.
            if (globalControl.maxClicks >= 0 && clickCount >= globalControl.maxClicks) {
                return ConsentDecision.BlockDecision("Global click limit exceeded: $clickCount >= ${globalControl.maxClicks}")
            }
            // Skipped when no display is stored for today (lastDisplayTime 0), so at this level
            // the first display of a day is never held back by the interval. The elapsed time is
            // truncated to whole seconds: 59,999 ms gives 59, which is below a minInterval of 60.
            if (globalControl.minInterval > 0 && lastDisplayTime > 0) {
                val currentTime = Clock.System.now().toEpochMilliseconds()
                val intervalSeconds = (currentTime - lastDisplayTime) / 1000
                if (intervalSeconds < globalControl.minInterval) {
                    // Only SHOW blocks on a short interval. Any other stage, such as LOAD, logs it
                    // and falls through, so loading can go ahead while showing would still be
                    // blocked.
                    if (checkPoint == AdStage.SHOW) {
                        return ConsentDecision.BlockDecision("Global interval too short: ${intervalSeconds}s < ${globalControl.minInterval}s")
                    } else {
                        logInfo(LOG_TAG) { globalIntervalLoadMessage(intervalSeconds, globalControl) }
                    }
                }
            }

            logInfo(LOG_TAG) { globalPassedMessage() }
            ConsentDecision.AllowDecision

        } catch (throwable: Throwable) {
            // An error here returns AllowDecision, so a failed read at this level does not stop
            // the ad type and scene checks from running.
            logError(throwable, LOG_TAG) { globalCheckFailedMessage(throwable) }
            ConsentDecision.AllowDecision
        }
    }
    
    /**
     * Check scene frequency control
     * 
     * @param sceneName Scene name
     * @param scenes List of scene configurations
     * @param checkPoint Checkpoint for validation
     * @return ConsentDecision
     */
    private fun checkSceneFrequency(sceneName: String, scenes: List<Scene>?, checkPoint: AdStage): ConsentDecision {
        return try {
            logInfo(LOG_TAG) { sceneCheckingMessage(sceneName) }
            
            // Find scene configuration
            val scene = scenes?.find { it.name == sceneName }
            // The lookup matches the name exactly and takes the first match. A scene missing from
            // the list, or a null list, is allowed without reading any counts.
            if (scene == null) {
                logInfo(LOG_TAG) { sceneNotFoundMessage(sceneName) }
                return ConsentDecision.AllowDecision
            }
            
            // Get current stats
            val currentDay = BeijingTimeHelper.currentDayKey()
            // Scene rows are read for today with the scene name as identifier, the same key that
            // recordAdDisplay and recordAdClick write.
            val stats = SoldavanPlatform.instance.driver.platformQueries.getFrequencyStats(
                dayKey = currentDay,
                level = "scene",
                identifier = sceneName
            ).executeAsOneOrNull()
            
            val displayCount = stats?.display_count ?: 0L
            val clickCount = stats?.click_count ?: 0L
            val lastDisplayTime = stats?.last_display_time ?: 0L
            
            // Log scene stats
            val maxDisplaysDisplay = if (scene.maxDisplays < 0) "unlimited" else scene.maxDisplays.toString()
            val maxClicksDisplay = if (scene.maxClicks < 0) "unlimited" else scene.maxClicks.toString()
            val minIntervalDisplay = if (scene.minInterval <= 0) "no limit" else "${scene.minInterval}s"
            logInfo(LOG_TAG) {
                sceneStatsMessage(
                    sceneName,
                    displayCount,
                    maxDisplaysDisplay,
                    clickCount,
                    maxClicksDisplay,
                    lastDisplayTime,
                    minIntervalDisplay
                )
            }
            // Same rules as the global level: negative limits are off, reaching a limit blocks,
            // and the interval check below applies only when today has a stored display. At LOAD a
            // short interval is only logged.
            if (scene.maxDisplays >= 0 && displayCount >= scene.maxDisplays) {
                return ConsentDecision.BlockDecision("Scene[$sceneName] display limit exceeded: $displayCount >= ${scene.maxDisplays}")
            }
            if (scene.maxClicks >= 0 && clickCount >= scene.maxClicks) {
                return ConsentDecision.BlockDecision("Scene[$sceneName] click limit exceeded: $clickCount >= ${scene.maxClicks}")
            }
            if (scene.minInterval > 0 && lastDisplayTime > 0) {
                val currentTime = Clock.System.now().toEpochMilliseconds()
                val intervalSeconds = (currentTime - lastDisplayTime) / 1000
                if (intervalSeconds < scene.minInterval) {
                    if (checkPoint == AdStage.SHOW) {
                        return ConsentDecision.BlockDecision("Scene[$sceneName] interval too short: ${intervalSeconds}s < ${scene.minInterval}s")
                    } else {
                        logInfo(LOG_TAG) { sceneIntervalLoadMessage(sceneName, intervalSeconds, scene) }
                    }
                }
            }

            logInfo(LOG_TAG) { scenePassedMessage(sceneName) }
            ConsentDecision.AllowDecision

        } catch (throwable: Throwable) {
            // Failures allow the ad. On the skipFrequencyChecks path this check is the only one,
            // so an error there means no frequency rule blocks at all.
            logError(throwable, LOG_TAG) { sceneCheckFailedMessage(throwable) }
            ConsentDecision.AllowDecision
        }
    }

    /**
     * Mark first cold start as completed
     * This should be called when the first app cold start is completed
     */
    fun markFirstColdStartCompleted() {
        // Only logs and forwards to NewUserFirstShowManager; it changes no stored counts here.
        logInfo(LOG_TAG) { coldStartCompletedMessage() }
        NewUserFirstShowManager.markFirstColdStartCompleted()
    }

    /**
     * 检查新用户首次冷启动场景控制
     * 新用户首次冷启动时，对于未配置 first_show: true 且尚未展示过的场景，返回 BlockDecision 以屏蔽显示
     *
     * @param sceneName 场景名称
     * @return ConsentDecision 决策结果
     */
    private fun checkSceneFirstColdStart(sceneName: String, scenes: List<Scene>?, markOnBlock: Boolean = false): ConsentDecision {
        // Unlike checkFrequencyForStage, this check does not look at the frequency switch. It runs
        // from checkShowFrequency even when globalControl is missing or frequencySwitch is false.
        return try {
            // 每次检查时实时获取用户状态
            val isNewUser = NewUserFirstShowManager.isNewUser()

            // 独立方法：新用户首次冷启动控制检查（最高优先级）
            // 查找场景配置
            val scene = scenes?.find { it.name == sceneName }
            // Scenes absent from the configuration are allowed, so only a configured scene can be
            // blocked for new users.
            if (scene == null) {
                logInfo(LOG_TAG) { sceneNotFoundAllowMessage(sceneName) }
                return ConsentDecision.AllowDecision
            }

            // 仅新用户且当次冷启动，且场景配置 first_show=false 时，才直接屏蔽展示
            if (isNewUser && !scene.firstShow) {
                // When NewUserFirstShowManager reports the scene as not eligible, the show is
                // blocked. The reason text beginning New user first cold start maps to -1051 in
                // resultToErrorCode.
                if (!NewUserFirstShowManager.isSceneEligible(sceneName)) {
                    logInfo(LOG_TAG) { newUserBlockMessage(sceneName, markOnBlock) }
                    // 仅在 markOnBlock 时标记首次展示（在 checkShowFrequency 中调用）
                    if (markOnBlock) {
                        // Its one call, in checkShowFrequency, passes true, so the block itself
                        // marks the scene through markSceneFirstShow, the same call that
                        // recordAdDisplay makes after a real display.
                        NewUserFirstShowManager.markSceneFirstShow(sceneName)
                    }
                    return ConsentDecision.BlockDecision("New user first cold start - ad display disabled for scene: $sceneName")
                } else {
                    logInfo(LOG_TAG) { firstShowAppliedMessage(sceneName) }
                }
            } else if (!isNewUser) {
                logInfo(LOG_TAG) { sessionNotColdStartMessage(sceneName) }
            } else {
                logInfo(LOG_TAG) { sceneAllowsFirstShowMessage(sceneName) }
            }

            ConsentDecision.AllowDecision
        } catch (throwable: Throwable) {
            logError(throwable, LOG_TAG) { coldStartCheckFailedMessage(throwable) }
            // Errors are logged, and the cold-start check allows the show.
            ConsentDecision.AllowDecision
        }
    }


    /**
     * Get debug information for testing
     */
    fun getDebugInfo(): String {
        // Every value is read live at call time, and the last reset day prints as null when none
        // is stored or the read fails. Any exception yields a fixed failure string instead of
        // propagating.
        return try {
            """
            AdFrequencyControlManager Debug Info:
            
            ${BeijingTimeHelper.timezoneDebugInfo()}
            
            ${NewUserFirstShowManager.describeState()}
            
            Frequency Control State:
            - Current Beijing day key: ${BeijingTimeHelper.currentDayKey()}
            - Last reset day: ${getLastResetDay()}
            """.trimIndent()
        } catch (throwable: Throwable) {
            "Failed to get debug info"
        }
    }
    
    /**
     * Clear all data for test
     * This method clears all persisted frequency control stats, the last reset day,
     * new user first show state and content balance statistics.
     */
    fun clearAllDataForTest() {
        // Steps run in order: stored counts, then the saved reset day, then the new-user state,
        // then the content balance state. If an early step throws, the later ones are skipped and
        // the error is only logged.
        try {
            // Clear all persisted data
            SoldavanPlatform.instance.driver.platformQueries.deleteAllFrequencyStats()
            // null is written under the same key that getLastResetDay and saveLastResetDay use.
            SoldavanPlatform.instance.sharedPreference.putString({ "soldavan_frequency_control_last_reset_day" }, null)
            
            // Clear new user first show data
            NewUserFirstShowManager.clearAllStateForTest()
            
            // Clear content balance statistics
            AdContentBalanceManager.clearState()
            
            logInfo(LOG_TAG) { clearAllDataMessage() }

        } catch (throwable: Throwable) {
            logError(throwable, LOG_TAG) { clearAllFailedMessage(throwable) }
        }
    }

    /**
     * Check specific ad type frequency control
     * 
     * @param adType Ad type code
     * @param adTypeControls Ad type frequency controls configuration
     * @param checkPoint Checkpoint for validation
     * @return ConsentDecision
     */
    private fun checkAdTypeFrequency(adType: Int, adTypeControls: AdTypeFrequencyControls?, checkPoint: AdStage): ConsentDecision {
        return try {
            // The stats key comes from adTypeNameOf, so the row read is the one the recording
            // functions wrote for this type.
            val adTypeName = adTypeNameOf(adType)
            logInfo(LOG_TAG) { adTypeCheckingMessage(adTypeName) }

            val adTypeControl = selectAdTypeConfig(adType, adTypeControls)

            // Unknown codes, and types without a configured entry, are allowed here without
            // reading any counts.
            if (adTypeControl == null) {
                logInfo(LOG_TAG) { adTypeNotConfiguredMessage(adTypeName) }
                return ConsentDecision.AllowDecision
            }

            val currentDay = BeijingTimeHelper.currentDayKey()
            val stats = SoldavanPlatform.instance.driver.platformQueries.getFrequencyStats(
                dayKey = currentDay,
                level = "ad_type",
                identifier = adTypeName
            ).executeAsOneOrNull()

            val displayCount = stats?.display_count ?: 0L
            val clickCount = stats?.click_count ?: 0L
            val lastDisplayTime = stats?.last_display_time ?: 0L

            val maxDisplaysDisplay = if (adTypeControl.maxDisplays < 0) "unlimited" else adTypeControl.maxDisplays.toString()
            val maxClicksDisplay = if (adTypeControl.maxClicks < 0) "unlimited" else adTypeControl.maxClicks.toString()
            val minIntervalDisplay = if (adTypeControl.minInterval <= 0) "no limit" else "${adTypeControl.minInterval}s"
            logInfo(LOG_TAG) {
                adTypeStatsMessage(
                    adTypeName,
                    displayCount,
                    maxDisplaysDisplay,
                    clickCount,
                    maxClicksDisplay,
                    lastDisplayTime,
                    minIntervalDisplay
                )
            }
            // Same comparisons as the global level: limits below 0 are off, reaching a limit
            // blocks, and displays are tested before clicks.
            if (adTypeControl.maxDisplays >= 0 && displayCount >= adTypeControl.maxDisplays) {
                return ConsentDecision.BlockDecision("AdType[$adTypeName] display limit exceeded: $displayCount >= ${adTypeControl.maxDisplays}")
            }
            if (adTypeControl.maxClicks >= 0 && clickCount >= adTypeControl.maxClicks) {
                return ConsentDecision.BlockDecision("AdType[$adTypeName] click limit exceeded: $clickCount >= ${adTypeControl.maxClicks}")
            }
            if (adTypeControl.minInterval > 0 && lastDisplayTime > 0) {
                val currentTime = Clock.System.now().toEpochMilliseconds()
                val intervalSeconds = (currentTime - lastDisplayTime) / 1000
                if (intervalSeconds < adTypeControl.minInterval) {
                    // SHOW blocks on a short interval; LOAD only logs it.
                    if (checkPoint == AdStage.SHOW) {
                        return ConsentDecision.BlockDecision("AdType[$adTypeName] interval too short: ${intervalSeconds}s < ${adTypeControl.minInterval}s")
                    } else {
                        logInfo(LOG_TAG) { adTypeIntervalLoadMessage(adTypeName, intervalSeconds, adTypeControl) }
                    }
                }
            }

            logInfo(LOG_TAG) { adTypePassedMessage(adTypeName) }
            ConsentDecision.AllowDecision

        } catch (throwable: Throwable) {
            logError(throwable, LOG_TAG) { adTypeCheckFailedMessage(throwable) }
            // A failure at this level allows the ad and lets the scene check still run.
            ConsentDecision.AllowDecision
        }
    }

    /**
     * Shared by checkFrequencyForStage for the skipFrequencyChecks test and by
     * checkAdTypeFrequency. Returns null when the controls object is null, when the matching field
     * is null, or when the code is not one of the five constants.
     */
    private fun selectAdTypeConfig(adType: Int, adTypeControls: AdTypeFrequencyControls?): AdTypeFrequencyControl? {
        return when (adType) {
            INTERSTITIAL -> adTypeControls?.interstitial
            REWARDED -> adTypeControls?.rewarded
            NATIVE -> adTypeControls?.native
            APP_OPEN -> adTypeControls?.appOpen
            BANNER -> adTypeControls?.banner
            else -> null
        }
    }

    /**
     * Map ConsentDecision to specific error code based on reason message.
     */
    internal fun resultToErrorCode(result: ConsentDecision): Int? {
        // AllowDecision maps to null. Any other decision is cast to BlockDecision, so the cast
        // assumes BlockDecision is the only other case.
        if (result is ConsentDecision.AllowDecision) return null
        val reason = (result as ConsentDecision.BlockDecision).reason
        // Matching is by substring of the reason text, tested top to bottom, and the first match
        // wins. AdType reasons are tested before Scene ones because both share the same suffixes.
        // Example: "AdType[banner] click limit exceeded: 5 >= 5" yields -1046. Reasons from
        // AdContentBalanceManager map to -1052 only if they contain "Ad content over limit"; any
        // reason left unmatched falls to -1042.
        return when {
            reason.contains("Global display limit exceeded") -> -1042 // ERROR_GLOBAL_DISPLAY_LIMIT
            reason.contains("Global click limit exceeded") -> -1043 // ERROR_GLOBAL_CLICK_LIMIT
            reason.contains("Global interval too short") -> -1044 // ERROR_GLOBAL_INTERVAL_SHORT
            reason.contains("AdType") && reason.contains("display limit exceeded") -> -1045 // ERROR_AD_TYPE_DISPLAY_LIMIT
            reason.contains("AdType") && reason.contains("click limit exceeded") -> -1046 // ERROR_AD_TYPE_CLICK_LIMIT
            reason.contains("AdType") && reason.contains("interval too short") -> -1047 // ERROR_AD_TYPE_INTERVAL_SHORT
            reason.contains("Scene") && reason.contains("display limit exceeded") -> -1048 // ERROR_SCENE_DISPLAY_LIMIT
            reason.contains("Scene") && reason.contains("click limit exceeded") -> -1049 // ERROR_SCENE_CLICK_LIMIT
            reason.contains("Scene") && reason.contains("interval too short") -> -1050 // ERROR_SCENE_INTERVAL_SHORT
            // The cold-start reason uses a lowercase scene, so the case-sensitive Scene branches
            // above never catch it.
            reason.contains("New user first cold start") -> -1051 // ERROR_NEW_USER_FIRST_COLD_START
            reason.contains("Ad content over limit") -> -1052 // ERROR_AD_CONTENT_OVERLIMIT
            else -> -1042 // Default to global display limit
        }
    }

    // Log message builders

    private fun displayRecordingMessage(sceneName: String, adType: Int, timestamp: Long): String =
        "Recording ad display - scene: $sceneName, adType: ${adTypeNameOf(adType)}, timestamp: $timestamp"

    private fun globalDisplayCountMessage(day: String): String =
        "Updated global display count for day: $day"

    private fun adTypeDisplayCountMessage(adTypeName: String, day: String): String =
        "Updated ad type display count for: $adTypeName, day: $day"

    private fun sceneDisplayCountMessage(sceneName: String, day: String): String =
        "Updated scene display count for: $sceneName, day: $day"

    private fun displayRecordedMessage(day: String, sceneName: String, adTypeName: String): String =
        "Ad display recorded successfully (Beijing Time: $day) - scene: $sceneName, adType: $adTypeName"

    /**
     * throwable.message may be null, and the string template then prints it as null.
     */
    private fun displayRecordFailedMessage(throwable: Throwable): String =
        "Failed to record ad display: ${throwable.message}"

    private fun clickRecordingMessage(sceneName: String, adType: Int): String =
        "Recording ad click - scene: $sceneName, adType: ${adTypeNameOf(adType)}"

    private fun globalClickCountMessage(day: String): String =
        "Updated global click count for day: $day"

    private fun adTypeClickCountMessage(adTypeName: String, day: String): String =
        "Updated ad type click count for: $adTypeName, day: $day"

    private fun sceneClickCountMessage(sceneName: String, day: String): String =
        "Updated scene click count for: $sceneName, day: $day"

    private fun clickRecordedMessage(day: String, sceneName: String, adTypeName: String): String =
        "Ad click recorded successfully (Beijing Time: $day) - scene: $sceneName, adType: $adTypeName"

    private fun clickRecordFailedMessage(throwable: Throwable): String =
        "Failed to record ad click: ${throwable.message}"

    /**
     * checkPoint.name.lowercase() turns the stage name into lowercase text; for example, LOAD
     * becomes load.
     */
    private fun stageCheckingMessage(checkPoint: AdStage, sceneName: String, adType: Int): String =
        "Checking ${checkPoint.name.lowercase()} frequency for scene: $sceneName, adType: ${adTypeNameOf(adType)}"

    private fun stageNoConfigMessage(checkPoint: AdStage): String =
        "No configuration found, allowing ${checkPoint.name.lowercase()}"

    private fun sessionColdStartStateMessage(checkPoint: AdStage, isNewUser: Boolean): String =
        "Session first cold start state during ${checkPoint.name.lowercase()}: $isNewUser"

    private fun switchOffMessage(checkPoint: AdStage): String =
        "Frequency control switch is off, allowing ${checkPoint.name.lowercase()}"

    /**
     * Used on the skipFrequencyChecks path, where only the scene check follows.
     */
    private fun specialCapabilityMessage(adType: Int, checkPoint: AdStage): String =
        "Special capability enabled for ${adTypeNameOf(adType)}, skipping global and ad type frequency checks for stage ${checkPoint.name.lowercase()}"

    private fun stageCheckFailedMessage(checkPoint: AdStage, throwable: Throwable): String =
        "Failed to check ${checkPoint.name.lowercase()} frequency: ${throwable.message}"

    private fun showCheckingMessage(sceneName: String, adType: Int): String =
        "Checking show frequency for scene: $sceneName, adType: ${adTypeNameOf(adType)}"

    private fun noConfigShowMessage(): String =
        "No configuration found, allowing show"

    private fun coldStartBlockedMessage(result: ConsentDecision.BlockDecision): String =
        "Show blocked by new user first cold start control: ${result.reason}"

    private fun contentBalanceBlockedMessage(result: ConsentDecision.BlockDecision): String =
        "Show blocked by content balance control: ${result.reason}"

    private fun frequencyBlockedMessage(result: ConsentDecision.BlockDecision): String =
        "Show blocked by frequency control: ${result.reason}"

    private fun showCheckFailedMessage(throwable: Throwable): String =
        "Failed to check show frequency: ${throwable.message}"

    private fun dayResetMessage(currentDay: String, lastResetDay: String?): String =
        "Resetting frequency stats for new Beijing day: $currentDay (last reset: $lastResetDay)"

    private fun dayResetCompletedMessage(currentDay: String): String =
        "Frequency stats reset completed for Beijing day: $currentDay"

    private fun resetExpiredFailedMessage(throwable: Throwable): String =
        "Failed to reset expired data: ${throwable.message}"

    private fun saveLastResetDayFailedMessage(throwable: Throwable): String =
        "Failed to save last reset day: ${throwable.message}"

    private fun globalCheckingMessage(): String =
        "Checking global frequency control"

    private fun globalStatsMessage(
        displayCount: Long,
        maxDisplays: String,
        clickCount: Long,
        maxClicks: String,
        lastDisplayTime: Long,
        minInterval: String
    ): String =
        "Global stats - displays: $displayCount/$maxDisplays, clicks: $clickCount/$maxClicks, lastDisplay: $lastDisplayTime, minInterval: $minInterval"

    /**
     * Built only on the non-SHOW path, where a short interval is reported but does not block.
     */
    private fun globalIntervalLoadMessage(intervalSeconds: Long, globalControl: GlobalFrequencyControl): String =
        "Global interval too short during load stage: ${intervalSeconds}s < ${globalControl.minInterval}s, allowing load"

    private fun globalPassedMessage(): String =
        "Global frequency check passed"

    private fun globalCheckFailedMessage(throwable: Throwable): String =
        "Failed to check global frequency: ${throwable.message}"

    private fun sceneCheckingMessage(sceneName: String): String =
        "Checking scene frequency control for: $sceneName"

    private fun sceneNotFoundMessage(sceneName: String): String =
        "Scene $sceneName not found in configuration"

    private fun sceneStatsMessage(
        sceneName: String,
        displayCount: Long,
        maxDisplays: String,
        clickCount: Long,
        maxClicks: String,
        lastDisplayTime: Long,
        minInterval: String
    ): String =
        "Scene $sceneName stats - displays: $displayCount/$maxDisplays, clicks: $clickCount/$maxClicks, lastDisplay: $lastDisplayTime, minInterval: $minInterval"

    private fun sceneIntervalLoadMessage(sceneName: String, intervalSeconds: Long, scene: Scene): String =
        "Scene[$sceneName] interval too short during load stage: ${intervalSeconds}s < ${scene.minInterval}s, allowing load"

    private fun scenePassedMessage(sceneName: String): String =
        "Scene $sceneName frequency check passed"

    private fun sceneCheckFailedMessage(throwable: Throwable): String =
        "Failed to check scene frequency: ${throwable.message}"

    private fun coldStartCompletedMessage(): String =
        "Marking first cold start as completed"

    private fun sceneNotFoundAllowMessage(sceneName: String): String =
        "Scene $sceneName not found in configuration, allowing display"

    private fun sessionNotColdStartMessage(sceneName: String): String =
        "Session is not first cold start, allowing display for scene: $sceneName"

    /**
     * Includes markOnBlock so the log shows whether the block also marked the scene.
     */
    private fun newUserBlockMessage(sceneName: String, markOnBlock: Boolean): String =
        "New user first cold start detected, blocking ad display for scene: $sceneName (first_show=false, markOnBlock=$markOnBlock)"

    private fun firstShowAppliedMessage(sceneName: String): String =
        "First show already applied for scene: $sceneName, allowing display"

    private fun sceneAllowsFirstShowMessage(sceneName: String): String =
        "Scene $sceneName allows first show (first_show=true)"

    private fun coldStartCheckFailedMessage(throwable: Throwable): String =
        "Failed to check new user first cold start: ${throwable.message}"

    private fun clearAllDataMessage(): String =
        "All frequency control data cleared for test"

    private fun clearAllFailedMessage(throwable: Throwable): String =
        "Failed to clear all data for test: ${throwable.message}"

    private fun adTypeCheckingMessage(adTypeName: String): String =
        "Checking ad type frequency control for: $adTypeName"

    private fun adTypeNotConfiguredMessage(adTypeName: String): String =
        "No frequency control configured for ad type: $adTypeName"

    private fun adTypeStatsMessage(
        adTypeName: String,
        displayCount: Long,
        maxDisplays: String,
        clickCount: Long,
        maxClicks: String,
        lastDisplayTime: Long,
        minInterval: String
    ): String =
        "AdType $adTypeName stats - displays: $displayCount/$maxDisplays, clicks: $clickCount/$maxClicks, lastDisplay: $lastDisplayTime, minInterval: $minInterval"

    private fun adTypeIntervalLoadMessage(adTypeName: String, intervalSeconds: Long, adTypeControl: AdTypeFrequencyControl): String =
        "AdType[$adTypeName] interval too short during load stage: ${intervalSeconds}s < ${adTypeControl.minInterval}s, allowing load"

    private fun adTypePassedMessage(adTypeName: String): String =
        "AdType $adTypeName frequency check passed"

    /**
     * Same message shape as the global and scene failure builders; the throwable itself is passed
     * to logError separately.
     */
    private fun adTypeCheckFailedMessage(throwable: Throwable): String =
        "Failed to check ad type frequency: ${throwable.message}"

}
