/*
 * Deserialized config entry holding TopOn and AdMob ad unit lists and a switch. A missing switch
 * defaults to -1, which isSwitchOn reads as off.
 */
package soldavan.multiplatform

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class AutomationItemConfiguration(
    @SerialName("switch")
    val switch: Int = -1,
    @SerialName("topOn_ad_units")
    val topOnAdUnits: List<AdUnit>,
    @SerialName("admob_ad_units")
    val admobAdUnits: List<AdUnit>,
) {
    val isSwitchOn get() = switch != -1
}
