/*
 * Delay settings: a global delay and optional per-ad-unit overrides, keyed by ad unit id.
 */
package soldavan.multiplatform

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class ModeDelay(
    @SerialName("time_in_millis")
    val timeInMillis: Long,
    @SerialName("ad_unit_ids")
    val adUnitIds: Map<String, Long>?
)
