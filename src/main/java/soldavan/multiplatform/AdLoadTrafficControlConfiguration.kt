package soldavan.multiplatform

import common.AdLoadMode
import app.ads6.AppRuntimeException
import app.ads6.KeysListener
import app.ads6.json
import app.ads6.fail
import app.ads6.logInfo
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import java.util.concurrent.locks.ReentrantLock
import kotlin.concurrent.withLock

/**
 * `soldavan_ad_load_traffic_control_config` 키로 내려오는 광고 로드 트래픽 제어 설정.
 * 3개 최상위 필드(`mode_default`, `mode_serial`, `mode_delay`) 를 가진다.
 *
 * @property modeDefault `mode_default` 문자열.
 * @property modeSerial `mode_serial` 서브 설정.
 * @property modeDelay `mode_delay` 서브 설정.
 */
@Serializable
data class AdLoadTrafficControlConfiguration(
    @SerialName("mode_default") val modeDefault: String,
    @SerialName("mode_serial") val modeSerial: AdLoadSerialMode?,
    @SerialName("mode_delay") val modeDelay: AdLoadDelayMode?,
) {
    /**
     * `modeDefault` 를 [AdLoadMode] 로 해석한다. 매칭되지 않으면 [AdLoadMode.IMMEDIATE]
     * 로 fallback 한다.
     */
    fun getMode(): AdLoadMode =
        AdLoadMode.entries.firstOrNull { it.key == modeDefault }
            ?: AdLoadMode.IMMEDIATE

    companion object : KeysListener {
        private const val LOG_TAG = "AdLoadTrafficControlConfiguration"

        private const val REMOTE_CONFIG_KEY: String = "soldavan_ad_load_traffic_control_config"

        @Volatile
        private var instance: AdLoadTrafficControlConfiguration? = null
        private val lock = ReentrantLock()

        private val cryptor: Cryptor by lazy(LazyThreadSafetyMode.SYNCHRONIZED) { Cryptor() }

        /**
         * 이미 로드된 인스턴스를 그대로 반환하며, 미로드 시에 로드를 수행한다.
         */
        @JvmStatic
        fun getInstance(): AdLoadTrafficControlConfiguration? {
            // Double-checked locking. The unlocked read is cheap because instance is volatile, and
            // the re-check under the lock stops two threads from both loading. A null result is
            // not cached, so every call retries while loading fails.
            if (instance == null) {
                lock.withLock {
                    if (instance == null) {
                        instance = fromRemote()
                    }
                }
            }
            return instance
        }

        /**
         * 원격 설정(디버그 모드에서는 로컬 파일 우선)을 읽어 파싱한다. 실패 시 `null`.
         */
        fun fromRemote(): AdLoadTrafficControlConfiguration? {
            val platform = SoldavanPlatform.getInstance()

            // 원격 값은 암호화되어 있으므로 복호화한 문자열을 돌려준다.
            fun readRemote(): String {
                val encrypted = platform.remoteConfig.resolveKey(REMOTE_CONFIG_KEY)
                // An empty value goes to failWith instead of being decrypted, so it follows the
                // same failure reporting path.
                if (encrypted.isEmpty()) {
                    fail("The AdLoadTrafficControl configuration was not obtained from the Remote")
                }
                return cryptor.decrypt(encrypted)
            }

            return runCatching {
                val jsonText =
                    if (platform.isDebug) {
                        // In debug builds, a missing or empty local file still falls back to the
                        // remote value.
                        readAdLoadTrafficControlConfigFile("soldavan_ad_load_traffic_control_config.json")
                            ?.takeIf { it.isNotEmpty() }
                            ?: readRemote()
                    } else {
                        readRemote()
                    }
                json.decodeFromString<AdLoadTrafficControlConfiguration>(jsonText)
            }.onSuccess { value ->
                logInfo(LOG_TAG) { "fromRemote.onSuccess: $value" }
            }.onFailure { cause ->
                val message = cause.message.orEmpty()
                // ConfigException reports are sampled through shouldReport, while any other
                // exception is always reported.
                if (cause is AppRuntimeException) {
                    if (DeviceFlowControl.isPassable("AdLoadTrafficControlConfigParseError_error_detection", 30)) {
                        ErrorDetectionEvent(name = "AdLoadTrafficControlConfigParseError", extra = message).track()
                    }
                } else {
                    ErrorDetectionEvent(name = "AdLoadTrafficControlConfigParseError", extra = message).track()
                }
            }.getOrNull()
        }

        // 원격 키가 갱신되면 설정을 다시 읽어 들인다.
        override fun onKeysChanged(updatedKeys: Set<String>) {
            // Ignore updates to other keys.
            if (updatedKeys.contains(REMOTE_CONFIG_KEY)) {
                // Reload under the same lock as getInstance so the two writes never race. A failed
                // reload leaves instance null, and the next getInstance retries.
                lock.withLock { instance = fromRemote() }
            }
        }
    }
}
