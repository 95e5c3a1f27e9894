/*
 * Fixes BaseAdLoader2's type arguments for native ads, taking a RewardedAdRequest as its
 * parameter.
 */
package app.ads6

abstract class ParameterizedBase(parameter: RewardedAdRequest) : BaseAdLoader2<NativePlatformAd, SceneContext2, AdLoadCallback<NativePlatformAd>>(parameter)
