/*
 * Decodes ad-unit settings from a JSON list and caches the resulting list for the whole process in
 * the companion object. loadConfigs fills the cache lazily on first use, and onKeysChanged
 * refreshes it when the config key updates; both write under the same lock. fetchConfigs chooses
 * the source text. In debug mode that is an external file if it is present and non-empty, and
 * otherwise the Remote Config value decrypted by Cryptor. Any failure returns null and may be
 * tracked as an error event.
 */
package soldavan.multiplatform

import app.ads6.AdTypeValue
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
 * Each property has no default value, so decoding fails unless every snake_case key listed here is
 * present in each list element.
 */
@Serializable
internal data class AdxConfiguration(
    @SerialName("ad_unit_id") val adUnitId: String,
    @SerialName("ad_type") @AdTypeValue val adType: Int,
    @SerialName("enable") val enable: Boolean,
    @SerialName("url") val url: String,
    @SerialName("revenue") val revenue: Double,
    @SerialName("currency_code") val currencyCode: String,
    @SerialName("precision") val precision: Int,
    @SerialName("impression_interval_in_minute") val impressionIntervalInMinute: Long,
    @SerialName("maximum_number_of_impressions_per_day") val maximumNumberOfImpressionsPerDay: Int
) {
    companion object : KeysListener {
        private const val CLASS_NAME = "AdxConfiguration"

        /**
         * Volatile lets the unlocked first read in loadConfigs see a list that another thread
         * stored while holding the lock.
         */
        @Volatile
        private var cachedConfigs: List<AdxConfiguration>? = null
        private val lock = ReentrantLock()


        // Config key for Remote Config
        private const val CONFIG_KEY =
            "soldavan_adx_config"

        private val cryptor by lazy(LazyThreadSafetyMode.SYNCHRONIZED) { Cryptor() }


        /**
         * Reloads the cached configurations when the config key is among the updated keys.
         */
        override fun onKeysChanged(updatedKeys: Set<String>) {
            // Changes to other keys are ignored. The reload runs synchronously under the lock, and
            // a failed fetch stores null, so the next loadConfigs call tries again.
            if (CONFIG_KEY in updatedKeys) {
                lock.withLock {
                    cachedConfigs =
                        fetchConfigs()
                }
            }
        }

        /**
         * Fetches ad configurations for normal or debug mode.
         */
        internal fun fetchConfigs(): List<AdxConfiguration>? {
            val soldavan = SoldavanPlatform.instance

            return runCatching {
                val isDebug = soldavan.isDebug
                // In debug mode, a missing or empty external file falls back to the same remote
                // path used in release.
                val configList: String = if (isDebug) {
                    // Debug: Try external file first, fallback to Remote Config
                    readExternalConfigFile("soldavan_adx_config.json")
                        ?.takeIf { it.isNotEmpty() }
                        ?: loadEncryptedConfig(soldavan)
                } else {
                    // Release: Always use Remote Config
                    loadEncryptedConfig(soldavan)
                }

                json.decodeFromString<List<AdxConfiguration>>(configList)
            }.onFailure { error ->
                val errorMsg = error.message.orEmpty()
                // Errors other than AppRuntimeException are always tracked. AppRuntimeException
                // errors are tracked only when DeviceFlowControl lets this detection key pass with
                // the argument 30.
                val shouldTrack = when (error) {
                    is AppRuntimeException -> {
                        val flowControl = DeviceFlowControl
                        val detectionKey = "${CLASS_NAME}_error_detection"
                        // Throttle: track only part of these errors
                        flowControl.isPassable(
                            detectionKey,
                            30
                        )
                    }

                    else -> true
                }

                if (shouldTrack) {
                    ErrorDetectionEvent("AdxConfigParseError", errorMsg).track()
                }
            }.onSuccess { logInfo(CLASS_NAME) { "fromRemote.onSuccess: $it" } }
                .getOrNull()
        }

        /**
         * Loads encrypted configuration from Remote Config.
         */
        private fun loadEncryptedConfig(soldavan: SoldavanPlatform): String {
            val remoteConfig = soldavan.remoteConfig

            val configList = remoteConfig.resolveKey(CONFIG_KEY)

            // An empty remote value goes to fail before any decryption is attempted.
            if (configList.isEmpty()) {
                fail("The Adx configuration was not obtained from the Remote")
            }

            return cryptor.decrypt(configList)
        }

        @JvmStatic
        internal fun loadConfigs(): List<AdxConfiguration>? {
            // The first check avoids locking once a list is cached. The second check, inside the
            // lock, stops concurrent first callers from fetching twice. A null result leaves the
            // cache empty, so the next call tries again.
            return cachedConfigs ?: lock.withLock {
                cachedConfigs ?: fetchConfigs().also {
                    cachedConfigs = it
                }
            }
        }
    }
}
