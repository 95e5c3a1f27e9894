/*
 * Keeps one process-wide advertising configuration, decoded from JSON, and supplies its parsed
 * version for comparisons. The first read of `default` builds it from a debug local file, or from
 * a bundled fallback and a remote value compared by version. `updateFromBackend` and
 * `onKeysChanged` then get new candidates and replace the current copy only when the candidate's
 * version is strictly higher. Every write to `instance` happens while `configLock` is held, and
 * the field is volatile so the unlocked first check in `default` sees finished writes. Encrypted
 * input goes through one lazily created `Cryptor` before decoding with the shared `json` instance.
 */
package soldavan.multiplatform

import app.ads6.KeysListener
import app.ads6.fail
import app.ads6.json
import app.ads6.logError
import app.ads6.logInfo
import java.util.concurrent.locks.ReentrantLock
import kotlin.concurrent.withLock
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Flynk配置数据模型类
 *
 * 表示Flynk广告平台的完整配置信息，包含应用版本、开关、广告策略、场景、通知广告、新用户广告、共享配置、
 * Admob共享、特定广告场景缓存备份、自动化配置、全局控制和广告网络配置等。该类使用Kotlin序列化框架，支持JSON格式的序列化和反序列化。
 *
 * **主要功能**：
 * - 存储Flynk广告平台的完整配置信息
 * - 提供广告策略、场景、通知广告、新用户广告、共享配置、Admob共享、特定广告场景缓存备份、自动化配置、全局控制、广告网络等配置管理
 * - 支持版本比较和开关状态检查
 * - 提供配置的线程安全访问和更新机制
 *
 * **关键细节**：
 * - 版本解析采用延迟与缓存（同步锁保护，仅在首次访问时解析一次）
 * - 版本比较使用 `Version.compareTo`
 * - 配置实例更新后发出 `VersionAnalyzerEvent(source, version)`，其中 `source` 为 "Default"、"Backend" 或 "Update"
 * - 远程键变化监听时分片特定键优先，其次才是通用键
 */
