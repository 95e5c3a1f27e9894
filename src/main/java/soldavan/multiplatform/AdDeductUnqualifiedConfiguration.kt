/*
 * Loads a revenue deduction configuration from JSON and caches it in one lazily created instance
 * shared by all callers. getOrCreateInstance returns the cached value or loads it under the lock,
 * and onKeysChanged reloads it when the remote key changes. loadConfig picks its text source,
 * decodes it and reports failures as events, returning null instead of throwing.
 */
package soldavan.multiplatform

import app.ads6.KeysListener
import app.ads6.json
import app.ads6.AppRuntimeException
import app.ads6.logInfo
import app.ads6.fail
import java.util.concurrent.locks.ReentrantLock
import kotlin.concurrent.withLock
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Every field has a default, so keys missing from the JSON decode to -1 or null.
 */
@Serializable
internal data class AdDeductUnqualifiedConfiguration(
    @SerialName("rrc_e")
    val switch: Int = -1,
    @SerialName("rrc_ecpm_per")
    val ecpmPer: EcpmPer? = null,
    @SerialName("rrc_ecpm_per2")
    val ecpmPerList: List<EcpmPer>? = null,
    @SerialName("rrc_arpu_lim")
    val arpuLim: List<ArpuLim>? = null,
) {

    companion object : KeysListener {
        private const val CONFIG_NAME = "AdDeductUnqualifiedConfiguration"
        private const val ROAS_CONFIG_KEY = "rrc_roas_config"
        private val lock = ReentrantLock()

        /**
         * Volatile lets the unlocked first read see a value another thread wrote under the lock.
         */
        @Volatile
        private var instance: AdDeductUnqualifiedConfiguration? = null

        @JvmStatic
        fun getOrCreateInstance(): AdDeductUnqualifiedConfiguration? {
            return instance
                ?: run {
                    lock.withLock {
                        // The second check under the lock stops racing threads from loading twice;
                        // a null result leaves instance null, so the next call tries again.
                        instance ?: loadConfig().also { instance = it }
                    }
                }
        }

        override fun onKeysChanged(updatedKeys: Set<String>) {
            if (updatedKeys.contains(ROAS_CONFIG_KEY)) {
                lock.withLock {
                    // The reload replaces the cached value even when loadConfig returns null.
                    instance = loadConfig()
                }
            }
        }

        private val cryptor = Cryptor()

        private fun readRemoteConfig(platform: SoldavanPlatform): String {
            // A non-empty remote value wins, and the fallback is used otherwise; a null fallback
            // and an empty fallback each fail with their own message, which loadConfig catches.
            val remoteContent =
                platform.remoteConfig.resolveKey(ROAS_CONFIG_KEY).takeIf(String::isNotEmpty)
                    ?: (getDeductUnqualifiedFallbackConfiguration(CONFIG_NAME)
                        ?: fail("No revenue deduction configuration was obtained from Remote, and it was not obtained from Fallback."))
                        .takeIf(String::isNotEmpty)
                    ?: fail("No revenue deduction configuration was obtained from Remote. Try to obtain it from Fallback, but the obtained data is empty.")

            return cryptor.decrypt(remoteContent)
        }

        internal fun loadConfig(): AdDeductUnqualifiedConfiguration? = runCatching {
            val platform = SoldavanPlatform.getInstance()
            // In debug builds a non-empty local file takes precedence over the remote value
            val remoteContent = if (platform.isDebug) {
                // The local file text is decoded as is, without going through cryptor.
                getDeductUnqualifiedLocalConfiguration("rrc_roas_config.json")
                    ?.takeIf(String::isNotEmpty) ?: readRemoteConfig(platform)
            } else {
                readRemoteConfig(platform)
            }

            json.decodeFromString<AdDeductUnqualifiedConfiguration>(remoteContent)
        }.onFailure {
            val message = it.message ?: ""

            // Only AppRuntimeException reports are throttled through DeviceFlowControl; any other
            // exception is always tracked.
            if (it is AppRuntimeException) {
                if (DeviceFlowControl.isPassable(
                        "AdDeductUnqualifiedConfigParseError_error_detection",
                        30
                    )
                ) {
                    ErrorDetectionEvent("AdDeductUnqualifiedConfigParseError", message).track()
                }
            } else {
                ErrorDetectionEvent("AdDeductUnqualifiedConfigParseError", message).track()
            }
        }.onSuccess {
            logInfo(CONFIG_NAME) {
                "fromRemote.onSuccess: $it"
            }
        }.getOrNull()
    }
}
