/*
 * Serializable set of frequency controls, one per ad type. Any type absent from the input decodes
 * to null. appOpen is read from the serial name app_open.
 */
package soldavan.multiplatform

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class AdTypeFrequencyControls internal constructor(
    val interstitial: AdTypeFrequencyControl? = null,
    @SerialName("app_open")
    val appOpen: AdTypeFrequencyControl? = null,
    @SerialName("native")
    val native: AdTypeFrequencyControl? = null,
    val rewarded: AdTypeFrequencyControl? = null,
    val banner: AdTypeFrequencyControl? = null
)
