/*
 * Android-side helpers that read a local configuration file from external storage, and report
 * events to Adjust by token or to the Firebase tracker by name.
 */
package soldavan.multiplatform

import android.os.Environment

import com.adjust.sdk.Adjust
import com.adjust.sdk.AdjustEvent
import ads4.TrackerKey

import java.io.File

/**
 * Gives null when storage is unreadable, or when the path is missing or not a regular file.
 */
internal fun getAeoLocalConfiguration(fileName: String): String? {
    if (!isExternalStorageReadable(Soldavan.soldavan().application)) {
        return null
    }

    val file = File(Environment.getExternalStorageDirectory(), fileName)
        .takeIf { it.exists() && it.isFile }
    return file?.readText()
}

internal fun trackAdjustAeo(token: String) {
    Adjust.trackEvent(AdjustEvent(token))
}

internal fun trackFirebaseAeo(eventName: String) {
    Soldavan.soldavan().analyticsFactory
        .getOrCreateTracker(TrackerKey.Firebase)
        .trackEvent(eventName, emptyMap())
}
