/*
 * Builds Vungle ad objects and a default AdConfig through instance methods that wrap each
 * constructor directly, so callers get ads from one replaceable object instead of calling the SDK
 * constructors themselves.
 */
package app.ads7

import android.content.Context
import com.vungle.ads.AdConfig
import com.vungle.ads.InterstitialAd
import com.vungle.ads.NativeAd
import com.vungle.ads.RewardedAd
import com.vungle.ads.VungleAdSize
import com.vungle.ads.VungleBannerView

class AdFactory {
    fun createAdConfig(): AdConfig = AdConfig()

    fun createInterstitialAd(context: Context, placementId: String, adConfig: AdConfig): InterstitialAd =
        InterstitialAd(context, placementId, adConfig)

    fun createRewardedAd(context: Context, placementId: String, adConfig: AdConfig): RewardedAd =
        RewardedAd(context, placementId, adConfig)

    fun createBannerView(context: Context, placementId: String, adSize: VungleAdSize): VungleBannerView =
        VungleBannerView(context, placementId, adSize)

    /**
     * Unlike the other formats, native ads are built with neither an AdConfig nor a size.
     */
    fun createNativeAd(context: Context, placementId: String): NativeAd =
        NativeAd(context, placementId)
}
