/*
 * Carries one revenue total, which may be null.
 */
package app.ads6

data class GetRevenueSum(
    val SUM: Double?,
)
