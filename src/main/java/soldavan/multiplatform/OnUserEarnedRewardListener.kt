/*
 * Callback for an earned reward; as a fun interface it can be given as a lambda.
 */
package soldavan.multiplatform

fun interface OnUserEarnedRewardListener {
    fun onUserEarnedReward(reward: RewardItem)
}
