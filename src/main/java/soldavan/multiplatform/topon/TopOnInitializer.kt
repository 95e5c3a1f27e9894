/*
 * Sets up the TopOn SDK as one network in the shared initializer flow and reports the outcome
 * through the given callback. It first writes Unity Ads privacy metadata and checks the optional
 * preset strategy assets. It then reads appId and appKey from the default configuration, where any
 * missing level gives null. ATSDK.init runs and success is reported only when both keys are
 * present.
 */
package soldavan.multiplatform.topon

import com.anythink.core.api.ATSDK
import com.unity3d.ads.metadata.MetaData
import soldavan.multiplatform.Configuration
import soldavan.multiplatform.ErrorDetectionAnalyzer
import soldavan.multiplatform.NETWORK_TopOn
import soldavan.multiplatform.Soldavan
import soldavan.multiplatform.ResultCallback
import soldavan.multiplatform.NetworkInitializer
import soldavan.multiplatform.logInfo

internal object TopOnInitializer : NetworkInitializer() {

    private const val TAG = "TopOnInitializer"

    override val networkId: Int
        get() = NETWORK_TopOn

    override fun startNetwork(callback: ResultCallback) {
        val context = Soldavan.soldavan().application

        // Consent metadata is committed before ATSDK.init, so it is already in place when the SDK
        // starts.
        val metaData = MetaData(context)
        metaData["user.nonbehavioral"] = false
        metaData["privacy.useroveragelimit"] = true
        metaData["privacy.consent"] = true
        metaData.commit()

        ATSDK.setNetworkLogDebug(false)

        val configuration = Configuration.default
        val networks = configuration?.networks
        val topOnNetwork = if (configuration == null || networks == null) {
            null
        } else {
            networks.topOn
        }
        val appId = topOnNetwork?.appId
        val appKey = topOnNetwork?.appKey

        // The preset strategy path is registered before the folder is checked, so an empty folder
        // is reported through ErrorDetectionAnalyzer but does not stop initialization.
        if (topOnNetwork != null && topOnNetwork.enablePresetStrategy) {
            ATSDK.setLocalStrategyAssetPath(context, "localStrategy")
            val list = context.assets.list("localStrategy")
            if (list == null || list.isEmpty()) {
                ErrorDetectionAnalyzer(
                    "TopOnPresetStrategyChecker",
                    "开启了TopOn预置策略, 但是没有在 assets/localStrategy 目录下配置策略文件."
                ).analyze()
            } else {
                logInfo(TAG) { list.joinToString(" ") }
            }
        } else {
            logInfo(TAG) { "App未启用TopOn预置策略" }
        }

        // Each missing-key combination gets its own failure message. For example, a null appId
        // with a present appKey reports "TopOn appId is empty".
        if (appId.isNullOrEmpty()) {
            if (appKey.isNullOrEmpty()) {
                callback.onFailure("TopOn appId and appKey is empty")
            } else {
                callback.onFailure("TopOn appId is empty")
            }
        } else if (appKey.isNullOrEmpty()) {
            callback.onFailure("TopOn appKey is empty")
        } else {
            // onSuccess is called right after init returns, without waiting for any SDK callback.
            ATSDK.init(context, appId, appKey)
            callback.onSuccess()
        }
    }
}
