package soldavan.multiplatform

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 *  * 控频配置模型
 */
@Serializable
data class GlobalFrequencyControl(
    @SerialName("frequency_switch")
    val frequencySwitch: Boolean = false,            // 全局开关true:开，false:关
    @SerialName("max_displays")
    val maxDisplays: Int = Int.MAX_VALUE,
    @SerialName("max_clicks")
    val maxClicks: Int = Int.MAX_VALUE,
    @SerialName("min_interval")
    val minInterval: Long = 0,
    @SerialName("ad_restriction_by_content")
    val adRestrictionByContent: Boolean = false
)
