/*
 * Loads a rewarded ad through the AppLovin MAX SDK and wraps it for the shared ad framework.
 * doLoad builds a MaxRewardedAd, attaches one listener, then calls loadAd. On success the listener
 * reports the load, creates a SoldavanMaxRewardedAd, stores it in an AtomicReference and passes it
 * to the load callback; on failure it reports the error and forwards it. Later MAX display, hide,
 * click, display-failure and reward events reach that wrapper through the same reference. The
 * wrapper keeps the callbacks from configure and showAd in atomic references and forwards each
 * event to them, while show() detaches the listeners and destroys the MAX ad.
 */
package ads3

import android.content.Context
import app.ads6.AdCompletionCallback
import app.ads6.AdEventListener2
import app.ads6.AdLoadCallback
import app.ads6.AdPaidInfo
import app.ads6.AdSourceInfo
import app.ads6.RewardedPlatformAd
import app.ads6.ParameterizedRecordBase
import app.ads6.ReportOnly
import app.ads6.AdUnitRequest
import app.ads6.BaseAdLoadParameter
import app.ads6.SceneContext
import app.ads6.SceneContext3
import app.ads6.logInfo
import com.applovin.mediation.MaxAd
import com.applovin.mediation.MaxError
import com.applovin.mediation.MaxReward
import com.applovin.mediation.MaxRewardedAdListener
import com.applovin.mediation.ads.MaxRewardedAd
import com.applovin.sdk.AppLovinSdk
import soldavan.multiplatform.SoldavanShowConfig
import soldavan.multiplatform.NetworkInitializer
import soldavan.multiplatform.PlatformShowResult
import soldavan.multiplatform.RewardItem
import java.util.concurrent.atomic.AtomicReference

internal class MaxRewardedAdLoader(parameter: AdUnitRequest) : ParameterizedRecordBase(parameter) {
    /**
     * MaxInitializer is returned as the network initializer for every record of this type.
     */
    override fun createAdSource(): NetworkInitializer = MaxInitializer

    override fun doLoad(loadParameter: SceneContext3, loadCallback: AdLoadCallback<RewardedPlatformAd>) {
        val activity = loadParameter.context
        // The (String, AppLovinSdk, Context) constructor is not public, so it is reached by reflection
        val maxRewardedAd = MaxRewardedAd::class.java.getDeclaredConstructor(
            String::class.java, AppLovinSdk::class.java, Context::class.java
        ).apply { isAccessible = true }.newInstance(
            adParameter.adUnitId, AppLovinSdk.getInstance(activity), activity
        )

        // The listener is attached before loadAd is called, so the load result and every later
        // event of this MaxRewardedAd instance arrive here.
        maxRewardedAd.setListener(object : MaxRewardedAdListener {
            // This is null until onAdLoaded runs. Display, hide, click, failure and reward events
            // that arrive earlier are dropped by the ?. calls below.
            private val currentAd = AtomicReference<SoldavanMaxRewardedAd>()
            override fun onAdLoaded(maxAd: MaxAd) {
                val info = maxAd.toSourceInfo()
                logInfo(TAG) { adLoadedMessage(maxAd, info) }
                // When no source info is available, -1 is the source id and the placement id is
                // empty. The wrapper uses the same fallbacks.
                val adSourceId = info?.adSourceId ?: -1
                reportLoadSuccess(
                    adSourceId,
                    info?.adSourcePlacementId.orEmpty(),
                    maxAd.buildPaidInfo(adParameter).eCPM,
                    adParameter.adOptions
                )
                // The wrapper shares the MaxRewardedAd instance with this listener. It is stored
                // in currentAd before the callback runs, so events raised during or after the
                // callback find it.
                val reward: SoldavanMaxRewardedAd = SoldavanMaxRewardedAd(
                    adSourceId, maxRewardedAd, maxAd, adParameter as AdUnitRequest
                ).also { currentAd.set(it) }
                loadCallback.onAdLoaded(reward)
            }

            // The same code and message are both reported and passed to the load callback.
            override fun onAdLoadFailed(adUnitId: String, error: MaxError) {
                logInfo(TAG) { adLoadFailedMessage(adUnitId, error) }
                val errorCode = error.code
                val errorMessage = error.message!!
                reportLoadFailure(errorCode, errorMessage, adParameter.adOptions)
                loadCallback.onAdFailedToLoad(errorCode, errorMessage)
            }

            private fun adLoadedMessage(maxAd: MaxAd, adSourceInfo: AdSourceInfo?): String {
                return "onAdLoaded: ad=${maxAd.toDebugString()}, adSourceInfo=$adSourceInfo"
            }

            private fun adLoadFailedMessage(adUnitId: String, error: MaxError): String {
                return "onAdLoadFailed: adUnitId=$adUnitId, error=${error.errorToString()}"
            }

            override fun onAdDisplayed(maxAd: MaxAd) {
                currentAd.get()?.onAdImpression(maxAd)
            }

            override fun onAdHidden(maxAd: MaxAd) {
                currentAd.get()?.onAdDismissed(maxAd)
            }

            override fun onAdClicked(maxAd: MaxAd) {
                currentAd.get()?.onAdClicked(maxAd)
            }

            override fun onAdDisplayFailed(
                maxAd: MaxAd,
                error: MaxError
            ) {
                currentAd.get()?.onAdDisplayFailed(maxAd, error)
            }

            override fun onUserRewarded(maxAd: MaxAd, maxReward: MaxReward) {
                currentAd.get()?.onUserRewarded(maxAd, maxReward)
            }
        })
        maxRewardedAd.loadAd()
    }

