/*
 * Serializable record whose properties map to the named serial keys; switch and scenes default to
 * -1 and null when absent, while tsf, tif and til must be present.
 */
package soldavan.multiplatform

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class AdLimitShowItem constructor(
    @SerialName("switch") val switch: Int = -1,
    @SerialName("scenes") val scenes: List<String>? = null,
    @SerialName("tsf") val tsf: Boolean,
    @SerialName("tif") val tif: Int,
    @SerialName("til") val til: Int
) {

    // -1 means the switch was not set
    val isSwitchOn: Boolean get() = switch != -1

}
