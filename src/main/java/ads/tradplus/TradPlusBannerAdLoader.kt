/*
 * Loads a TradPlus banner into a caller-supplied container and forwards the SDK's banner events to
 * a wrapper held in a field of the loader. doLoad sizes a TPBanner, attaches a listener, puts the
 * banner into the container and starts the load. Each onAdLoaded goes through createBannerAd,
 * which reports the success, stores a new TpBannerAdWrapper and hands it to the callback. Click,
 * close, impression and show-failure events are routed to the stored wrapper, and destroy releases
 * it.
 */
package ads.tradplus

import android.view.Gravity
import android.widget.FrameLayout
import app.ads6.PlatformBannerAdLoadAndShowParameter
import app.ads6.FixedPriorityAdLoadParameter
import app.ads6.MessageLogger
import app.ads6.PlatformAdLoader
import app.ads6.dpToPx
import app.ads6.logInfo
import com.tradplus.ads.base.bean.TPAdError
import com.tradplus.ads.base.bean.TPAdInfo
import com.tradplus.ads.open.banner.BannerAdListener
import com.tradplus.ads.open.banner.TPBanner
import soldavan.multiplatform.BannerAdBase
import soldavan.multiplatform.NetworkInitializer
import java.util.concurrent.atomic.AtomicReference

class TradPlusBannerAdLoader(parameter: FixedPriorityAdLoadParameter) : PlatformAdLoader(parameter) {
    /**
     * A field rather than a local, so that destroy can reach the wrapper created by the most
     * recent load.
     */
    private val adRef = AtomicReference<TpBannerAdWrapper?>()
    override fun createAdSource(): NetworkInitializer = TradPlusInitializer

    /**
     * getAndSet(null) means a second destroy finds nothing to destroy. runCatching keeps an
     * exception thrown by the wrapper's destroy from leaving this method.
     */
    override fun destroy() {
        runCatching {
            adRef.getAndSet(null)?.destroy()
        }
    }

    private fun createBannerAd(
        info: TPAdInfo?,
        self: TPBanner,
        loadCallback: MessageLogger<BannerAdBase>
    ) {
        val networkInfo = info.getNetworkInfo()
        val networkId = networkInfo?.adSourceId ?: -1
        val adValue = info?.createAdValue(adParameter)?.revenue
        val placementId = networkInfo?.adSourcePlacementId ?: ""
        reportLoadSuccess(networkId, placementId, adValue, adParameter.adOptions)

        // The wrapper is stored before onAdLoaded is called, so events fired during that callback
        // already find it. Each later load replaces the stored wrapper.
        TpBannerAdWrapper(info, self, adParameter as FixedPriorityAdLoadParameter, loadCallback, networkId).also {
            adRef.set(it)
        }.also {
            loadCallback.onAdLoaded(it)
        }
    }

    override fun doLoad(loadParameter: PlatformBannerAdLoadAndShowParameter, loadCallback: MessageLogger<BannerAdBase>) {

        logInfo("TradPlus") { "[Banner] networkLoad : $loadParameter" }

        // A fixed 320×50 dp size, converted to pixels and truncated by toInt, then centred
        // horizontally inside the container.
        val adWidth = dpToPx(loadParameter.context, 320f).toInt()
        val adHeight = dpToPx(loadParameter.context, 50f).toInt()

        val self = TPBanner(loadParameter.context)

        self.layoutParams = FrameLayout.LayoutParams(adWidth, adHeight, Gravity.CENTER_HORIZONTAL)

        self.setAdListener(object : BannerAdListener {
            override fun onAdClicked(info: TPAdInfo?) {
                logInfo("TradPlus") { "[Banner] onAdClicked : $info" }
                adRef.get()?.handleClick(info)
            }

            override fun onAdClosed(info: TPAdInfo?) {
                logInfo("TradPlus") { "[Banner] onAdClosed : $info" }
                adRef.get()?.handleClose(info)
            }

            override fun onAdImpression(info: TPAdInfo?) {
                logInfo("TradPlus") { "[Banner] onAdImpression : $info" }

                adRef.get()?.handleImpression(info)
            }

            override fun onAdLoaded(info: TPAdInfo?) {

                logInfo("TradPlus") { "[Banner] onAdLoaded : $info" }

                createBannerAd(info, self, loadCallback)
            }

            override fun onAdLoadFailed(error: TPAdError?) {
                logInfo("TradPlus") { "[Banner] onAdLoadFailed : $error" }
                val code = error?.errorCode ?: -1016
                val message = error?.errorMsg ?: "unknown"
                reportLoadFailure(code, message, adParameter.adOptions)
                loadCallback.onAdFailedToLoad(code, message)
            }

            override fun onAdShowFailed(error: TPAdError?, info: TPAdInfo?) {
                logInfo("TradPlus") { "[Banner] onAdShowFailed : error=$error, info=$info" }

                val networkInfo = info.getNetworkInfo()

                val code = error?.errorCode ?: -1016
                val message = error?.errorMsg ?: "unknown"

                // apply returns the wrapper, so the elvis branch runs only when no wrapper is
                // stored. In that case the show failure goes straight to the load callback with
                // the same code and message.
                adRef.get()?.apply {
                    handleShowFailed(
                        code,
                        message,
                        networkInfo?.adSourceId ?: -1,
                        networkInfo?.adSourcePlacementId ?: ""
                    )
                } ?: loadCallback.onAdFailedToShow(code, message)
            }

            override fun onBannerRefreshed() {
                logInfo("TradPlus") { "[Banner] onBannerRefreshed" }
            }

        })
        // Clearing the container first leaves this banner as its only child.
        loadParameter.adViewContainer.removeAllViews()
        loadParameter.adViewContainer.addView(self)

        // Unlike the open and native loaders, the unit id and the scene name are passed at load
        // time rather than to the constructor.
        self.loadAd(adParameter.adUnitId, loadParameter.sceneName)
    }
}
