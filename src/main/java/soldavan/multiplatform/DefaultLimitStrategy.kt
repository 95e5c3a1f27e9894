/*
 * Serializable holder for a single flag read from the JSON key "switch".
 */
package soldavan.multiplatform

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
internal data class DefaultLimitStrategy(
    @SerialName("switch") val switch: Boolean
)
