/*
 * Holds one native request's settings. load builds an AdLoader that forwards each loaded native
 * ad, with the minEcpm and lowThreshold floor values, to a NativeAdLoader3 callback, and attaches
 * an AdClickTrackingListener. It then sends an AdRequest that carries rusd as an extra when rusd
 * is not blank.
 */
package ads.reward

import android.content.Context
import android.os.Bundle
import com.google.ads.mediation.admob.AdMobAdapter
import com.google.android.gms.ads.AdLoader
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.nativead.NativeAd

// ══════════════════════════════════════════════════════════════════
//  NativeAdLoader2
//  Builds an AdLoader for the ad unit and starts loading a native ad.
// ══════════════════════════════════════════════════════════════════
class NativeAdLoader2(
    private val context   : Context,
    private val adUnitId  : String,
    private val rusd      : String,
    private val callback  : NativeAdLoader3,
    private val minEcpm   : Double,
    private val lowThreshold : Double,
) {

    fun load() {
        // Each call builds a fresh AdLoader and starts a new request.
        val loader = AdLoader.Builder(context, adUnitId)
            .forNativeAd { ad -> onNativeAdLoaded(callback, minEcpm, lowThreshold, ad) }
            .withAdListener(AdClickTrackingListener(callback, adUnitId, minEcpm))
            .build()

        loader.loadAd(AdRequest.Builder().apply {
            val bundle = Bundle()
            if (!rusd.isNullOrBlank()) bundle.putString("rusd", rusd)
            // The extras bundle is attached even when empty.
            addNetworkExtrasBundle(AdMobAdapter::class.java, bundle)
        }.build())
    }

    companion object {
        fun onNativeAdLoaded(callback: NativeAdLoader3, minEcpm: Double, lowThreshold: Double, nativeAd: NativeAd) {
            // The floor values are passed on unchanged; any comparison against them happens in
            // NativeAdLoader3.
            callback.onAdLoaded(minEcpm, lowThreshold, nativeAd)
        }
    }
}
