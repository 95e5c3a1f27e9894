package app.admob

import android.widget.FrameLayout
import app.ads6.AdLoadCallback
import app.ads6.NativePlatformAd
import app.ads6.BaseAdLoadParameter
import app.ads6.FullScreenAdCallback
import app.ads6.NativeTemplateHolder
import app.ads6.ParameterizedBase
import app.ads6.ReportOnly
import app.ads6.RewardedAdRequest
import app.ads6.SceneContext2
import app.ads6.logInfo
import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.AdLoader
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.nativead.NativeAd
import com.google.android.gms.ads.nativead.NativeAdView
import soldavan.multiplatform.NetworkInitializer
import soldavan.multiplatform.PlatformShowResult
import java.util.concurrent.atomic.AtomicReference

/**
 * AdMob native loader: loads one native ad and hands it over as an AdmobNativeAd, which renders
 * into the scene's template view.
 */
class AdmobNativeLoader(parameter: RewardedAdRequest) : ParameterizedBase(parameter) {
    override fun createAdSource(): NetworkInitializer {
        return AdmobInitializer
    }

    override fun doLoad(loadParameter: SceneContext2, loadCallback: AdLoadCallback<NativePlatformAd>) {
        val parameter = adParameter
        // Without an initialized SDK no request is sent; the failure is reported with -1060.
        if (!AdmobInitializer.isInitialized()) {
            reportLoadFailure(-1060, "", parameter.adOptions)
            loadCallback.onAdFailedToLoad(-1060, "")
            return
        }
        // Clicks and impressions arrive on the loader's listener, so they go to the ad it loaded.
        val adRef = AtomicReference<AdmobNativeAd?>()
        val loader = AdLoader.Builder(loadParameter.appContext, parameter.adUnitId)
            .forNativeAd { nativeAd ->
                logInfo(TAG) { "onNativeAdLoaded: nativeAd=$nativeAd, responseInfo=${nativeAd.responseInfo}" }
                val info = nativeAd.responseInfo.extractAdapterInfo()
                val adapterCode = info?.adSourceId ?: -1
                reportLoadSuccess(adapterCode, info?.adSourcePlacementId ?: "", null, parameter.adOptions)
                val admobNativeAd = AdmobNativeAd(adapterCode, nativeAd, adParameter as RewardedAdRequest)
                adRef.set(admobNativeAd)
                loadCallback.onAdLoaded(admobNativeAd)
            }
            .withAdListener(object : AdListener() {
                override fun onAdFailedToLoad(adError: LoadAdError) {
                    logInfo(TAG) { "onAdFailedToLoad: adError=$adError" }
                    reportLoadFailure(adError.code, adError.message, parameter.adOptions)
                    loadCallback.onAdFailedToLoad(adError.code, adError.message)
                }

                override fun onAdClicked() {
                    logInfo(TAG) { "Ad was clicked." }
                    adRef.get()?.reportClick()
                }

                override fun onAdImpression() {
                    logInfo(TAG) { "Ad recorded an impression." }
                    adRef.get()?.reportImpression()
                }
            })
            .build()
        loader.loadAd(AdRequest.Builder().build())
    }

    class AdmobNativeAd(
        @ReportOnly private val adapterCode: Int,
        private var nativeAd: NativeAd?,
        private val parameter: RewardedAdRequest
    ) : NativePlatformAd() {
        private val listenerRef = AtomicReference<FullScreenAdCallback?>()

        override fun getAdSourceId(): Int = adapterCode

        override fun getParameter(): BaseAdLoadParameter = parameter

        override fun isAvailable(): Boolean = nativeAd != null

        override fun handleEvent(listener: FullScreenAdCallback) {
            listenerRef.set(listener)
        }

        /**
         * Reload only reports the close, at most once.
         */
        override fun reload() {
            reportClosed()
        }

        override fun render(showParameter: NativeTemplateHolder): PlatformShowResult {
            val ad = nativeAd ?: return PlatformShowResult.Failure(-1017, "AdmobNativeAd is null.")
            ad.setOnPaidEventListener { adValue ->
                val adPaidInfo = ad.responseInfo.buildPaidInfo(adValue, parameter)
                logInfo(TAG) { "onPaidEvent: adValue=${adValue.toDebugString()}, adPaidInfo=$adPaidInfo" }
                dispatchOnPaidEvent(adPaidInfo)
            }
            val container = showParameter.templateView
            val context = container.context
            // The template is inflated into its own layout, which the SDK's ad view then wraps.
            val templateLayout = FrameLayout(context)
            val binding = container.bindTemplate(templateLayout)
            binding.titleView.text = ad.headline
            binding.descriptionView.text = ad.body
            binding.callToActionView.text = ad.callToAction
            val adView = NativeAdView(context)
            adView.headlineView = binding.titleView
            adView.bodyView = binding.descriptionView
            adView.callToActionView = binding.callToActionView
            adView.addView(templateLayout)
            container.removeAllViews()
            container.addView(adView)
            adView.setNativeAd(ad)
            return PlatformShowResult.Success
        }

        /**
         * Drops the ad and the listener; afterwards isAvailable is false and render fails.
         */
        override fun show() {
            listenerRef.set(null)
            nativeAd?.destroy()
            nativeAd = null
        }

        fun reportClick() {
            val info = nativeAd?.responseInfo.extractAdapterInfo()
            super.loadAd(info?.adSourceId ?: -1, info?.adSourcePlacementId ?: "")
            listenerRef.get()?.onAdClicked()
        }

        fun reportImpression() {
            val info = nativeAd?.responseInfo.extractAdapterInfo()
            super.onClosed(info?.adSourceId ?: -1, info?.adSourcePlacementId ?: "")
            listenerRef.get()?.onAdImpression()
        }

        fun reportClosed() {
            // The close is reported only once per ad
            if (!loadingState.compareAndSet(false, true)) return
            val info = nativeAd?.responseInfo.extractAdapterInfo()
            super.onShown(info?.adSourceId ?: -1, info?.adSourcePlacementId ?: "")
            listenerRef.get()?.onAdClosed()
        }
    }

    private companion object {
        private const val TAG = "AdmobNativeLoader"
    }
}
