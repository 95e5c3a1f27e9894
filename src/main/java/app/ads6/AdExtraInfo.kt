/*
 * Holds the fields of one ad impression record, including revenue, eCPM, ad source and creation
 * time.
 */
package app.ads6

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
    val create_time: Long
)
