package soldavan.multiplatform

import app.ads6.json
import app.ads6.logError
import app.ads6.logInfo
import kotlinx.serialization.encodeToString
import kotlinx.atomicfu.AtomicRef
import kotlinx.atomicfu.atomic

/**
 * Manages first show functionality for new users
 * Uses cold start as the primary trigger for first show timing
 */
object NewUserFirstShowManager {
    const val LOG_TAG = "NewUserFirstShowManager"
    
    // Preference keys
    const val PREFS_PREFIX = "soldavan_new_user_first_show"
    /**
     * Every key is stored as "${PREFS_PREFIX}_<key>", e.g.
     * "soldavan_new_user_first_show_first_cold_start_completed".
     */
    const val COLD_START_COMPLETED_KEY = "first_cold_start_completed"
    const val FIRST_SHOW_APPLIED_KEY = "first_show_applied"
    const val TARGET_SCENES_KEY = "first_show_target_scenes"
    const val APPLIED_SCENES_KEY = "first_show_applied_scenes"
    
    // Session-level flags
    private val sessionFirstColdStart: AtomicRef<Boolean?> = atomic(null)
    
    // Cached scene sets
    private val targetScenesCache: AtomicRef<Set<String>?> = atomic(null)
    /**
     * A null cache means not yet loaded. Once filled, the preference is not read again in this
     * process.
     */
    private val appliedScenesCache: AtomicRef<Set<String>?> = atomic(null)
    
    /**
     * Check if current install/update is eligible for first show
     *
     * @return true if this is the first cold start for a new user
     */
    fun isNewUser(): Boolean {
        // Return cached result if available
        sessionFirstColdStart.value?.let { return it }

        // All three conditions must pass. An exception anywhere counts as not new, because the
        // result falls back to false.
        val result = runCatching {
        // Condition 1: Check if this is a new install/update
        val isAppInstallAndUpdateTimeEqual = isInstallAndUpdateTimeEqual()
        if (!isAppInstallAndUpdateTimeEqual) {
            logInfo(LOG_TAG) { "Not a new user (install_time != update_time)" }
            return@runCatching false
        }
            // Condition 2: Check if first cold start already completed
            if (isFirstColdStartCompleted()) {
                logInfo(LOG_TAG) { "First cold start already completed" }
                return@runCatching false
            }
            
            // Condition 3: Check backward compatibility (global first show)
            // If user has already completed first show earlier, not a new user
            if (isLegacyFirstShowApplied()) {
                logInfo(LOG_TAG) { "Legacy first show already applied" }
                return@runCatching false
            }
            
            logInfo(LOG_TAG) { "New user first cold start detected" }
            true
        }.onFailure { error ->
            logError(error, LOG_TAG) { "Failed to initialize session state: ${error.message}" }
        }
        val isNewUser = result.getOrDefault(false)
        // The result is cached before the completed flag is written, so later calls in this
        // session keep answering from the cache even though the flag is now set.
        sessionFirstColdStart.value = isNewUser

        // Mark first cold start as completed only on first initialization of the session
        if (!isFirstColdStartCompleted()) {
            // This is written only after detection, so condition 2 turns later launches into "not
            // new". Writing it first would hide the first launch as well. It is also written when
            // detection failed.
            savePreference(COLD_START_COMPLETED_KEY, true)
            logInfo(LOG_TAG) { "Marked first cold start completed immediately after initialization" }
        }
        return isNewUser
        
    }

    /**
     * Update target scenes for first show
     * Only scenes with firstShow=false will be stored
     */
    fun updateTargetScenes(scenes: List<Scene>?) {
        runCatching {

            // A null list behaves like an empty one and replaces the stored targets with an empty
            // set.
            val safeScenes = scenes ?: emptyList()
            val firstShowScenesFalse = safeScenes
                .filter { !it.firstShow }
                .map { it.name }
                .toSet()
            saveTargetScenes(firstShowScenesFalse)
            logInfo(LOG_TAG) { "Updated first show target scenes: $firstShowScenesFalse" }
        }.onFailure { error ->
            logError(error, LOG_TAG) { "Failed to update target scenes: ${error.message}" }
        }
    }
    
