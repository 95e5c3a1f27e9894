/*
 * Serializable description of one ad unit, with annotated int codes for network and ad type.
 */
package soldavan.multiplatform

import app.ads6.AdTypeValue
import app.ads6.CallbackThread
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class SharedAdUnit internal constructor(
	val id: String,
	@param:CallbackThread val network: Int,
	@SerialName("ad_type") @param:AdTypeValue val adType: Int,
	val switch: Int, // -1: OFF
) {
	/**
	 * Only -1 means off; every other switch value counts as on.
	 */
	val isSwitchOn: Boolean get() = switch != -1

	override fun toString() = "SharedAdUnit(id=$id, network=$network, adType=$adType, switch=$switch)"
}
