package common

import android.util.Log

/**
 * The logger the hot-start ad manager writes through: debug lines go to app.util2.logDebug, errors
 * to Logcat under the given tag.
 */
object AppLogger {

    fun logDebug(msg: () -> String, tag: () -> String) = app.util2.logDebug(msg, tag)

    fun logError(message: Content, tag: Content) {
        Log.e(tag.text, message.text)
    }

    sealed class Content(val text: String) {
        class RunFailedMessage(e: Throwable) : Content("run failed: " + e.stackTraceToString())

        class ConstantTag(tag: String) : Content(tag)
    }
}
