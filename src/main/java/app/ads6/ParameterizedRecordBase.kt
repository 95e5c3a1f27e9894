/*
 * Fixes BaseAdLoader2's type arguments for rewarded ads, taking an AdUnitRequest as its parameter.
 */
package app.ads6

abstract class ParameterizedRecordBase(parameter: AdUnitRequest) : BaseAdLoader2<RewardedPlatformAd, SceneContext3, AdLoadCallback<RewardedPlatformAd>>(parameter)
