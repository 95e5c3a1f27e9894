/*
 * Holds one AEO tracking threshold entry and keeps a process-wide cached list of them. getConfigs
 * fills the cache on first use with double-checked locking, and onKeysChanged refills it under the
 * same lock when the remote key changes. fetchConfigs reads a local JSON file in debug builds or
 * decrypts the remote value, then decodes a JSON list. Any failure yields null and emits an
 * ErrorDetectionEvent, and since null also means not loaded, the next getConfigs call fetches
 * again.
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

/**
 *
 * Represents configuration data for AEO tracking.
 *
 * The list of configurations is loaded from remote configuration (or from a local file in debug
 * builds) and cached until the remote key changes.
 *
 */
@Serializable
data class AeoConfiguration(
    val price: Double,
    val time: Int,
    val hour: Int,
    @SerialName("eventToken") val adjustToken: String,
    @SerialName("firebaseEvent") val firebaseEventName: String,
    val adTypes: String? = "n,r,i",
) {

    /**
     *
     * Parses [adTypes] string into a list of ad type codes ("n" = 3, "r" = 2, "i" = 1).
     * If parsing fails or [adTypes] is not provided, a predefined default list is returned.
     *
     */
    val parsedAdTypes by lazy {
        parseAdTypes(this)
    }

    companion object : KeysListener {
        private const val REMOTE_KEY = "aeo_track_cfg"
        private const val CONFIG_NAME = "AeoConfiguration"

        /**
         * Shared by getConfigs and onKeysChanged so a first load and a key-change refetch never
         * run at once.
         */
        val cacheLock = ReentrantLock()

        /**
         * Volatile so the unlocked check in getConfigs sees writes made under cacheLock.
         */
        @Volatile
        var cachedConfigs: List<AeoConfiguration>? = null

        @JvmStatic
        fun getConfigs(): List<AeoConfiguration>? {
            if (cachedConfigs == null) {
                cacheLock.withLock {
                    // Checked again inside the lock so only one of several racing threads fetches.
                    if (cachedConfigs == null) {
                        cachedConfigs = fetchConfigs()
                    }
                }
            }
            // Read again here, so a value written by onKeysChanged after the check can be
            // returned.
            return cachedConfigs
        }

        private fun fetchConfigs(): List<AeoConfiguration>? {
            val soldavan = SoldavanPlatform.getInstance()
            val config = kotlin.runCatching {
                val decrypted = if (soldavan.isDebug) {
                    // A missing or empty local file falls back to the remote value.
                    readAeoConfigFile("$REMOTE_KEY.json")?.takeIf { it.isNotEmpty() }
                        ?: decryptConfig(soldavan)
                } else {
                    decryptConfig(soldavan)
                }
                json.decodeFromString<List<AeoConfiguration>>(decrypted)
            }.onFailure {
                val message = it.message
                // Only AppRuntimeException reports pass through DeviceFlowControl throttling; any
                // other failure, such as a JSON decoding error, is tracked every time.
                if (it is AppRuntimeException) {
                    // Reporting of this error is throttled by DeviceFlowControl
                    if (DeviceFlowControl.isPassable("AeoConfigParseError_error_detection", 30)) {
                        ErrorDetectionEvent(name = "AeoConfigParseError", extra = message ?: "")
                            .track()
                    }
                } else {
                    ErrorDetectionEvent(name = "AeoConfigParseError", extra = message ?: "")
                        .track()
                }
            }.onSuccess {
                logInfo(CONFIG_NAME) { "fromRemote.onSuccess: $it" }
            }.getOrNull()
            return config
        }

        /**
         * Unknown codes are dropped rather than replaced, so "n, r,x" gives [3, 2] and "x" gives
         * an empty list; only a null adTypes yields [3, 2, 1].
         */
        private fun parseAdTypes(config: AeoConfiguration): List<Int> {
            val default = listOf(3, 2, 1)
            return runCatching {
                config.adTypes
                    ?.split(",")
                    ?.asSequence()
                    ?.map { it.trim() }
                    ?.filterNot { it.isEmpty() }
                    ?.map {
                        when (it) {
                            "i" -> 1
                            "r" -> 2
                            "n" -> 3
                            else -> null
                        }
                    }
                    ?.filterNotNull()
                    ?.toList() ?: default
            }.getOrDefault(default)
        }

        private fun getCryptor(): Cryptor {
            return cryptorHolder.value
        }

        @Throws(IllegalStateException::class)
        private fun decryptConfig(soldavan: SoldavanPlatform): String {
            val aeoTrackString = soldavan.remoteConfig.resolveKey(REMOTE_KEY)
            if (aeoTrackString.isEmpty()) {
                fail("The AEO configuration was not obtained from the Remote")
            }
            return getCryptor().decrypt(aeoTrackString)
        }

        /**
         * Created on first decryption; SYNCHRONIZED makes concurrent first calls share one
         * Cryptor.
         */
        private val cryptorHolder = lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
            Cryptor()
        }

        /**
         * The refetch result replaces the cache even when null, so a failed refresh clears the
         * list until a later getConfigs succeeds.
         */
        override fun onKeysChanged(updatedKeys: Set<String>) {
            if (updatedKeys.contains(REMOTE_KEY)) {
                cacheLock.withLock {
                    cachedConfigs = fetchConfigs()
                }
            }
        }
    }
}
