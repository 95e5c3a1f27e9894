package soldavan.multiplatform.admob

import android.app.Application
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.MobileAds
import com.google.android.gms.ads.interstitial.InterstitialAd
import com.google.android.gms.ads.rewarded.RewardedAd
import soldavan.multiplatform.ResultCallback
import soldavan.multiplatform.logInfo

internal object AdmobEventMessages {
    const val INTERSTITIAL_CLICKED = "Interstitial ad was clicked."
    const val INTERSTITIAL_DISMISSED = "Interstitial ad dismissed fullscreen content."
    const val INTERSTITIAL_FAILED_TO_SHOW = "Interstitial ad failed to show fullscreen content."
    const val INTERSTITIAL_IMPRESSION = "Interstitial ad recorded an impression."
    const val INTERSTITIAL_SHOWED = "Interstitial ad showed fullscreen content."
    const val REWARDED_CLICKED = "Rewarded ad was clicked."
    const val REWARDED_DISMISSED = "Rewarded ad dismissed fullscreen content."
    const val REWARDED_FAILED_TO_SHOW = "Rewarded ad failed to show fullscreen content."
    const val REWARDED_IMPRESSION = "Rewarded ad recorded an impression."
    const val REWARDED_SHOWED = "Rewarded ad showed fullscreen content."
}

internal fun InterstitialAd.debugLogMessage(): String = "onAdLoaded: interstitialAd=$this, responseInfo=$responseInfo"

internal fun RewardedAd.debugLogMessage(): String = "onAdLoaded: rewardedAd=$this, responseInfo=$responseInfo"

internal fun LoadAdError.debugLogMessage(): String = "onAdFailedToLoad: adError=$this"

/** Starts the Mobile Ads SDK and reports success once it has finished. */
internal fun AdmobInitializationTask(app: Application, callback: ResultCallback) {
    MobileAds.initialize(app) { status ->
        logInfo("AdmobInitializer") { "MobileAds initialize completed: ${status.adapterStatusMap.keys}" }
        callback.onSuccess()
    }
}
