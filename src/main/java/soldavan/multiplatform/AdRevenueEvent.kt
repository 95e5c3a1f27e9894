/*
 * Reports an ad revenue amount with its currency as an analytics event; getEventParams maps the
 * two constructor values to the value and currency keys.
 */
package soldavan.multiplatform

class AdRevenueEvent(value: Double, currency: String) : AnalyzerEvent(EVENT_NAME) {

    override fun getEventParams(): Map<String, Any> {
        return mapOf(
            VALUE_KEY to value,
            CURRENCY_KEY to currency
        )
    }

    private val value: Double = value

    private val currency: String = currency

    companion object {
        const val EVENT_NAME = "Total_Ads_Revenue_001"

        const val VALUE_KEY = "value"
        const val CURRENCY_KEY = "currency"
    }
}
