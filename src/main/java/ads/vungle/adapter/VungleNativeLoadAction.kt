/*
 * Creates a Vungle native ad for adapter.placementId with a click listener bound to the adapter
 * and starts loading. A throw from creation or load reports -105004 with its message.
 */
package ads.vungle.adapter

import android.content.Context
import com.vungle.ads.NativeAd

class VungleNativeLoadAction(
    private val adapter: VungleInterstitialAdapter2,
    private val context: Context,
    private val extras: Map<*, *>?
) {

    suspend fun load() {
        val listener = VungleInterstitialClickListener(adapter)
        runCatching {

            val nativeAd = NativeAd(context, adapter.placementId)
            nativeAd.adListener = listener
            nativeAd.load()

        }.onFailure {
            adapter.loadCallback.onLoadFailed(-105004, 0, it.message ?: "")
        }
    }

}
