/*
 * Loads an AppLovin MAX interstitial for the configured ad unit and wraps the loaded ad so the ad
 * layer can show it and receive its events. doLoad creates a MaxInterstitialAd and attaches one
 * listener that reports load success or failure. On success, the listener builds a
 * SoldavanMaxInterstitialAd, keeps it and hands it to the load callback. Later display, hide,
 * click and display-failure events from the SDK go through that same listener to the kept wrapper.
 * The wrapper logs and reports each event, then passes it to the AdEventListener2 set through
 * configure. showAd registers a revenue listener before displaying, and show() detaches both
 * listeners and destroys the SDK ad.
 */
package ads3

import app.ads6.ActivityScene
import app.ads6.AdEventListener2
import app.ads6.AdLoadCallback
import app.ads6.AdRequestConfig
import app.ads6.AdScreenContext
import app.ads6.InterstitialPlatformAd
import app.ads6.BaseAdLoadParameter
import app.ads6.BaseAdLoader
import app.ads6.ReportOnly
import app.ads6.logInfo
import com.applovin.mediation.MaxAd
import com.applovin.mediation.MaxAdListener
import com.applovin.mediation.MaxError
import com.applovin.mediation.ads.MaxInterstitialAd
import soldavan.multiplatform.NetworkInitializer
import soldavan.multiplatform.PlatformShowResult
import soldavan.multiplatform.SoldavanShowConfig
import java.util.concurrent.atomic.AtomicReference

/**
 * 插屏广告加载器，负责广告的请求、加载回调以及事件分发。
 */
