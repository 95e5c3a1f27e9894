package es

import android.util.Log

object DebugLog {
    inline fun info(tag: String, message: () -> String) {
        Log.i(tag, message())
    }

    inline fun error(err: Throwable?, tag: String, message: () -> String) {
        Log.e(tag, message(), err)
    }
}
