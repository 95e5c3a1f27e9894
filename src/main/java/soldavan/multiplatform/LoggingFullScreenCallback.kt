/*
 * Wraps another AdEventListener, logging each ad event with its scene and the wrapped listener
 * before passing the event on. Load and error events also send an AdPositionShowEvent tagged as
 * interstitial. The tracked result is code 200 on load, or the reported code and message on error.
 * Errors with ERROR_CODE_NO_CACHE_THEN_LOAD_CANCELED are logged and tracked but not passed on.
 * Private companion helpers build the log text inside lambdas given to logInfo.
 */
package soldavan.multiplatform

import app.ads6.AdEventListener
import app.ads6.ActivityScene
import app.ads6.AdType
import app.ads6.logInfo

class LoggingFullScreenCallback(
    private val fullScreenContentCallback: AdEventListener,
    private val showParameter: ActivityScene,
) : AdEventListener {
    /**
     * A load is treated as a successful display: the log label names onAdShowedFullScreenContent
     * and the tracked result reports success.
     */
    override fun onAdLoaded() {
        logInfo("SoldavanMobileAds") {
            describeShowed(showParameter, fullScreenContentCallback)
        }
        AdPositionShowEvent(
            sceneName = showParameter.sceneName,
            adType = AdType.INTERSTITIAL,
            resCode = 200,
            resultMessage = "Advertisement display success",
        ).track()
        // The wrapped listener is called last, so logging and tracking happen before any of its
        // code runs.
        fullScreenContentCallback.onAdLoaded()
    }

    /**
     * Closing is only logged and passed on; no tracking event is sent.
     */
    override fun onAdClosed() {
        logInfo("SoldavanMobileAds") {
            describeDismissed(showParameter, fullScreenContentCallback)
        }
        fullScreenContentCallback.onAdClosed()
    }

    override fun onAdError(code: Int, message: String) {
        logInfo("SoldavanMobileAds") {
            describeFailed(showParameter, fullScreenContentCallback, code, message)
        }
        // Tracking happens before the code check, so every error is recorded, including the one
        // that is not passed on.
        AdPositionShowEvent(
            sceneName = showParameter.sceneName,
            adType = AdType.INTERSTITIAL,
            resCode = code,
            resultMessage = message,
        ).track()
        // Error code -1023 is reported but not forwarded to the wrapped callback
        if (code != ERROR_CODE_NO_CACHE_THEN_LOAD_CANCELED) {
            fullScreenContentCallback.onAdError(code, message)
        }
    }

    override fun onAdClicked() {
        logInfo("SoldavanMobileAds") {
            describeClicked(showParameter, fullScreenContentCallback)
        }
        fullScreenContentCallback.onAdClicked()
    }

    /**
     * Each helper embeds the toString of the scene and the wrapped listener in the log line.
     */
    companion object {
        private fun describeShowed(
            showParameter: ActivityScene,
            fullScreenContentCallback: AdEventListener,
        ): String =
            "showInterstitialAd.onAdShowedFullScreenContent: " +
                "showParameter=$showParameter, fullScreenContentCallback=$fullScreenContentCallback."

        private fun describeDismissed(
            showParameter: ActivityScene,
            fullScreenContentCallback: AdEventListener,
        ): String =
            "showInterstitialAd.onAdDismissedFullScreenContent: " +
                "showParameter=$showParameter, fullScreenContentCallback=$fullScreenContentCallback."

/**
 * Adds the error code and message to the usual scene and listener fields.
 */
private fun describeFailed(
    showParameter: ActivityScene,
    fullScreenContentCallback: AdEventListener,
    code: Int,
    message: String,
) =
    "showInterstitialAd.onAdFailedToShowFullScreenContent: " +
            "showParameter=$showParameter, fullScreenContentCallback=$fullScreenContentCallback, code=$code, message=$message."

        private fun describeClicked(
            showParameter: ActivityScene,
            fullScreenContentCallback: AdEventListener,
        ): String =
            "showInterstitialAd.onAdClicked: " +
                "showParameter=$showParameter, fullScreenContentCallback=$fullScreenContentCallback."
    }
}