internal class MaxInterstitialAdLoader(
    parameter: AdRequestConfig
) : BaseAdLoader(parameter) {

    /**
     * Each call returns the same MaxInitializer object as the network initializer.
     */
    override fun createAdSource(): NetworkInitializer = MaxInitializer

    override fun doLoad(
        loadParameter: AdScreenContext,
        loadCallback: AdLoadCallback<InterstitialPlatformAd>
    ) {
        // Each doLoad call makes its own SDK ad. The listener captures it so it can be destroyed
        // on failure, and it is also handed to the wrapper.
        val interstitialAd = MaxInterstitialAd(adParameter.adUnitId, loadParameter.context)
        interstitialAd.setListener(object : MaxAdListener {
            // Stays null until onAdLoaded runs, so the event callbacks below do nothing for events
            // that arrive before a successful load.
            val loadedAd = AtomicReference<SoldavanMaxInterstitialAd?>()

            override fun onAdLoaded(maxAd: MaxAd) {
                val adSourceInfo = maxAd.toSourceInfo()
                logInfo(TAG) {
                    "onAdLoaded: maxAd=${maxAd.toDebugString()}}, adSourceInfo=$adSourceInfo"
                }
                // A missing source info gives -1 here and, below, an empty placement id.
                val adSourceId = adSourceInfo?.adSourceId ?: -1
                val adSourcePlacementId = adSourceInfo?.adSourcePlacementId

                // Success is reported before the wrapper exists. The revenue comes from the same
                // buildPaidInfo conversion that the wrapper later uses for eCPM and paid events.
                this@MaxInterstitialAdLoader.reportLoadSuccess(
                    responseInfoPlacementId = adSourceId,
                    adSourcePlacementId = adSourcePlacementId ?: "",
                    revenue = maxAd.buildPaidInfo(adParameter).revenue,
                    adOptions = adParameter.adOptions
                )

                // 2. 构建广告包装类
                val wrapper = SoldavanMaxInterstitialAd(
                    adSourceId = adSourceId,
                    interstitialAd = interstitialAd,
                    maxAd = maxAd,
                    interstitialParameter = adParameter as AdRequestConfig
                )

                // 3. 缓存且通知
                loadedAd.set(wrapper)
                // The caller receives the very instance that later display, hide, click and
                // failure events are forwarded to.
                loadCallback.onAdLoaded(wrapper)
            }

            // Each of these four callbacks forwards to the wrapper stored at load time and is
            // skipped while none is stored.
            override fun onAdDisplayFailed(maxAd: MaxAd, error: MaxError) {
                loadedAd.get()?.notifyShowFailed(maxAd, error)
            }

            override fun onAdDisplayed(maxAd: MaxAd) {
                loadedAd.get()?.notifyDisplayed(maxAd)
            }

            override fun onAdHidden(maxAd: MaxAd) {
                loadedAd.get()?.notifyHidden(maxAd)
            }

            override fun onAdClicked(maxAd: MaxAd) {
                loadedAd.get()?.notifyClicked(maxAd)
            }

            override fun onAdLoadFailed(adUnitId: String, error: MaxError) {
                logInfo(TAG) {
                    "onAdLoadFailed: adUnitId=$adUnitId, error=${error.errorToString()}"
                }
                val errorCode: Int = error.code
                val errorMessage: String = error.message
                this@MaxInterstitialAdLoader.reportLoadFailure(
                    errorCode = errorCode,
                    errorMsg = errorMessage,
                    adOptions = adParameter.adOptions
                )
                // The failed SDK ad is destroyed before the caller is told, and the same code and
                // message are both reported and passed on.
                interstitialAd.destroy()
                loadCallback.onAdFailedToLoad(
                    errorCode,
                    errorMessage
                )
            }
        })

        // 5. 开始加载
        interstitialAd.loadAd()
    }


    /**
     * 从 max 平台获取的加载成功的插屏广告的封装。
     */
    class SoldavanMaxInterstitialAd(
        @ReportOnly private val adSourceId: Int,
        private var interstitialAd: MaxInterstitialAd?,
        private var maxAd: MaxAd?,
        private val interstitialParameter: AdRequestConfig
    ) : InterstitialPlatformAd() {
        /**
         * Empty until configure is called; notifications still log and report without it but reach
         * no listener.
         */
        private val fullScreenCallback = AtomicReference<AdEventListener2?>()

        override fun getAdSourceId(): Int = adSourceId

        /**
         * If maxAd has been cleared, or the computed eCPM is 0 or below (for example 0.0), the
         * base class value is used instead.
         */
        override fun getEcpm(): Double? = maxAd?.let { it.buildPaidInfo(interstitialParameter).eCPM }
            ?.takeIf { it > 0 }
            ?: super.getEcpm()

        override fun getParameter(): BaseAdLoadParameter {
            return interstitialParameter
        }

        override fun isAvailable(): Boolean {
            // Becomes false after show() has cleared the SDK ad.
            return interstitialAd?.isReady ?: false
        }

        override fun configure(fullScreenContentCallback: AdEventListener2) {
            fullScreenCallback.set(fullScreenContentCallback)
        }

        override fun reload() {
            // Goes through notifyHidden with the stored maxAd, which may already be null. Because
            // of the compare-and-set there, this has an effect only if no hide has been handled
            // yet.
            notifyHidden(maxAd)
        }

        override fun showAd(
            showParameter: ActivityScene,
            showConfig: SoldavanShowConfig,
        ): PlatformShowResult {
            // After show() has cleared the SDK ad, showing returns a failure result instead of
            // throwing.
            val interstitialAd = interstitialAd
                ?: return PlatformShowResult.Failure(-1017, "MaxInterstitialAd is null")
            // Registered before showAd so paid events raised during display are dispatched. Paid
            // info is rebuilt from the ad passed to each callback.
            interstitialAd.setRevenueListener { ad ->
                ad.buildPaidInfo(interstitialParameter)
                    .also { currentPaidInfo ->
                        logInfo(TAG) { "setRevenueListener: maxAd=${ad!!.toDebugString()}, adPaidInfo=$currentPaidInfo" }
                        dispatchOnPaidEvent(currentPaidInfo)
                    }
            }
            interstitialAd.showAd(showParameter.activity)
            // Success here means only that showAd was called; the real outcome arrives later
            // through the load-time listener.
            return PlatformShowResult.Success
        }

        override fun show() {
            // After these steps, isAvailable returns false, showAd returns a failure and the SDK
            // listeners are no longer attached.
            interstitialAd?.setListener(null)
            interstitialAd?.setRevenueListener(null)
            interstitialAd?.destroy()
            interstitialAd = null
            maxAd = null
            fullScreenCallback.set(null)
        }

        internal fun notifyClicked(maxAd: MaxAd) {
            val adSourceInfo = maxAd.toSourceInfo()
            logInfo(TAG) {
                "Ad was clicked. maxAd=${maxAd.toDebugString()}, adSourceInfo=$adSourceInfo"
            }

            // Uses the clicked ad's source ids, with -1 and an empty placement id when unknown,
            // before the click reaches the registered callback.
            loadAd(
                adSourceId = adSourceInfo?.adSourceId ?: -1,
                adSourcePlacementId = adSourceInfo?.adSourcePlacementId ?: ""
            )

            fullScreenCallback.get()?.onAdClicked()
        }

        fun notifyHidden(ad: MaxAd?) {
            // Only the first hide is reported
            if (loadingState.compareAndSet(false, true)) {
                // The ad can be null here when reload runs after show(); in that case the source
                // ids fall back to -1 and an empty string.
                val adSourceInfo = ad.toSourceInfo()
                logInfo(TAG) {
                    "Ad dismissed fullscreen content. maxAd=${ad?.toDebugString()}, adSourceInfo=$adSourceInfo"
                }

                onShown(
                    adSourceId = adSourceInfo?.adSourceId ?: -1,
                    adSourcePlacementId = adSourceInfo?.adSourcePlacementId ?: ""
                )
                fullScreenCallback.get()?.onAdDismissed()
            }
        }

        fun notifyShowFailed(maxAd: MaxAd, error: MaxError) {
            val adSourceInfo = maxAd.toSourceInfo()
            logInfo(TAG) {
                "Ad failed to show fullscreen content. maxAd=${maxAd.toDebugString()}, error=${error.errorToString()}, adSourceInfo=$adSourceInfo"
            }
            val code = error.code
            val message = error.message
            // The SDK error code is passed as adSerSourceId, and the same code and message then go
            // to the callback's onAdFailedToLoad.
            reportError(
                adSerSourceId = code,
                message = message,
                adSourceId = adSourceInfo?.adSourceId ?: -1,
                adSourcePlacementId = adSourceInfo?.adSourcePlacementId ?: ""
            )
            fullScreenCallback.get()?.onAdFailedToLoad(code, message)
        }

        fun notifyDisplayed(maxAd: MaxAd) {
            val adSourceInfo = maxAd.toSourceInfo()

            logInfo(TAG) {
                "Ad recorded an impression. maxAd=${maxAd.toDebugString()}, adSourceInfo=$adSourceInfo"
            }

            // Runs on every display notification; unlike notifyHidden, there is no guard here
            // against repeats.
            onClosed(
                adSourceId = adSourceInfo?.adSourceId ?: -1,
                adSourcePlacementId = adSourceInfo?.adSourcePlacementId ?: ""
            )

            fullScreenCallback.get()?.onAdShown()
        }

        companion object {
            /**
             * Log tag for the wrapper's messages, kept apart from the loader's tag.
             */
            private const val TAG = "SoldavanMaxInterstitialAd"
        }
    }

    companion object {
        private const val TAG = "MaxInterstitialAdLoader"
    }
}
