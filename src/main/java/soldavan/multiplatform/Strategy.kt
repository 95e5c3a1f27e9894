/*
 * Serializable strategy record, with the JSON key ad_units mapped to adUnits.
 */
package soldavan.multiplatform

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class Strategy(
    val id: Int,
    @SerialName("ad_units")
    val adUnits: List<AdUnit>,
    val description: String
)
