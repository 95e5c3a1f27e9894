/*
 * Describes a slot by id and format, with optional targeting and label.
 */
package app.bidding2

data class ImpressionSlot(
    val slotId: Int,

    val format: String,

    val targeting: TargetingGroup?,

    val label: String?
) {
    override fun toString(): String = ""
}
