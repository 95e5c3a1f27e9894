/*
 * Serializable pair of limit strategies, read from the "default" and "ladybug" JSON fields.
 */
package soldavan.multiplatform

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
internal data class LimitStrategies(
    @SerialName("default")
    val default: DefaultLimitStrategy,
    @SerialName("ladybug")
    val ladybug: LadybugLimitStrategy
)
