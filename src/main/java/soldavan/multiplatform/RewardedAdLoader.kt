/*
 * Ties the generic loader to rewarded ads and their platform load parameter.
 */
package soldavan.multiplatform

abstract class RewardedAdLoader(parameter: RewardedParameter) :
	AdLoaderBase<RewardedAdBase, PlatformRewardedAdLoadParameter>(parameter)
