/*
 * Logging helpers that write through android.util.Log only when BuildConfig.DEBUG is true.
 */
package soldavan.multiplatform

import android.util.Log
import app.ads6.BuildConfig

/**
 * Inline with a crossinline lambda, so release builds never build the message string.
 */
inline fun logWarn(
    throwable: Throwable? = null,
    tag: String,
    crossinline lazyMessage: () -> String
) {
    if (BuildConfig.DEBUG) Log.w(tag, lazyMessage(), throwable)
}

inline fun logInfo(
    tag: String,
    crossinline lazyMessage: () -> String
) {
    if (BuildConfig.DEBUG) Log.i(tag, lazyMessage())
}
