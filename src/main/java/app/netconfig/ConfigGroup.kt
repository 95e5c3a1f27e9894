package app.netconfig

/**
 * Configuration values for a single ad format.
 */
data class ConfigGroup(
    val type: Int,
    val label: String,
    val key: String,
    val valueByType: Map<Int, Double>,
    val extras: Map<Any?, Any?>,
    val filter: FrequencyInterval?,
    val headers: Map<Any?, Any?>,
    val options: Map<Any?, Any?>
) {
    /**
     * Always returns an empty string, so logs show none of the fields.
     */
    override fun toString(): String = ""
}
