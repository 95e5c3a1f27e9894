/*
 * Starts the AppLovin MAX SDK as a network initializer and reports the outcome through a
 * ResultCallback. startNetwork moves onto the main dispatcher and reads the MAX entry from the
 * default Configuration. It fails fast with a message when that entry is missing or its SDK key is
 * empty. Otherwise it builds an initialization configuration from the key and the application.
 * When the SDK's completion callback fires, onInitialized logs the returned configuration and
 * reports success.
 */
package ads3

import app.ads6.logInfo
import com.applovin.sdk.AppLovinSdk
import com.applovin.sdk.AppLovinSdkConfiguration
import com.applovin.sdk.AppLovinSdkInitializationConfiguration
import soldavan.multiplatform.Configuration
import soldavan.multiplatform.Soldavan
import soldavan.multiplatform.NetworkInitializer
import soldavan.multiplatform.ResultCallback
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

internal object MaxInitializer : NetworkInitializer() {
    override val networkId: Int
        get() = 5

    override fun startNetwork(callback: ResultCallback) {
        val application = Soldavan.soldavan().application
        // The work runs in a new scope on the main dispatcher, so startNetwork returns at once and
        // the callback fires later; no handle to this scope is kept.
        CoroutineScope(Dispatchers.Main).launch {
            // A null default Configuration, a null networks value or a null max entry all give the
            // same failure message.
            val maxNetwork = Configuration.default?.networks?.max
            if (maxNetwork == null) {
                callback.onFailure("max configuration is null!")
                return@launch
            }

            val mediationKey = maxNetwork.applovinSdkKey
            if (mediationKey.isEmpty()) {
                callback.onFailure("applovinSdkKey is empty!")
                return@launch
            }

            val adSdk =  AppLovinSdk.getInstance(application)
            // Logging is turned off through the SDK settings before initialize is called.
            adSdk.settings.setExtraParameter(
                "disable_all_logs", "true"
            )
            val initConfig = AppLovinSdkInitializationConfiguration.builder(mediationKey, application)
                    .setMediationProvider("max").build()
            // Success is reported only when this completion callback runs, not when initialize
            // returns.
            adSdk.initialize(initConfig) { configuration ->
                onInitialized(callback, configuration)
            }
        }
    }

    private fun onInitialized(callback: ResultCallback, configuration: AppLovinSdkConfiguration) {
        logInfo(LOG_TAG) { buildCompleteMessage(configuration) }
        callback.onSuccess()
    }

    private fun buildCompleteMessage(configuration: AppLovinSdkConfiguration): String {
        val builder = StringBuilder().apply {
            append("Initialize complete, ")
            append("countryCode=")
            append(configuration.countryCode)
            append(", ")
            append("isTestModeEnabled=")
            append(configuration.isTestModeEnabled)
            append(", ")
            append("enabledAmazonAdUnitIds=")
            // enabledAmazonAdUnitIds may be null; the safe call then appends the text null instead
            // of failing.
            append(configuration.enabledAmazonAdUnitIds?.joinToString(separator = ","))
            append(", ")
            append("consentFlowUserGeography=")
            append(configuration.consentFlowUserGeography)
        }
        return builder.toString()
    }

    const val LOG_TAG: String = "MaxInitializer"
}
