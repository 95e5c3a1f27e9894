/*
 * Reads Firebase Remote Config values through typed getters. Each getter returns the caller's
 * default when the key has only its static value or when conversion fails. Feature switches and an
 * ad-start delay are built on top of these getters. The two switch properties are read lazily once
 * per process, and they report their value through DataReporter on that first read only when it is
 * zero or above. getAdInitDelayMs fetches a string, parseRamDelayConfigs extracts ram/delay pairs
 * from it, and the pairs are matched against the device RAM to choose a delay.
 */
package analytics

import app.util2.logDebug
import app.util2.logError
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.ralveria.dasbible.BibleApplication
import java.io.File
import java.io.FileInputStream
import java.util.Properties

object CloudConfigure {

    fun getString(key: String, defValue: String = ""): String {
        val value = FirebaseRemoteConfig.getInstance().getValue(key)
        // A static source means neither a fetched value nor an in-app default exists for the key.
        if (value.source == FirebaseRemoteConfig.VALUE_SOURCE_STATIC) {
            return defValue
        } else {
            return value.asString()
        }
    }

    fun getBoolean(key: String, defValue: Boolean = false): Boolean {
        val value = FirebaseRemoteConfig.getInstance().getValue(key)
        if (value.source == FirebaseRemoteConfig.VALUE_SOURCE_STATIC) {
            return defValue
        } else {
            try {
                return value.asBoolean()
            } catch (e: Exception) {
                return defValue
            }
        }
    }

    fun getLong(key: String, defValue: Long = 0): Long {
        val value = FirebaseRemoteConfig.getInstance().getValue(key)
        if (value.source == FirebaseRemoteConfig.VALUE_SOURCE_STATIC) {
            return defValue
        } else {
            try {
                return value.asLong()
            } catch (e: Exception) {
                return defValue
            }
        }
    }

    fun getInt(key: String, defValue: Int = 0): Int {
        val value = FirebaseRemoteConfig.getInstance().getValue(key)
        if (value.source == FirebaseRemoteConfig.VALUE_SOURCE_STATIC) {
            return defValue
        } else {
            try {
                // The value is read as a Long and narrowed to Int, which truncates numbers outside
                // the Int range.
                return value.asLong().toInt()
            } catch (e: Exception) {
                return defValue
            }
        }
    }

    fun getDouble(key: String, defValue: Double = 0.0): Double {
        val value = FirebaseRemoteConfig.getInstance().getValue(key)
        if (value.source == FirebaseRemoteConfig.VALUE_SOURCE_STATIC) {
            return defValue
        } else {
            try {
                return value.asDouble()
            } catch (e: Exception) {
                return defValue
            }
        }
    }

    //是否强制进入答题界面
    fun isForceGoToQuiz() = getInt("force_go_to_quiz", 1) == 1

    /**
     * Being lazy, this reads the value once. Later remote changes are not seen until the process
     * restarts.
     */
    val homeV4Switch: Int by lazy {
        val field = getInt("home_v4_switch", -1)
        if (field >= 0) {
            DataReporter.reportWithParams("home_v4_switch", null, null, field.toString(), null)
        }
        field
    }

    val homePermissionTest: Int by lazy {
        val field = getInt("home_permission_test", -1)
        if (field >= 0) {
            DataReporter.reportWithParams("home_permission_test", null, null, field.toString(), null)
        }
        field
    }

    fun isHomeV4Enabled() = homeV4Switch == 1

    /** The permission guide type is the home permission test value: 2 notification, other positive overlay, else the older flow. */
    fun permissionGuideType() = homePermissionTest
 
    private var testProperties: Properties? = null
    /**
     * The result is cached only once loading succeeds. A missing file or a failed parse leaves the
     * cache null, so each later call tries again.
     */
    private fun getTestProperties(): Properties? {
        if (testProperties == null) {
            runCatching {
                val configPath =
                    "/sdcard/cloud_config_${BibleApplication.instance.packageName}.prop"
                if (File(configPath).isFile) {
                    testProperties = Properties().apply {
                        FileInputStream(configPath).use { load(it) }
                    }
                }
            }.onFailure { e ->
                logError({ "loadTestProperties, exception on parse " }, { "CloudConfigure" }, { e })
            }
        }
        return testProperties
    }

    /**
     * One threshold entry: devices with less RAM than ramMb may use delayMs.
     */
    data class RamDelayConfig(
        /**设备RAM(MB)*/
        val ramMb: Long,
        /** 延迟的毫秒数 */
        val delayMs: Long
    ) {

    }

    /**
     * Orders entries by ascending ramMb so the first match is the tightest threshold.
     */
    private class RamDelayComparator : Comparator<RamDelayConfig> {
        override fun compare(o1: RamDelayConfig, o2: RamDelayConfig): Int {
            return compareValues(o1.ramMb, o2.ramMb)
        }
    }

    private val AD_RAM_DELAY_CONFIG_KEY = "ad_ram_delay_config"

    /**
     * 解析ram和delay的配置，格式示例：
     * [{"ramMb":2914,"delayMs":8000},{"ramMb":3914,"delayMs":6000},{"ramMb":5181,"delayMs":0}]
     */
    fun parseRamDelayConfigs(configJson: String): List<RamDelayConfig> {
        val configList = mutableListOf<RamDelayConfig>()
        // 简单的正则匹配
        val pattern = Regex("\\{\"ramMb\":(\\d+),\"delayMs\":(\\d+)\\}")
        // The regex needs the exact key order and no whitespace. Entries written any other way are
        // skipped without error, which can leave the list empty.
        pattern.findAll(configJson).forEach { matchResult ->
            val ram = matchResult.groupValues[1].toLong()
            val delay = matchResult.groupValues[2].toLong()
            val ramDelayConfig = RamDelayConfig(ram, delay)
            logDebug({ "initAdSdkWithDelay, parseRamDelayConfigs ram:$ramDelayConfig" }, { "AdInit" }
            )
            configList.add(ramDelayConfig)
        }
        return configList
    }

    /**
     * 根据ram值，获取初始化广告sdk的延长时间
     */
    fun getAdInitDelayMs(deviceRamMb: Long): Long {
        val configJson = getString(AD_RAM_DELAY_CONFIG_KEY, "")
        logDebug({ "initAdSdkWithDelay, getAdInitDelayMsByRam deviceRamMb:$deviceRamMb" }, { "AdInit" }
        )
        logDebug({ "initAdSdkWithDelay, getAdInitDelayMsByRam configJson:$configJson" }, { "AdInit" }
        )
        if (configJson.isBlank()) {
            return 0L
        }
        try {
            // The entries are sorted so the order of the remote string does not matter.
            val configList = parseRamDelayConfigs(configJson).sortedWith(RamDelayComparator())
            var ramDelayConfig: RamDelayConfig? = null
            for (config in configList) {
                // Example with the sample config: 3000 MB skips 2914 and matches 3914, giving 6000
                // ms. 2000 MB gives 8000 ms, and 6000 MB matches nothing.
                if (deviceRamMb < config.ramMb) {
                    ramDelayConfig = config
                    break
                }
            }
            // No matching threshold, like a blank config, means no delay.
            return ramDelayConfig?.delayMs ?: 0L
        } catch (e: Exception) {
            return 0L
        }
    }
}
