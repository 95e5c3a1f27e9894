/*
 * Loads an AppLovin MAX rewarded ad for the shared rewarded loader framework and turns MAX
 * listener events into the framework's callbacks. networkLoad builds the MaxRewardedAd by
 * reflection, attaches one anonymous listener and only then starts the load. onAdLoaded wraps the
 * result in a SoldavanMaxRewardedAd and reports it through loadCallback. The listener keeps that
 * wrapper in an atomic reference, and every display, click and reward callback reads it and does
 * nothing until a load has succeeded. Ad source ids and revenue come from the helpers in MaxUtil.
 */
package soldavan.multiplatform.max

import android.content.Context
import com.applovin.mediation.MaxAd
import com.applovin.mediation.MaxError
import com.applovin.mediation.MaxReward
import com.applovin.mediation.MaxRewardedAdListener
import com.applovin.mediation.ads.MaxRewardedAd
import com.applovin.sdk.AppLovinSdk
import soldavan.multiplatform.SoldavanAdLoadCallback
import soldavan.multiplatform.NetworkInitializer
import soldavan.multiplatform.PlatformRewardedAdLoadParameter
import soldavan.multiplatform.RewardItem
import soldavan.multiplatform.RewardedAdBase
import soldavan.multiplatform.RewardedAdLoader
import soldavan.multiplatform.RewardedParameter
import soldavan.multiplatform.logInfo
import java.util.concurrent.atomic.AtomicReference

/**
 * Takes its ad unit id and config version from the RewardedParameter handed to the base loader.
 */
