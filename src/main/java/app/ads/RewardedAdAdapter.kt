/*
 * Wraps one loaded rewarded ad so that it can be checked, priced and shown through
 * RewardedPlatformAd. Availability is asked of RockAdSdk using pendingAd. showAd stores the reward
 * callback and passes a lifecycle listener to showFullscreen. Each listener event goes to a handle
 * method, which reports to the base class and then forwards to the callback registered by
 * configure. configure should therefore run before showAd, or those forwards find null and are
 * skipped. pendingAd is cleared by show(), and loadedAd is set when the SDK raises onClosed.
 */
package app.ads

import ads.model.AdPriceInfo
import ads.model.VersionTag
import app.ads6.AdCompletionCallback
import app.ads6.AdEventListener2
import app.ads6.AdUnitRequest
import app.ads6.RewardedPlatformAd
import app.ads6.ReportOnly
import app.ads6.SceneContext
import app.ads6.logInfo
import app.ads.events.AdLifecycleListener
import app.rock.ads.RockAdSdk
import soldavan.multiplatform.SoldavanShowConfig
import soldavan.multiplatform.RewardItem
import soldavan.multiplatform.PlatformShowResult
import java.util.concurrent.atomic.AtomicReference

/**
 * 流量变现广告的适配 实现统一接口 屏蔽不同广告配置 统一输出
 */
