/*
 * Reads configuration text either from a named file at the external storage root, once
 * isExternalStorageReadable passes its mount and access checks, or from a bundled asset. Both
 * readers return null when nothing is read.
 */
package soldavan.multiplatform

import android.Manifest
import android.content.Context
import android.content.pm.PackageManager
import android.os.Build
import android.os.Environment
import androidx.core.content.ContextCompat
import java.io.File

/**
 * Returns null when storage is unreadable or the path is missing or a directory; an error while
 * reading propagates to the caller.
 */
fun getLocalConfiguration(fileName: String): String? {
    var ret: String? = null
    if (isExternalStorageReadable(Soldavan.soldavan().application)) {
        ret = File(Environment.getExternalStorageDirectory(), fileName)
            .takeIf { it.exists() && it.isFile }
            ?.readText()
    }
    return ret
}

/**
 * Reads the bundled soldavan.config asset. Any exception is logged as a warning and yields null.
 */
fun getFallbackConfiguration(tag: String): String? =
    runCatching {
        Soldavan.soldavan().application.assets
            .open("soldavan.config")
            .reader()
            .use { it.readText() }
    }
        .also { it.onSuccess { ret -> logInfo(tag) { "Fallback configuration: $ret" } } }
        .onFailure { throwable -> logWarn(throwable, tag) { "Failed to read fallback configuration: $throwable" } }
        .getOrNull()

fun isExternalStorageReadable(context: Context): Boolean {
    val state = Environment.getExternalStorageState()

    // Any other state, such as removed or unmounted, fails at once.
    if (state !in setOf<String>(Environment.MEDIA_MOUNTED, Environment.MEDIA_MOUNTED_READ_ONLY)) {
        return false
    }

    // API 30 and up needs all-files access, API 29 needs legacy storage mode plus the read
    // permission, and older versions need only the permission.
    return when {
        Build.VERSION.SDK_INT >= Build.VERSION_CODES.R -> // android 11
            Environment.isExternalStorageManager()
        Build.VERSION.SDK_INT == Build.VERSION_CODES.Q -> // android 10
            Environment.isExternalStorageLegacy() && hasReadPermission(context)
        else -> // android 9 and below
            hasReadPermission(context)
    }
}

private fun hasReadPermission(context: Context): Boolean =
    ContextCompat.checkSelfPermission(
        context,
        Manifest.permission.READ_EXTERNAL_STORAGE
    ) == PackageManager.PERMISSION_GRANTED