class MaxRewardedAdLoader(parameter: RewardedParameter) :
    RewardedAdLoader(parameter) {

    companion object {
        private const val TAG: String = "MaxRewardedAdLoader"
    }

    override fun networkLoad(
        loadParameter: PlatformRewardedAdLoadParameter,
        loadCallback: SoldavanAdLoadCallback<RewardedAdBase>
    ) {
        // The ad is created through MaxRewardedAd's (String, AppLovinSdk, Context) constructor via reflection
        val constructor = MaxRewardedAd::class.java
            .getDeclaredConstructor(
                String::class.java,
                AppLovinSdk::class.java,
                Context::class.java
            ).also {
                // Needed because the constructor is invoked reflectively; without it, newInstance
                // throws IllegalAccessException when the declared constructor is not accessible
                // from this class.
                it.isAccessible = true
            }

        val context = loadParameter.context
        // The SDK instance is looked up from the same context that is passed as the constructor's
        // third argument.
        val thirdPartyAd = constructor
            .newInstance(
                parameter.adUnitId,
                AppLovinSdk.getInstance(context),
                context
            )

        thirdPartyAd.setListener(object : MaxRewardedAdListener {

            // Empty until onAdLoaded runs, and each later callback returns early while it is still
            // null. Display, click and reward events that arrive without a successful load are
            // therefore dropped. The atomic reference makes the stored wrapper visible to
            // whichever thread reads it.
            private val soldavanMaxRewardedAdAtomic = AtomicReference<SoldavanMaxRewardedAd>()

            override fun onAdLoaded(maxAd: MaxAd) {
                val adSourceInfo = maxAd.resolveAdSourceInfo()
                logInfo(TAG) { "onAdLoaded detect $adSourceInfo, ad=${maxAd.contentToString()}" }

                // Missing source info falls back to id -1 and an empty placement; revenue is read
                // from the AdPaidInfo that resolveAdPaidInfo builds for this ad.
                dispatchAdLoadedEvent(
                    adSourceInfo?.adSourceId ?: -1,
                    adSourceInfo?.adSourcePlacementId ?: "",
                    resolveAdPaidInfo(maxAd, parameter).revenue,
                    parameter.soldavanConfigVersion
                )

                // The wrapper is stored before loadCallback fires, so callbacks triggered while
                // the caller handles the load already find it.
                val soldavanMaxRewardedAd =
                    SoldavanMaxRewardedAd(thirdPartyAd, maxAd, parameter as RewardedParameter)

                soldavanMaxRewardedAdAtomic.set(soldavanMaxRewardedAd)

                loadCallback.onAdLoaded(soldavanMaxRewardedAd)
            }

            override fun onAdLoadFailed(adUnitId: String, error: MaxError) {
                logInfo(TAG) { "onAdLoadFailed adUnitId=${adUnitId}, error=${error.contentToString()}" }

                val errorCode = error.code
                val msg = error.message!!

                // The failure is first dispatched as an event, then passed to loadCallback with
                // the same MAX code and message. The atomic reference stays empty, so the display
                // callbacks of this listener stay inactive.
                dispatchAdFailedLoadedEvent(
                    errorCode,
                    msg,
                    parameter.soldavanConfigVersion
                )

                loadCallback.onAdFailedToLoad(errorCode, msg)
            }

            override fun onAdDisplayFailed(maxAd: MaxAd, error: MaxError) {
                val soldavanMaxRewardedAd = soldavanMaxRewardedAdAtomic.get() ?: return

                val adSourceInfo = maxAd.resolveAdSourceInfo()
                logInfo("SoldavanMaxRewardedAd") {
                    "onAdDisplayFailed detect $adSourceInfo, ad=${maxAd.contentToString()}, error=${error.contentToString()}"
                }

                val errorCode = error.code
                val msg = error.message!!

                // Reports the display failure on the wrapper together with the source info,
                // falling back to -1 and an empty placement when none resolves.
                soldavanMaxRewardedAd.reportError(
                    errorCode,
                    msg,
                    adSourceInfo?.adSourceId ?: -1,
                    adSourceInfo?.adSourcePlacementId ?: ""
                )
                // The full-screen callback is optional; while the wrapper holds none, only the
                // error report above takes place.
                soldavanMaxRewardedAd.fullScreenContentCallback.get()
                    ?.onAdFailedToShowFullScreenContent(errorCode, msg)
            }

            override fun onAdDisplayed(maxAd: MaxAd) {
                val soldavanMaxRewardedAd = soldavanMaxRewardedAdAtomic.get() ?: return

                val adSourceInfo = maxAd.resolveAdSourceInfo()
                logInfo("SoldavanMaxRewardedAd") {
                    "onAdDisplayed detect $adSourceInfo, ad=${maxAd.contentToString()}"
                }

                soldavanMaxRewardedAd.onClosed(
                    adSourceInfo?.adSourceId ?: -1,
                    adSourceInfo?.adSourcePlacementId ?: ""
                )

                soldavanMaxRewardedAd.fullScreenContentCallback.get()?.onAdShowedFullScreenContent()
            }

            override fun onAdHidden(maxAd: MaxAd) {
                val soldavanMaxRewardedAd = soldavanMaxRewardedAdAtomic.get() ?: return

                val adSourceInfo = maxAd.resolveAdSourceInfo()
                logInfo("SoldavanMaxRewardedAd") {
                    "onAdHidden detect $adSourceInfo, ad=${maxAd.contentToString()}"
                }

                soldavanMaxRewardedAd.onShown(
                    adSourceInfo?.adSourceId ?: -1,
                    adSourceInfo?.adSourcePlacementId ?: ""
                )

                soldavanMaxRewardedAd.fullScreenContentCallback.get()
                    ?.onAdDismissedFullScreenContent()
            }

            override fun onAdClicked(maxAd: MaxAd) {
                val soldavanMaxRewardedAd = soldavanMaxRewardedAdAtomic.get() ?: return

                val adSourceInfo = maxAd.resolveAdSourceInfo()
                logInfo("SoldavanMaxRewardedAd") {
                    "onAdClicked detect $adSourceInfo, ad=${maxAd.contentToString()}"
                }

                soldavanMaxRewardedAd.loadAd(
                    adSourceInfo?.adSourceId ?: -1,
                    adSourceInfo?.adSourcePlacementId ?: ""
                )

                soldavanMaxRewardedAd.fullScreenContentCallback.get()?.onAdClicked()
            }

            override fun onUserRewarded(
                maxAd: MaxAd,
                maxReward: MaxReward
            ) {
                val soldavanMaxRewardedAd = soldavanMaxRewardedAdAtomic.get() ?: return

                logInfo("SoldavanMaxRewardedAd") {
                    "onUserRewarded ad=${maxAd.contentToString()}, reward=${maxReward.contentToString()}"
                }

                // Copies MAX's amount and label into a RewardItem. It is handed only to a reward
                // listener registered on the wrapper; with none set, the reward is logged but not
                // forwarded.
                val rewardItem = RewardItem(
                    maxReward.amount,
                    maxReward.label
                )
                soldavanMaxRewardedAd.userEarnedRewardListener.get()
                    ?.onUserEarnedReward(rewardItem)
            }
        })

        // Started only after setListener, so no load result can arrive before a handler is
        // attached.
        thirdPartyAd.loadAd()
    }

    override fun networkInitializer(): NetworkInitializer {
        // MAX SDK setup is delegated to the shared MaxInitializer object.
        return MaxInitializer
    }

    override fun requireLoadOnMainThread(): Boolean {
        // Tells the base loader that networkLoad must run on the main thread.
        return true
    }
}
