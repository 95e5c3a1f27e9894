/*
 * Wraps a TradPlus interstitial as an InterstitialPlatformAd. showAd checks the SDK object before
 * showing, and the handle and dispatch methods turn SDK events into base-class reports and calls
 * on the listener stored by configure. Impression info, once recorded, takes priority over
 * load-time info for eCPM and network lookup. dispatchClose reports at most once while
 * loadingState stays true.
 */
package ads.tradplus

import com.tradplus.ads.base.bean.TPAdError
import com.tradplus.ads.base.bean.TPAdInfo
import com.tradplus.ads.open.interstitial.TPInterstitial
import soldavan.multiplatform.SoldavanShowConfig
import soldavan.multiplatform.PlatformShowResult
import java.util.concurrent.atomic.AtomicReference
import app.ads6.ActivityScene
import app.ads6.AdEventListener2
import app.ads6.AdRequestConfig
import app.ads6.InterstitialPlatformAd
import app.ads6.BaseAdLoadParameter
import app.ads6.ReportOnly

class TpInterstitialAdWrapper internal constructor(
    @ReportOnly
    private val adType: Int,
    private var interstitial: TPInterstitial?,
    private var loadedInfo: TPAdInfo?,
    private val adParam: AdRequestConfig
) : InterstitialPlatformAd() {

    /**
     * Holds the listener from configure; every event method reads it with a null check, so events
     * that arrive before configure, or after show() clears it, reach no listener.
     */
    private val callbackRef = AtomicReference<AdEventListener2?>()

    override fun show() {
        // Releases the SDK ad and clears all info and the listener. Afterwards isAvailable is
        // false and showAd returns -1017.
        runCatching { interstitial?.onDestroy() }
        interstitial = null
        loadedInfo = null
        shownInfo = null
        callbackRef.set(null)
    }

    override fun getEcpm(): Double? {
            // An ecpm of zero or less from the ad info falls through to super.getEcpm().
            val rawPrice = (shownInfo ?: loadedInfo)?.let { adInfo ->
                adInfo.createAdValue(adParam).eCPM.takeIf { it > 0 }
            }
            return rawPrice ?: super.getEcpm()
        }

    override fun getAdSourceId(): Int = adType

    override fun getParameter(): BaseAdLoadParameter = adParam

    /**
     * True only when the SDK object still exists and reports ready.
     */
    override fun isAvailable(): Boolean = interstitial?.isReady == true

    override fun reload() {
        dispatchClose(shownInfo ?: loadedInfo)
    }

    override fun configure(fullScreenContentCallback: AdEventListener2) {
        callbackRef.set(fullScreenContentCallback)
    }

    override fun showAd(
        showParameter: ActivityScene,
        showConfig: SoldavanShowConfig
    ): PlatformShowResult {
        // Failure codes are -1017 when the SDK object is gone and -1018 when it exists but is not
        // ready; only past both checks is the SDK asked to show with the scene name.
        val ad = interstitial ?: return PlatformShowResult.Failure(
            -1017, "TradPlus interstitial ad is null"
        )
        if (!ad.isReady) {
            return PlatformShowResult.Failure(
                -1018,
                "TradPlus interstitial ad not ready"
            )
        }
        ad.showAd(showParameter.activity, showConfig.sceneName)
        return PlatformShowResult.Success
    }

    internal fun handleClick(info: TPAdInfo?) {
        val network = info.getNetworkInfo()
        loadAd(
            adSourceId = network?.adSourceId ?: -1,
            adSourcePlacementId = network?.adSourcePlacementId ?: ""
        )
        callbackRef.get()?.onAdClicked()
    }

    private var shownInfo: TPAdInfo? = null

    internal fun handleImpression(adInfo: TPAdInfo?) {
        // Stored even when null, so a null impression makes getEcpm and the close and failure
        // lookups fall back to loadedInfo.
        shownInfo = adInfo
        if (adInfo != null) {
            dispatchOnPaidEvent(adInfo.createAdValue(adParam))
        }
        val network = adInfo.getNetworkInfo()
        onClosed(
            adSourceId = network?.adSourceId ?: -1,
            adSourcePlacementId = network?.adSourcePlacementId ?: ""
        )
        callbackRef.get()?.onAdShown()
    }

    internal fun handleLoadFailed(info: TPAdInfo?, adError: TPAdError?) {
        // Without an SDK error the report uses code -1016 and message unknown; the network info
        // comes from the first non-null of the given, shown and loaded info.
        val errorCode = adError?.errorCode ?: -1016
        val errorMsg = adError?.errorMsg ?: "unknown"
        val network = (info ?: shownInfo ?: loadedInfo).getNetworkInfo()
        reportError(
            errorCode,
            errorMsg,
            network?.adSourceId ?: -1,
            network?.adSourcePlacementId ?: ""
        )
        callbackRef.get()?.onAdFailedToLoad(errorCode, errorMsg)
    }

    internal fun dispatchClose(adInfo: TPAdInfo?) {
        // Only a call that flips loadingState from false to true reaches onShown and
        // onAdDismissed, so reload and the SDK close cannot both dismiss while the flag is true.
        if (!loadingState.compareAndSet(expect = false, update = true)) return
        val info = adInfo ?: shownInfo ?: loadedInfo
        val network = info.getNetworkInfo()
        super.onShown(
            adSourceId = network?.adSourceId ?: -1,
            adSourcePlacementId = network?.adSourcePlacementId ?: ""
        )
        callbackRef.get()?.onAdDismissed()

    }

    internal fun handleClose(adInfo: TPAdInfo?) {
        dispatchClose(adInfo)
    }
}
