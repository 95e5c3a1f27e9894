/*
 * Immutable record of revenue, eCPM, currency, precision and ad network, source and unit
 * identifiers.
 */
package app.ads6

data class AdPaidInfo(
  val revenue: Double,
  val eCPM: Double,
  val currencyCode: String,
  val precision: PrioritizedItem,
  val networkId: Int,
  val adSourceId: Int,
  val adSourcePlacementId: String,
  val adUnitId: String
)
