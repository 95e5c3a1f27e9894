/*
 * Wraps a TradPlus TPSplash as an OpenPlatformAd. showAd checks the splash and hands it to
 * TradPlusOpenActivity, which shows it full screen. The report methods take TradPlus ad info and
 * forward clicks, impressions and failures to the base class and to the AdEventListener2 set by
 * configure. refresh and reload lead to renderAd, which on its single allowed run finishes the
 * open activity, calls super.onShown and then onAdDismissed. show() releases the splash and the
 * callback.
 */
package soldavan.multiplatform.tradplus

import soldavan.multiplatform.ERROR_CODE_NULL_THIRD_PARTY_AD
import soldavan.multiplatform.ERROR_CODE_THIRD_PARTY_AD_NOT_READY
import soldavan.multiplatform.ERROR_CODE_UNKNOWN
import app.ads6.PlatformOpenAdShowParameter
import app.ads6.AdEventListener2
import app.ads6.BaseAdLoadParameter
import app.ads6.OpenPlatformAd
import app.ads6.InterstitialAdRequest2
import app.ads6.ReportOnly
import ads.tradplus.createAdValue
import ads.tradplus.getNetworkInfo
import com.tradplus.ads.base.bean.TPAdError
import com.tradplus.ads.base.bean.TPAdInfo
import com.tradplus.ads.open.splash.TPSplash
import soldavan.multiplatform.SoldavanShowConfig
import soldavan.multiplatform.PlatformShowResult
import java.util.concurrent.atomic.AtomicReference

internal class TpOpenAdWrapper(
    @ReportOnly private val placementType: Int,
    private var splashAd: TPSplash?,
    private var initialAdInfo: TPAdInfo?,
    private val adParam: InterstitialAdRequest2,
) : OpenPlatformAd() {
    /**
     * Info from the latest reportImpression, overwritten even by null. It comes before
     * initialAdInfo both for ids and in getEcpm.
     */
    private var loadedAdInfo: TPAdInfo? = null
    /**
     * Set by configure and cleared by show(). It is read at each event, so events after release
     * reach no one.
     */
    private val callbackRef = AtomicReference<AdEventListener2>()

    private fun renderAd(info: TPAdInfo?) {
        // Only the first call gets through; later calls are ignored.
        if (!loadingState.compareAndSet(false, true)) return
        // The open activity is finished before anything is reported, so it closes even when no
        // callback is set.
        TradPlusOpenActivity.finishCurrent()
        // There is no cachedInfo or placementType fallback here: with no usable info, onShown gets
        // -1 and an empty placement id.
        val finalInfo: TPAdInfo? = info ?: loadedAdInfo ?: initialAdInfo
        val networkInfo = finalInfo.getNetworkInfo()
        super.onShown(
            adSourceId = networkInfo?.adSourceId ?: -1,
            adSourcePlacementId = networkInfo?.adSourcePlacementId.orEmpty(),
        )
        callbackRef.get()?.onAdDismissed()
    }

    /**
     * Releases the splash (any exception is ignored) and drops all info and the callback.
     * Afterwards isAvailable is false and showAd fails with -1017.
     */
    override fun show() {
        runCatching { splashAd?.onDestroy() }
        splashAd = null
        initialAdInfo = null
        loadedAdInfo = null
        callbackRef.set(null)
    }

    /**
     * Zero or negative revenue falls back to super.getEcpm().
     */
    override fun getEcpm(): Double? = (loadedAdInfo ?: initialAdInfo)
            ?.createAdValue(adParam)
            ?.revenue
            ?.takeIf { it > 0.0 }
            ?: super.getEcpm()

    override fun getAdSourceId(): Int = placementType

    override fun getParameter(): BaseAdLoadParameter = adParam

    override fun isAvailable(): Boolean = (splashAd?.isReady == true)

    /**
     * renderAd's loadingState guard makes this a no-op after the first run.
     */
    override fun reload() = renderAd(loadedAdInfo ?: initialAdInfo)
    override fun configure(fullScreenContentCallback: AdEventListener2) {
        callbackRef.set(fullScreenContentCallback)
    }

    /**
     * Fails with ERROR_CODE_NULL_THIRD_PARTY_AD once show() has released the splash, and with
     * ERROR_CODE_THIRD_PARTY_AD_NOT_READY while TradPlus reports it not ready. The activity is
     * launched only when both checks pass.
     */
    override fun showAd(
        showParameter: PlatformOpenAdShowParameter,
        showConfig: SoldavanShowConfig,
    ): PlatformShowResult {
        val currentSplash = splashAd ?: return PlatformShowResult.Failure(
            code = ERROR_CODE_NULL_THIRD_PARTY_AD,
            message = "TradPlus open ad is null",
        )
        if (!currentSplash.isReady) {
            return PlatformShowResult.Failure(
                code = ERROR_CODE_THIRD_PARTY_AD_NOT_READY,
                message = "TradPlus open ad not ready",
            )
        }
        // launch stores the splash before starting the activity; the scene name from showConfig
        // travels in the Intent.
        TradPlusOpenActivity.launch(
            context = showParameter.activity,
            sceneName = showConfig.sceneName,
            splashAd = currentSplash,
        )
        // Success is returned right after the start request, before the activity has shown
        // anything.
        return PlatformShowResult.Success
    }

    /**
     * loadAd gets the clicked ad's ids (-1 and an empty string when missing) before the callback's
     * onAdClicked.
     */
    fun reportClick(info: TPAdInfo?) {
        info.getNetworkInfo().let {
            loadAd(
                adSourceId = it?.adSourceId ?: -1,
                adSourcePlacementId = it?.adSourcePlacementId.orEmpty(),
            )
        }
        callbackRef.get()?.onAdClicked()
    }

    /**
     * Impression order: store info, send a paid event if info is non-null, call onClosed with its
     * ids, then call onAdShown on the callback.
     */
    fun reportImpression(info: TPAdInfo?) {
        loadedAdInfo = info
        info?.let {
            dispatchOnPaidEvent(info.createAdValue(adParam))
        }
        info.getNetworkInfo().let {
            onClosed(
                adSourceId = it?.adSourceId ?: -1,
                adSourcePlacementId = it?.adSourcePlacementId.orEmpty(),
            )
        }
        callbackRef.get()?.onAdShown()
    }

    /**
     * info comes before error here. A null error gives ERROR_CODE_UNKNOWN and "unknown", ids fall
     * back to loadedAdInfo then initialAdInfo, and the callback gets onAdFailedToLoad with the
     * same code and message.
     */
    fun reportFailure(info: TPAdInfo?, error: TPAdError?) {
        val errorCode = error?.errorCode ?: ERROR_CODE_UNKNOWN
        val errorMessage = error?.errorMsg ?: "unknown"
        val finalInfo: TPAdInfo? = info ?: loadedAdInfo ?: initialAdInfo
        val networkInfo = finalInfo.getNetworkInfo()
        reportError(
            adSerSourceId = errorCode,
            message = errorMessage,
            adSourceId = networkInfo?.adSourceId ?: -1,
            adSourcePlacementId = networkInfo?.adSourcePlacementId.orEmpty(),
        )
        callbackRef.get()?.onAdFailedToLoad(errorCode, errorMessage)
    }
    /**
     * Same single-run path as reload, but the given info is tried first.
     */
    fun refresh(info: TPAdInfo?) = renderAd(info)
}
