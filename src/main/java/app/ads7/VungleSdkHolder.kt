/*
 * Holds the SDK entry points behind one mutable AnalyticsConfig field whose default forwards
 * initialization, bidding-token fetching, version and init-state queries straight to the VungleAds
 * static API.
 */
package app.ads7

import android.content.Context
import com.vungle.ads.BidTokenCallback
import com.vungle.ads.InitializationListener
import com.vungle.ads.VungleAds
import androidx.annotation.VisibleForTesting

object VungleSdkHolder {
    /**
     * Kept as a public mutable field so tests can swap in their own implementation.
     */
    @VisibleForTesting
    @JvmField
    var sdk: AnalyticsConfig = object : AnalyticsConfig {
        override fun initialize(context: Context, appId: String, initializationListener: InitializationListener) {
            VungleAds.init(context, appId, initializationListener)
        }

        override fun fetchBiddingToken(context: Context, callback: BidTokenCallback) {
            VungleAds.getBiddingToken(context, callback)
        }

        override fun getSdkVersion(): String = VungleAds.getSdkVersion()

        override fun isInitialized(): Boolean = VungleAds.isInitialized()
    }
}
