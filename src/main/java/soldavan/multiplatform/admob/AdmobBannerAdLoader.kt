/*
 * Loads an AdMob banner into a container supplied by the caller and relays the SDK's events to the
 * shared ad framework. doLoad first checks that AdmobInitializer is ready. It then builds an
 * AdView, swaps it into the container and wraps it in AdmobBannerAd. Paid-event and ad listeners
 * are attached before the request is sent. AdmobBannerAdListener turns SDK callbacks into the
 * loader's success or failure reports and into calls on the wrapper. The loader keeps the latest
 * AdView in an atomic reference, which destroy clears and releases.
 */
package soldavan.multiplatform.admob

import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner

import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.AdSize
import com.google.android.gms.ads.AdView
import com.google.android.gms.ads.LoadAdError

import soldavan.multiplatform.BannerAdBase
import soldavan.multiplatform.NetworkInitializer

import java.util.concurrent.atomic.AtomicReference

import app.ads6.AdPaidInfo
import app.ads6.PlatformBannerAdLoadAndShowParameter
import app.ads6.BaseAdLoadParameter
import app.ads6.FixedPriorityAdLoadParameter
import app.ads6.FullScreenAdCallback
import app.ads6.MessageLogger
import app.ads6.PlatformAdLoader
import app.ads6.logInfo

import app.admob.AdmobInitializer
import app.admob.buildPaidInfo
import app.admob.extractAdapterInfo
import app.admob.toDebugString

