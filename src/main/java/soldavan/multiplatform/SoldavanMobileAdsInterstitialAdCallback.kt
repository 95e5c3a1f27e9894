/*
 * Wraps an app's full-screen content callback for an interstitial ad, logging each event with its
 * show parameter before forwarding it. Failed and successful shows are also reported to
 * AdpvAnalyzer under the show parameter's scene name with ad type 1, so the analyzer sees every
 * show outcome.
 */
package soldavan.multiplatform

/**
 * Every member of the shown interface is overridden, so delegation adds no unlogged path here.
 */
internal class SoldavanMobileAdsInterstitialAdCallback(
    private val fullScreenContentCallback: FullScreenContentCallback,
    private val showParameter: PlatformInterstitialAdShowParameter,
) : FullScreenContentCallback by fullScreenContentCallback {

    override fun onAdClicked() {
        logInfo("SoldavanMobileAds") {
            "onAdClicked, showParameter=$showParameter, fullScreenContentCallback=$fullScreenContentCallback"
        }

        fullScreenContentCallback.onAdClicked()
    }

    override fun onAdDismissedFullScreenContent() {
        logInfo("SoldavanMobileAds") {
            "onAdDismissedFullScreenContent, showParameter=$showParameter, " +
                "fullScreenContentCallback=$fullScreenContentCallback"
        }

        fullScreenContentCallback.onAdDismissedFullScreenContent()
    }

    /**
     * The analyzer report comes before the code check, so even the filtered failure is recorded.
     */
    override fun onAdFailedToShowFullScreenContent(code: Int, message: String) {
        logInfo("SoldavanMobileAds") {
            "onAdFailedToShowFullScreenContent, showParameter=$showParameter, " +
                "fullScreenContentCallback=$fullScreenContentCallback, code=$code, message=$message"
        }

        // Ad type 1: interstitial
        AdpvAnalyzer(
            showParameter.sceneName, 1, code, message,
        ).analyze()

        // Failures with code -1023 are only reported to the analyzer, not forwarded
        if (code != ERROR_CODE_NO_CACHE_THEN_LOAD_CANCELED) {
            fullScreenContentCallback.onAdFailedToShowFullScreenContent(code, message)
        }
    }

    override fun onAdShowedFullScreenContent() {
        logInfo("SoldavanMobileAds") {
            "onAdShowedFullScreenContent, showParameter=$showParameter, " +
                "fullScreenContentCallback=$fullScreenContentCallback"
        }

        // A successful show reuses the failure report's shape with the fixed code 200 and a fixed
        // message.
        AdpvAnalyzer(
            showParameter.sceneName, 1, 200,
            "Advertisement display success",
        ).analyze()

        // Runs only after analyze() returns; if it throws, the wrapped callback never hears of the
        // show.
        fullScreenContentCallback.onAdShowedFullScreenContent()
    }
}
