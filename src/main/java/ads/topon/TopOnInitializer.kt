/*
 * Starts the TopOn (ATSDK) network for the ad layer. It writes Unity Ads privacy metadata, turns
 * off SDK network logging, and, if the preset strategy is enabled, points the SDK at a bundled
 * local strategy directory. It then checks the configured credentials and reports through the
 * ResultCallback: a failure naming which of appId and appKey is missing, or success after
 * ATSDK.init runs on a main-thread coroutine. Every value comes from Configuration.default, so a
 * null configuration ends in the "appId and appKey is empty" failure.
 */
package ads.topon

import app.ads6.logInfo
import com.anythink.core.api.ATSDK
import com.unity3d.ads.metadata.MetaData
import soldavan.multiplatform.Configuration
import soldavan.multiplatform.ErrorDetectionEvent
import soldavan.multiplatform.Soldavan
import soldavan.multiplatform.NetworkInitializer
import soldavan.multiplatform.ResultCallback
import soldavan.multiplatform.TopOnNetwork
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

internal object TopOnInitializer : NetworkInitializer() {

    override val networkId: Int
        get() = 26

    private const val LOG_TAG = "TopOnInitializer"

    private fun disabledMessage() = "TopOn preset strategy is not enabled!"

    private fun assetsListMessage(
        assetsPath: String,
        files: Array<String>
    ) = "TopOn preset strategy is enabled! Files in the assets/$assetsPath directory: ${files.joinToString(",")}"

    /**
     * The metadata write and the SDK init are separate coroutines on Dispatchers.Main. Failures
     * are reported before this method returns, while onSuccess is only delivered later from the
     * launched coroutine.
     */
    override fun startNetwork(callback: ResultCallback) {
        val application = Soldavan.soldavan().application
        // Unity Ads privacy metadata
        CoroutineScope(Dispatchers.Main).launch {
            MetaData(application).apply {
                set("user.nonbehavioral", false)
                set("privacy.useroveragelimit", true)
                set("privacy.consent", true)
                commit()
            }
        }
        ATSDK.setNetworkLogDebug(false)
        val topOnConfiguration: TopOnNetwork? = Configuration.default?.networks?.topOn
        val appId = topOnConfiguration?.appId
        val appKey = topOnConfiguration?.appKey
        // Comparing with true treats a missing configuration or a null flag as disabled.
        if (topOnConfiguration?.enablePresetStrategy == true) {
            val assetsPath = "localStrategy"
            ATSDK.setLocalStrategyAssetPath(application, assetsPath)
            // assets.list may return null or an empty array. Both count as having no strategy
            // files and only track an ErrorDetectionEvent, so startup still continues to the
            // credential checks.
            val files = application.assets.list(assetsPath)
            if (!files.isNullOrEmpty()) {
                logInfo(LOG_TAG) {
                    assetsListMessage(assetsPath, files)
                }
            } else {
                ErrorDetectionEvent(
                    name = "TopOnPresetStrategyChecker",
                    extra = "TopOn preset strategy is enabled, but no strategy file is configured in the assets/$assetsPath directory."
                ).track()
            }
        } else {
            logInfo(LOG_TAG) {
                disabledMessage()
            }
        }
        when {
            // The combined check must come first. Otherwise a configuration with both values
            // missing would report only "appId is empty". Passing all three checks smart-casts
            // appId and appKey to non-null for the init call.
            appId.isNullOrEmpty() && appKey.isNullOrEmpty() -> {
                callback.onFailure("TopOn appId and appKey is empty")
            }

            appId.isNullOrEmpty() -> {
                callback.onFailure("TopOn appId is empty")
            }

            appKey.isNullOrEmpty() -> {
                callback.onFailure("TopOn appKey is empty")
            }

            else -> {
                CoroutineScope(Dispatchers.Main).launch {
                    // onSuccess follows init on the same coroutine, so success is reported only
                    // after ATSDK.init returns.
                    ATSDK.init(application, appId, appKey)
                    callback.onSuccess()
                }
            }
        }
    }
}
