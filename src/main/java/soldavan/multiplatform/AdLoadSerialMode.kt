package soldavan.multiplatform

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * `mode_serial` of the ad load traffic control configuration: the ad units that always load one
 * after another.
 */
@Serializable
data class AdLoadSerialMode(
    @SerialName("ad_unit_ids") val adUnitIds: List<String>?,
)
