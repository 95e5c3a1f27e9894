/*
 * Serializable switch and day count for a limit strategy, read from the snake_case JSON keys given
 * by SerialName.
 */
package soldavan.multiplatform

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class LadybugLimitStrategy(
    @SerialName("switch")
    val switch: Boolean,
    @SerialName("limit_until_new_user_installed_in_days")
    val limitUntilNewUserInstalledInDays: Int
)
