/*
 * Serializable holder for an ad_unit_ids list, which may be absent (null).
 */
package soldavan.multiplatform

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class ModeSerial internal constructor(
	@SerialName("ad_unit_ids") val adUnitIds: List<String>?,
)