internal class AdmobBannerAdLoader(
    parameter: FixedPriorityAdLoadParameter,
) : PlatformAdLoader(parameter) {
    /**
     * Set by each doLoad. destroy removes it with getAndSet(null), so a second destroy finds null
     * and does nothing.
     */
    private var currentAdView = AtomicReference<AdView?>()

    override fun doLoad(
        loadParameter: PlatformBannerAdLoadAndShowParameter,
        loadCallback: MessageLogger<BannerAdBase>,
    ) {
        // When the SDK is not initialized, the failure goes both to the loader's own reporting and
        // to loadCallback. Nothing is created or attached to the container.
        if (!AdmobInitializer.isInitialized()) {
            reportLoadFailure(
                errorCode = -1060,
                errorMsg = "",
                adOptions = adParameter.adOptions,
            )
            loadCallback.onAdFailedToLoad(
                -1060,
                "",
            )
            return
        }
        (loadParameter.context as? AppCompatActivity)?.lifecycle?.let { lifecycle ->
            lifecycle.addObserver(
                object : DefaultLifecycleObserver {
                    // This observer is only registered when the context is an AppCompatActivity,
                    // and it releases the AdView when that activity is destroyed. For any other
                    // context, the view is released only by an explicit destroy call.
                    override fun onDestroy(
                        owner: LifecycleOwner,
                    ) {
                        destroy()
                    }
                },
            )
        }
        val context = loadParameter.context
        val adView = AdView(context)
        adView.adUnitId = adParameter.adUnitId
        adView.adSize = AdSize.BANNER
        currentAdView.set(adView)
        // Clearing the container first means it holds only the new AdView, even when doLoad is
        // called again on the same container.
        loadParameter.adViewContainer.removeAllViews()
        loadParameter.adViewContainer.addView(adView)
        val bannerAd = AdmobBannerAd(adView, adParameter as FixedPriorityAdLoadParameter, loadCallback)
        // The paid info is built from responseInfo when the event fires, so it reflects the
        // response that produced the revenue.
        adView.setOnPaidEventListener { adValue ->
            val adPaidInfo = adView.responseInfo.buildPaidInfo(adValue, adParameter)
            logInfo(tag) {
                "onPaidEvent: adValue=${adValue.toDebugString()}, adPaidInfo=$adPaidInfo"
            }
            bannerAd.dispatchPaidInfo(adPaidInfo)
        }
        adView.setAdListener(AdmobBannerAdListener(bannerAd, this, loadCallback, adView))
        val request = AdRequest.Builder().build()
        // Loading is asynchronous, so every result arrives through AdmobBannerAdListener rather
        // than as a return value.
        adView.loadAd(request)
    }

    /**
     * The tag is shared by the nested classes through AdmobBannerAdLoader.tag.
     */
    private companion object {
        private const val tag = "AdmobBannerAdLoader"
    }

    private class AdmobBannerAd(
        val thirdPartyAd: AdView,
        private val parameter: FixedPriorityAdLoadParameter,
        private val listener: FullScreenAdCallback,
    ) : BannerAdBase() {
        /**
         * Holds -1 until onAdLoaded stores the ad source id, and getAdSourceId returns this value.
         */
        var loadState: Int = -1

        override fun getAdSourceId(): Int = loadState

        override fun getParameter(): BaseAdLoadParameter = parameter

        override fun reload() {
            recordClose()
        }

        fun recordImpression() {
            logInfo(AdmobBannerAdLoader.tag) { "Ad recorded an impression." }
            listener.onAdImpression()
            // When responseInfo yields no adapter info, the report uses -1 as the source id and an
            // empty placement id.
            val adapterInfo = thirdPartyAd.responseInfo.extractAdapterInfo()
            super.onClosed(
                adSourceId = adapterInfo?.adSourceId ?: -1,
                adSourcePlacementId = adapterInfo?.adSourcePlacementId ?: "",
            )
        }

        fun dispatchPaidInfo(adPaidInfo: AdPaidInfo) {
            super.dispatchOnPaidEvent(adPaidInfo)
        }

        fun recordClick() {
            logInfo(AdmobBannerAdLoader.tag) { "Ad was clicked." }
            listener.onAdClicked()
            val adapterInfo = thirdPartyAd.responseInfo.extractAdapterInfo()
            super.loadAd(
                adSourceId = adapterInfo?.adSourceId ?: -1,
                adSourcePlacementId = adapterInfo?.adSourcePlacementId ?: "",
            )
        }

        fun recordClose() {
            // Only the call that flips loadingState from false to true goes on. Later closes,
            // including those coming through reload, return immediately.
            if (!loadingState.compareAndSet(false, true)) return
            logInfo(AdmobBannerAdLoader.tag) { "Ad closed." }
            listener.onAdClosed()
            val adapterInfo = thirdPartyAd.responseInfo.extractAdapterInfo()
            super.onShown(
                adSourceId = adapterInfo?.adSourceId ?: -1,
                adSourcePlacementId = adapterInfo?.adSourcePlacementId ?: "",
            )
        }
    }

    /**
     * Listener for AdMob banner ad events.
     *
     * @param adBanner [AdmobBannerAd] instance.
     * @param loader [AdmobBannerAdLoader] instance.
     * @param loadCallback A callback object. This object is used to notify an application when an ad has been loaded
     * or when it fails to load.
     */
    private class AdmobBannerAdListener(
        private val adBanner: AdmobBannerAd,
        private val loader: AdmobBannerAdLoader,
        private val loadCallback: MessageLogger<BannerAdBase>,
        private val adView: AdView,
    ) : AdListener() {
        override fun onAdClicked() {
            adBanner.recordClick()
        }

        override fun onAdClosed() {
            adBanner.recordClose()
        }

        /**
         * The SDK's own error code and message are passed unchanged to both the loader report and
         * the callback.
         */
        override fun onAdFailedToLoad(adError: LoadAdError) {
            logInfo(AdmobBannerAdLoader.tag) { "onAdFailedToLoad: adError=$adError" }
            val responseCode = adError.code
            val responseMessage = adError.message
            loader.reportLoadFailure(
                errorCode = responseCode,
                errorMsg = responseMessage,
                adOptions = loader.adParameter.adOptions,
            )
            loadCallback.onAdFailedToLoad(responseCode, responseMessage)
        }

        override fun onAdImpression() {
            adBanner.recordImpression()
        }

        override fun onAdLoaded() {
            logInfo(AdmobBannerAdLoader.tag) {
                "onAdLoaded: adView=$adView, responseInfo=${adView.responseInfo}"
            }
            val adapterInfo = adView.responseInfo.extractAdapterInfo()
            // When adapter info is missing, the code becomes -1 and the message becomes empty.
            // These are the values handed to reportLoadSuccess and stored in loadState.
            val responseCode = adapterInfo?.adSourceId ?: -1
            val responseMessage = adapterInfo?.adSourcePlacementId ?: ""
            loader.reportLoadSuccess(
                responseCode,
                responseMessage,
                null,
                loader.adParameter.adOptions,
            )
            // loadState is set before loadCallback.onAdLoaded runs, so a callback that calls
            // getAdSourceId sees the real source id instead of -1.
            adBanner.loadState = responseCode
            loadCallback.onAdLoaded(adBanner)
        }

        /**
         * No action is taken when the ad opens.
         */
        override fun onAdOpened() = Unit
    }

    /**
     * This can run from the lifecycle observer or from the framework. The atomic swap keeps the
     * view from being destroyed twice.
     */
    override fun destroy() {
        logInfo(tag) { "destroy" }
        currentAdView.getAndSet(null)?.destroy()
    }

    /**
     * This returns the same initializer object that doLoad checks before loading.
     */
    override fun createAdSource(): NetworkInitializer = AdmobInitializer
}
