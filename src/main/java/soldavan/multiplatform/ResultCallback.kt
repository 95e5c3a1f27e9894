package soldavan.multiplatform

/**
 * Async callback for operation results.
 *
 * Provides success or failure notification for async operations.
 */
interface ResultCallback {
    /**
     * Called when the operation succeeds.
     */
    fun onSuccess()

    /**
     * Called when the operation fails.
     *
     * @param message Error message describing the failure.
     */
    fun onFailure(message: String)

    /**
     * One shared instance whose methods do nothing. Passing it discards both success and any
     * failure message.
     */
    companion object {
        /**
         * No-op callback that ignores all callbacks.
         */
        val noOpCallback: ResultCallback = object : ResultCallback {
            override fun onSuccess() {}
            override fun onFailure(message: String) {}
        }
    }
}
