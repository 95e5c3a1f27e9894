/*
 * Fetches the interface configuration from the server and hands it once to a caller's callback.
 * fetch stores the callback and launches FetchConfigBlock on an IO coroutine, fetchConfig performs
 * the HTTP query, and handleResult delivers the string. handleResult acts only on its first call
 * in the process, reporting the time elapsed since requestStartStamp when the string is non-empty.
 */
package com.ralveria.dasbible.interfaceconfig

import android.os.Bundle
import android.os.SystemClock
import com.ralveria.dasbible.base.DataReporter
import com.ralveria.dasbible.util.HttpUtils
import com.ralveria.dasbible.util.commonStore
import com.ralveria.dasbible.util.logDebug
import configfetch.FetchConfigBlock
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import textformat.LogMessageBuilder

object InterfaceConfigFetcher {
    private var hasInvokeCallback = false

    @JvmField
    var requestStartStamp = 0L

    @JvmField
    var job1: Job? = null
    @JvmField
    var job2: Job? = null

    private var dataCallBack: ((String, Boolean) -> Unit)? = null

    val TAG: String = "InterfaceConfigFetcher"

    fun fetch(
        dataCallBack: ((String, Boolean) -> Unit)? = null,
    ) {
        InterfaceConfigFetcher.dataCallBack = dataCallBack
        val scope = CoroutineScope(Dispatchers.IO)
        CoroutineScope(Dispatchers.IO).launch(block = FetchConfigBlock(dataCallBack, scope, null))
    }

    /**
     * First launch or not
     */
    suspend fun isNewUser(): Boolean {
        // Any stored isAgree value other than 1 counts as a new user, including the default 0 when
        // the key is unset.
        return commonStore.getInt("isAgree",0) != 1
    }

    fun handleResult(configString: String) {
        // Later calls return here, so this method passes at most one result to the callback.
        if (hasInvokeCallback) {
            return
        }
        hasInvokeCallback = true
        if (configString.isNotEmpty()) {
            val costTime = SystemClock.elapsedRealtime() - requestStartStamp
            DataReporter.report(
                    "interface_config_fetch_time",
                    Bundle().apply {
                        // Elapsed milliseconds are reported as whole seconds, e.g. 2500 ms becomes
                        // 2.
                        putLong("duration", costTime / 1000)
                    },
            )
        }
        logDebug({ formatHandleResult(configString) }, { getHandleResultTag() })
        dataCallBack?.invoke(configString, true)
    }

    private fun getFetchConfigTag() = TAG

    private fun getHandleResultTag() = TAG

    private fun formatFetchConfigResult(config: String?) =
        LogMessageBuilder.build(
            "fetchConfig result = ",
            config,
        )

    private fun formatHandleResult(config: String) = "handleResult result = $config"

    suspend fun fetchConfig(): String {
        val config = HttpUtils.getInterfaceConfig("/cloud/config/query", HashMap<String, Any>())
        logDebug({ formatFetchConfigResult(config) }, { getFetchConfigTag() })
        // A null response becomes the empty string, which handleResult still delivers but reports
        // no timing for.
        return (config ?: "")
    }
}
