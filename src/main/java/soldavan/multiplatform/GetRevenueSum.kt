/*
 * Data class wrapping one nullable revenue total, compared by value.
 */
package soldavan.multiplatform

data class GetRevenueSum(
    val SUM: Double?
)
