/*
 * Serializable record; the time_cycle, adjust_token and firebase_event keys map onto differently
 * named properties, all kept as strings.
 */
package soldavan.multiplatform

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class ArpuLim internal constructor(
	val arpu: String,
	@SerialName("time_cycle") val timeCycle: String,
	@SerialName("adjust_token") val token: String,
	@SerialName("firebase_event") val event: String,
)
