/*
 * Adapts a loaded TradPlus banner to BannerAdBase. It keeps the SDK banner with its load-time ad
 * info and turns SDK events, passed in through the handle methods, into showCallback notifications
 * and base-class calls. handleImpression records the shown info, which getEcpm and handleClose
 * then prefer over the load-time info. destroy releases the banner and clears all held info.
 */
package ads.tradplus

import com.tradplus.ads.base.bean.TPAdInfo
import com.tradplus.ads.open.banner.TPBanner
import app.ads6.BaseAdLoadParameter
import app.ads6.FixedPriorityAdLoadParameter
import app.ads6.MessageLogger
import app.ads6.ReportOnly
import soldavan.multiplatform.BannerAdBase

internal class TpBannerAdWrapper(
    private var adInfo: TPAdInfo?,
    private var banner: TPBanner?,
    private val adParam: FixedPriorityAdLoadParameter,
    private val showCallback: MessageLogger<BannerAdBase>,
    @ReportOnly
    private var adSize: Int = -1
) : BannerAdBase() {

    override fun getEcpm(): Double? {
            // Impression info wins over load-time info; with neither, no eCPM is reported.
            val info = shownInfo ?: adInfo ?: return null
            return info.createAdValue(adParam).eCPM
        }

    override fun getAdSourceId(): Int = adSize

    override fun getParameter(): BaseAdLoadParameter = adParam

    /**
     * Passing null makes handleClose fall back to shownInfo, then adInfo.
     */
    override fun reload() {
        handleClose(null)
    }

    fun destroy() {
        // Each SDK call is wrapped so that an exception from one does not stop the steps that
        // follow: listener removal, destroy and clearing the fields.
        runCatching { banner?.setAdListener(null) }
        runCatching { banner?.onDestroy() };
        banner = null
        adInfo = null
        shownInfo = null
    }

    internal fun handleShowFailed(
        errorCode: Int,
        message: String,
        @ReportOnly adNetworkId: Int,
        adSourcePlacementId: String
    ) {
        super.reportError(errorCode, message, adNetworkId, adSourcePlacementId)
        showCallback.onAdFailedToShow(errorCode, message)
    }

    internal fun handleClick(adInfo: TPAdInfo?) {
        val network = adInfo.getNetworkInfo()
        showCallback.onAdClicked()
        loadAd(
            adSourceId = network?.adSourceId ?: -1,
            adSourcePlacementId = network?.adSourcePlacementId ?: ""
        )
    }

    internal fun handleClose(adInfo: TPAdInfo?) {
        // Only the caller that flips loadingState from false to true continues; while the flag
        // stays true, later closes return without notifying again.
        if (!loadingState.compareAndSet(expect = false, update = true)) return
        val info = adInfo ?: shownInfo ?: this.adInfo
        val network = info.getNetworkInfo()
        showCallback.onAdClosed()
        super.onShown(
            adSourceId = network?.adSourceId ?: -1,
            adSourcePlacementId = network?.adSourcePlacementId ?: ""
        )
    }

    private var shownInfo: TPAdInfo? = null

    internal fun handleImpression(adInfo: TPAdInfo?) {
        // Stored even when null, so a null impression makes getEcpm and handleClose use the
        // load-time adInfo again.
        shownInfo = adInfo
        if (adInfo != null) {
            dispatchOnPaidEvent(adInfo.createAdValue(adParam))
        }
        val network = adInfo.getNetworkInfo()
        showCallback.onAdImpression()
        onClosed(
            adSourceId = network?.adSourceId ?: -1,
            adSourcePlacementId = network?.adSourcePlacementId ?: ""
        )
    }
}
