/*
 * Holds the fullscreen-ad impression interval limit settings, decoded with kotlinx.serialization
 * from a remote config value that is decrypted first, or in debug builds from a non-empty local
 * JSON file. The companion caches one parsed instance: getInstance loads it lazily with
 * double-checked locking, and onKeysChanged reloads it under the same lock when told the remote
 * key changed. A failed load yields null, which leaves the cache empty so the next getInstance
 * call tries again.
 */
package soldavan.multiplatform

import java.util.concurrent.locks.ReentrantLock
import kotlin.concurrent.withLock
import app.ads6.KeysListener
import app.ads6.json
import app.ads6.logInfo
import kotlin.jvm.JvmStatic

@kotlinx.serialization.Serializable
internal data class FullscreenAdImpressionIntervalLimitConfiguration(
    @kotlinx.serialization.SerialName("limit_ad_types_when_ad_closed")      val limitAdTypesWhenAdClosed: String,
    @kotlinx.serialization.SerialName("limit_ad_types_when_ad_can_show")    val limitAdTypesWhenAdCanShow: String,
    @kotlinx.serialization.SerialName("interval_in_millis")                 val intervalInMillis: Long,
    @kotlinx.serialization.SerialName("interval_in_millis_by_day")          val intervalInMillisByDay: String?,
    @kotlinx.serialization.SerialName("strategies")                         val strategies: LimitStrategies,
) {

    companion object : KeysListener {

        const val CONFIG_NAME = "FullscreenAdImpressionIntervalLimitConfiguration"
        const val REMOTE_KEY = "fullscreen_ad_impression_interval_limit_config"

        /**
         * Volatile so the unlocked null check in getInstance sees a value written under the lock
         * by another thread.
         */
        @Volatile
        private var instance: FullscreenAdImpressionIntervalLimitConfiguration? = null

        private val lock = ReentrantLock()

        private val cryptor by lazy(LazyThreadSafetyMode.SYNCHRONIZED) { Cryptor() }

        override fun onKeysChanged(updatedKeys: Set<String>) {
            if (updatedKeys.contains(REMOTE_KEY)) {
                lock.withLock {
                    instance = fromRemote()
                }
            }
        }

        fun fromRemote(): FullscreenAdImpressionIntervalLimitConfiguration? {
            val sdk = Soldavan.instance

            fun loadFromRemote(): String {
                val encrypted = sdk.remoteConfig.resolveKey(REMOTE_KEY)
                // An empty remote value throws here, which runCatching below turns into a tracked
                // error and a null result.
                check(encrypted.isNotEmpty()) {
                    "The FullscreenAdImpressionIntervalLimit configuration was not obtained from the Remote"
                }
                return cryptor.decrypt(encrypted)
            }

            return runCatching {
                // When enabled, a non-empty local config file takes precedence over the remote value.
                val source = if (sdk.isDebug) {
                    readLocalConfigFile("fullscreen_ad_impression_interval_limit_config.json")
                        .takeUnless { it.isNullOrEmpty() }
                        ?: loadFromRemote()
                } else {
                    loadFromRemote()
                }
                json.decodeFromString(serializer(), source)
            }.onFailure { e ->
                if (DeviceFlowControl.isPassable("FullscreenAdImpressionIntervalLimitConfigParseError_error_detection", 30)) {
                    ErrorDetectionEvent("FullscreenAdImpressionIntervalLimitConfigParseError", e.message ?: "").track()
                }
            }.onSuccess {
                logInfo(CONFIG_NAME) { "fromRemote.onSuccess: $it" }
            }.getOrNull()
        }

        @JvmStatic
        fun getInstance(): FullscreenAdImpressionIntervalLimitConfiguration? {
            if (instance == null) {
                lock.withLock {
                    // Checked again under the lock so threads that raced past the first check do
                    // not reload once a load has succeeded.
                    if (instance == null) {
                        instance = fromRemote()
                    }
                }
            }
            return instance
        }
    }
}
