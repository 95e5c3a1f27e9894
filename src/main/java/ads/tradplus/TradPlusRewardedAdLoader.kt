/*
 * Loads a TradPlus rewarded ad for an ad unit. doLoad creates the SDK object, attaches a listener
 * and starts the load; on success the listener builds a TpRewardedAdWrapper and forwards later
 * click, impression, reward, close and video-error events to it. The wrapper lives in an atomic
 * reference that is set on load and cleared on close or video error, so events after either are
 * dropped.
 */
package ads.tradplus

import com.tradplus.ads.base.bean.TPAdError
import com.tradplus.ads.base.bean.TPAdInfo
import com.tradplus.ads.open.reward.RewardAdListener
import com.tradplus.ads.open.reward.TPReward
import soldavan.multiplatform.NetworkInitializer
import java.util.concurrent.atomic.AtomicReference
import app.ads6.AdLoadCallback
import app.ads6.AdUnitRequest
import app.ads6.RewardedPlatformAd
import app.ads6.ParameterizedRecordBase
import app.ads6.SceneContext3
import app.ads6.logInfo

class TradPlusRewardedAdLoader(parameter: AdUnitRequest) : ParameterizedRecordBase(parameter) {
    override fun createAdSource(): NetworkInitializer {
        return TradPlusInitializer
    }

    override fun doLoad(loadParameter: SceneContext3, loadCallback: AdLoadCallback<RewardedPlatformAd>) {
        logInfo("TradPlus") { "[Rewarded] networkLoad : $loadParameter" }
        // A new SDK object is made for each doLoad, bound to the scene's context and the unit id.
        val rewardedAd = TPReward(loadParameter.context, adParameter.adUnitId)
        val wrapperRef = AtomicReference<TpRewardedAdWrapper?>()
        rewardedAd.setAdListener(object : RewardAdListener {
            override fun onAdLoaded(adInfo: TPAdInfo?) {
                logInfo("TradPlus") { "[Rewarded] onAdLoaded : $adInfo" }
                buildAd(adInfo, rewardedAd, loadCallback).also(wrapperRef::set)
            }

            override fun onAdClicked(adInfo: TPAdInfo?) {
                logInfo("TradPlus") { "[Rewarded] onAdClicked : $adInfo" }
                wrapperRef.get()?.notifyClicked(adInfo)
            }

            override fun onAdClosed(adInfo: TPAdInfo?) {
                logInfo("TradPlus") { "[Rewarded] onAdClosed : $adInfo" }
                wrapperRef.get()?.dismiss(adInfo)
                // Cleared after dismiss, so a second close or a late event finds no wrapper.
                wrapperRef.set(null)
            }

            // A load failure reports code -1016 and message unknown when the SDK error is null,
            // then informs loadCallback; the wrapper reference is not touched.
            override fun onAdFailed(error: TPAdError?) {
                logInfo("TradPlus") { "[Rewarded] onAdFailed : $error" }
                val errorCode = error?.errorCode ?: -1016
                val errorMsg = error?.errorMsg ?: "unknown"
                reportLoadFailure(
                    errorCode,
                    errorMsg,
                    adParameter.adOptions,
                )
                loadCallback.onAdFailedToLoad(
                    errorCode, errorMsg
                )
            }

            override fun onAdImpression(adInfo: TPAdInfo?) {
                logInfo("TradPlus") { "[Rewarded] onAdImpression : $adInfo" }
                wrapperRef.get()?.notifyImpression(adInfo)
            }

            override fun onAdReward(adInfo: TPAdInfo?) {
                logInfo("TradPlus") { "[Rewarded] onAdReward : $adInfo" }
                wrapperRef.get()?.notifyUserEarnedReward(adInfo)
            }

            override fun onAdVideoEnd(adInfo: TPAdInfo?) {

            }

            override fun onAdVideoError(adInfo: TPAdInfo?, error: TPAdError?) {
                logInfo("TradPlus") { "[Rewarded] onAdVideoError : $error" }
                wrapperRef.get()?.notifyShowFailed(adInfo, error)
                wrapperRef.set(null)
            }

            override fun onAdVideoStart(adInfo: TPAdInfo?) {

            }

        })
        rewardedAd.loadAd()
    }

    /**
     * Reports load success with the network id, the placement and the revenue, which is null when
     * adInfo is null. It then builds the wrapper with that network id as adFormat, hands it to
     * loadCallback and returns it for the listener to keep.
     */
    private fun buildAd(
        adInfo: TPAdInfo?,
        rewardedAd: TPReward,
        loadCallback: AdLoadCallback<RewardedPlatformAd>
    ): TpRewardedAdWrapper {
        val network = adInfo.getNetworkInfo()
        val adNetworkId = network?.adSourceId ?: -1
        val adPrice = adInfo?.let { it.createAdValue(adParameter).revenue }
        reportLoadSuccess(
            adNetworkId,
            network?.adSourcePlacementId ?: "",
            adPrice,
            adParameter.adOptions,
        )
        // The cast throws ClassCastException if adParameter is not an AdUnitRequest.
        val rewarded = TpRewardedAdWrapper(
            adFormat = adNetworkId,
            tpReward = rewardedAd,
            fallbackAdInfo = adInfo,
            adParam = adParameter as AdUnitRequest
        )
        loadCallback.onAdLoaded(
            rewarded,
        )
        return rewarded
    }
}
