/*
 * Loads TopOn rewarded video ads and relays their playback events to a TopOnRewardedAd wrapper.
 * networkLoad creates an ATRewardVideoAd, attaches one listener object and starts the load. That
 * listener keeps the wrapper it built in an atomic reference, and each playback callback acts only
 * while the reference is set. A play failure or a close clears it, so later callbacks do nothing.
 * Load success and failure are reported through the dispatch methods before the load callback.
 */
package soldavan.multiplatform.topon

import soldavan.multiplatform.ERROR_CODE_UNKNOWN
import com.anythink.core.api.ATAdInfo
import com.anythink.core.api.AdError
import com.anythink.rewardvideo.api.ATRewardVideoAd
import com.anythink.rewardvideo.api.ATRewardVideoListener
import soldavan.multiplatform.SoldavanAdLoadCallback
import soldavan.multiplatform.NetworkInitializer
import soldavan.multiplatform.PlatformRewardedAdLoadParameter
import soldavan.multiplatform.RewardItem
import soldavan.multiplatform.RewardedAdBase
import soldavan.multiplatform.RewardedAdLoader
import soldavan.multiplatform.RewardedParameter
import java.util.concurrent.atomic.AtomicReference

internal class TopOnRewardedAdLoader(
    parameter: RewardedParameter,
) : RewardedAdLoader(parameter) {
    override fun networkLoad(
        loadParameter: PlatformRewardedAdLoadParameter,
        loadCallback: SoldavanAdLoadCallback<RewardedAdBase>,
    ) {
        val ad = ATRewardVideoAd(loadParameter.context, parameter.adUnitId)
        val networkListener = object : ATRewardVideoListener {
            // Null before the ad loads, and again after it fails to play or is closed.
            private val topOnRewardedAdAtomic = AtomicReference<TopOnRewardedAd?>(null)
            override fun onRewardedVideoAdLoaded() {
                // Missing top ad info gives firm id -1, an empty placement id and no revenue.
                val info = ad.checkAdStatus().atTopAdInfo
                dispatchAdLoadedEvent(
                    info?.networkFirmId ?: -1,
                    info?.networkPlacementId.orEmpty(),
                    info?.let { resolveAdPaidInfo(it, parameter) }?.revenue,
                    parameter.soldavanConfigVersion,
                )
                val topOnRewardedAd = TopOnRewardedAd(ad, parameter as RewardedParameter)
                // Stored before the callback is told, so playback callbacks can already find the
                // wrapper.
                topOnRewardedAdAtomic.set(topOnRewardedAd)
                loadCallback.onAdLoaded(topOnRewardedAd)
            }

            override fun onRewardedVideoAdPlayStart(info: ATAdInfo) {
                val topOnRewardedAd = topOnRewardedAdAtomic.get()
                topOnRewardedAd?.apply {
                    // The wrapper gets the playing network's ids first; then the app's full screen
                    // callback, if set, hears that the ad is showing.
                    onClosed(info.networkFirmId, info.networkPlacementId.orEmpty())
                    fullScreenContentCallbackRef.get()?.onAdShowedFullScreenContent()
                }
            }

            override fun onRewardedVideoAdPlayFailed(error: AdError, info: ATAdInfo) {
                val topOnRewardedAd = topOnRewardedAdAtomic.get()
                topOnRewardedAd?.apply {
                    // The error parsing matches a load failure: a numeric code string is used as
                    // is, and anything else falls back to ERROR_CODE_UNKNOWN.
                    val adErrorCode = error.code.toIntOrNull() ?: ERROR_CODE_UNKNOWN
                    val adErrorMessage = error.desc
                    reportError(
                        adErrorCode,
                        adErrorMessage!!,
                        info.networkFirmId,
                        info.networkPlacementId.orEmpty(),
                    )
                    fullScreenContentCallbackRef.get()
                        ?.onAdFailedToShowFullScreenContent(adErrorCode, adErrorMessage)
                }
                // Cleared after reporting, so a failed ad takes no further play callbacks.
                topOnRewardedAdAtomic.set(null)
            }

            override fun onRewardedVideoAdClosed(info: ATAdInfo) {
                val topOnRewardedAd = topOnRewardedAdAtomic.get()
                topOnRewardedAd?.apply {
                    onShown(info.networkFirmId, info.networkPlacementId.orEmpty())
                    fullScreenContentCallbackRef.get()?.onAdDismissedFullScreenContent()
                }
                // Cleared after dismissal, so a closed ad ignores later events.
                topOnRewardedAdAtomic.set(null)
            }

            override fun onRewardedVideoAdPlayEnd(info: ATAdInfo) {}
            override fun onRewardedVideoAdFailed(error: AdError) {
                val adErrorCode = error.code.toIntOrNull() ?: ERROR_CODE_UNKNOWN
                val adErrorMessage = error.desc
                dispatchAdFailedLoadedEvent(
                    adErrorCode,
                    adErrorMessage!!,
                    parameter.soldavanConfigVersion,
                )
                loadCallback.onAdFailedToLoad(
                    code = adErrorCode,
                    message = adErrorMessage,
                )
            }

            // The click passes the network ids to the wrapper before the app's callback hears of
            // it.
            override fun onRewardedVideoAdPlayClicked(info: ATAdInfo) {
                val topOnRewardedAd = topOnRewardedAdAtomic.get()
                topOnRewardedAd?.apply {
                    loadAd(info.networkFirmId, info.networkPlacementId.orEmpty())
                    fullScreenContentCallbackRef.get()?.onAdClicked()
                }
            }

            override fun onReward(info: ATAdInfo) {
                val topOnRewardedAd = topOnRewardedAdAtomic.get()
                topOnRewardedAd?.apply {
                    // Example: reward_amount "10" gives 10, and a missing or non-numeric amount
                    // gives 1. With no extInfoMap at all, RewardItem.DEFAULT is used.
                    val rewardItem =
                        info.extInfoMap?.run {
                            RewardItem(
                                amount = this["reward_amount"].toString().toIntOrNull() ?: 1,
                                type = this["reward_name"].toString(),
                            )
                        } ?:
                        RewardItem.DEFAULT
                    // The reward goes only to the earned-reward listener; the full screen callback
                    // is not told.
                    userEarnedRewardListenerRef.get()?.onUserEarnedReward(rewardItem)
                }
            }
        }
        // The listener is attached before load() so the load callbacks are received.
        ad.setAdListener(networkListener)
        ad.load()
    }

    override fun networkInitializer(): NetworkInitializer = TopOnInitializer
}
