/*
 * Reads configuration text either from the bundled assets file or from a named file under the
 * external storage root. loadFallbackConfig returns the raw asset text, and its decrypting and
 * parsing serve only to log the parsed object. readExternalFile reads a file only after
 * isExternalStorageReadable confirms that storage is mounted and that access is allowed for the
 * running API level.
 */
package soldavan.multiplatform

import app.ads6.json
import app.ads6.logError
import app.ads6.logInfo
import android.Manifest
import android.content.Context
import android.content.pm.PackageManager
import android.os.Build
import android.os.Environment
import androidx.core.content.ContextCompat
import java.io.File
import java.io.InputStreamReader

/**
 * Returns the undecrypted asset text, or null when opening or reading the asset throws.
 */
internal fun loadFallbackConfig(tag: String): String? {
    return runCatching {
        InputStreamReader(
            Soldavan.instance.application.assets.open("soldavan.config"),
            Charsets.UTF_8,
        ).use { it.readText() }
    }.onSuccess {
        logInfo(tag) { "Succeed to get fallback configuration from assets: soldavan.config, str=$it" }
        // Decrypt and parse errors are caught here, so they are only logged and the caller still
        // gets the raw text instead of an exception escaping onSuccess.
        runCatching {
            val str =
                Cryptor().decrypt(it)
            // An empty decrypt result skips parsing and logging.
            if (str.isNotEmpty()) {
                json.decodeFromString(
                    Configuration.serializer(),
                    str,
                ).let {
                    logInfo(tag) {
                        "Fallback configuration object parsed successfully: $it"
                    }
                }
            }
        }.onFailure {
            logError(it, tag) { "Failed to parse fallback configuration object for logging: ${it.message}" }
        }
    }.onFailure {
        logError(it, tag) { "Failed to get fallback configuration from assets: soldavan.config, reason=${it.message}" }
    }.getOrNull()
}



fun readExternalFile(fileName: String): String? {
    val context: Context = Soldavan.instance.application
    return if (isExternalStorageReadable(context)) {
        // 获取外部存储根目录
        val externalDir = Environment.getExternalStorageDirectory()
        // A missing path or a directory both give null.
        val file = File(externalDir, fileName).takeIf { it.exists() && it.isFile }

        if (file != null) {
            file.readText() // 读取文件内容
        } else {
            null // 如果文件不存在，返回 null
        }
    } else {
        null // 外部存储不可读，返回 null
    }
}

/**
 * Checks only the runtime grant of READ_EXTERNAL_STORAGE.
 */
private fun hasStoragePermission(context: Context): Boolean {
    return ContextCompat.checkSelfPermission(
        context,
        Manifest.permission.READ_EXTERNAL_STORAGE
    ) == PackageManager.PERMISSION_GRANTED
}

fun isExternalStorageReadable(context: Context): Boolean {
    val state = Environment.getExternalStorageState()
    // Any other state, such as removed or unmounted, means unreadable before any permission is
    // checked.
    if (state !in setOf(Environment.MEDIA_MOUNTED, Environment.MEDIA_MOUNTED_READ_ONLY)) {
        return false
    }

    return when {
        // On API 30 and above, only all-files access counts, and the READ_EXTERNAL_STORAGE grant
        // is not consulted.
        Build.VERSION.SDK_INT >= Build.VERSION_CODES.R -> Environment.isExternalStorageManager()
        Build.VERSION.SDK_INT == Build.VERSION_CODES.Q -> {
            // Android 10 需要检查 Environment.isExternalStorageLegacy()
            Environment.isExternalStorageLegacy() && hasStoragePermission(context)
        }

        else -> {
            // Android 9 (API 28) 及以下版本需要检查权限
            hasStoragePermission(context)
        }
    }
}
