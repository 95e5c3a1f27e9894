/*
 * Describes a native ad. The ad type is fixed to native, and subclasses supply listener
 * registration and rendering.
 */
package soldavan.multiplatform

import app.ads6.AdType

abstract class NativeAdBase : AdBase() {
    final override fun getAdType(): Int {
        return AdType.NATIVE
    }

    abstract fun setAdListener(listener: AdListener)

    abstract fun render(showParameter: PlatformNativeAdShowParameter): ShowResult
}
