/*
 * Sends an analyzer event named Total_Ads_Revenue_001, with the given revenue and currency as its
 * parameters.
 */
package soldavan.multiplatform

class AdImpressionCumulativeRevenueGreatThan0dot01Analyzer(
    private val revenue: Double,
    private val currency: String,
) : Analyzer(
    NAME
) {

    companion object {
        private const val NAME = "Total_Ads_Revenue_001"
        private const val PARAMETER_REVENUE_DOUBLE = "value"
        private const val PARAMETER_CURRENCY_STRING = "currency"
    }

    /**
     * Each call returns a new map keyed value and currency, and this class does not test the
     * revenue against any threshold.
     */
    override fun makeParameters(): Map<String, Any> {
        return mapOf(
            PARAMETER_REVENUE_DOUBLE to revenue,
            PARAMETER_CURRENCY_STRING to currency,
        )
    }

}
