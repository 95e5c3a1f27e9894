package ads.tradplus

import app.ads6.logInfo
import com.tradplus.ads.open.TradPlusSdk
import soldavan.multiplatform.Configuration
import soldavan.multiplatform.NetworkInitializer
import soldavan.multiplatform.ResultCallback
import soldavan.multiplatform.Soldavan

/**
 * The TradPlus network: every TradPlus loader returns it from createAdSource, so the SDK is started
 * once with the app id of the tradPlus network configuration.
 */
internal object TradPlusInitializer : NetworkInitializer() {

    override val networkId: Int
        get() = 300

    override fun startNetwork(callback: ResultCallback) {
        val appId = Configuration.default?.networks?.tradPlus?.appId
        if (appId.isNullOrEmpty()) {
            callback.onFailure("TradPlus appId is empty")
            return
        }
        val application = Soldavan.soldavan().application
        TradPlusSdk.setTradPlusInitListener {
            logInfo("TradPlus") { "[init] onInitSuccess" }
            callback.onSuccess()
        }
        TradPlusSdk.initSdk(application, appId)
    }
}
