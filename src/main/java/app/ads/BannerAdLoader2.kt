/*
 * Loads banner ads through RockAdSdk and adapts the result to the platform loader contract. doLoad
 * starts loadBanner with a listener. On success, handleLoadResult reports the load, wraps the ad
 * in BannerAd2, stores it in currentBanner, hands it to loadCallback and then calls load on it. On
 * failure, or if loadBanner throws, the code reports a failure with the SDK error code, or -1016
 * when there is none.
 */
package app.ads

import ads.model.AdPriceInfo
import ads.model.VersionTag
import app.ads6.PlatformBannerAdLoadAndShowParameter
import app.ads6.FixedPriorityAdLoadParameter
import app.ads6.MessageLogger
import app.ads6.PlatformAdLoader
import app.ads6.logInfo
import app.ads.events.AdEventListener
import app.rock.ads.RockAdSdk
import soldavan.multiplatform.BannerAdBase
import soldavan.multiplatform.NetworkInitializer
import java.util.concurrent.atomic.AtomicReference

/**
 * 横幅广告加载适配
 * 实现统一接口
 */
class BannerAdLoader2(
    parameter: FixedPriorityAdLoadParameter
) : PlatformAdLoader(parameter) {
    /**
     * Holds the most recent banner so that destroy can take it and clear it in one atomic step.
     */
    private val currentBanner: AtomicReference<BannerAd2?> = AtomicReference<BannerAd2?>()

    override fun doLoad(
        loadParameter: PlatformBannerAdLoadAndShowParameter,
        loadCallback: MessageLogger<BannerAdBase>
    ) {
        logInfo(TAG) {
            messageNetworkLoad(loadParameter)
        }
        // Anything thrown by loadBanner is reported to loadCallback as a load failure.
        try {
            RockAdSdk.instance.loadBanner(adParameter.adUnitId, object : AdEventListener {
                override fun dispatch(success: Boolean, ad2: AdPriceInfo?, error: VersionTag?) {
                    logInfo(TAG) {
                        messageLoadEnd(success, ad2, error)
                    }
                    if (success) {
                        handleLoadResult(ad2, loadParameter, loadCallback)
                    } else {
                        logInfo(TAG) {
                            messageLoadFailed(ad2, error)
                        }
                        // -1016 is the fallback code when the SDK gives no error object. Because
                        // error?.minorNumber.toString() is called on a nullable value, the message
                        // is the string "null" in that case.
                        val errorCode = error?.majorNumber ?: -1016
                        reportLoadFailure(errorCode, error?.minorNumber.toString(), this@BannerAdLoader2.adParameter.adOptions)
                        loadCallback.onAdFailedToLoad(errorCode, error?.minorNumber.toString())
                    }
                }

                // This callback only logs and does not change load state.
                override fun remove(adInfo: AdPriceInfo?) {
                    logInfo(TAG) {
                        messageLoadFirst(adInfo)
                    }
                }
            })
        } catch (e: Throwable) {
            // A throw is reported with the same -1016 code, and the exception text is used as the
            // message.
            reportLoadFailure(-1016, e.toString(), this@BannerAdLoader2.adParameter.adOptions)
            loadCallback.onAdFailedToLoad(-1016, e.toString())
        }
    }

    override fun createAdSource(): NetworkInitializer {
        return SdkInitializer
    }


    override fun destroy() {
        try {
            currentBanner.getAndSet(null)?.show()
        } catch (ignored: Throwable) {
        }
    }

    private fun handleLoadResult(
        ad: AdPriceInfo?,
        loadParameter: PlatformBannerAdLoadAndShowParameter,
        loadCallback: MessageLogger<BannerAdBase>
    ) {
        logInfo(TAG) {
            messageLoadResult(ad)
        }
        // The ad's width code is what gets reported as the first value, and a missing ad reports
        // -1.
        val height = ad?.width ?: -1
        // Revenue is price / 1000, so 1200.0 is reported as 1.2. A missing ad reports 0.0 and an
        // empty label.
        reportLoadSuccess(height, ad?.label ?: "", (ad?.price ?: 0.0) / 1000, adParameter.adOptions)
        val info = BannerAd2(
            ad, adParameter as FixedPriorityAdLoadParameter, loadCallback
        )
        // The banner is stored before the callback runs, so destroy can reach it even if the
        // callback triggers teardown.
        currentBanner.set(info)
        loadCallback.onAdLoaded(info)
        // load runs only after the callback has received the banner.
        info.load(loadParameter)
    }

    private fun messageLoadEnd(success: Boolean, ad2: AdPriceInfo?, error: VersionTag?) =
        "[Banner] onAdLoadEnd : $success, $ad2, $error"

    private fun messageLoadFailed(adInfo: AdPriceInfo?, error: VersionTag?) =
        "[Banner] onAdLoadFailed :$adInfo, $error"

    private fun messageLoadFirst(adInfo: AdPriceInfo?) = "[Banner] onAdLoadFirst :$adInfo"

    private fun messageLoadResult(ad: AdPriceInfo?) = "[Banner] onLoadResult :$ad"


    private fun messageNetworkLoad(loadParameter: PlatformBannerAdLoadAndShowParameter) = "[Banner] networkLoad : $loadParameter"

    private companion object {
        private const val TAG = "Rock"
    }
}
