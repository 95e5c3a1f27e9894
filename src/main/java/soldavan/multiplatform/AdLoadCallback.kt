package soldavan.multiplatform

/**
 * Both methods are abstract, so every implementer must handle success and failure.
 */
interface AdLoadCallback {
    /**
     * Called when ad is received.
     */
    fun onAdLoaded()

    /**
     * Called when an ad request failed.
     *
     * @param code Error code. See [CodeDef].
     * @param message Error message.
     */
    fun onAdFailedToLoad(@CodeDef code: Int, message: String)
}
