/*
 * Builds an analytics event with the config's from and version strings as its two parameters and
 * passes the event name up to Analyzer.
 */
package soldavan.multiplatform

/**
 * Sends from and version as string parameters of the soldavan_config_version_analyzer event.
 */
internal class SoldavanConfigVersionAnalyzer(from: String, version: String) : Analyzer(NAME) {

    private val from = from
    private val version = version

    /**
     * Keys come from the companion constants, and the values stay the strings given to the
     * constructor.
     */
    override fun makeParameters(): Map<String, Any> = mapOf(
        PARAMETER_FROM_STRING to from,
        PARAMETER_VERSION_STRING to version,
    )

    companion object {
        private const val NAME = "soldavan_config_version_analyzer"
        private const val PARAMETER_FROM_STRING = "from"
        private const val PARAMETER_VERSION_STRING = "version"
    }

}
