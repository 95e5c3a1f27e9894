/*
 * Serializable backup ad unit with an id, a network number and a switch value.
 */
package soldavan.multiplatform

import app.ads6.CallbackThread
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
public data class SpecificAdSceneCacheBackupAdUnit(
    public val id: String,
    @CallbackThread public val network: Int,
    @SerialName("switch")
    public val switch: Int
) {
    /**
     * Only -1 means off. For example, 0 or 1 counts as on.
     */
    public val isSwitchOn: Boolean
        get() = switch != -1
}
