/*
 * Serializable description of an ad slot for new users, read from snake_case JSON keys, where
 * network and adType hold annotation-constrained int codes.
 */
package soldavan.multiplatform

import app.ads6.AdTypeValue
import app.ads6.CallbackThread
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
public data class AdForNewUser(
    @SerialName("scene_name") val sceneName: String,
    @SerialName("ad_unit_id") val adUnitId: String,
    @CallbackThread
    @SerialName("network") val network: Int,
    @AdTypeValue
    @SerialName("ad_type") val adType: Int,
    @SerialName("switch") val switch: Int,
) {
    /**
     * Only -1 counts as disabled, so 0 and every other value report enabled.
     */
    fun isSwitchEnabled() = switch != -1
}
