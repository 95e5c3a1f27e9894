/*
 * Provides Android helpers for the event-tracking configuration: one reads a config file from
 * external storage, and two send an event by name through Adjust or Firebase.
 */
package soldavan.multiplatform

import android.os.Environment
import com.adjust.sdk.Adjust
import com.adjust.sdk.AdjustEvent
import ads4.TrackerKey
import java.io.File

fun readAeoConfigFile(fileName: String): String? {
    if (isExternalStorageReadable(Soldavan.instance.application)) {
        return File(Environment.getExternalStorageDirectory(), fileName)
            .takeIf { it.exists() && it.isFile }
            ?.readText()
    }
    return null
}

fun trackAdjustEvent(token: String) {
    Adjust.trackEvent(AdjustEvent(token))
}

fun trackFirebaseEvent(eventName: String) {
    // The Firebase event is sent with an empty parameter map.
    Soldavan.instance.analyticsFactory.getOrCreateTracker(TrackerKey.Firebase).trackEvent(eventName, emptyMap())
}
