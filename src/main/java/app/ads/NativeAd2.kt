/*
 * Renders a RockAdSdk native ad into a template view under the NativePlatformAd contract. adLoader
 * is the ad that can still be rendered: isAvailable checks it with the SDK, render shows it
 * through a fresh inner listener, and show clears it. SDK callbacks go to handle methods that
 * report to the base class and to whichever FullScreenAdCallback handleEvent last stored. If
 * handleEvent was never called, base reporting still happens but no callback is notified. The ad
 * delivered by onClosed is kept in loadedAd and is preferred for eCPM and for close reporting.
 */
package app.ads

import app.ads.events.AdDisplayListener
import app.ads6.NativePlatformAd
import app.ads6.BaseAdLoadParameter
import app.ads6.FullScreenAdCallback
import app.ads6.NativeTemplateHolder
import app.ads6.ReportOnly
import app.ads6.RewardedAdRequest
import app.ads6.logInfo
import app.rock.ads.RockAdSdk
import ads.model.AdPriceInfo
import ads.model.VersionTag
import soldavan.multiplatform.PlatformShowResult
import java.util.concurrent.atomic.AtomicReference

class NativeAd2(
    @ReportOnly private val adSourceId: Int,
    private var adLoader: AdPriceInfo?,
    private var adParameter: RewardedAdRequest
) : NativePlatformAd() {

    /**
     * Fixed at construction; unlike the banner, this value cannot change afterwards.
     */
    override fun getAdSourceId(): Int = adSourceId

    override fun getParameter(): BaseAdLoadParameter = adParameter

    /**
     * Prefers loadedAd, then adLoader; with neither, or a null mapped eCPM, it falls back to the
     * base value and then to 0.0.
     */
    override fun getEcpm(): Double? = (loadedAd ?: adLoader)?.let { AdInfoMapper.createAdInfo(it, adParameter).eCPM } ?: super.getEcpm() ?: 0.0

    private var loadedAd: AdPriceInfo? = null

    /**
     * Null until handleEvent runs; each handler reads the current value with get() and skips
     * notification while it is null.
     */
    private val listenerRef = AtomicReference<FullScreenAdCallback?>(null)

    override fun show() {
        // After this, isAvailable returns false and render fails with -1017. handleClosed
        // then falls back to loadedAd.
        adLoader = null
    }

    override fun isAvailable(): Boolean {
        // The SDK is asked about readiness using the ad's count and unit id; a null adLoader gives
        // false.
        return adLoader?.let { RockAdSdk.instance.isReady(it.count, it.adUnitId) } ?: false
    }

    private inner class DefaultAdDisplayListener : AdDisplayListener {
        override fun onProgress(ad: AdPriceInfo?, state: Int) {}

        override fun onReady(ad: AdPriceInfo?) {
            logInfo("Rock") { "[Native] onAdRefresh : $ad" }
        }

        override fun onAdded(ad: AdPriceInfo?) {
            logInfo("Rock") { "[Native] onAdClicked : $ad" }
            handleClick(ad)
        }

        override fun onDismiss() {}

        override fun onClicked(ad: AdPriceInfo?) {
            logInfo("Rock") { "[Native] onAdClose : $ad" }
            // The close path takes no ad from the callback and instead resolves one itself inside
            // handleClosed.
            handleClosed()
        }

        override fun onClosed(ad: AdPriceInfo?) {
            // Stored before handleImpression so that getEcpm and handleClosed use this ad
            // afterwards.
            loadedAd = ad
            logInfo("Rock") { "[Native] onAdShowSuccess : $ad" }
            handleImpression(ad)
        }

        override fun onError(ad: AdPriceInfo?, error: VersionTag?) {
            logInfo("Rock") { "[Native] onAdShowFailed : $ad, $error" }
            handleFailedToShow(ad, error)
        }

        override fun onShown(adPaid: AdPriceInfo) {
            logInfo("Rock") { "[Native] onPaidEvent : $adPaid" }
            adPaid
                .let { AdInfoMapper.createAdInfo(it, adParameter) }
                .let { dispatchOnPaidEvent(it) }
        }

    }

    override fun reload() {
        handleClosed()
    }

    fun handleClick(ad: AdPriceInfo?) {
        logInfo("Rock") { "[Native] dispatchAdClickedEvent : $ad" }
        val adSource = AdInfoMapper.toAdTypeInfo(ad)
        listenerRef.get()?.onAdClicked()
        super.loadAd(
            adSourceId = adSource?.adSourceId ?: -1,
            adSourcePlacementId = adSource?.adSourcePlacementId ?: ""
        )
    }

    fun handleClosed() {
        // Only the first close, whether from the SDK or from reload, gets past this point while
        // loadingState stays true.
        if (!loadingState.compareAndSet(false, true)) {
            return
        }
        // Example: after show() sets adLoader to null and before any onClosed, both are null, so
        // source id -1 and an empty placement id are reported.
        val ad = loadedAd ?: adLoader
        logInfo("Rock") { "[Native] dispatchAdClosedEvent : $ad" }
        val adSource = AdInfoMapper.toAdTypeInfo(ad)
        listenerRef.get()?.onAdClosed()
        super.onShown(
            adSourceId = adSource?.adSourceId ?: -1,
            adSourcePlacementId = adSource?.adSourcePlacementId ?: ""
        )
    }

    fun handleFailedToShow(ad: AdPriceInfo?, error: VersionTag?) {
        logInfo("Rock") { "[Native] dispatchAdFailedToShowEvent : $ad, $error" }
        val adSource = AdInfoMapper.toAdTypeInfo(ad)
        // A null error gives code -1016 with an empty message; otherwise majorNumber and
        // minorNumber's text are used.
        val errorCode = error?.majorNumber ?: -1016
        val errorMessage = error?.minorNumber?.toString() ?: ""
        super.reportError(
            adSerSourceId = errorCode,
            message = errorMessage,
            adSourceId = adSource?.adSourceId ?: -1,
            adSourcePlacementId = adSource?.adSourcePlacementId ?: ""
        )
        listenerRef.get()?.onAdFailedToShow(adError = errorCode, message = errorMessage)
    }

    fun handleImpression(ad: AdPriceInfo?) {
        logInfo("Rock") { "[Native] dispatchAdImpressionEvent : $ad" }
        val adSource = AdInfoMapper.toAdTypeInfo(ad)
        listenerRef.get()?.onAdImpression()
        super.onClosed(
            adSourceId = adSource?.adSourceId ?: -1,
            adSourcePlacementId = adSource?.adSourcePlacementId ?: ""
        )
    }

    override fun render(showParameter: NativeTemplateHolder): PlatformShowResult {
        logInfo("Rock") { "[Native] render : $showParameter" }
        // Fails right away without touching the view when there is no ad, which includes any point
        // after show().
        val ad = adLoader ?: return PlatformShowResult.Failure(
            -1017,
            "NativeAdLoader is null."
        )
        // Clears the template first so that only this ad's view ends up inside it.
        showParameter.templateView.removeAllViews()
        RockAdSdk.instance.showNative(
            showParameter.templateView,
            ad.adUnitId,
            showParameter.sceneName,
            DefaultAdDisplayListener(),
        )

        // Success means only that the request was handed to the SDK; any later display failure
        // arrives through onError.
        return PlatformShowResult.Success
    }

    override fun handleEvent(listener: FullScreenAdCallback) {
        // Replaces any callback stored earlier; only the latest one receives events.
        listenerRef.set(listener)
    }

}
