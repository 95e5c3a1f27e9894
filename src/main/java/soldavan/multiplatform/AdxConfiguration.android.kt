/*
 * Reads a named file from the external storage root as text. It returns null when storage isn't
 * readable, the path doesn't exist, or the path is a directory.
 */
package soldavan.multiplatform

import android.os.Environment
import java.io.File

public fun readExternalConfigFile(fileName: String): String? {
    return if (isExternalStorageReadable(Soldavan.instance.application)) {
        val file = File(Environment.getExternalStorageDirectory(), fileName)
            .let {
                if (it.exists()) {
                    if (it.isFile) {
                        it
                    } else {
                        null
                    }
                } else {
                    null
                }
            }
        file?.readText()
    } else {
        null
    }
}
