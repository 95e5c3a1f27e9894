/*
 * Reads a named file from the external storage root as text. It returns null when storage is not
 * readable or the path is not an existing regular file.
 */
package soldavan.multiplatform

import android.os.Environment
import java.io.File

internal fun readExternalFile(fileName: String): String? {
    if (isExternalStorageReadable(Soldavan.instance.application)) {
        return File(
            Environment.getExternalStorageDirectory(),
            fileName
        ).takeIf {
            it.exists() && it.isFile
        }?.readText()
    }
    return null
}
