/*
 * Wraps an app's full-screen content callback for a rewarded ad, logging each event along with its
 * show parameter and reward listener, then forwarding it. Failed and successful shows are reported
 * to AdpvAnalyzer under the scene name with ad type 2. A show reports code 200, so one analyzer
 * path covers both outcomes. The reward listener appears in the log text here.
 */
package soldavan.multiplatform

/**
 * Every member of the shown interface is overridden, so each event passes through the logging
 * below.
 */
internal class SoldavanMobileAdsRewardedAdCallback(
    private val fullScreenContentCallback: FullScreenContentCallback,
    private val showParameter: PlatformRewardedAdShowParameter,
    private val onUserEarnedRewardListener: OnUserEarnedRewardListener,
) : FullScreenContentCallback by fullScreenContentCallback {

    /**
     * Clicks and dismissals are logged and forwarded but not sent to the analyzer.
     */
    override fun onAdClicked() {
        logInfo("SoldavanMobileAds") {
            "onAdClicked, showParameter=$showParameter, onUserEarnedRewardListener=$onUserEarnedRewardListener, " +
                "fullScreenContentCallback=$fullScreenContentCallback"
        }
        fullScreenContentCallback.onAdClicked()
    }

    override fun onAdDismissedFullScreenContent() {
        logInfo("SoldavanMobileAds") {
            "onAdDismissedFullScreenContent, showParameter=$showParameter, " +
                "onUserEarnedRewardListener=$onUserEarnedRewardListener, " +
                "fullScreenContentCallback=$fullScreenContentCallback"
        }
        fullScreenContentCallback.onAdDismissedFullScreenContent()
    }

    /**
     * The analyzer sees the failure before the filter below, so the cancel code is still recorded.
     */
    override fun onAdFailedToShowFullScreenContent(code: Int, message: String) {
        logInfo("SoldavanMobileAds") {
            "onAdFailedToShowFullScreenContent, showParameter=$showParameter, " +
                "onUserEarnedRewardListener=$onUserEarnedRewardListener, " +
                "fullScreenContentCallback=$fullScreenContentCallback, code=$code, message=$message"
        }

        // Ad type 2: rewarded
        AdpvAnalyzer(
            showParameter.sceneName, 2, code, message,
        ).analyze()

        // Failures with code -1023 are only reported to the analyzer, not forwarded
        if (code != ERROR_CODE_NO_CACHE_THEN_LOAD_CANCELED) {
            fullScreenContentCallback.onAdFailedToShowFullScreenContent(code, message)
        }
    }

    /**
     * The order is log, analyzer report, then forward; an exception from analyze() stops the
     * callback from running.
     */
    override fun onAdShowedFullScreenContent() {
        logInfo("SoldavanMobileAds") {
            "onAdShowedFullScreenContent, showParameter=$showParameter, " +
                "onUserEarnedRewardListener=$onUserEarnedRewardListener, " +
                "fullScreenContentCallback=$fullScreenContentCallback"
        }

        AdpvAnalyzer(
            showParameter.sceneName, 2, 200, "Advertisement display success",
        ).analyze()

        fullScreenContentCallback.onAdShowedFullScreenContent()
    }
}
