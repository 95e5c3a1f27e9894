/*
 * Requests an open ad from RockAdSdk for the parameter's adUnitId. The SDK's result becomes either
 * an AppOpenAd2 given to onAdLoaded or a code given to onAdFailedToLoad. Each outcome is reported
 * through the base class before the callback runs.
 */
package app.ads

import ads.model.AdPriceInfo
import ads.model.VersionTag
import app.ads6.AdLoadCallback
import app.ads6.OpenPlatformAd
import app.ads6.InterstitialAdRequest2
import app.ads6.ParameterBase
import app.ads6.PlatformOpenAdLoadParameter
import app.ads6.logInfo
import app.ads.events.AdEventListener
import app.rock.ads.RockAdSdk
import soldavan.multiplatform.NetworkInitializer

class AppOpenAdLoader(parameter: InterstitialAdRequest2) : ParameterBase(parameter) {
    override fun createAdSource(): NetworkInitializer {
        return SdkInitializer
    }

    override fun doLoad(
        loadParameter: PlatformOpenAdLoadParameter,
        loadCallback : AdLoadCallback<OpenPlatformAd>
    ) {
        logInfo("Rock") { "[AppOpen] networkLoad : $loadParameter" }
        // Only dispatch carries the outcome; remove just logs.
        val listener = object : AdEventListener{
            override fun remove(ad: AdPriceInfo?) {
                logInfo("Rock") { "[AppOpen] onAdLoadFirst : $ad" }
            }

            override fun dispatch(
                success: Boolean,
                ad: AdPriceInfo?,
                error: VersionTag?
            ) {
                logInfo("Rock") { "[AppOpen] onAdLoadEnd :$success, $ad $error" }
                if (success) {
                    handleLoadResult(ad, loadCallback)
                } else{
                    logInfo("Rock") { "[AppOpen] onAdLoadFailed :$ad $error" }
                    // With no error, the code is -1016 and the message is "null", because the
                    // template prints a null minorNumber that way.
                    val errorCode =  (error?.majorNumber ?: -1016)
                    reportLoadFailure(errorCode, "${error?.minorNumber}", adParameter.adOptions  )
                    loadCallback.onAdFailedToLoad(errorCode,  "${error?.minorNumber}")
                }
            }
        }
        RockAdSdk.instance.loadOpenAd(adParameter.adUnitId, listener)
    }

    private fun handleLoadResult(
        ad: AdPriceInfo?,
        loadCallback: AdLoadCallback<OpenPlatformAd>
    ) {
        logInfo("Rock") { "[AppOpen] onLoadResult : $ad" }
        val adInfo = if(ad!=null) AdInfoMapper.toAdTypeInfo(ad) else null
        // The price is divided by 1000, so a price of 2500.0 is reported as 2.5. A null ad reports
        // -1, "" and 0.0.
        reportLoadSuccess(adInfo?.adSourceId ?: -1, adInfo?.adSourcePlacementId ?: "", (ad?.price ?: 0.0) / 1000, adParameter.adOptions)
        // The cast expects adParameter to be an InterstitialAdRequest2; any other type throws
        // ClassCastException.
        val openParameter = adParameter as InterstitialAdRequest2
        // The ad may be null here. The result is then an AppOpenAd2 whose isAvailable is false and
        // whose showAd fails with -1017.
        loadCallback.onAdLoaded(AppOpenAd2(adInfo?.adSourceId ?: -1, ad, openParameter))
    }
}
