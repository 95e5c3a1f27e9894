package soldavan.multiplatform

/**
 * Reports a detected configuration error.
 *
 * @param name Configuration identification
 * @param extra Problem description
 */
class ErrorDetectionAnalyzer internal constructor(
    private val name: String,
    private val extra: String
) : Analyzer(NAME) {
    /**
     * Both keys are always present in the map, because neither constructor value can be null.
     */
    override fun makeParameters(): Map<String, Any> =
        mapOf(PARAMETER_NAME_STRING to name, PARAMETER_EXTRA_STRING to extra)

    companion object {
        private const val NAME = "error_detection"
        private const val PARAMETER_NAME_STRING = "name"
        private const val PARAMETER_EXTRA_STRING = "extra"
    }
}
