/*
 * Picks a request signer by version string and guards the one-time startup of the KSTE signing
 * SDK. safeInit goes ahead only when the SDK switch is on and the stored crash time lies more than
 * the configured gap in the past. It then registers a native crash monitor that reports the crash
 * and saves the current time, which keeps later inits disabled until the gap has passed. The
 * result, success or the exception message, is passed to version10Signer through onInitResult.
 */
package com.kwai.network.alliance

import android.content.Context
import com.kuaishou.commercial.utility.ioc.ServiceManager

object KsteSignDecryptRequestTool {

    @JvmField
    val blankVersionSigner : KsteSigner = BlankVersionSignerImpl()

    @JvmField
    val version10Signer : KsteSigner = Version10SignerImpl()

    /**
     * Null or any other version gives null, so callers must handle a missing signer.
     */
    fun findSigner(version: String?) : KsteSigner? {
        return when(version) {
            " " -> blankVersionSigner
            "1.0" -> version10Signer
            else -> null
        }
    }

    fun safeInit(context: Context) {
        try {
            val enableKSTESdk : Boolean = SignInitGate.isKsteEnabled
            var enableTime = 0L
            try {
                if (ServiceManager.getContext() != null) {
                    val preferences = SharedPrefsHelper.getPreferences("alliance_sp_config")
                    if (preferences != null) {
                        // A missing value, or a read that fails, leaves enableTime at 0, which
                        // always passes the gap check on a first run.
                        enableTime = preferences.getLong("net_sp_key_sig_enable_time", 0L)
                    }
                }
            } catch (e: Exception) {
                NetLogger.error("NetSignStore", "readSigEnableTime error", e)
            }
            val enableTimeGap = checkEnableTimeGap(enableTime)
            NetLogger.debug(TAG, "safeInit enableKSTESdk:$enableKSTESdk enableTimeGap:$enableTimeGap")
            if (!enableKSTESdk || !enableTimeGap) {
                return;
            }
            AdNetRequestMonitor.register(
                "ad_net_request",
                { message ->
                    NetLogger.debug(TAG, "initAndReportCacheData:$message")
                    NetLogger.reportException(RuntimeException("ad_net_requestCrashMonitor"))
                    (ServiceLocator.crashLoggerService as AllianceLogger).logMessage("alliance_native_crash_monitor", message.g() as String)
                    val currentTimeMillis = System.currentTimeMillis()
                    // Remember when the crash was seen so the SDK stays off for the gap time
                    try {
                        SharedPrefsWriter.putLong("alliance_sp_config", "net_sp_key_sig_enable_time", currentTimeMillis)
                    } catch (e: Exception) {
                        NetLogger.error("NetSignStore", "setSigEnableTime error", e)
                    }
                },
            )

            // These run only after the crash monitor is registered, and any exception thrown here
            // reports failure to version10Signer.
            KsteSignInterceptor.install(context)
            version10Signer.onInitResult(true, null)
        } catch (ex: Exception) {
            NetLogger.error(TAG, "safeInit error", ex)
            version10Signer.onInitResult(false, ex.message)
        }
    }

    fun checkEnableTimeGap(enableTime: Long): Boolean {
        val switchConfig = ServiceManager.get(SwitchConfig::class.java)
        var gapTimeDay = 7L
        if (switchConfig != null) {
            gapTimeDay =
                switchConfig.getLong(SwitchKey.SWITCH_KSTE_SDK_GAP_TIME, gapTimeDay)
        }
        // Converts days to milliseconds, for example the default 7 days gives 604800000 ms.
        val gapTime = gapTimeDay * 86400000L
        NetLogger.info(TAG, "checkGapTimeEnable gapTime:$gapTime day:$gapTimeDay crashTime:$enableTime")
        // The comparison is strict, so a crash exactly gapTime ago still keeps the SDK disabled.
        return System.currentTimeMillis() - enableTime > gapTime
    }

    private const val TAG = "KSTESignDecryptRequestTool"
}
