/*
 * Creates a Vungle banner view, BANNER when adapter.adSizeType is 1 and MREC otherwise, attaches a
 * listener bound to the adapter and starts loading.
 */
package ads.vungle.adapter

import android.content.Context
import com.vungle.ads.VungleAdSize
import com.vungle.ads.VungleBannerView

class VungleBannerLoadAction(
    private val adapter: VungleBannerAdapter,
    private val context: Context,
    private val extras: Map<*, *>?
) {

    suspend fun load() {
        runCatching {

            val adSize = if (adapter.adSizeType == 1) VungleAdSize.BANNER else VungleAdSize.MREC
            val listener = VungleBannerListener(adapter)
            val bannerView = VungleBannerView(
                context,
                adapter.placementId,
                adSize
            )
            bannerView.adListener = listener
            bannerView.load()
            // The view is stored only if construction and load() return without throwing. Any
            // throw reports -105004 with its message instead.
            adapter.bannerView = bannerView

        }.onFailure {
            adapter.loadCallback.onLoadFailed(-105004, 0, it.message ?: "")
        }
    }

}
