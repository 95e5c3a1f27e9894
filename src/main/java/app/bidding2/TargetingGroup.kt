/*
 * Holds untyped included and excluded id lists; toString returns an empty string.
 */
package app.bidding2

data class TargetingGroup(
    val includedIds: List<*>,

    val excludedIds: List<*>
) {
    override fun toString(): String = ""
}
