/*
 * Fixes BaseAdLoader2's generic types for interstitial ads built from an AdRequestConfig.
 */
package app.ads6

abstract class BaseAdLoader(parameter:AdRequestConfig) : BaseAdLoader2<InterstitialPlatformAd, AdScreenContext, AdLoadCallback<InterstitialPlatformAd>>(parameter)