    /**
     * Wraps one loaded MAX rewarded ad and forwards its MAX events to the callbacks set through
     * configure and showAd.
     */
    class SoldavanMaxRewardedAd(
        @ReportOnly private val adSourceId: Int,
        private var maxRewardedAd: MaxRewardedAd?,
        private var maxAd: MaxAd?,
        private val parameter: AdUnitRequest
    ) : RewardedPlatformAd() {
        /**
         * Set by configure; receives the click, shown, dismissed and display-failure
         * notifications. show() clears it.
         */
        private val fullScreenCallback: AtomicReference<AdEventListener2?> = AtomicReference()
        /**
         * Set on each showAd call and cleared by show(). While it is null, reward events are only
         * logged.
         */
        private val rewardCallback: AtomicReference<AdCompletionCallback?> = AtomicReference()

        /**
         * This override releases the ad instead of displaying it. Listeners are detached first so
         * that no MAX event reaches this object during or after destroy. Once maxRewardedAd is
         * null, isAvailable is false and showAd returns failure -1017.
         */
        override fun show() {
            maxRewardedAd?.setListener(null)
            maxRewardedAd?.setRevenueListener(null)
            maxRewardedAd?.destroy()
            maxRewardedAd = null
            maxAd = null
            fullScreenCallback.set(null)
            rewardCallback.set(null)
        }

        override fun getAdSourceId() = adSourceId
        override fun getParameter(): BaseAdLoadParameter = parameter
        /**
         * This is false after show() has released the ad, and also while the SDK says it is not
         * ready.
         */
        override fun isAvailable(): Boolean = maxRewardedAd?.isReady == true

        /**
         * If buildPaidInfo gives an eCPM of 0.0 or less, or maxAd is null after show(), takeIf
         * yields null and the value from super.getEcpm() is used instead.
         */
        override fun getEcpm(): Double? =
            maxAd?.let { it.buildPaidInfo(parameter).eCPM }
                ?.takeIf { it > 0.0 } ?: super.getEcpm()

        /**
         * Runs the dismissal path with the current maxAd, which may be null after show(). The
         * loadingState guard in onAdDismissed lets only the first of reload and a MAX hide event
         * go through.
         */
        override fun reload() {
            onAdDismissed(maxAd)
        }

        override fun configure(fullScreenContentCallback: AdEventListener2) {
            fullScreenCallback.set(fullScreenContentCallback)
        }

        override fun showAd(
            showParameter: SceneContext,
            showConfig: SoldavanShowConfig,
            callback: AdCompletionCallback?
        ): PlatformShowResult {
            // -1017 is returned only after show() has set the field to null.
            val ad = maxRewardedAd ?: return PlatformShowResult.Failure(
                -1017, "MaxRewardedAd is null"
            )

            // A new revenue listener is set on every call and replaces the previous one. Each paid
            // event builds paid info from parameter and dispatches it.
            ad.setRevenueListener { maxAd ->
                val paidInfo = maxAd.buildPaidInfo(parameter)
                logInfo(TAG) { revenueMessage(maxAd, paidInfo) }
                dispatchOnPaidEvent(paidInfo)
            }
            // The reward callback is stored before display starts, so a reward event raised during
            // display finds it.
            rewardCallback.set(callback)
            ad.showAd(showParameter.activity)
            // Success only means showAd was called. A display failure arrives later through
            // onAdDisplayFailed.
            return PlatformShowResult.Success
        }

        /**
         * Passes the clicked ad's source id and placement to loadAd before notifying the
         * full-screen callback, with fallbacks of -1 and an empty string.
         */
        fun onAdClicked(maxAd: MaxAd) {
            val info = maxAd.toSourceInfo()
            logInfo(TAG) { clickMessage(maxAd, info) }
            loadAd(
                info?.adSourceId ?: -1,
                info?.adSourcePlacementId.orEmpty()
            )
            fullScreenCallback.get()?.onAdClicked()
        }

        /**
         * 回调显示失败
         */
        fun onAdDisplayFailed(maxAd: MaxAd, error: MaxError) {
            // The error is reported with the ad's source id and placement, then passed to
            // onAdFailedToLoad of the full-screen callback.
            val info = maxAd.toSourceInfo()
            logInfo(TAG) { displayFailedMessage(maxAd, error, info) }
            val errorCode = error.code
            val errorMessage = error.message!!
            reportError(
                errorCode,
                errorMessage,
                info?.adSourceId ?: -1,
                info?.adSourcePlacementId.orEmpty()
            )
            fullScreenCallback.get()?.onAdFailedToLoad(errorCode, errorMessage)
        }

        /**
         * 回调显示
         */
        fun onAdImpression(maxAd: MaxAd) {
            // Passes the displayed ad's source id and placement to onClosed, then notifies the
            // full-screen callback through onAdShown.
            val info = maxAd.toSourceInfo()
            logInfo(TAG) { impressionMessage(maxAd, info) }
            onClosed(
                info?.adSourceId ?: -1,
                info?.adSourcePlacementId.orEmpty()
            )
            fullScreenCallback.get()?.onAdShown()
        }

        fun onAdDismissed(maxAd: MaxAd?) {
            // compareAndSet moves loadingState from false to true just once, so only the first
            // caller runs the rest of this method. For example, a MAX hide event followed by
            // reload produces a single dismissal. maxAd may be null here.
            if (loadingState.compareAndSet(expect = false, update = true).not()) return
            val info = maxAd.toSourceInfo()
            logInfo(TAG) { dismissedMessage(maxAd, info) }
            // Passes the source id and placement to onShown, then notifies the full-screen
            // callback through onAdDismissed.
            onShown(
                info?.adSourceId ?: -1,
                info?.adSourcePlacementId.orEmpty()
            )
            fullScreenCallback.get()?.onAdDismissed()
        }

        fun onUserRewarded(maxAd: MaxAd, maxReward: MaxReward) {
            logInfo(TAG) { rewardMessage(maxAd, maxReward) }
            // The MAX reward amount and label are copied into a RewardItem for the callback stored
            // by showAd.
            rewardCallback.get()?.onComplete(
                RewardItem(
                    amount = maxReward.amount,
                    type = maxReward.label
                )
            )
        }

        companion object {
            /**
             * Log tag for the wrapper's own events. The listener in doLoad logs under the loader's
             * tag instead.
             */
            const val TAG = "SoldavanMaxRewardedAd"

            /**
             * Each message builder is called only inside a logInfo lambda. The builders format the
             * ad with toDebugString and add the source info, error, paid info or reward as needed.
             */
            private fun impressionMessage(maxAd: MaxAd, adSourceInfo: AdSourceInfo?): String {
                return "Ad recorded an impression. " +
                        "maxAd=${maxAd.toDebugString()}, adSourceInfo=$adSourceInfo"
            }

            private fun revenueMessage(maxAd: MaxAd, adPaidInfo: AdPaidInfo): String {
                return "setRevenueListener: maxAd=${maxAd.toDebugString()}, adPaidInfo=$adPaidInfo"
            }

            private fun clickMessage(maxAd: MaxAd, adSourceInfo: AdSourceInfo?): String {
                return "Ad was clicked. maxAd=${maxAd.toDebugString()}, adSourceInfo=$adSourceInfo"
            }

            private fun displayFailedMessage(
                maxAd: MaxAd,
                error: MaxError,
                adSourceInfo: AdSourceInfo?
            ): String {
                return "Ad failed to show fullscreen content. maxAd=${maxAd.toDebugString()}, " +
                        "error=${error.errorToString()}, adSourceInfo=$adSourceInfo"
            }

            private fun dismissedMessage(maxAd: MaxAd?, adSourceInfo: AdSourceInfo?): String {
                return "Ad dismissed fullscreen content. maxAd=${maxAd?.toDebugString()}, " +
                        "adSourceInfo=$adSourceInfo"
            }

            private fun rewardMessage(maxAd: MaxAd, maxReward: MaxReward): String {
                return "dispatchUserRewarded: maxAd=${maxAd.toDebugString()}, " +
                        "maxReward=${maxReward.rewardToString()}"
            }
        }
    }

    companion object {
        /**
         * Log tag for load results handled by the listener created in doLoad.
         */
        const val TAG = "MaxRewardedAdLoader"
    }
}
