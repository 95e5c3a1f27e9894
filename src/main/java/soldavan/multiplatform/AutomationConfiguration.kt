/*
 * Serializable settings whose switch defaults to -1, meaning disabled; ceil and floor may be null.
 */
package soldavan.multiplatform

import kotlinx.serialization.Serializable

@Serializable
data class AutomationConfiguration(
    val switch: Int = -1,
    val ceil: AutomationItemConfiguration?,
    val floor: AutomationItemConfiguration?
) {

    fun isSwitchEnabled(): Boolean = switch != -1
}
