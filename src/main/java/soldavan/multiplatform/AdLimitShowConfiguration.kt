/*
 * Holds the ad show limit configuration, parsed from JSON that comes either from an encrypted
 * remote config value or, in debug builds, from a local file. The parsed result is cached in a
 * volatile singleton. Callers load it lazily through getInstanceOrLoad, and onKeysChanged rebuilds
 * it when the config key updates. getActiveN picks the `n` or `nonN` item by organic attribution.
 * Load and parse failures give a null configuration and are reported as error events.
 */
package soldavan.multiplatform

import app.ads6.AppRuntimeException
import app.ads6.AttributionState
import app.ads6.json
import app.ads6.KeysListener
import app.ads6.fail
import app.ads6.logInfo
import java.util.concurrent.locks.ReentrantLock
import kotlin.concurrent.withLock
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * ```
 * "soldavan_ad_limit_show_config": {
 *   "auto_clean_switch": -1,
 *   "n": { ... },
 *   "non_n": { ... }
 * }
 * ```
 */
@Serializable
internal data class AdLimitShowConfiguration(
    /**
     * 默认-1 为关闭功能
     */
    @SerialName("auto_clean_switch")
    val autoCleanSwitch: Int = -1,
    @SerialName("n")
    val n: AdLimitShowItem,
    @SerialName("non_n")
    val nonN: AdLimitShowItem

) {
    companion object : KeysListener {
        private const val CLASS_NAME = "AdLimitShowConfiguration"
        private const val KEY_CONFIG = "soldavan_ad_limit_show_config"

        /**
         * Volatile so the unlocked first read in getInstanceOrLoad sees a value published by
         * another thread under the lock.
         */
        @Volatile
        private var instance: AdLimitShowConfiguration? = null
        private val lock = ReentrantLock()
        private val cryptor: Cryptor by lazy(
            LazyThreadSafetyMode.SYNCHRONIZED
        ) { Cryptor() }

        /**
         * Reloads only when the config key is among the changed keys. A failed load stores null,
         * so the next getInstanceOrLoad call tries again.
         */
        override fun onKeysChanged(updatedKeys: Set<String>) {
            if (updatedKeys.contains(KEY_CONFIG)) {
                lock.withLock {
                    instance = loadConfiguration()
                }
            }
        }

        @JvmStatic
        fun getInstanceOrLoad(): AdLimitShowConfiguration? {
            // Double-checked locking: a fast path without the lock, then a re-check inside it so
            // concurrent callers do not load twice. A null result is not cached, so every call
            // retries while loading keeps failing.
            return instance ?: lock.withLock {
                instance ?: loadConfiguration().also {
                    instance = it
                }
            }
        }

        private fun loadConfiguration(): AdLimitShowConfiguration? {
            val platform = SoldavanPlatform.getInstance()

            val deserialized =
                runCatching {
                    // In debug builds a non-empty local "soldavan_ad_limit_show_config.json"
                    // overrides the remote value. A missing (null) or empty file falls back to the
                    // encrypted remote config.
                    val jsonString = if (platform.isDebug) {
                        readLocalConfigFile("${KEY_CONFIG}.json")
                            ?.takeIf { it.isNotEmpty() }
                            ?: readEncryptedConfig(platform, this)
                    } else
                        readEncryptedConfig(platform, this)
                    json.decodeFromString<AdLimitShowConfiguration>(jsonString)
                }
            // AppRuntimeException reports pass through DeviceFlowControl under their own key with
            // the argument 30. Any other exception is reported every time it happens.
            deserialized.exceptionOrNull()?.let {
                if (it is AppRuntimeException) {
                    if (DeviceFlowControl.isPassable(
                            "AdLimitShowConfigParseError_error_detection",
                            30
                        )
                    ) {
                        ErrorDetectionEvent("AdLimitShowConfigParseError", it.message.orEmpty()).track()
                    }
                } else {
                    ErrorDetectionEvent("AdLimitShowConfigParseError", it.message.orEmpty()).track()
                }
            }
            deserialized.onSuccess {
                logInfo(CLASS_NAME) {
                    "fromRemote.onSuccess: $it"
                }
            }
            return deserialized.getOrNull()
        }

        /**
         * The `instance` parameter shadows the cached-configuration field and only supplies the
         * companion's lazily created Cryptor. An empty remote value goes to fail before decryption
         * is attempted.
         */
        private fun readEncryptedConfig(
            platform: SoldavanPlatform,
            instance: AdLimitShowConfiguration.Companion
        ): String {
            val default = platform.remoteConfig.resolveKey(KEY_CONFIG)

            if (default.isEmpty()) {
                fail("The AdLimitShow configuration was not obtained from the Remote")
            }
            return instance.cryptor.decrypt(default)
        }

        /**
         * Returns null when no configuration could be loaded. The inner `return` is a non-local
         * return from getActiveN.
         */
        fun getActiveN(): AdLimitShowItem? {
            return getInstanceOrLoad()?.run {
                // 根据 Organic 或 Non-Organic 返回对应的配置 n 或 nonN
                return if (AttributionState.isOrganic) n else nonN
            }
        }
    }

    /**
     * Any value other than -1 enables auto clean, including 0.
     */
    fun isAutoCleanEnabled(): Boolean = autoCleanSwitch != -1
}
