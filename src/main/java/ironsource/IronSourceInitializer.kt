/*
 * Starts the LevelPlay SDK for the NetworkInitializer framework. startNetwork reads the ironSource
 * app key from Configuration.default on the main thread, asks for interstitial, rewarded, native
 * and banner legacy formats, and passes an InitListener that reports the outcome to the
 * ResultCallback. In debug builds the test-suite metadata is set before init. Integration
 * validation and the test suite then run after a successful init, before onSuccess is called.
 */
package ironsource

import android.app.Application
import app.ads6.logInfo
import com.unity3d.mediation.LevelPlay
import com.unity3d.mediation.LevelPlayConfiguration
import com.unity3d.mediation.LevelPlayInitError
import com.unity3d.mediation.LevelPlayInitListener
import com.unity3d.mediation.LevelPlayInitRequest
import soldavan.multiplatform.Configuration
import soldavan.multiplatform.Soldavan
import soldavan.multiplatform.NetworkInitializer
import soldavan.multiplatform.ResultCallback
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

internal object IronSourceInitializer : NetworkInitializer() {
    /**
     * Keeps the application so the debug tools can use it once init finishes, and the callback so
     * the result reaches the caller.
     */
    class InitListener(
        private val callback: ResultCallback,
        private val application: Application
    ) :
        LevelPlayInitListener {

        override fun onInitFailed(error: LevelPlayInitError) {
            logInfo(TAG) {
                "onInitFailed,errorCode:${error.errorCode},errorMessage:${error.errorMessage}"
            }
            callback.onFailure(error.errorMessage)
        }

        override fun onInitSuccess(configuration: LevelPlayConfiguration) {
            logInfo(TAG) {
                "onInitSuccess,configuration:$configuration"
            }
            if (Soldavan.instance.isDebug) {
                // 检查其他集成的适配器是否配置不正确
                LevelPlay.validateIntegration(application)

                // The test suite relies on the "is_test_suite" metadata that startNetwork sets
                // before init in debug builds.
                LevelPlay.launchTestSuite(application)
            }
            callback.onSuccess()
        }
    }

    /**
     * Matches the id 11 that toAdSourceInfo assigns to ironSource network names.
     */
    override val networkId: Int = 11
    const val TAG = "IronSourceInitializer"
    override fun startNetwork(callback: ResultCallback) {
        val application = Soldavan.instance.application
        // Each call launches on a new main-thread scope; init runs inside the coroutine, so
        // startNetwork returns before init begins.
        CoroutineScope(Dispatchers.Main).launch {
            val ironSourceConfig = Configuration.default?.networks?.ironSource
            // Without an ironSource section the callback fails and LevelPlay.init is never called.
            if (ironSourceConfig == null) {
                callback.onFailure("ironSourceConfig configuration is null!")
                return@launch
            }
            // The metadata is set here, ahead of LevelPlay.init, so the test suite launched after
            // success is enabled.
            if (Soldavan.instance.isDebug) {
                LevelPlay.setMetaData(
                    "is_test_suite", "enable"
                )
            }
            val appKey = ironSourceConfig.appId
            val initRequest = LevelPlayInitRequest.Builder(appKey)
                .withLegacyAdFormats(
                    listOf(
                        LevelPlay.AdFormat.INTERSTITIAL,
                        LevelPlay.AdFormat.REWARDED,
                        LevelPlay.AdFormat.NATIVE_AD,
                        LevelPlay.AdFormat.BANNER
                    )
                )
                .build()
            LevelPlay.init(application, initRequest, InitListener(callback, application))
        }
    }

}
