/*
 * Describes an ad unit for kotlinx serialization; each property maps to the key named in its
 * SerialName, and a missing description becomes null.
 */
package soldavan.multiplatform

import app.ads6.AdTypeValue
import app.ads6.CallbackThread
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class AdUnit(
	@SerialName("id")
	val id: String,
	@SerialName("network")
	@CallbackThread
	val network: Int,
	@SerialName("ad_type")
	@AdTypeValue
	val adType: Int,
	@SerialName("description")
	val description: String? = null
)