class RewardedAdAdapter(
    @ReportOnly
    private val priority: Int,
    /**
     * 加载得到的广告
     */
    var pendingAd: AdPriceInfo?,
    /**
     * 原始加载的广告参数
     */
    private val parameter: AdUnitRequest,
) : RewardedPlatformAd() {

    /**
     * 全屏内容回调
     */
    private val fullScreenCallback: AtomicReference<AdEventListener2?> =
        AtomicReference<AdEventListener2?>()

    /**
     * 展示时传入的奖励回调
     */
    private val showCallback: AtomicReference<AdCompletionCallback?> =
        AtomicReference<AdCompletionCallback?>()

    /**
     * 展示成功的广告
     */
    private var loadedAd: AdPriceInfo? = null

    /**
     * Clearing pendingAd makes isAvailable return false and makes later showAd calls fail with
     * -1017.
     */
    override fun show() {
        try {
            pendingAd = null
        } catch (ignored: Throwable) {
        }
    }

    override fun configure(fullScreenContentCallback: AdEventListener2) {
        fullScreenCallback.set(fullScreenContentCallback)
    }

    /**
     * The priority given at construction is returned as the ad source id.
     */
    override fun getAdSourceId(): Int = priority

    override fun getParameter(): AdUnitRequest = parameter

    override fun getEcpm(): Double {
        // loadedAd takes precedence, so after onClosed the price of the ad the SDK returned is
        // used.
        val info = loadedAd ?: pendingAd
        return if (info != null) {
            // The eCPM comes from createAdInfo, which divides the price by 1000.
            AdInfoMapper.createAdInfo(info, parameter).eCPM
        } else {
            // With no ad at all, the base value is used, or 0.0 if that is null.
            super.getEcpm() ?: 0.0
        }
    }

    override fun isAvailable(): Boolean {
        val info = pendingAd
        return if (info != null) {
            // Readiness is checked by the SDK using the ad's count and ad unit id, and it is false
            // once pendingAd is null.
            RockAdSdk.instance.isReady(info.count, info.adUnitId)
        } else {
            false
        }
    }

    /**
     * 展示广告
     */
    override fun showAd(
        showParameter: SceneContext,
        showConfig: SoldavanShowConfig,
        rewardCallback: AdCompletionCallback?,
    ): PlatformShowResult {

        logInfo(TAG) {
            messageShow(showParameter)
        }

        // Showing needs the ad from loading. Without it the result is a failure with code -1017
        // and the SDK is not called.
        val ad = pendingAd ?: return PlatformShowResult.Failure(-1017, "TopOnRewardedAd is null")
        // The SDK events are routed as follows: onAdded goes to handleAdClicked, onClosed to
        // handleAdImpression, onClicked to handleAdClosed, onError to handleAdFailedToShow, and
        // onProgress to handleUserRewarded.
        val adEventListener = object : AdLifecycleListener {
            override fun onAdded(ad: AdPriceInfo?) {
                logInfo(TAG) {
                    addedMessage(ad)
                }
                handleAdClicked(ad)
            }

            override fun onShown(adPaid: AdPriceInfo) {
                logInfo(TAG) {
                    paidMessage(adPaid)
                }
                dispatchOnPaidEvent(
                    AdInfoMapper.createAdInfo(
                        adPaid,
                        parameter
                    )
                )
            }

            override fun onClosed(ad: AdPriceInfo?) {
                logInfo(TAG) {
                    showSuccessMessage(ad)
                }
                // The ad reported here replaces the loaded one for getEcpm and reload.
                loadedAd = ad
                handleAdImpression(ad)
            }

            override fun onClicked(ad: AdPriceInfo?) {
                logInfo(TAG) {
                    closeMessage(ad)
                }
                handleAdClosed(ad)
            }

            override fun onError(ad: AdPriceInfo?, error: VersionTag?) {
                logInfo(TAG) {
                    showFailedMessage(ad, error)
                }
                handleAdFailedToShow(ad, error)
            }

            override fun onProgress(ad: AdPriceInfo?, amount: Int) {
                logInfo(TAG) {
                    rewardMessage(ad, amount)
                }
                handleUserRewarded(ad, amount)
            }
        }
        // The reward callback is set before the SDK is called, so any reward event raised during
        // showFullscreen can reach it.
        showCallback.set(rewardCallback)
        RockAdSdk.instance.showFullscreen(showParameter.activity, ad.adUnitId, showParameter.sceneName, adEventListener)
        // Success means the show request was handed to the SDK, not that the ad was displayed.
        return PlatformShowResult.Success
    }

    override fun reload() {
        // This goes through the same compare-and-set guard, so it does nothing once that path has
        // already run.
        handleAdClosed(loadedAd ?: pendingAd)
    }

    private fun addedMessage(ad: AdPriceInfo?) = "[Reward] onAdClicked : $ad"

    fun handleAdClicked(ad: AdPriceInfo?) {
        logInfo(TAG) {
            messageAdClicked(ad)
        }
        val adTypeInfo = AdInfoMapper.toAdTypeInfo(ad)
        // The source id and placement id default to -1 and "" when the ad cannot be mapped.
        super.loadAd(adTypeInfo?.adSourceId ?: -1, adTypeInfo?.adSourcePlacementId ?: "")
        fullScreenCallback.get()?.onAdClicked()
    }

    private fun closeMessage(ad: AdPriceInfo?) = "[Reward] onAdClose : $ad"

    /**
     * 回调的关闭广告
     */
    fun handleAdClosed(ad: AdPriceInfo?) {
        logInfo(TAG) {
            messageAdClosed(ad)
        }
        // Only the call that flips loadingState from false to true goes on. Repeated calls,
        // including from reload, return here until that state is false again.
        if (!loadingState.compareAndSet(false, true)) {
            return
        }
        val adTypeInfo = AdInfoMapper.toAdTypeInfo(ad)
        super.onShown(adTypeInfo?.adSourceId ?: -1, adTypeInfo?.adSourcePlacementId ?: "")
        fullScreenCallback.get()?.onAdDismissed()
    }

    private fun showFailedMessage(ad: AdPriceInfo?, error: VersionTag?) =
        "[Reward] onAdShowFailed : $ad, $error"

    fun handleAdFailedToShow(info: AdPriceInfo?, error: VersionTag?) {
        logInfo(TAG) {
            messageAdFailedToShow(info, error)
        }
        val adTypeInfo = AdInfoMapper.toAdTypeInfo(info)
        // The fallbacks are code -1016 and an empty message. The same code and message go to the
        // base report and to the full-screen callback.
        val code = (error?.majorNumber ?: -1016)
        val message = (error?.minorNumber?.toString() ?: "")

        super.reportError(code, message, adTypeInfo?.adSourceId ?: -1, adTypeInfo?.adSourcePlacementId ?: "")
        fullScreenCallback.get()?.onAdFailedToLoad(code, message)
    }

    private fun showSuccessMessage(ad: AdPriceInfo?) = "[Reward] onAdShowSuccess : $ad"

    private fun paidMessage(paidInfo: AdPriceInfo) = "[Reward] onPaidEvent : $paidInfo"


    /**
     * 广告展示回调
     */
    fun handleAdImpression(ad: AdPriceInfo?) {
        logInfo(TAG) {
            messageAdImpression(ad)
        }
        val adTypeInfo = AdInfoMapper.toAdTypeInfo(ad)
        super.onClosed(adTypeInfo?.adSourceId ?: -1, adTypeInfo?.adSourcePlacementId ?: "")
        fullScreenCallback.get()?.onAdShown()
    }

    private fun rewardMessage(ad: AdPriceInfo?, amount: Int) = "[Reward] onAdReward : $ad, $amount"


    private fun messageShow(showParameter: SceneContext) = "[Reward] show : $showParameter"

    private fun messageAdFailedToShow(info: AdPriceInfo?, error: VersionTag?) =
        "[Reward] dispatchAdFailedToShowEvent : $info, $error"

    /**
     * 用户获取奖励
     */
    fun handleUserRewarded(ad: AdPriceInfo?, rewardAmount: Int) {
        logInfo(TAG) {
            messageUserRewarded(ad)
        }
        // The SDK gives only an amount, so the reward type is always "unknown".
        val item = RewardItem(rewardAmount, "unknown")
        showCallback.get()?.onComplete(item)
    }

    private fun messageAdClicked(ad: AdPriceInfo?) = "[Reward] dispatchAdClickedEvent : $ad"

    private fun messageAdClosed(ad: AdPriceInfo?) = "[Reward] dispatchAdClosedEvent : $ad"

    private fun messageAdImpression(ad: AdPriceInfo?) = "[Reward] dispatchAdImpressionEvent : $ad"

    private fun messageUserRewarded(ad: AdPriceInfo?) = "[Reward] dispatchUserRewarded : $ad"

    private companion object {
        private const val TAG = "Rock"
    }
}
