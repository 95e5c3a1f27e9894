package soldavan.multiplatform

abstract class NativeAdBase : AdBase() {
    /**
     * Always 3, the same ad type NativeParameter passes to Parameter.
     */
    final override fun getAdType(): Int {
        return 3
    }

    abstract fun setAdListener(listener: AdListener)

    abstract fun render(showParameter: PlatformNativeAdShowParameter): ShowResult
}
