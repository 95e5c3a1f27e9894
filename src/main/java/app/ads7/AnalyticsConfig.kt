package app.ads7

import android.content.Context
import com.vungle.ads.BidTokenCallback
import com.vungle.ads.InitializationListener

/**
 * The Vungle SDK calls that VungleSdkHolder.sdk stands for, so they can be swapped.
 */
interface AnalyticsConfig {
    fun initialize(context: Context, appId: String, initializationListener: InitializationListener)

    fun fetchBiddingToken(context: Context, callback: BidTokenCallback)

    fun getSdkVersion(): String

    fun isInitialized(): Boolean
}
