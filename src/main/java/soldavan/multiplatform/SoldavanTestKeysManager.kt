/*
 * Returns test values for named keys from a properties-style text file, but only in debug builds;
 * otherwise it returns null. Each getter read reopens and rescans the file with no caching, and
 * any exception while reading is logged and turned into null.
 */
package soldavan.multiplatform

import app.ads6.logError
import app.ads6.logInfo

/**
 * Provides debug-only test keys read from the `soldavan_test_keys.properties` file.
 */
object SoldavanTestKeysManager {

    const val TAG = "SoldavanTestKeysManager"
    const val PROPERTIES_FILE = "soldavan_test_keys.properties"

    val campaign: String?
        get() = if (SoldavanPlatform.instance.isDebug) {
            readTestProperty("campaign")
        } else null

    val channel: String?
        get() = if (SoldavanPlatform.instance.isDebug) {
            readTestProperty("channel")
        } else null

    private fun readTestProperty(propertyName: String): String? {
        return kotlin.runCatching {
            val props = readExternalFile(PROPERTIES_FILE)
            if (props.isNullOrEmpty()) return null
            for (line in props.lines()) {
                val trimmed = line.trim()
                // Skip blank lines and comment lines
                if (trimmed.isEmpty() || trimmed.startsWith("#") || trimmed.startsWith("!")) continue
                // Only an exact "name=" prefix matches, so "channel= abc" yields "abc" but
                // "channel =abc" is skipped; a blank value moves on to later lines instead of
                // returning.
                if (trimmed.startsWith("$propertyName=")) {
                    val value = trimmed.substring("$propertyName=".length).trim()
                    if (value.isNotBlank()) {
                        logInfo(TAG) { "Read test property: $propertyName=$value" }
                        return value
                    }
                }
            }
            // No usable line was found, so the result is null.
            null
        }.onFailure { logError(it, TAG) { "Failed to read test property '$propertyName': ${it.message}" } }.getOrNull()
    }
}