    /**
     * Check if first show has been applied for a specific scene
     * Outside the first cold start every scene is eligible
     */
    fun isSceneEligible(sceneName: String): Boolean {
        // If not implementer's first cold start, allow all scenes
        return if (!isNewUser()) {
            true
        } else {
            // Check if first show has been applied for this specific scene
            val appliedScenes = getAppliedScenes()
            sceneName in appliedScenes
        }
    }
    
    /**
     * Mark first cold start as completed
     */
    fun markFirstColdStartCompleted() {
        // Settle the session flag so isFirstColdStart() does not run detection again
        val currentFirstStart = sessionFirstColdStart.value ?: false
        // Pinning the value (false when still unset) lets isFirstColdStart return it without
        // running detection. Only a session already detected as new writes the completed flag
        // here.
        sessionFirstColdStart.value = currentFirstStart
        runCatching {
            if (isFirstColdStart()) {
                savePreference(COLD_START_COMPLETED_KEY, true)
                logInfo(LOG_TAG) { "Marked first cold start as completed" }
            } else {
                logInfo(LOG_TAG) { "Skip marking first cold start completed - not first cold start" }
            }
        }.onFailure { error ->
            logError(error, LOG_TAG) { "Failed to mark first cold start completed: ${error.message}" }
        }
    }
    
    /**
     * Check if this is the first cold start for this implementer
     */
    fun isFirstColdStart(): Boolean {
        // Detection runs only while the session value is still null.
        return sessionFirstColdStart.value ?: isNewUser()
    }
    
    /**
     * Mark that first show has been applied for a specific scene
     */
    fun markSceneFirstShow(sceneName: String) {
        runCatching {
            if (!isNewUser()) {
                logInfo(LOG_TAG) { "Skip marking scene first show - not first cold start" }
                // runCatching is inline, so this return leaves markSceneFirstShow itself, not just
                // the lambda.
                return
            }
            
            // loadAppliedScenes returns a copy, so adding here leaves the cache unchanged until
            // saveAppliedScenes stores the new set.
            val current = getAppliedScenes()
            val inserted = current.add(sceneName)
            // A duplicate name makes add return false and skips the write.
            if (inserted) {
                saveAppliedScenes(current)
                logInfo(LOG_TAG) { "Marked first show applied for scene: $sceneName" }
            } else {
                logInfo(LOG_TAG) { "Scene first show already applied: $sceneName" }
            }
        }.onFailure { error ->
            logError(error, LOG_TAG) { "Failed to mark scene first show applied: ${error.message}" }
        }
    }
    
    /**
     * Clear all stored state (mainly for testing)
     */
    fun clearAllStateForTest() {
        runCatching {
            SoldavanPlatform.getInstance().sharedPreference.applyUpdates(
                listOf(
                    TypedEntry.BooleanEntry({ "${PREFS_PREFIX}_$COLD_START_COMPLETED_KEY" }, false),
                    TypedEntry.BooleanEntry({ "${PREFS_PREFIX}_$FIRST_SHOW_APPLIED_KEY" }, false),
                    TypedEntry.StringEntry({ "${PREFS_PREFIX}_$TARGET_SCENES_KEY" }, "[]"),
                    TypedEntry.StringEntry({ "${PREFS_PREFIX}_$APPLIED_SCENES_KEY" }, "[]"),
                ),
            )
            
            // Clear session flags
            sessionFirstColdStart.value = null
            // The caches are set to empty sets rather than null, so later reads use them without
            // consulting preferences. Only the session flag goes back to null, so detection runs
            // again.
            targetScenesCache.value = emptySet()
            appliedScenesCache.value = emptySet()
            
            logInfo(LOG_TAG) { "Cleared all state for test" }
        }.onFailure { error ->
            logError(error, LOG_TAG) { "Failed to clear state for test: ${error.message}" }
        }
    }
    
