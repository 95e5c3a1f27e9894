/*
 * Starts the Google Mobile Ads SDK and records when it has finished, so loaders can refuse
 * requests before then. startNetwork runs the initialize call on the main dispatcher with the
 * application context. The completion handler sets the flag, logs each adapter's status, then
 * reports success to the caller's callback.
 */
package app.admob

import app.ads6.logInfo
import com.google.android.gms.ads.MobileAds
import com.google.android.gms.ads.initialization.AdapterStatus
import com.google.android.gms.ads.initialization.InitializationStatus
import soldavan.multiplatform.Soldavan
import soldavan.multiplatform.NetworkInitializer
import soldavan.multiplatform.ResultCallback
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

internal object AdmobInitializer : NetworkInitializer() {
    private const val LOG_TAG = "AdmobInitializer"

    /**
     * Volatile so the flag written by the completion handler is seen by loaders on other threads;
     * nothing here resets it to false.
     */
    @Volatile
    private var initialized: Boolean = false

    override val networkId: Int
        get() = 2

    override fun startNetwork(callback: ResultCallback) {
        val applicationContext = Soldavan.instance.application
        CoroutineScope(Dispatchers.Main).launch {
            MobileAds.initialize(
                applicationContext
            ) { status ->
                onInitializationComplete(callback, status)
            }
        }
    }

    @Synchronized
    fun isInitialized(): Boolean {
        return initialized
    }

    private fun setInitialized(value: Boolean) {
        initialized = value
    }

    private fun onInitializationComplete(
        callback: ResultCallback,
        status: InitializationStatus
    ) {
        setInitialized(true)

        val statusMap: Map<String, AdapterStatus?> = status.adapterStatusMap
        for (key in statusMap.keys) {
            logInfo(LOG_TAG) { buildStatusMessage(key, statusMap[key]) }
        }
        // Success is reported whatever the individual adapter states are; adapter problems only
        // appear in the log.
        callback.onSuccess()
    }

    private fun buildStatusMessage(key: String, s: AdapterStatus?): String {
        return "MobileAds initialize completed, Adapter name: " + key + "," +
                " Description: " + s?.description + "," +
                " Latency: " + s?.latency
    }
}
