/*
 * Serializable network config holding an id and an app id, read from the keys id and app_id.
 */
package soldavan.multiplatform

import app.ads6.Marker
import app.ads6.requireNetworkId
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class TradPlusNetwork(
	@SerialName("id")
	val id: Int,
	@SerialName("app_id")
	val appId: String
) : Marker {
	init {
		// Every time an instance is built, the id is checked by requireNetworkId together with the
		// constant 300.
		requireNetworkId(this, 300, id)
	}
}
