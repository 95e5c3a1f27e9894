package soldavan.multiplatform

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * `mode_delay` of the ad load traffic control configuration: the delay of the DELAY mode, and the
 * ad units that wait for a delay of their own (ad unit id to milliseconds).
 */
@Serializable
data class AdLoadDelayMode(
    @SerialName("time_in_millis") val timeInMillis: Long,
    @SerialName("ad_unit_ids") val adUnitIds: Map<String, Long>?,
)
