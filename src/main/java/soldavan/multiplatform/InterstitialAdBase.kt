package soldavan.multiplatform

abstract class InterstitialAdBase : FullScreenAdBase() {
    /**
     * Final, so no subclass can report a type other than interstitial.
     */
    final override val adType: Int
        get() = ADType_INTERSTITIAL

    abstract fun show(
        showParameter: PlatformInterstitialAdShowParameter,
        showConfig: SoldavanShowConfig
    ): ShowResult
}
