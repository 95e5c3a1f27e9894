package soldavan.multiplatform

import app.ads6.AdTypeValue
import kotlinx.serialization.SerialName

/**
 * Serialized keys are snake_case, so renaming a property leaves its wire key unchanged.
 */
@kotlinx.serialization.Serializable
data class AdmobSharingAdUnit(
    @SerialName("id")
    val id: String,
    @SerialName("ad_type")
    @AdTypeValue
    val adType: Int,
    @SerialName("buffer_size")
    val bufferSize: Int,
    @SerialName("number")
    val number: Int,
    @SerialName("switch")
    val switch: Int
) {
    /**
     * True when a switch value is set, i.e. it is not -1.
     */
    val isSwitchEnabled: Boolean get() = switch != -1

}
