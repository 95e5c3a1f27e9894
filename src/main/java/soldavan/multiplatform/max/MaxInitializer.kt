/*
 * Starts the AppLovin SDK for the MAX network with the key from the default Soldavan
 * configuration, and reports the result to the given ResultCallback. The configuration is read
 * again on each startNetwork call. A missing max section or an empty applovinSdkKey fails at once
 * with a message. Otherwise the SDK is initialized with the "max" mediation provider, and success
 * is reported only from the SDK's completion callback.
 */
package soldavan.multiplatform.max

import com.applovin.sdk.AppLovinSdk
import com.applovin.sdk.AppLovinSdkConfiguration
import com.applovin.sdk.AppLovinSdkInitializationConfiguration
import soldavan.multiplatform.Configuration
import soldavan.multiplatform.NETWORK_Max
import soldavan.multiplatform.Soldavan
import soldavan.multiplatform.ResultCallback
import soldavan.multiplatform.NetworkInitializer
import soldavan.multiplatform.logInfo

internal object MaxInitializer : NetworkInitializer() {

    private const val TAG = "MaxInitializer"

    override val networkId: Int = NETWORK_Max

    override fun startNetwork(callback: ResultCallback) {
        val application = Soldavan.soldavan().application
        val soldavanConfiguration: Configuration? = Configuration.default
        val maxConfiguration = soldavanConfiguration?.networks?.max
        if (maxConfiguration != null) {
            val applovinSdkKey = maxConfiguration.applovinSdkKey
            // An empty key is rejected here and is never passed to the builder.
            if (applovinSdkKey.isNotEmpty()) {
                val initConfigBuilder = AppLovinSdkInitializationConfiguration.builder(
                    applovinSdkKey,
                    application
                )
                initConfigBuilder.setMediationProvider("max")
                val initConfig = initConfigBuilder.build()
                AppLovinSdk.getInstance(application).initialize(
                    initConfig
                ) { sdkConfiguration: AppLovinSdkConfiguration ->
                    logInfo(TAG) { "onSdkInitialized: configuration=$sdkConfiguration" }
                    // Success comes asynchronously, after the SDK finishes initializing; the
                    // returned sdkConfiguration is only logged.
                    callback.onSuccess()
                }
            } else {
                callback.onFailure("applovinSdkKey is empty!")
            }
        } else {
            callback.onFailure("max configuration is null!")
        }
    }
}
