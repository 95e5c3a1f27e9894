/*
 * Builds, once when the object is first initialised, the path of a debug init crash tag file below
 * a base directory that is stored in f_2.h for reuse. It also holds the names of four
 * SharedPreferences stores. Any exception from reading the external files directory goes to
 * nd_2.b, and the internal files directory is used instead.
 */
package com.kwai.network.library.base.constants

import android.text.TextUtils
import androidx.annotation.Keep
import com.kuaishou.commercial.utility.ioc.ServiceManager
import com.kwai.network.alliance.f_2
import com.kwai.network.alliance.nd_2
import java.io.File

/**
 * 清除缓存的路径
 */
@Keep
object CleanablePaths {
    @JvmField
    val CACHE_PATH_INIT_CRASH_TAG: String = run {
        val context = ServiceManager.getContext()
        // 根目录: 优先使用外部文件目录, 计算后缓存起来
        val baseDir: String
        // When f_2.h already holds a non-empty path, it is reused unchanged and nothing is
        // recomputed or written back.
        if (!TextUtils.isEmpty(f_2.h)) {
            baseDir = f_2.h
        } else {
            var externalPath: String? = null
            if (f_2.e()) {
                try {
                    val externalFilesDir = context.getExternalFilesDir(null)
                    if (externalFilesDir != null) {
                        externalPath = externalFilesDir.path
                    }
                } catch (e: Exception) {
                    nd_2.b(e)
                }
            }
            // If no external path was obtained, the base is filesDir.path + "/kwaiadsdk". For
            // example, with a null external dir, "/data/.../files" becomes
            // "/data/.../files/kwaiadsdk".
            baseDir = (if (TextUtils.isEmpty(externalPath)) context.filesDir.path else externalPath) +
                File.separator + "kwaiadsdk"
            f_2.h = baseDir
        }
        // For example, a base of "X/kwaiadsdk" gives "X/kwaiadsdk/debug/initCrashTag".
        baseDir + "/debug/initCrashTag"
    }

    /**
     * 共享域, SharedPreferences存储位置标识
     */
    @Keep
    object SharedPreferencePath {
        const val SP_CONFIG = "alliance_sp_config"

        const val SP_NEO_CONFIG = "alliance_sp_neo_config"

        const val SP_DEBUG = "alliance_sp_debug"

        const val SP_SWITCH = "alliance_sp_switch"
    }
}
