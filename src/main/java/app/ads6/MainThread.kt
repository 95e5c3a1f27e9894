/*
 * Holds one shared main-looper Handler, thread checks, and delayed posting to the main thread.
 */
package app.ads6

import android.os.Handler
import android.os.Looper

internal val mainHandler: Handler = Handler(Looper.getMainLooper())

internal val currentThreadName: String?
  get() = Thread.currentThread().name

internal val isMainThread: Boolean
  get() {
    return Looper.getMainLooper() == Looper.myLooper()
  }

/**
 * Runs action on the main thread after delayMillis, whichever thread calls this.
 */
internal fun runDelayed(delayMillis: Long, action: () -> Unit) {
  mainHandler.postDelayed({
    action()
  }, delayMillis)
}
