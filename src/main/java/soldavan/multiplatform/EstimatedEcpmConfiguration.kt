/*
 * Loads per-ad-unit estimated eCPM entries from JSON and caches them in the companion object. In
 * debug builds the JSON may come from a local file; otherwise it is the decrypted remote config
 * value. getConfigs fills the cache lazily under double-checked locking, and onKeysChanged reloads
 * it under the same lock when the remote key changes. Any load failure is tracked as an error
 * detection event and yields null.
 */
package soldavan.multiplatform

import app.ads6.AppRuntimeException
import app.ads6.KeysListener
import app.ads6.fail
import app.ads6.json
import app.ads6.logInfo
import java.util.concurrent.locks.ReentrantLock
import kotlin.concurrent.withLock
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import kotlinx.serialization.builtins.ListSerializer

@Serializable
internal data class EstimatedEcpmConfiguration(
    @SerialName("ad_unit_id")
    val adUnitId: String,
    @SerialName("estimated_ecpm")
    val estimatedEcpm: Double,
    val network: Int,
    @SerialName("ad_type")
    val adType: Int,
) {
    companion object : KeysListener {
        const val CONFIG_NAME = "EstimatedEcpmConfiguration"
        const val CONFIG_KEY = "estimated_ecpm_config"

        /**
         * Volatile so the unlocked read in getConfigs sees a list written under the lock; null
         * means not yet loaded or last load failed, so the next call retries.
         */
        @Volatile private var cachedConfigs: List<EstimatedEcpmConfiguration>? = null
        private val lock = ReentrantLock()
        private val cryptor: Lazy<Cryptor> = lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
            Cryptor()
        }

        private fun getCryptor(): Cryptor {
            return cryptor.value
        }

        @JvmStatic
        fun getConfigs(): List<EstimatedEcpmConfiguration>? {
            if (cachedConfigs == null) {
                lock.withLock {
                // Rechecked inside the lock so threads that waited on the first check do not fetch
                // again.
                if (cachedConfigs == null) {
                    cachedConfigs = fetchConfigs()
                }
                }
            }
            return cachedConfigs
        }

        private fun fetchConfigs(): List<EstimatedEcpmConfiguration>? {
            val soldavanPlatform = SoldavanPlatform.getInstance()
            val fromRemote = runCatching {
                // In debug builds a local config file takes precedence over the remote value
                val rawJson = if (soldavanPlatform.isDebug) {
                    // A null or empty local file falls through to the remote value.
                    readEstimatedEcpmConfigFile("$CONFIG_KEY.json")
                        .takeIf { it.isNullOrEmpty() == false }
                        ?: decryptRemoteConfig(soldavanPlatform)
                } else {
                    decryptRemoteConfig(soldavanPlatform)
                }
                // Malformed JSON throws here and is captured by runCatching like decryption
                // failures.
                json.decodeFromString(ListSerializer(EstimatedEcpmConfiguration.serializer()), rawJson)
            }

            fromRemote.exceptionOrNull()?.let {
                when (it) {
                    is AppRuntimeException -> {
                        // AppRuntimeException reports pass through DeviceFlowControl throttling,
                        // while any other exception is tracked every time.
                        if (DeviceFlowControl.isPassable("EstimatedEcpmConfigParseError_error_detection", 30)) {
                            ErrorDetectionEvent("EstimatedEcpmConfigParseError", it.message ?: "").track()
                        }
                    }
                    else -> {
                        ErrorDetectionEvent("EstimatedEcpmConfigParseError", it.message ?: "").track()
                    }
                }
            }
            fromRemote.onSuccess { logInfo(CONFIG_NAME) { "fromRemote.onSuccess: $it" } }
            return fromRemote.getOrNull()
        }

        @Throws(IllegalStateException::class)
        private fun decryptRemoteConfig(soldavanPlatform: SoldavanPlatform): String {
            val configString = soldavanPlatform.remoteConfig.resolveKey(CONFIG_KEY)
            // An empty remote value is passed to fail before any decryption is attempted.
            if (configString.isEmpty()) {
                fail("The EstimatedEcpm configuration was not obtained from the Remote")
            }
            return getCryptor().decrypt(configString)
        }

        override fun onKeysChanged(updatedKeys: Set<String>) {
            if (updatedKeys.contains(CONFIG_KEY)) {
                lock.withLock {
                    // A failed reload stores null, dropping the previous list until a later fetch
                    // succeeds.
                    cachedConfigs = fetchConfigs()
                }
            }
        }
    }
}
