/*
 * Groups optional settings per ad network; each defaults to null, so serialized input may omit any
 * network.
 */
package soldavan.multiplatform

import kotlinx.serialization.Serializable

@Serializable
data class Networks(
    val topOn: TopOnNetwork? = null,
    val admob: AdmobNetwork? = null,
    val max: MaxNetwork? = null,
    val adx: AdxNetwork? = null,
    val ironSource: IronSourceNetwork? = null,
    val rock: RockNetwork? = null,
    val tradPlus: TradPlusNetwork? = null,
)
