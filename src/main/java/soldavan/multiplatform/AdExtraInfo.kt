/*
 * Row shape of the adExtraInfo table, with revenue and eCPM held as strings and integers widened
 * to Long.
 */
package soldavan.multiplatform

data class AdExtraInfo(
    val _id: Long,
    val revenue: String,
    val ecpm: String,
    val currency_code: String,
    val precision: Long,
    val network_id: Long,
    val ad_source_id: Long,
    val ad_source_placement_id: String,
    val ad_unit_id: String,
    val ad_type: Long,
    val create_time: Long,
)
