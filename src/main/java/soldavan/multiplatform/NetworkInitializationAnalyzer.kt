/*
 * Reports one network's initialization outcome as an analytics event named by NAME. The event
 * carries the network name, a result string and the duration.
 */
package soldavan.multiplatform

internal class NetworkInitializationAnalyzer(
    @NetworkDef private val networkId: Int,
    private val result: String,
    private val take: Long,
) : Analyzer(NAME) {

    /**
     * getNetworkNameById throws for an id it does not know, so building these parameters fails for
     * such an id.
     */
    override fun makeParameters() = mapOf(
        PARAMETER_NETWORK_NAME_STRING to getNetworkNameById(networkId),
        PARAMETER_RESULT_STRING to result,
        PARAMETER_TAKE_LONG to take,
    )

    companion object {
        private const val NAME = "ad_beg"
        private const val PARAMETER_NETWORK_NAME_STRING = "mediation"
        private const val PARAMETER_RESULT_STRING = "result"
        private const val PARAMETER_TAKE_LONG = "duration"
    }
}
