/*
 * Wraps one loaded AdPriceInfo as an open ad shown through RockAdSdk. showAd starts the SDK
 * display with a DefaultAdDisplayListener. That listener turns each SDK event into a report to the
 * base class and then into a call on the callback stored by configure. The SDK's onClosed marks
 * the impression, onAdded the click and onShown the paid event, while onClicked ends the display
 * through reload. show() drops the ad and the callback, after which the ad can no longer be shown
 * or report to anyone.
 */
package app.ads

import app.ads.events.AdLifecycleListener
import app.ads6.PlatformOpenAdShowParameter
import app.ads6.AdEventListener2
import app.ads6.BaseAdLoadParameter
import app.ads6.OpenPlatformAd
import app.ads6.InterstitialAdRequest2
import app.ads6.ReportOnly
import app.ads6.logInfo
import app.rock.ads.RockAdSdk
import ads.model.AdPriceInfo
import ads.model.VersionTag
import soldavan.multiplatform.SoldavanShowConfig
import soldavan.multiplatform.PlatformShowResult
import java.util.concurrent.atomic.AtomicReference

class AppOpenAd2(
    @ReportOnly private val adSourceId: Int,
    private var adObject: AdPriceInfo?,
    private val adParameter: InterstitialAdRequest2
) : OpenPlatformAd() {

    override fun getAdSourceId(): Int = adSourceId

    override fun getParameter(): BaseAdLoadParameter = adParameter

    /**
     * The ad recorded by the listener's onClosed comes before the loaded adObject; with neither
     * set, the base value is used and then 0.0.
     */
    override fun getEcpm(): Double? = (loadedAd ?: adObject)?.let { AdInfoMapper.createAdInfo(it, adParameter).eCPM } ?: super.getEcpm() ?: 0.0

    /**
     * Set by configure, cleared by show and read on each event; while it is null, events reach
     * only the base class.
     */
    private val callbackRef: AtomicReference<AdEventListener2?> = AtomicReference(null)

    /**
     * Filled in by the listener's onClosed. It comes before adObject in getEcpm and reload.
     */
    private var loadedAd: AdPriceInfo? = null

    override fun configure(callback: AdEventListener2) {
        callbackRef.set(callback)
    }

    override fun show() {
        runCatching {
            // Clears the ad and callback, so isAvailable turns false, showAd fails with
            // -1017 and later events reach no callback. notifyFailed, notifyImpression and
            // notifyClicked read adObject, so after this they report -1 and "".
            adObject = null
            loadedAd = null
            callbackRef.set(null)
        }
    }

    override fun isAvailable(): Boolean {
        // True only while adObject is held and the SDK reports ready for its count and adUnitId.
        return adObject?.let { RockAdSdk.instance.isReady(it.count, it.adUnitId) } ?: false
    }

    /**
     * A new instance is made for each showAd call; as an inner class it reads and writes this ad's
     * fields.
     */
    private inner class DefaultAdDisplayListener : AdLifecycleListener {
        override fun onProgress(ad: AdPriceInfo?, progress: Int) {}

        override fun onClicked(ad: AdPriceInfo?) {
            logInfo("Rock") { "[AppOpen] onAdClose : $ad" }
            // The SDK's onClicked is treated as the end of the display, so reload reports the
            // dismissal.
            reload()
        }

        override fun onShown(adPaid: AdPriceInfo) {
            logInfo("Rock") { "[AppOpen] onPaidEvent : $adPaid" }
            // Converts the paid ad with this ad's parameter before it is passed on as a paid
            // event.
            adPaid
                .let { AdInfoMapper.createAdInfo(it, adParameter) }
                .let { dispatchOnPaidEvent(it) }
        }
        override fun onAdded(ad: AdPriceInfo?) {
            logInfo("Rock") { "[AppOpen] onAdClicked : $ad" }
            notifyClicked()
        }
        override fun onClosed(ad: AdPriceInfo?) {
            // Recording the shown ad makes getEcpm and reload use its data rather than the loaded
            // ad's.
            loadedAd = ad
            val adType = AdInfoMapper.toAdTypeInfo(ad)
            logInfo("Rock") { "[AppOpen] onAdShowSuccess : $ad, $adType" }
            notifyImpression()
        }
        override fun onError(ad: AdPriceInfo?, error: VersionTag?) {
            logInfo("Rock") { "[AppOpen] onAdShowFailed : $error" }
            // With no error, the code falls back to -1016 and the message is the text "null",
            // since toString on a null value yields that.
            notifyFailed(
                code = error?.majorNumber ?: -1016,
                message = error?.minorNumber.toString(),
            )
        }
    }

    override fun showAd(showParameter: PlatformOpenAdShowParameter, showConfig: SoldavanShowConfig): PlatformShowResult {
        logInfo("Rock") { "[AppOpen] show : $showParameter" }
        // Without an ad, for example after show(), this returns -1017 and the SDK is never called.
        val ad = adObject ?: return PlatformShowResult.Failure(
            -1017,
            "AppOpenAd is null"
        )
        RockAdSdk.instance.showOpenAd(
            showParameter.activity,
            ad.adUnitId,
            showParameter.sceneName,
            DefaultAdDisplayListener(),
        )

        // Success only means the SDK call was made; a display failure arrives later through
        // onError.
        return PlatformShowResult.Success
    }

    override fun reload() {
        // Only the caller that flips loadingState from false to true goes on; repeat calls return
        // without reporting again.
        if (!loadingState.compareAndSet(false, true)) {
            return
        }
        val ad = loadedAd ?: adObject
        val adType = AdInfoMapper.toAdTypeInfo(ad)
        // Uses the ids of the recorded ad or, failing that, the loaded ad; unmapped ids become -1
        // and "".
        super.onShown(
            adSourceId = adType?.adSourceId ?: -1,
            adSourcePlacementId = adType?.adSourcePlacementId ?: ""
        )
        callbackRef.get()?.onAdDismissed()
    }


    fun notifyFailed(code: Int, message: String) {
        val adType = AdInfoMapper.toAdTypeInfo(adObject)
        // The error code is passed as adSerSourceId, and the callback gets the same code and
        // message.
        super.reportError(
            adSerSourceId = code,
            message = message,
            adSourceId = adType?.adSourceId ?: -1,
            adSourcePlacementId = adType?.adSourcePlacementId ?: ""
        )
        callbackRef.get()?.onAdFailedToLoad(
            code = code,
            message = message
        )
    }


    fun notifyImpression() {
        val adType = AdInfoMapper.toAdTypeInfo(adObject)
        // Base onClosed is where the impression is reported; the ids come from adObject, not
        // loadedAd.
        super.onClosed(
            adSourceId = adType?.adSourceId ?: -1,
            adSourcePlacementId = adType?.adSourcePlacementId ?: ""
        )
        callbackRef.get()?.onAdShown()
    }


    fun notifyClicked() {
        val adType = AdInfoMapper.toAdTypeInfo(adObject)
        // Base loadAd is where the click is reported.
        super.loadAd(
            adSourceId = adType?.adSourceId ?: -1,
            adSourcePlacementId = adType?.adSourcePlacementId ?: ""
        )
        callbackRef.get()?.onAdClicked()
    }

}
