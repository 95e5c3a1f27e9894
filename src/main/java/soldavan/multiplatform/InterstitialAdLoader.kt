/*
 * Loader base bound to interstitial ads and their load parameters, built only from
 * InterstitialParameter.
 */
package soldavan.multiplatform

abstract class InterstitialAdLoader(parameter: InterstitialParameter) :
    AdLoaderBase<InterstitialAdBase, PlatformInterstitialAdLoadParameter>(parameter)
