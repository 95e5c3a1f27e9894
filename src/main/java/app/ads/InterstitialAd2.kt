/*
 * Wraps a loaded interstitial shown through RockAdSdk. showAd hands the SDK an anonymous listener
 * that maps its events to base-class reports and to the callback stored by configure. Closing goes
 * through dispatchAdClosed from two paths, the listener's onClicked and reload. loadingState
 * guards it, so only one dismissal is reported. show() drops the ad and the callback. getEcpm
 * prefers the ad recorded at the onClosed event over the loaded one.
 */
package app.ads

import ads.model.AdPriceInfo
import ads.model.VersionTag
import app.ads6.ActivityScene
import app.ads6.AdEventListener2
import app.ads6.AdRequestConfig
import app.ads6.InterstitialPlatformAd
import app.ads6.BaseAdLoadParameter
import app.ads6.ReportOnly
import app.ads6.logInfo
import app.ads.events.AdLifecycleListener
import app.rock.ads.RockAdSdk
import soldavan.multiplatform.SoldavanShowConfig
import soldavan.multiplatform.PlatformShowResult
import java.util.concurrent.atomic.AtomicReference

class InterstitialAd2(@ReportOnly private val adFormat: Int, private var loadedAd: AdPriceInfo?, private val parameter: AdRequestConfig) : InterstitialPlatformAd(){

    private val fullScreenCallbackRef = AtomicReference<AdEventListener2?>()
    var listener: AdLifecycleListener? = null
    private var shownAd : AdPriceInfo? = null

    /**
     * Only the call that flips loadingState from false to true reports. It passes the ad's width
     * and label as ids, or -1 and "" when the ad is null.
     */
    fun dispatchAdClosed(ad: AdPriceInfo?) {
        logInfo("Rock") { "[Interstitial] dispatchAdClosedEvent : $ad" }
        if(loadingState.compareAndSet(false, true)){
            onShown(ad?.width ?: -1, ad?.label ?: "")
            val callback = fullScreenCallbackRef.get()
            callback?.onAdDismissed()
        }
    }

    /**
     * After this, isAvailable is false and showAd fails with -1017 until a new ad is set.
     */
    override fun show() {
        loadedAd = null
        shownAd = null
        fullScreenCallbackRef.set(null)
    }

    override fun getAdSourceId(): Int {
       return adFormat
    }

    override fun getParameter(): BaseAdLoadParameter {
        return parameter
    }

    override fun isAvailable(): Boolean {
        if(loadedAd!=null){
            return RockAdSdk.instance.isReady(loadedAd!!.count, loadedAd!!.adUnitId)
        }
        return false
    }

    override fun reload() {
        logInfo("Rock") { "[Interstitial] onAdForceClosed" }
        // A forced close has no ad, so the base onShown always gets -1 and "".
        dispatchAdClosed(null)
    }

    override fun configure(fullScreenContentCallback: AdEventListener2) {
        logInfo("Rock") { "[Interstitial] setFullScreenContentCallback" }
        this.fullScreenCallbackRef.set(fullScreenContentCallback)
    }

    override fun showAd(showParameter: ActivityScene, showConfig: SoldavanShowConfig): PlatformShowResult {
        // Without an ad this returns -1017 and never calls the SDK.
        if(loadedAd == null){
            return PlatformShowResult.Failure(-1017, "RockInterstitialAd is null")
        }
        // The display uses parameter.adUnitId, while isAvailable checks the loaded ad's adUnitId.
        RockAdSdk.instance.showInterstitial(showParameter.activity, parameter.adUnitId, showParameter.sceneName, object : AdLifecycleListener {

            override fun onAdded(ad: AdPriceInfo?) {
                logInfo("Rock") { "[Interstitial] onAdClicked : $ad" }
                val adInfo = AdInfoMapper.toAdTypeInfo(ad)
                // The two-argument loadAd is the outer base method; the click is reported there
                // with the mapped ids.
                loadAd(adInfo?.adSourceId ?: -1, adInfo?.adSourcePlacementId ?: "")
                val  callback = fullScreenCallbackRef.get()
                callback?.onAdClicked()
            }

            override fun onShown(adPaid: AdPriceInfo) {
                logInfo("Rock") { "[Interstitial] onPaidEvent : $adPaid" }
                val paidInfo = AdInfoMapper.createAdInfo(adPaid, parameter)
                dispatchOnPaidEvent(paidInfo)
            }

            override fun onClosed(ad: AdPriceInfo?) {
                // Recorded so that getEcpm uses the ad that was actually displayed.
                shownAd = ad
                val adInfo = AdInfoMapper.toAdTypeInfo(ad)
                logInfo("Rock") { "[Interstitial] onAdShowSuccess : $ad, $adInfo" }
                // The arguments (Int, String) do not fit the listener's own
                // onClosed(AdPriceInfo?), so this call resolves to the outer base method.
                onClosed(adInfo?.adSourceId ?: -1, adInfo?.adSourcePlacementId ?: "")
                val  callback = fullScreenCallbackRef.get()
                callback?.onAdShown()
            }

            override fun onProgress(ad: AdPriceInfo?, progress: Int) {
            }

            override fun onClicked(ad: AdPriceInfo?) {
                logInfo("Rock") { "[Interstitial] onAdClose : $ad" }
                dispatchAdClosed(ad)
            }

            override fun onError(ad: AdPriceInfo?, error: VersionTag?) {
                logInfo("Rock") { "[Interstitial] onAdShowFailed : $error" }
                // Unlike the other events, the ids here come straight from the ad's width and
                // label, not from the mapper.
                reportError(error?.majorNumber ?: -1016, "${error?.minorNumber}", ad?.width ?: -1, ad?.label ?: "")
                val callback = fullScreenCallbackRef.get()
                callback?.onAdFailedToLoad(error?.majorNumber ?: -1016, "${error?.minorNumber}")
            }

        })
        return PlatformShowResult.Success
    }

    override fun getEcpm(): Double?
    {

        // The displayed ad comes first, then the loaded one; with neither, the base value is used
        // and then 0.0.
        val target = shownAd ?: loadedAd

        return if (target != null) {
            val ecpm = AdInfoMapper.createAdInfo(target, parameter)
            ecpm.eCPM
        } else {
            super.getEcpm() ?: 0.0
        }
    }

}
