package soldavan.multiplatform

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * adUnits has no default, so decoding fails when "ad_units" is absent.
 */
@Serializable
data class AdmobSharing(
    @SerialName("switch")
    val switch: Int = -1,
    @SerialName("ad_units")
    val adUnits: List<AdmobSharingAdUnit>
) {
    // -1 is the default used when "switch" is absent
    val isSwitchEnabled:Boolean
        get() = switch != -1
}
