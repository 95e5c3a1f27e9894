package com.ralveria.dasbible.base

/** Debug log tag used by the usage recording. */
object LogTagProvider : () -> String {
    /**
     * Constant tag, so every usage-recording log line shares one filterable tag.
     */
    override fun invoke(): String = "NewUserTracker"
}
