/*
 * Holds per-ad-type frequency limits decoded from snake_case JSON keys; a missing key takes its
 * default, so display and click caps stay at Int.MAX_VALUE, the interval at zero and checks
 * enabled.
 */
package soldavan.multiplatform

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class AdTypeFrequencyControl(
    @SerialName("max_displays")
    val maxDisplays: Int = Int.MAX_VALUE,
    @SerialName("max_clicks")
    val maxClicks: Int = Int.MAX_VALUE,
    @SerialName("min_interval")
    val minInterval: Long = 0,
    @SerialName("skip_frequency_checks")
    val skipFrequencyChecks: Boolean = false,
)
