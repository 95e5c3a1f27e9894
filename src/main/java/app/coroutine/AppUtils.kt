/*
 * Builds the bid and ad configuration URLs from remote config, the network router and built-in
 * defaults, tells whether the code runs in the app's main process, and reports whether a stored
 * hint is new, changed or unchanged. Both URL builders read ServiceLocator and
 * RemoteConfigProvider on every call, so their results follow whatever those hold at that moment.
 */
package app.coroutine

import android.app.ActivityManager
import android.app.Application
import android.os.Process
import locator.ServiceLocator
import runtime.AppRuntime
import t00.RemoteConfigProvider

object AppUtils {


    fun getBidUrl(): String {
        val baseRouter = ServiceLocator.get().networkRouter
        // With no router the default host is used even if remote config has a value; otherwise a
        // non-blank remote bidBaseUrl wins, then a non-blank meta.appKey, then the default host.
        val bidBaseUrl = if (baseRouter != null) {
            val remote = RemoteConfigProvider.current()
            (remote?.bidBaseUrl?.takeIf { it.isNotBlank() }
                ?: (baseRouter.meta?.appKey?.takeIf { it.isNotBlank() }
                    ?: "https://service.example"))
        } else {
            "https://service.example"
        }
        val pathRouter = ServiceLocator.get().networkRouter
        // The path uses the same order with bidPath, meta.sdkVersion and "/bid/v2"; base and path
        // are joined by plain concatenation, so no slash is added or removed.
        val bidPath = if (pathRouter != null) {
            val remote = RemoteConfigProvider.current()
            (remote?.bidPath?.takeIf { it.isNotBlank() }
                ?: (pathRouter.meta?.sdkVersion?.takeIf { it.isNotBlank() }
                    ?: "/bid/v2"))
        } else {
            "/bid/v2"
        }
        return bidBaseUrl + bidPath
    }

    fun isMainProcess(application: Application): Boolean {
        return try {
            val pid = Process.myPid()
            val am = application.getSystemService(ActivityManager::class.java)
            val packageName = application.packageName
            // The first entry with this pid decides the answer; a null list, a missing pid or any
            // thrown exception all yield false.
            val processes = am.runningAppProcesses ?: return false
            for (info in processes) {
                if (info.pid == pid) {
                    return packageName == info.processName
                }
            }
            false
        } catch (_: Exception) {
            false
        }
    }

    fun getAdConfUrl(): String {
        val baseRouter = ServiceLocator.get().networkRouter
        // Same fallback order as getBidUrl: confBaseUrl then meta.appId for the base, confPath
        // then meta.adUnitId then "/ad/conf" for the path.
        val confBaseUrl = if (baseRouter != null) {
            val remote = RemoteConfigProvider.current()
            (remote?.confBaseUrl?.takeIf { it.isNotBlank() }
                ?: (baseRouter.meta?.appId?.takeIf { it.isNotBlank() }
                    ?: "https://service.example"))
        } else {
            "https://service.example"
        }
        val pathRouter = ServiceLocator.get().networkRouter
        val confPath = if (pathRouter != null) {
            val remote = RemoteConfigProvider.current()
            (remote?.confPath?.takeIf { it.isNotBlank() }
                ?: (pathRouter.meta?.adUnitId?.takeIf { it.isNotBlank() }
                    ?: "/ad/conf"))
        } else {
            "/ad/conf"
        }
        return confBaseUrl + confPath
    }

    // 1 when first stored, 3 when unchanged, 2 when changed or on failure.
    fun refreshRegistrationVersion(): Int {
        return runCatching {
            val saved = MmkvHelper.getMmkv().getString("k_r_a_v", "")
            // A null hint counts as an empty string, so with both blank the empty value is
            // rewritten and 1 returned on every call. Example: stored "a", hint "b" stores "b" and
            // returns 2; the next call returns 3.
            if (saved.isNullOrBlank()) {
                MmkvHelper.getMmkv().putString("k_r_a_v", AppRuntime.get().contentItem?.hint ?: "")
                1
            } else if (saved != (AppRuntime.get().contentItem?.hint ?: "")) {
                MmkvHelper.getMmkv().putString("k_r_a_v", AppRuntime.get().contentItem?.hint ?: "")
                2
            } else {
                3
            }
        }.getOrElse { 2 }
    }
}
