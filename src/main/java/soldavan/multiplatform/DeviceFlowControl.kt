/*
 * Decides whether this device passes a percentage-based flow control. It does so by handing a
 * persisted device id and a pass rate to Cryptor, and the rate can be overridden from remote
 * config.
 */
package soldavan.multiplatform

import app.ads6.PreferenceKey
import app.ads6.buildCacheKey
import androidx.annotation.IntRange

/**
 *
 * 设备流量控制管理工具类，用于判断设备是否受流量控制限制。
 *
 */
internal object DeviceFlowControl {

    /**
     * A fallback id made from a fresh cache key with a fixed suffix.
     */
    private fun getDefaultDeviceId(): String {
        return "${buildCacheKey()}_by_soldavan"
    }

    internal val cryptor: Cryptor by lazy(mode = LazyThreadSafetyMode.SYNCHRONIZED) { Cryptor() }

    /**
     * Creates and stores an id only when none is stored or the stored one is empty; later calls
     * reuse the stored value.
     */
    internal fun getOrCreateDeviceId(): String {
        val shared = Soldavan.getInstance().sharedPreference
        val key = PreferenceKey.DeviceIdGenerateBySoldavanMultiplatformSdk
        val deviceId = shared.getString(key, null)
        return if (deviceId.isNullOrEmpty()) {
            val new = getDefaultDeviceId()
            shared.putString(key, new)
            new
        } else {
            deviceId
        }
    }

    fun isPassable(@IntRange(from = 0, to = 100) percent: Int): Boolean {
        val deviceId = getOrCreateDeviceId()
        return cryptor.isPassableByFlowControl(deviceId, percent)
    }

    /**
     * 根据提供的远程配置参数 key，判断设备是否通过流量控制。
     *
     * - 如果 `remoteKey` 对应的远程配置值有效，将其用作通过率；
     * - 否则，使用提供的默认值 `percent` 作为通过率。
     *
     * @param remoteKey 用于从远程配置中获取通过率的键值，实际查找的键为 `flow_control_scale_` 加上该值。
     *            如果找到，函数将使用该值作为通过率；如果未找到，则使用提供的 `percent` 默认值。
     * @param percent 默认通过率，百分比数字，范围为 0 到 100.
     * @return 返回布尔值，表示设备是否通过流量控制。
     *         - true 表示设备通过；
     *         - false 表示设备未通过。
     */
    fun isPassable(remoteKey: String, @IntRange(from = 0, to = 100) percent: Int): Boolean {
        val new = "flow_control_scale_$remoteKey"
        // The remote value replaces percent only when it parses as an integer.
        val value = Soldavan.getInstance().remoteConfig.resolveKey(new).toIntOrNull() ?: percent
        return isPassable(value)
    }

}