    /**
     * Debug method to print current state
     */
    fun describeState(): String {
        // getAppliedScenes runs the legacy migration first. The legacyFirstShowApplied line below
        // therefore reads the flag after it may have been cleared.
        val appliedScenes = getAppliedScenes()
        val targetScenes = getTargetScenes()
        return """
            NewUserFirstShowManager Debug Info:
            - sessionFirstColdStart: ${sessionFirstColdStart.value}
            - firstColdStartCompleted: ${isFirstColdStartCompleted()}
            - legacyFirstShowApplied: ${isLegacyFirstShowApplied()}
            - targetScenes: $targetScenes
            - appliedScenes: $appliedScenes
        """.trimIndent()
    }
    
    // Private helper methods
    
    private fun savePreference(key: String, value: Boolean) {
        runCatching {
            SoldavanPlatform.getInstance().sharedPreference.putBoolean({ "${PREFS_PREFIX}_$key" }, value)
            logInfo(LOG_TAG) { "Saved preference: $key = $value" }
        }.onFailure { error ->
            logError(error, LOG_TAG) { "Failed to save boolean preference $key: ${error.message}" }
        }
    }
    
    private fun isFirstColdStartCompleted(): Boolean {
        return getBooleanPreference(COLD_START_COMPLETED_KEY, false)
    }
    
    private fun getBooleanPreference(key: String, defaultValue: Boolean): Boolean {
        // Any read failure yields defaultValue.
        return runCatching {
            val value = SoldavanPlatform.getInstance().sharedPreference.getBoolean({ "${PREFS_PREFIX}_$key" }, defaultValue)
            logInfo(LOG_TAG) { "Got preference: $key = $value (default: $defaultValue)" }
            value
        }.onFailure { error ->
            logError(error, LOG_TAG) { "Failed to get boolean preference $key: ${error.message}" }
        }.getOrDefault(defaultValue)
    }

    /**
     * Legacy first show applied flag (for migration purposes)
     */
    private fun isLegacyFirstShowApplied(): Boolean {
        return getBooleanPreference(FIRST_SHOW_APPLIED_KEY, false)
    }
    
    /**
     * Both times fall back to the current clock, read separately, so a failure on both reads need
     * not produce equal values.
     */
    private fun getAppInstallTime(): Long {
        return runCatching {
            val installTime = SoldavanPlatform.getInstance().timeoutMillis
            logInfo(LOG_TAG) { "App install time: $installTime" }
            installTime
        }
            .onFailure { error ->
                logError(error, LOG_TAG) { "Failed to get app install time: ${error.message}" }
            }
            .getOrDefault(System.currentTimeMillis())
    }
    
    private fun getAppUpdateTime(): Long {
        return runCatching {
            val updateTime = SoldavanPlatform.getInstance().intervalMillis
            logInfo(LOG_TAG) { "App update time: $updateTime" }
            updateTime
        }
            .onFailure { error ->
                logError(error, LOG_TAG) { "Failed to get app update time: ${error.message}" }
            }
            .getOrDefault(System.currentTimeMillis())
    }
    
    /**
     * Check if NewUserFirstShowManager function can be enabled based on install and update time
     *
     * @return true if this is the first launch after new installation (install time == update time)
     */
    private fun isInstallAndUpdateTimeEqual(): Boolean {
        // e.g. installTime 1000 and updateTime 1000 give true, while 1000 and 5000 give false.
        return runCatching {
            val installTime = getAppInstallTime()
            val updateTime = getAppUpdateTime()

            // Simple comparison for new users on first launch

            val isNewUser = installTime == updateTime

            logInfo(LOG_TAG) { "App time info - installTime: $installTime, updateTime: $updateTime, isNewUser=$isNewUser" }
            isNewUser
        }.onFailure { error ->
            logError(error, LOG_TAG) { "Failed to determine if new user: ${error.message}" }
        }.getOrDefault(false)
    }

