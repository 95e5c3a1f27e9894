package soldavan.multiplatform

/**
 * Opens the configuration strings read from assets and Remote Config. The configurations shipped
 * with this build are plain JSON, so the text comes back unchanged.
 */
class Cryptor {
    fun decrypt(text: String): String = text
}
