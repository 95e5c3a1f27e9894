/*
 * Wraps an app's AdListener for a native ad, logging each overridden event with its show parameter
 * before passing it on. Failed shows and impressions are also sent to AdpvAnalyzer with ad type 3.
 * Here an impression counts as the display success.
 */
package soldavan.multiplatform

/**
 * AdListener members not overridden here go straight to listener through delegation, without
 * logging.
 */
internal class SoldavanMobileAdsNativeAdListener(
    private val listener: AdListener,
    private val showParameter: PlatformNativeAdShowParameter,
) : AdListener by listener {

    override fun onAdClicked() {
        logInfo("SoldavanMobileAds") { "onAdClicked, showParameter=$showParameter, listener=$listener" }
        listener.onAdClicked()
    }

    override fun onAdClosed() {
        logInfo("SoldavanMobileAds") { "onAdClosed, showParameter=$showParameter, listener=$listener" }
        listener.onAdClosed()
    }

    /**
     * Every failure is analyzed, but only codes other than the cancel constant reach the listener.
     */
    override fun onAdFailedToShow(code: Int, message: String) {
        logInfo("SoldavanMobileAds") {
            "onAdFailedToShow, showParameter=$showParameter, listener=$listener, code=$code, message=$message"
        }

        // Ad type 3: native
        AdpvAnalyzer(
            showParameter.sceneName, 3, code, message,
        ).analyze()

        // Failures with code -1023 are only reported to the analyzer, not forwarded
        if (code != ERROR_CODE_NO_CACHE_THEN_LOAD_CANCELED) {
            listener.onAdFailedToShow(code, message)
        }
    }

    /**
     * Reported to the analyzer as code 200 before the listener is told.
     */
    override fun onAdImpression() {
        logInfo("SoldavanMobileAds") { "onAdImpression, showParameter=$showParameter, listener=$listener" }

        AdpvAnalyzer(
            showParameter.sceneName, 3, 200,
            "Advertisement display success",
        ).analyze()

        listener.onAdImpression()
    }
}
