/*
 * Row of display and click counts per day key, level and identifier.
 */
package app.ads6

data class AdFrequencyStats(
    val id: Long,

    val day_key: String,

    val level: String,

    val identifier: String,

    val display_count: Long,

    val click_count: Long,

    val last_display_time: Long,
)
