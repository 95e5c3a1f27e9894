/*
 * Reads a named text file from the external storage root, returning null if storage is unreadable
 * or the file is missing.
 */
package soldavan.multiplatform

import android.os.Environment
import java.io.File

fun readLocalConfigFile(fileName: String): String? {
    return if (isExternalStorageReadable(Soldavan.getInstance().application)) {
        val file = File(Environment.getExternalStorageDirectory(), fileName).takeIf { it.exists() && it.isFile }
        file?.readText()
    } else {
        null
    }
}