    /**
     * Get applied scenes with backward compatibility
     */
    private fun getAppliedScenes(): MutableSet<String> {
        // Migrate legacy first show flag to scene set if needed
        migrateLegacyFirstShowFlag()
        return loadAppliedScenes()
    }
    
    /**
     * Migrate legacy global first show flag to scene-specific set
     */
    private fun migrateLegacyFirstShowFlag() {
        // This runs on every getAppliedScenes call until the flag is cleared below, after which it
        // does nothing.
        if (isLegacyFirstShowApplied()) {
            val currentScenes = loadAppliedScenes()
            val sharedPreference = SoldavanPlatform.getInstance().sharedPreference
            val entries = ArrayList<TypedEntry>()
            // The legacy flag is recorded as a marker entry in the applied scene set
            if (currentScenes.add("__LEGACY__")) {
                val migratedScenes = currentScenes.toSet()
                entries.add(
                    TypedEntry.StringEntry(
                        { "${PREFS_PREFIX}_$APPLIED_SCENES_KEY" },
                        json.encodeToString(migratedScenes.toList()),
                    ),
                )
                appliedScenesCache.value = migratedScenes
            }
            entries.add(TypedEntry.BooleanEntry({ "${PREFS_PREFIX}_$FIRST_SHOW_APPLIED_KEY" }, false))
            sharedPreference.applyUpdates(entries)
            logInfo(LOG_TAG) { "Migrated legacy first show applied flag" }
        }
    }
    
    /**
     * Get target scenes from preferences
     */
    private fun getTargetScenes(): Set<String> {
        targetScenesCache.value?.let { cached ->
            return cached
        }
        val stored = SoldavanPlatform.getInstance().sharedPreference
            .getString({ "${PREFS_PREFIX}_$TARGET_SCENES_KEY" }, "[]") ?: "[]"
        // A value that fails to parse yields an empty set. That set is cached, so parsing is not
        // retried in this process.
        val scenes = runCatching { json.decodeFromString<List<String>>(stored).toSet() }
            .onFailure { error ->
                logError(error, LOG_TAG) { "Failed to parse target scene set: ${error.message}" }
            }
            .getOrDefault(emptySet())
        targetScenesCache.value = scenes
        return scenes
    }
    
    /**
     * Save target scenes to platform preferences
     */
    private fun saveTargetScenes(scenes: Set<String>) {
        val stableScenes = scenes.toSet()
        // Stored as a JSON list, e.g. the set {"home", "exit"} becomes ["home","exit"].
        val serialized = json.encodeToString(stableScenes.toList())
        SoldavanPlatform.getInstance().sharedPreference.putString({ "${PREFS_PREFIX}_$TARGET_SCENES_KEY" }, serialized)
        targetScenesCache.value = stableScenes
    }
    
    /**
     * Load applied scenes from platform preferences
     */
    private fun loadAppliedScenes(): MutableSet<String> {
        appliedScenesCache.value?.let { cached ->
            return cached.toMutableSet()
        }
        val stored = SoldavanPlatform.getInstance().sharedPreference
            .getString({ "${PREFS_PREFIX}_$APPLIED_SCENES_KEY" }, "[]") ?: "[]"
        // Same rule as the target scenes: a parse failure caches an empty set for the rest of the
        // process.
        val result = runCatching { json.decodeFromString<List<String>>(stored).toSet() }
        result.onFailure { error ->
            logError(error, LOG_TAG) { "Failed to parse applied scene set: ${error.message}" }
        }
        val scenes = result.getOrDefault(emptySet())
        appliedScenesCache.value = scenes
        return scenes.toMutableSet()
    }
    
    /**
     * Save applied scenes to platform preferences
     */
    private fun saveAppliedScenes(scenes: Set<String>) {
        val stableScenes = scenes.toSet()
        val serialized = json.encodeToString(stableScenes.toList())
        SoldavanPlatform.getInstance().sharedPreference.putString({ "${PREFS_PREFIX}_$APPLIED_SCENES_KEY" }, serialized)
        appliedScenesCache.value = stableScenes
    }
}
