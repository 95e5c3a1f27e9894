package soldavan.multiplatform

import android.Manifest
import android.content.Context
import android.content.pm.PackageManager
import android.os.Build
import android.os.Environment
import androidx.core.content.ContextCompat
import app.ads6.logError
import app.ads6.logInfo
import java.io.File

/**
 * Returns the whole asset as text, or null when it cannot be opened or read. Both outcomes are
 * logged, and success logs the full content.
 */
fun loadFallbackConfig(tag: String): String? {
    val fileName = "rrc_roas_config"
    val result =
        kotlin.runCatching { Soldavan.instance.application.assets.open(fileName).reader().use { it.readText() } }
    result.onSuccess {
        logInfo(tag) {
            "Succeed to get fallback configuration from assets: $fileName, str=$it"
        }
    }
    result.onFailure {
        logError(it, tag) {
            "Failed to get fallback configuration from assets: $fileName, reason=${it.message}"
        }
    }
    return result.getOrNull()
}

/**
 * Returns null when storage access is denied or the path is missing or not a regular file. Errors
 * from readText are not caught here.
 */
fun readExternalStorageFile(fileName: String): String? {
    return if (canAccessExternalStorage(Soldavan.instance.application)) {
        val file = File(Environment.getExternalStorageDirectory(), fileName)
        file.takeIf { it.exists() && it.isFile }?.readText()
    } else {
        null
    }
}

private fun hasReadStoragePermission(context: Context): Boolean {
    return ContextCompat.checkSelfPermission(
        context,
        Manifest.permission.READ_EXTERNAL_STORAGE
    ) == PackageManager.PERMISSION_GRANTED
}

@Suppress("DEPRECATION")
private fun canAccessExternalStorage(context: Context): Boolean {
    val state = Environment.getExternalStorageState()

    // Check if the storage is mounted and available
    if (state !in setOf(Environment.MEDIA_MOUNTED, Environment.MEDIA_MOUNTED_READ_ONLY)) {
        return false
    }

    // On Android 11 (API level 30) and above, check for MANAGE_EXTERNAL_STORAGE permission
    // This permission grants full access to external storage.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
        return Environment.isExternalStorageManager()
    }

    // On Android 10 (API level 29), access is only possible with legacy external storage
    // and the READ_EXTERNAL_STORAGE permission.
    if (Build.VERSION.SDK_INT == Build.VERSION_CODES.Q) {
        if (Environment.isExternalStorageLegacy()) {
            return hasReadStoragePermission(context)
        }
        return false
    }

    // On Android 9 (API level 28) and below, the READ_EXTERNAL_STORAGE permission is required.
    return hasReadStoragePermission(context)
}
