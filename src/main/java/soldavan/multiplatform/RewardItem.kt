package soldavan.multiplatform

/**
 * Reward item.
 *
 * Contains the reward amount and type information.
 *
 * @param amount The quantity of the reward.
 * @param type The type of reward as a string identifier.
 */
data class RewardItem(
    val amount: Int,
    val type: String
) {
    /**
     * Shared fallback of amount 1 and type "unknown". Data class equality makes it comparable.
     */
    companion object {
        /**
         * Default reward item.
         */
        val DEFAULT = RewardItem(amount = 1, type = "unknown")
    }
}
