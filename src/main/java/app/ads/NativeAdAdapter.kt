package app.ads

import ads.model.AdPriceInfo
import ads.model.VersionTag
import app.ads6.AdLoadCallback
import app.ads6.NativePlatformAd
import app.ads6.ParameterizedBase
import app.ads6.RewardedAdRequest
import app.ads6.SceneContext2
import app.ads6.logInfo
import app.ads.events.AdEventListener
import app.rock.ads.RockAdSdk
import soldavan.multiplatform.NetworkInitializer

/**
 * Rock 原生广告加载适配：加载成功后交出 NativeAd2
 */
class NativeAdAdapter(parameter: RewardedAdRequest) : ParameterizedBase(parameter) {
    override fun doLoad(loadParameter: SceneContext2, loadCallback: AdLoadCallback<NativePlatformAd>) {
        logInfo(TAG) { "[Native] networkLoad : $loadParameter" }
        // The outcome arrives later through the listener.
        RockAdSdk.instance.loadNative(adParameter.adUnitId, object : AdEventListener {
            override fun dispatch(success: Boolean, ad: AdPriceInfo?, error: VersionTag?) {
                logInfo(TAG) { "[Native] onAdLoadEnd : $success, $ad, $error" }
                if (success) {
                    handleLoadResult(ad, loadCallback)
                } else {
                    logInfo(TAG) { "[Native] onAdLoadFailed : $ad, $error" }
                    // -1016 when the SDK gives no error.
                    val errorCode = error?.majorNumber ?: -1016
                    val message = error?.minorNumber?.toString() ?: ""
                    reportLoadFailure(errorCode, message, adParameter.adOptions)
                    loadCallback.onAdFailedToLoad(errorCode, message)
                }
            }

            override fun remove(ad: AdPriceInfo?) {
                logInfo(TAG) { "[Native] onAdLoadFirst : $ad" }
            }
        })
    }

    override fun createAdSource(): NetworkInitializer {
        return SdkInitializer
    }

    /**
     * The price is divided by 1000 before reporting; a null ad reports -1, "" and 0.0.
     */
    private fun handleLoadResult(ad: AdPriceInfo?, loadCallback: AdLoadCallback<NativePlatformAd>) {
        logInfo(TAG) { "[Native] onAdLoadResult : $ad" }
        val adTypeInfo = AdInfoMapper.toAdTypeInfo(ad)
        reportLoadSuccess(adTypeInfo?.adSourceId ?: -1, adTypeInfo?.adSourcePlacementId ?: "", (ad?.price ?: 0.0) / 1000, adParameter.adOptions)
        loadCallback.onAdLoaded(NativeAd2(adTypeInfo?.adSourceId ?: -1, ad, adParameter as RewardedAdRequest))
    }

    private companion object {
        private const val TAG = "Rock"
    }
}