@Serializable
data class Configuration(
    @SerialName("version")
    val versionString: String,
    @SerialName("switch")
    val switch: Int = -1,  // 分支开关
    @SerialName("strategies")
    val strategies: List<Strategy>?,  // 策略组
    @SerialName("scenes")
    val scenes: List<Scene>?,  // 场景组
    @SerialName("notification_splash_ad")
    val notificationSplashAd: NotificationSplashAd? = null,  // 通知栏特定广告配置, 如通知栏激活开屏广告配置
    @SerialName("new_user_ads")
    val newUserAds: List<AdForNewUser>? = null,  // 新用户广告配置
    @SerialName("shared_floor")
    val sharedFloor: SharedConfig? = null, // 普通广告位的共享配置
    @SerialName("shared_ceil")
    val sharedCeil: SharedConfig? = null, // 退出广告位的共享配置
    @SerialName("admob_sharing")
    val admobSharing: AdmobSharing? = null, // Admob广告共享配置
    @SerialName("specific_ad_scene_cache_backup")
    val specificAdSceneCacheBackupConfiguration: SpecificAdSceneCacheBackupConfiguration? = null, // 特定广告场景缓存备份配置
    @SerialName("automation")
    val automation: AutomationConfiguration? = null, // 自动化控制配置
    @SerialName("global_control")
    val globalControl: GlobalFrequencyControl? = null, // 全局频率控制配置
    @SerialName("ad_type_controls")
    val adTypeControls: AdTypeFrequencyControls? = null, // 广告类型维度的频控配置集合
    @SerialName("networks")
    val networks: Networks?
) {
    /**
     * Marked transient so the serializer neither writes nor expects it. SYNCHRONIZED mode means
     * that concurrent first reads run `Version.parse` only once and all get the same result.
     * Because it is a body property and not a constructor property, it takes no part in data-class
     * equals, hashCode, copy or toString.
     */
    @kotlinx.serialization.Transient
    private val versionLazy: Lazy<Version?> = lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
        // A null result (text that does not parse) is cached as well, so `versionValue` stays null
        // for this object. Candidates with a null version are skipped in the backend and
        // key-change paths. A current instance with a null version is replaced by any candidate
        // that has one.
        Version.parse(versionString)
    }

    /**
     * 获取版本号对象
     *
     * 将配置中的版本号字符串解析为Version对象，用于版本比较和管理。解析结果会被缓存以提高性能。
     *
     * **用途**：
     * - 版本比较和升级判断
     * - 配置优先级决策
     *
     * **返回值**：
     * - 返回解析后的Version对象，如果版本号格式无效则返回null
     */
    val versionValue: Version?
        get() = versionLazy.value

    /**
     * 检查是否存在分支开关
     *
     * 分支开关的值不等于-1时表示存在有效的分支开关配置。
     *
     * **判断逻辑**：
     * - 分支开关值为-1时，表示不存在分支开关配置
     * - 分支开关值不等于-1时，表示存在有效的分支开关配置
     *
     * **返回值**：
     * - 返回是否存在分支开关的布尔值
     */
    fun hasSwitch(): Boolean {
        // -1 is also the default when the JSON has no "switch" field, so an absent field and an
        // explicit -1 both count as no switch.
        return switch != -1
    }

    /**
     * The companion owns the single current configuration. As a KeysListener it also receives
     * remote key-change notifications through `onKeysChanged`.
     */
    companion object : KeysListener {
        /**
         * Tag shared by every log call in this companion.
         */
        private const val LOG_TAG = "Configuration"

        /**
         * Volatile lets the unlocked null check in `default` see an instance that another thread
         * wrote under the lock.
         */
        @Volatile
        private var instance: Configuration? = null

        /**
         * Serves both as the remote key that `resolve()` reads by default and as the key name that
         * makes `onKeysChanged` do a full reload.
         */
        private const val DEFAULT_CONFIG_KEY = "soldavan_config"

        /**
         * 获取默认配置实例
         *
         * 这是配置管理的核心入口点，负责解析和管理 Soldavan 广告平台的配置信息。该方法采用懒
         * 加载模式，只在首次访问时进行配置解析，避免不必要的重复计算。配置解析支持 Debug 和 Release 两种模式，
         * Debug 模式下优先使用本地配置，Release 模式下使用多源配置解析逻辑。
         *
         * **功能说明**：
         * - 懒加载模式：只在首次访问时进行配置解析
         * - Debug 模式：优先使用外置目录中的本地配置文件
         * - Release 模式：使用多源配置解析（fallback、远程配置、版本比较）
         * - 首次解析后发出 `VersionAnalyzerEvent("Default", version)`
         *
         * **配置解析逻辑**：
         * - **Debug 模式（isDebug = true）**：
         *   1. 读取外置目录中的 `soldavan_config.json`
         *   2. 成功：返回解析的配置
         *   3. 失败：回退到 Release 模式的配置解析逻辑
         *
         * - **Release 模式（isDebug = false）**：
         *   1. Fallback（从 assets 读取）
         *   2. Remote Config（通过 Firebase Remote Config 获取）
         *   3. 版本比较，选择版本更高的配置
         *
         * **线程安全**：
         * - 使用 `configLock` 确保多线程安全
         *
         * **性能考虑**：
         * - 懒加载避免不必要的计算
         * - 配置解析结果缓存在 `instance` 中
         *
         * **使用场景**：
         * ```kotlin
         * // 获取配置实例
         * val config = Configuration.default
         *
         * // 检查配置版本
         * println("配置版本: ${config?.versionString}")
         *
         * // 检查分支开关
         * if (config?.hasSwitch() == true) {
         *     println("分支开关: ${config.switch}")
         * }
         * ```
         */
        @JvmStatic
        val default: Configuration?
            get() {
                // Fast path: once `instance` is set, reads take no lock. A null result from
                // `resolve` is not stored as a value, so while resolution keeps failing, every
                // access locks and resolves again.
                if (instance == null) {
                    // 获取线程锁
                    configLock.lock()
                    try {
                        // Second check under the lock. A thread that waited while another thread
                        // resolved finds `instance` set and does not resolve again.
                        if (instance == null) {
                            // 获取配置实例，通过锁控制，只允许一个线程在修改
                            // 如果是已经修改完成了，那么会直接拿到最后一次修改的值
                            instance = resolve()
                            // Tracking errors are swallowed so they cannot stop the resolved value
                            // from being returned. The event is sent even when resolution produced
                            // nothing, with the elvis fallback used as the version text.
                            runCatching { VersionAnalyzerEvent("Default", instance?.versionValue?.toString() ?: "").track() }
                        }
                    } finally {
                        // The finally releases the lock even when `resolve` throws, which it does
                        // on failure in debug mode.
                        configLock.unlock()
                    }
                }
                // 返回已经解析的配置
                return instance
            }

        /**
         * 配置解析成功回调中输出成功日志
         *
         * @param versionValue 解析得到的配置
         */
        @JvmStatic
        private fun fromRemoteSuccessMessage(versionValue: Configuration): String {
            // Uses the data-class toString, so the message lists every constructor property of the
            // configuration.
            return "fromRemote.onSuccess: $versionValue"
        }

        /**
         * 从后台更新Flynk配置
         *
         * 该方法负责接收来自后台的加密配置字符串，解密后更新内存中的配置。
         * 通过版本比较逻辑决定是否替换当前配置。
         *
         * **主要功能**：
         * - 接收后台发送的加密配置字符串并进行解密
         * - 解析解密后的配置信息，将其转换为Configuration对象
         * - 使用版本号比较逻辑决定是否更新当前配置
         * - 发送版本分析事件，记录配置来源为后台
         *
         * **配置更新逻辑**：
         * 1. **配置解析**：解析解密后的配置字符串，将其转换为Configuration对象
         * 2. **版本比较**：比较当前配置的版本号与新的后台配置对象的版本号
         *    - 如果新的后台配置对象的版本号更高，则更新当前配置
         *    - 如果当前配置或其版本号为空，直接设置新的后台配置对象为当前配置
         * 3. **事件记录**：记录版本分析事件，包含版本号和更新类型（后台）
         *
         * **错误处理**：
         * - Debug 模式下抛出异常，否则发出 `ErrorEvent("soldavanConfigFromBackendParseError", message)`
         *
         * **线程安全性**：
         * - 使用configLock确保同时只有一个线程可以修改配置
         *
         * @param encryptedSoldavanConfigString 加密的Flynk配置字符串
         */
        fun updateFromBackend(encryptedSoldavanConfigString: String) {
            // Decryption and decoding run before the lock is taken, so they never hold
            // `configLock`. Only the compare-and-store step below is serialized.
            val platform = SoldavanPlatform.instance
            // Logs only the length of the encrypted text, not its content.
            logInfo(LOG_TAG) { backendUpdateStartMessage(encryptedSoldavanConfigString) }
            // 解密并解析配置
            val config = runCatching {
                // 解密配置字符串
                val decryptedString = cryptor.decrypt(encryptedSoldavanConfigString)
                // Logs only the length of the decrypted JSON.
                logInfo(LOG_TAG) { backendDecryptSuccessMessage(decryptedString) }
                // 解析解密后的配置
                json.decodeFromString(serializer(), decryptedString)
            }.onFailure {
                // In debug mode the failure is rethrown as IllegalStateException out of this
                // method before the lock is touched. In release mode the error event is tracked
                // and `config` becomes null, so the locked section returns at once.
                logError(it, LOG_TAG) { backendParseErrorMessage(it) }
                if (platform.isDebug) {
                    // 开发阶段抛出异常
                    throw IllegalStateException(it.toString())
                } else {
                    // 发出解析失败事件
                    ErrorDetectionEvent("soldavanConfigFromBackendParseError", it.message.orEmpty()).track()
                }
            }.getOrNull()
            // The success log is written only when decoding produced an object.
            config?.let { logInfo(LOG_TAG) { updateFromBackendSuccessMessage(it) } }
            
            // 获取线程锁
            configLock.lock()
            // The early return inside try still runs finally, so the lock is released when the
            // candidate or its version is missing. The comparison is strict, so a backend config
            // whose version equals the current one leaves the current object in place.
            try {
                // 检查后台配置对象和版本号是否存在
                if (config == null || config.versionValue == null) return
                // 如果没有实例，或者是新配置的版本号更高，更新内存
                if (instance == null
                    || instance?.versionValue == null
                    || instance!!.versionValue!! < config.versionValue!!
                ) {
                    // 存储实例
                    instance = config
                    // 发出版本分析事件
                    VersionAnalyzerEvent("Backend", config.versionValue.toString()).track()
                }
            } finally {
                // Always reached, including after the early return, so the lock is never left
                // held.
                configLock.unlock()
            }
        }

        private fun backendUpdateStartMessage(encryptedConfig: String): String {
            return "Starting backend configuration update, encrypted string size: ${encryptedConfig.length} chars"
        }

        private fun backendDecryptSuccessMessage(config: String): String {
            return "Backend configuration decrypted successfully, size: ${config.length} chars"
        }

        private fun backendParseErrorMessage(error: Throwable): String {
            return "Failed to decrypt/parse backend configuration: ${error.message}"
        }

        private fun updateFromBackendSuccessMessage(config: Configuration): String {
            return "updateFromBackend.onSuccess: $config"
        }

        /**
         * 解析 Soldavan 配置
         *
         * 该方法是配置解析的核心逻辑，负责根据不同的运行模式（Debug/Release）选择合适的配置源。
         *
         * **功能说明**：
         * - **Debug 模式**：优先使用外置目录中的本地配置文件
         * - **Release 模式**：使用多源配置解析逻辑（fallback、远程配置、版本比较）
         * - **错误处理**：Debug 模式下抛出异常，Release 模式下发出错误事件
         *
         * **配置解析逻辑**：
         * - **Debug 模式**：
         *   1. 读取外置目录中的 `soldavan_config.json`
         *   2. 成功：返回解析的配置
         *   3. 失败：回退到 Release 模式的配置解析逻辑
         *
         * - **Release 模式**：
         *   1. Fallback（从 assets 读取）
         *   2. Remote Config（通过 Firebase Remote Config 获取）
         *   3. 版本比较，选择版本更高的配置
         *
         * **错误处理策略**：
         * - 两个来源都未取得配置时视为失败
         * - Debug 模式：在发生任何异常时快速失败
         * - Release 模式：发出 `ErrorEvent("soldavanConfigParseError", message)` 并返回null
         *
         * **参数说明**：
         * - key：远程键名（默认 `soldavan_config`）
         *
         * **返回值**：
         * - 返回解析出的配置实例，Release 模式下解析失败时返回null
         */
        private fun resolve(key: String = DEFAULT_CONFIG_KEY): Configuration? {
            // `key` is passed only to the remote lookup. The debug local file and the bundled
            // fallback ignore it, so `resolve(updatedKey)` differs from `resolve()` only in which
            // remote value it reads.
            val platform = SoldavanPlatform.instance
            return runCatching {
                // In debug mode a local file, when present and parseable, is used as is, with no
                // version comparison against the fallback or remote values.
                val config = if (platform.isDebug) {
                    // Debug模式：从外置目录读取
                    logInfo(LOG_TAG) { debugLocalTryMessage() }
                    // `readLocalConfiguration` never throws, because its own runCatching turns
                    // errors into null. A broken local file therefore falls back to release
                    // resolution instead of failing.
                    readLocalConfiguration()?.also {
                        logInfo(LOG_TAG) { debugLocalSuccessMessage() }
                    } ?: run {
                        logInfo(LOG_TAG) { debugLocalFallbackMessage() }
                        // 如果本地配置不存在，使用Release模式逻辑
                        resolveReleaseConfiguration(platform, key)
                    }
                } else {
                    // Release模式：使用fallback + 远程配置 + 版本比较
                    logInfo(LOG_TAG) { releaseModeMessage() }
                    // Release resolution can also return null, for example when neither the
                    // fallback nor the remote value yields a configuration.
                    resolveReleaseConfiguration(platform, key)
                }
                // Reached only when the chosen path produced no configuration. Any exception from
                // the paths above is handled by onFailure: in debug mode it is rethrown out of
                // `resolve`, and in release mode it is tracked and becomes null.
                config ?: fail(
                    "The configuration was not obtained from the Remote, and it was not obtained from the Fallback."
                )
            }.onFailure { throwable ->
                if (platform.isDebug) {
                    // 开发阶段抛出异常
                    throw IllegalStateException(throwable.toString())
                } else {
                    // 发出配置解析失败事件
                    ErrorDetectionEvent("soldavanConfigParseError", throwable.message.orEmpty()).track()
                }
            }.onSuccess { config ->
                // 成功获取配置时记录日志
                logInfo(LOG_TAG) { fromRemoteSuccessMessage(config) }
            }.getOrNull()
        }

        /**
         * Debug模式尝试本地配置日志
         */
        private fun debugLocalTryMessage(): String {
            return "Debug mode: trying local configuration first"
        }

        /**
         * Debug模式本地配置成功日志
         */
        private fun debugLocalSuccessMessage(): String {
            return "Debug mode: using local configuration successfully"
        }

        /**
         * Debug模式本地配置回退日志
         */
        private fun debugLocalFallbackMessage(): String {
            return "Debug mode: local configuration not available, falling back to release mode"
        }

        /**
         * Release模式开始日志
         */
        private fun releaseModeMessage(): String {
            return "Release mode: using release configuration resolution"
        }

        /**
         * 读取并解析 fallback 配置
         *
         * 该方法负责从assets目录读取fallback配置，进行解密和解析，
         * 提供远程配置不可用时的配置来源。
         *
         * **处理流程**：
         * 1. 从assets目录读取fallback配置
         * 2. 对配置字符串进行解密（使用缓存的Cryptor实例）
         * 3. 将解密后的JSON字符串解析为Configuration对象
         * 4. 返回解析后的配置或null
         *
         * **错误处理**：
         * - 读取、解密或解析失败时记录错误日志并返回null
         *
         * **返回值**：
         * - 成功时返回解析后的Configuration对象
         * - 失败时返回null
         *
         * **注意事项**：
         * - 方法不会抛出异常，所有错误都被捕获
         */
        private fun readFallbackConfiguration(): Configuration? {
            // Every step is inside runCatching, so errors in reading, decryption or decoding all
            // become null after an error log. An empty string at the read or decryption stage also
            // returns null, without logging an exception.
            return runCatching {
                logInfo(LOG_TAG) { fallbackReadStartMessage() }
                val fallbackConfigString = loadFallbackConfig(LOG_TAG)
                // Null and empty fallback text are treated alike and stop the read before
                // decryption is attempted.
                if (fallbackConfigString.isNullOrEmpty()) {
                    logInfo(LOG_TAG) { fallbackEmptyMessage() }
                    return@runCatching null
                } else {
                    logInfo(LOG_TAG) { fallbackFoundMessage(fallbackConfigString) }
                }
                // 解密配置字符串
                val decryptedString = cryptor.decrypt(fallbackConfigString)
                // Empty decryption output is logged as an error and returns null instead of being
                // passed to the decoder.
                if (decryptedString.isEmpty()) {
                    logError(tag = LOG_TAG) { fallbackDecryptEmptyMessage() }
                    return@runCatching null
                } else {
                    logInfo(LOG_TAG) { fallbackDecryptedMessage(decryptedString) }
                }
                // 解析解密后的配置
                val result = json.decodeFromString(serializer(), decryptedString)
                // The full parsed object, including every constructor property, goes into the log.
                logInfo(LOG_TAG) { fallbackParsedMessage(result) }
                result
            }.onFailure {
                // Runs only for thrown errors. The early null returns above do not reach it.
                logError(it, LOG_TAG) { fallbackReadErrorMessage(it) }
            }.getOrNull()
        }

        private fun fallbackReadStartMessage(): String {
            return "Starting fallback configuration read from assets"
        }

        private fun fallbackEmptyMessage(): String {
            return "Fallback configuration string is null or empty"
        }

        private fun fallbackFoundMessage(config: String): String {
            return "Fallback configuration string found, size: ${config.length} chars"
        }

        private fun fallbackDecryptEmptyMessage(): String {
            return "Fallback configuration decryption resulted in empty string"
        }

        private fun fallbackDecryptedMessage(config: String): String {
            return "Fallback configuration decrypted successfully, size: ${config.length} chars"
        }

        private fun fallbackParsedMessage(config: Configuration): String {
            return "Fallback configuration parsed successfully: $config"
        }

        private fun fallbackReadErrorMessage(error: Throwable): String {
            return "Failed to read fallback configuration: ${error.message}"
        }

        /**
         * 读取并解析本地配置文件
         *
         * 该方法负责从外置目录读取本地配置文件，用于Debug模式下的开发调试。
         *
         * **功能说明**：
         * - 从外置目录读取指定文件（`soldavan_config.json`）
         * - 将JSON字符串解析为Configuration对象 
         * - 提供完整的错误处理机制
         *
         * **处理流程**：
         * 1. 从外置目录读取配置文件
         * 2. 将JSON字符串解析为Configuration对象 
         * 3. 返回解析后的配置或null
         *
         * **返回值**：
         * - 成功时返回解析后的Configuration对象 
         * - 失败时返回null
         */
        private fun readLocalConfiguration(): Configuration? {
            // Unlike the fallback and remote values, the local file is read as plain JSON and not
            // decrypted.
            return runCatching {
                logInfo(LOG_TAG) { localReadStartMessage() }
                // 从外置目录读取配置文件
                val configString = readExternalFile("soldavan_config.json")
                // A missing or empty file returns null, so `resolve` moves on to the release
                // logic.
                if (configString.isNullOrEmpty()) {
                    logInfo(LOG_TAG) { localNotFoundMessage() }
                    return@runCatching null
                } else {
                    logInfo(LOG_TAG) { localFoundMessage(configString) }
                }
                // 解析JSON配置
                val result = json.decodeFromString(serializer(), configString)
                logInfo(LOG_TAG) { localParsedMessage(result) }
                result
            }.onFailure {
                // Parse errors are logged and swallowed here. The caller only sees null, exactly
                // as for a missing file.
                logError(it, LOG_TAG) { localReadErrorMessage(it) }
            }.getOrNull()
        }

        /**
         * 本地配置读取开始日志
         */
        private fun localReadStartMessage(): String {
            return "Starting local configuration read from external storage"
        }

        /**
         * 本地配置文件未找到日志
         */
        private fun localNotFoundMessage(): String {
            return "Local configuration file not found or empty"
        }

        /**
         * 本地配置文件找到日志
         */
        private fun localFoundMessage(config: String): String {
            return "Local configuration file found, size: ${config.length} chars"
        }

        /**
         * 本地配置解析成功日志
         */
        private fun localParsedMessage(config: Configuration): String {
            return "Local configuration parsed successfully: $config"
        }

        /**
         * 本地配置读取错误日志
         */
        private fun localReadErrorMessage(error: Throwable): String {
            return "Failed to read local configuration: ${error.message}"
        }

        /**
         * Release模式配置解析开始日志
         */
        private fun releaseResolveStartMessage(): String {
            return "Starting Release mode configuration resolution"
        }

        /**
         * 解析Release模式的配置（fallback + 远程配置 + 版本比较）
         * @return 最终使用的配置
         */
        private fun resolveReleaseConfiguration(
            platform: SoldavanPlatform,
            key: String
        ): Configuration? {
            // Both sources are always read before comparing, so the fallback asset is decoded even
            // when the remote value later wins.
            logInfo(LOG_TAG) { releaseResolveStartMessage() }

            // 1. 读取 fallback 配置
            val fallbackConfig = readFallbackConfiguration()

            // 2. 获取远程配置
            val remoteConfig = readRemoteConfiguration(platform, key)

            // 3. 比较版本并选择最终配置
            logInfo(LOG_TAG) { sourcesMessage(fallbackConfig, remoteConfig) }

            // The early returns cover a missing side. With no fallback, the remote result is
            // returned even when it is null too, which makes `resolve` treat the outcome as a
            // failure.
            if (fallbackConfig == null) {
                logInfo(LOG_TAG) { noFallbackMessage() }
                return remoteConfig
            }
            if (remoteConfig == null) {
                logInfo(LOG_TAG) { noRemoteMessage() }
                return fallbackConfig
            }

            // 获取版本号
            val versionCurrent = fallbackConfig.versionValue
            // Either version can be null when its text does not parse. The branches below decide
            // each of the four null combinations.
            val versionBack = remoteConfig.versionValue

            // The Version values are printed through their toString.
            logInfo(LOG_TAG) { versionComparisonMessage(versionCurrent, versionBack) }

            // 只有远程版本更高，或仅远程版本可解析时才使用远程配置
            if (versionCurrent != null && versionBack != null) {
                // Ties keep the fallback: the remote value is used only when its version compares
                // strictly greater than the fallback's.
                if (versionBack <= versionCurrent) {
                    logInfo(LOG_TAG) { fallbackNewerMessage(versionCurrent, versionBack) }
                    return fallbackConfig
                } else {
                    logInfo(LOG_TAG) { remoteNewerMessage(versionBack, versionCurrent) }
                }
            } else if (versionCurrent == null && versionBack == null) {
                // When neither version parses, the bundled fallback is kept.
                logInfo(LOG_TAG) { bothVersionsNullMessage() }
                return fallbackConfig
            } else if (versionCurrent == null) {
                // No return here, so control reaches the final return and the remote config is
                // chosen because only its version parses.
                logInfo(LOG_TAG) { fallbackVersionNullMessage() }
            } else if (versionBack == null) {
                // A remote value with an unparseable version loses to a fallback whose version
                // parses.
                logInfo(LOG_TAG) { remoteVersionNullMessage() }
                return fallbackConfig
            }

            // 默认使用远程配置
            return remoteConfig
        }

        /**
         * Reports only whether each source produced an object, not their versions.
         */
        private fun sourcesMessage(fallback: Configuration?, remote: Configuration?): String {
            return "Configuration sources - Fallback: ${fallback != null}, Remote: ${remote != null}"
        }

        private fun noFallbackMessage(): String {
            return "No fallback configuration, using remote configuration"
        }

        private fun noRemoteMessage(): String {
            return "No remote configuration, using fallback configuration"
        }

        private fun versionComparisonMessage(fallback: Version?, remote: Version?): String {
            return "Version comparison - Fallback: $fallback, Remote: $remote"
        }

        private fun bothVersionsNullMessage(): String {
            return "Both versions are null, using fallback configuration"
        }

        private fun fallbackVersionNullMessage(): String {
            return "Fallback version is null but remote has version, using remote configuration"
        }

        private fun remoteVersionNullMessage(): String {
            return "Remote version is null but fallback has version, using fallback configuration"
        }

        private fun remoteNewerMessage(remote: Version, fallback: Version): String {
            return "Remote version ($remote) > Fallback version ($fallback), using remote configuration"
        }

        private fun fallbackNewerMessage(fallback: Version, remote: Version): String {
            return "Fallback version ($fallback) >= Remote version ($remote), using fallback configuration"
        }

        /**
         * 读取远程配置
         */
        private fun readRemoteConfiguration(
            platform: SoldavanPlatform,
            key: String
        ): Configuration? {
            return runCatching {
                logInfo(LOG_TAG) { remoteReadStartMessage() }
                // `resolveKey` returns a non-null String here, since `isEmpty` is called on it
                // directly. An empty value means there is nothing to decode and yields null.
                val remoteConfig = platform.remoteConfig.resolveKey(key)
                if (remoteConfig.isEmpty()) {
                    logInfo(LOG_TAG) { remoteEmptyMessage() }
                    return@runCatching null
                } else {
                    logInfo(LOG_TAG) { remoteFoundMessage(remoteConfig) }
                }

                // 解密配置字符串
                val decrypted = cryptor.decrypt(remoteConfig)
                // Empty decryption output is treated like a missing value and is logged as an
                // error.
                if (decrypted.isEmpty()) {
                    logError(tag = LOG_TAG) { remoteDecryptEmptyMessage() }
                    return@runCatching null
                } else {
                    logInfo(LOG_TAG) { remoteDecryptedMessage(decrypted) }
                }
                // 解析JSON配置
                val result = json.decodeFromString(serializer(), decrypted)
                // Unlike the fallback log, this one records only version and switch, not the whole
                // object.
                logInfo(LOG_TAG) { remoteParsedMessage(result) }
                result
            }.onFailure {
                // Any error from lookup, decryption or decoding is logged and turned into null, so
                // release resolution falls back to the other source.
                logError(it, LOG_TAG) { remoteReadErrorMessage(it) }
            }.getOrNull()
        }

        /**
         * 远程配置读取错误日志
         */
        private fun remoteReadErrorMessage(error: Throwable): String {
            return "Failed to read remote configuration: ${error.message}"
        }

        /**
         * 远程配置读取开始日志
         */
        private fun remoteReadStartMessage(): String {
            return "Starting remote configuration read from Firebase"
        }

        /**
         * 远程配置字符串为空日志
         */
        private fun remoteEmptyMessage(): String {
            return "Remote configuration string is empty"
        }

        /**
         * 远程配置字符串找到日志
         */
        private fun remoteFoundMessage(config: String): String {
            return "Remote configuration string found, size: ${config.length} chars"
        }

        /**
         * 远程配置解密结果为空日志
         */
        private fun remoteDecryptEmptyMessage(): String {
            return "Remote configuration decryption resulted in empty string"
        }

        /**
         * 远程配置解密成功日志
         */
        private fun remoteDecryptedMessage(config: String): String {
            return "Remote configuration decrypted successfully, size: ${config.length} chars"
        }

        /**
         * 远程配置解析成功日志
         */
        private fun remoteParsedMessage(config: Configuration): String {
            return "Remote configuration parsed successfully: version=${config.versionValue}, switch=${config.switch}"
        }

        /**
         * Guards every write to `instance` in `default`, `updateFromBackend` and `onKeysChanged`.
         * Being reentrant, it can be locked again by the thread that already holds it.
         */
        private val configLock = ReentrantLock()

        /**
         * The Cryptor is created on the first decrypt, in the default synchronized lazy mode. The
         * fallback, remote and backend paths all share this one instance.
         */
        private val cryptorLazy = lazy { Cryptor() }

        private val cryptor: Cryptor
            get() = cryptorLazy.value

        /**
         * A key starting with "soldavan_ka_soldavan_config_" wins over the plain default key. Only the
         * first such key in the set's iteration order is handled. For "soldavan_ka_soldavan_config_abc"
         * the token is "abc", and the new config is applied only when the attribution campaign
         * contains "abc" as a substring.
         */
        override fun onKeysChanged(updatedKeys: Set<String>) {
            // 查找被更新的分片配置键
            val updatedKey = updatedKeys.firstOrNull { it.startsWith("soldavan_ka_soldavan_config_") }
            // 上报当前配置键名的变化情况
            BuyingAnalyzerEvent(1, updatedKeys.joinToString(","), "soldavan_ka_soldavan_config_", updatedKey).track()
            // The prefixed branch always returns at its end, whatever happens inside it.
            if (updatedKey != null) {
                // 存在分片配置键名，尝试进行切换配置文件操作
                val targetToken = updatedKey.removePrefix("soldavan_ka_soldavan_config_")
                // A null or empty campaign never satisfies the check below, so no prefixed update
                // is applied without one.
                val campaign = AttributionCampaignTracker.INSTANCE.getAttributionCampaign()
                // 上报哪个配置被更新了
                BuyingAnalyzerEvent(2, updatedKey, targetToken, campaign).track()
                // A key that is exactly the prefix leaves an empty token. It is ignored, but the
                // method still returns without doing a full reload.
                if (targetToken.isNotEmpty()) {
                    if (!campaign.isNullOrEmpty() && campaign.contains(targetToken)) {
                        // 加锁
                        configLock.withLock {
                            // 收到配置
                            val config = resolve(updatedKey)
                            // Resolution runs while `configLock` is held, so a concurrent first
                            // call to `default`, or the store step of `updateFromBackend`, waits
                            // for it. In debug mode a present local file still wins over
                            // `updatedKey`, and a failure is rethrown out of withLock, which
                            // releases the lock.
                            val versionValue = config?.versionValue
                            // A candidate without a parseable version is dropped. Nothing is
                            // stored, and only the logs from `resolve` remain.
                            if (config != null && versionValue != null) {
                                // 记录收到的配置版本
                                BizRemoteConfigRecvEvent(versionValue.toString()).track()
                                // Same strict comparison as the backend path: a candidate whose
                                // version equals the current one does not replace it.
                                if (instance == null 
                                    || instance!!.versionValue == null 
                                    || instance!!.versionValue!! < versionValue
                                ) {
                                    // 版本发生变化
                                    instance = config
                                    // 上报分组更新情况
                                    val version = versionValue.toString()
                                    // This event and the Update event below are sent only when the
                                    // candidate actually replaced `instance`.
                                    BuyingAnalyzerEvent(3, version, targetToken, campaign).track()
                                    // 发出版本分析事件
                                    VersionAnalyzerEvent("Update", version).track()
                                }
                            }
                        }
                    }
                }
                // This returns whenever a prefixed key was present, even if the campaign did not
                // match. A "soldavan_config" entry in the same set is then not processed on this
                // call.
                return
            }

            // 说明配置文件发生了完全的更新，而不是更新了特定分组的
            if (updatedKeys.contains(DEFAULT_CONFIG_KEY)) {
                // Reached only when no prefixed key was in the set. The full reload uses
                // `resolve()` with the default remote key, under the same lock as the other
                // writers.
                configLock.withLock {
                    // In debug mode an exception from `resolve` leaves this method, and withLock
                    // still releases the lock.
                    val config = resolve()
                    val versionValue = config?.versionValue
                    // The received-version event is tracked for every parsed candidate, even one
                    // that will not replace the current instance.
                    if (config != null && versionValue != null) {
                        // 记录收到的配置版本
                        BizRemoteConfigRecvEvent(versionValue.toString()).track()
                        // 版本比较逻辑
                        if (instance == null 
                            || instance!!.versionValue == null 
                            || instance!!.versionValue!! < versionValue
                        ) {
                            // Replaced only when the current instance is missing, has no parseable
                            // version, or has a strictly lower version than the candidate.
                            instance = config
                            // 发出版本分析事件
                            VersionAnalyzerEvent("Update", versionValue.toString()).track()
                        }
                    }
                }
            }
        }
    }
}
