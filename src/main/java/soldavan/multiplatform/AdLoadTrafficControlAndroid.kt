/*
 * Reads a named file from the external storage root as text, returning null when storage is
 * unreadable or the file is absent.
 */
package soldavan.multiplatform

import android.os.Environment
import java.io.File

fun readAdLoadTrafficControlConfigFile(fileName: String): String? =
    if (isExternalStorageReadable(Soldavan.instance.application)) {
        File(Environment.getExternalStorageDirectory(), fileName)
            .takeIf { it.exists() && it.isFile }
            ?.readText()
    } else {
        null
    }
