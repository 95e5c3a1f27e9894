/*
 * Loads rewarded ads through RockAdSdk.loadFullscreen and turns each result into a
 * RewardedAdAdapter. On success, handleLoadResult maps the ad to a source id and placement id,
 * reports the load and hands over an adapter whose priority is that source id. On failure, the SDK
 * error code, or -1016, and its minor number are reported and then passed to loadCallback.
 */
package app.ads

import ads.model.AdPriceInfo
import ads.model.VersionTag
import app.ads6.AdLoadCallback
import app.ads6.AdUnitRequest
import app.ads6.RewardedPlatformAd
import app.ads6.ParameterizedRecordBase
import app.ads6.SceneContext3
import app.ads6.logInfo
import app.ads.events.AdEventListener
import app.rock.ads.RockAdSdk
import soldavan.multiplatform.NetworkInitializer

/**
 * 流量变现广告的适配 实现统一接口 屏蔽不同广告配置 统一输出
 */
class RewardedAdLoader(parameter: AdUnitRequest) : ParameterizedRecordBase(parameter) {
    public override fun doLoad(
        loadParameter: SceneContext3,
        loadCallback: AdLoadCallback<RewardedPlatformAd>
    ) {
        logInfo(TAG) {
            messageNetworkLoad(loadParameter)
        }
        // There is no try/catch around this call, so a throw from loadFullscreen reaches the
        // caller rather than loadCallback.
        RockAdSdk.instance.loadFullscreen(adParameter.adUnitId, object : AdEventListener {
            override fun dispatch(success: Boolean, ad2: AdPriceInfo?, error: VersionTag?) {
                logInfo(TAG) {
                    messageLoadEnd(success, ad2, error)
                }
                if (success) {
                    handleLoadResult(ad2, loadCallback)
                } else {
                    logInfo(TAG) {
                        messageLoadFailed(ad2, error)
                    }

                    val errorCode = (error?.majorNumber ?: -1016)

                    // Here a missing minorNumber gives an empty message, not the text "null".
                    reportLoadFailure(errorCode, (error?.minorNumber?.toString() ?: ""),  adParameter.adOptions)
                    loadCallback.onAdFailedToLoad(errorCode, (error?.minorNumber?.toString() ?: ""))

                }
            }

            // This callback only logs.
            override fun remove(adInfo: AdPriceInfo?) {
                logInfo(TAG) {
                    messageLoadFirst(adInfo)
                }
            }
        })
    }

    override fun createAdSource(): NetworkInitializer {
        return SdkInitializer
    }


    private fun handleLoadResult(ad: AdPriceInfo?, loadCallback: AdLoadCallback<RewardedPlatformAd>) {
        // The ad is mapped once, and the result is used both for reporting and for the adapter's
        // priority.
        val adTypeInfo = AdInfoMapper.toAdTypeInfo(ad)
        logInfo(TAG) {
            messageLoadResult(ad)
        }
        // The source id (or -1), placement id (or "") and price / 1000 are reported. For example,
        // 3000.0 becomes 3.0, and a null ad gives 0.0.
        reportLoadSuccess(adTypeInfo?.adSourceId ?: -1, adTypeInfo?.adSourcePlacementId ?: "", (ad?.price ?: 0.0) / 1000, adParameter.adOptions)
        // The same ad becomes the adapter's pendingAd. The adapter receives this loader's
        // parameter cast to AdUnitRequest, so a parameter of another type throws here.
        loadCallback.onAdLoaded(
            RewardedAdAdapter(
                adTypeInfo?.adSourceId ?: -1,
                ad,
                adParameter as AdUnitRequest,
            )
        )
    }

    private fun messageLoadResult(ad: AdPriceInfo?) = "[Reward] onAdLoadResult : $ad"

    private fun messageLoadFailed(adInfo: AdPriceInfo?, error: VersionTag?) =
        "[Reward] onAdLoadFailed : $adInfo, $error"

    private fun messageLoadEnd(success: Boolean, ad2: AdPriceInfo?, error: VersionTag?) =
        "[Reward] onAdLoadEnd : $success, $ad2,$error"

    private fun messageLoadFirst(adInfo: AdPriceInfo?) = "[Reward] onAdLoadFirst : $adInfo"

    private fun messageNetworkLoad(loadParameter: SceneContext3) = "[Reward] networkLoad : $loadParameter"

    private companion object {
        private const val TAG = "Rock"
    }
}
