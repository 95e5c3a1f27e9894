/*
 * Reads configuration text from a bundled asset, or from a named file at the external storage
 * root. The file is read only after an access check based on mount state and Android version. Both
 * return null when their source is missing or, for the asset, cannot be read.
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
 * True only when storage is mounted, read-only included, and the app has access. That means
 * all-files access on API 30+, legacy storage plus read permission on API 29, and read permission
 * alone below that.
 */
private fun canExternalStorageReadable(context: Context): Boolean {
    val state = Environment.getExternalStorageState()
    return if (state in setOf(Environment.MEDIA_MOUNTED, Environment.MEDIA_MOUNTED_READ_ONLY)) {
        when {
            Build.VERSION.SDK_INT >= Build.VERSION_CODES.R -> Environment.isExternalStorageManager()
            Build.VERSION.SDK_INT == Build.VERSION_CODES.Q -> Environment.isExternalStorageLegacy()
                && hasReadPermission(
                context
            )

            else -> hasReadPermission(context)
        }
    } else {
        false
    }
}

internal fun getDeductUnqualifiedFallbackConfiguration(
    tag: String
): String? = runCatching {
    // Any failure opening or reading the asset is logged as a warning and becomes null through
    // getOrNull; on success the whole text is logged under the tag.
    Soldavan.soldavan().application
        .assets
        .open("rrc_roas_config")
        .reader(Charsets.UTF_8)
        .use { it.readText() }
}.onSuccess {
    logInfo(tag = tag) { it }
}.onFailure {
    logWarn(throwable = it, tag = tag) { it.toString() }
}.getOrNull()

internal fun getDeductUnqualifiedLocalConfiguration(fileName: String): String? {
    val root = Soldavan.soldavan().application
    return if (canExternalStorageReadable(root)) {
        File(Environment.getExternalStorageDirectory(), fileName)
            .takeIf(File::exists)
            ?.takeIf(File::isFile)
            ?.readText()
    } else {
        null
    }
}

private fun hasReadPermission(ctx: Context): Boolean =
    ContextCompat.checkSelfPermission(
        ctx,
        Manifest.permission.READ_EXTERNAL_STORAGE
    ) == PackageManager.PERMISSION_GRANTED
