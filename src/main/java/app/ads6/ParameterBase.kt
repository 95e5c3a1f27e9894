/*
 * Abstract loader base that passes its InterstitialAdRequest2 parameter to BaseAdLoader2.
 */
package app.ads6

abstract class ParameterBase(parameter: InterstitialAdRequest2) : BaseAdLoader2<OpenPlatformAd, PlatformOpenAdLoadParameter, AdLoadCallback<OpenPlatformAd>>(parameter)
