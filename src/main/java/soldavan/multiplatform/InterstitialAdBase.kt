/*
 * Base for interstitial full-screen ads that requires subclasses to implement show.
 */
package soldavan.multiplatform

import app.ads6.AdType

abstract class InterstitialAdBase : FullScreenAdBase() {
    /**
     * Final, so every subclass reports the interstitial ad type.
     */
    final override fun getAdType(): Int = AdType.INTERSTITIAL

    abstract fun show(
        showParameter: PlatformInterstitialAdShowParameter,
        showConfig: SoldavanShowConfig
    ): ShowResult
}
