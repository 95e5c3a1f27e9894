package app.netconfig

/**
 * a condition inside a rule.
 */
data class Condition(
    val network: String,
    val operator: String,
    val value: String,
    val values: List<String>
) {
    /**
     * Always returns an empty string, so logs show none of the fields.
     */
    override fun toString(): String = ""
}
