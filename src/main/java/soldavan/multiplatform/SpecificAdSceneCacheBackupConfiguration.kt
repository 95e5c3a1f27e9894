/*
 * Describes a serializable cache backup configuration for named ad scenes and their ad units.
 */
package soldavan.multiplatform

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Decoding requires scene_names and ad_units, which have no defaults; only switch may be absent.
 */
@Serializable
data class SpecificAdSceneCacheBackupConfiguration(
    @SerialName(value = "switch") val switch: Int = -1,
    @SerialName(value = "scene_names") val sceneNames: List<String>,
    @SerialName(value = "ad_units") val adUnits: List<SpecificAdSceneCacheBackupAdUnit>,
) {
    // -1 means the switch was not configured
    val isEnabled: Boolean get() = switch != -1
}
