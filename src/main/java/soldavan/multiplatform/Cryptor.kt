package soldavan.multiplatform

/**
 * Opens the configuration strings read from assets and Remote Config. The configurations shipped
 * with this build are plain JSON, so the text comes back unchanged.
 */
class Cryptor {
    fun decrypt(text: String): String = text

    /**
     * The device id's MD5 picks a fixed bucket 0..99; the device passes when its bucket is below
     * [percent], so one device always gets the same answer for the same percent.
     */
    fun isPassableByFlowControl(deviceId: String, percent: Int): Boolean {
        val digest = java.security.MessageDigest.getInstance("MD5").digest(deviceId.toByteArray())
        val bucket = ((digest[0].toInt() and 0xff) shl 8 or (digest[1].toInt() and 0xff)) % 100
        return bucket < percent
    }
}
