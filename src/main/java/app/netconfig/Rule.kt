/*
 * Rule matched by network conditions; NetworkRouter sets its routing Account and comma-joined
 * ad-id signature while indexing.
 */
package app.netconfig

/**
 * Routing rule for a placement.
 */
data class Rule(
    val order: Int,
    val ruleWeight: Int,
    val condition: AdFlags?,
    val networks: List<Condition>,
    val actions: List<SlotConfig>
) {
    var routing: Account? = null
    var signature: String? = null

    override fun toString(): String = ""
}
