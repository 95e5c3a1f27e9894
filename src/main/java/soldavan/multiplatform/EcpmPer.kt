/*
 * Serializable triple of ecpm, adjust token and firebase event; the last two use snake_case keys.
 */
package soldavan.multiplatform

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class EcpmPer(
    val ecpm: String,
    @SerialName("adjust_token") val token: String,
    @SerialName("firebase_event") val event: String,
)
