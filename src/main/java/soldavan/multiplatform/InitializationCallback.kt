/*
 * Callback reporting initialization success, or failure with a message.
 */
package soldavan.multiplatform

/**
 * 初始化回调
 */
internal interface InitializationCallback {

    companion object {

        /**
         * Shared no-op callback for callers that ignore the outcome; being an object, every
         * reference is the same instance.
         */
        val Empty = object : InitializationCallback {
            override fun onSuccess() = Unit

            override fun onFailure(message: String) = Unit
        }
    }

    /**
     * 成功
     */
    fun onSuccess()

    /**
     * 失败
     *
     * @param message 消息
     */
    fun onFailure(message: String)
}
