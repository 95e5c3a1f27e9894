/*
 * Runs a callback on the main thread after a delay, with at most one run pending at a time.
 */
package app.reading

import android.os.Handler
import android.os.Looper

class DelayedAction(val callback: () -> Unit) {

    val handler = Handler(Looper.getMainLooper())
    val runnable = Runnable { invokeCallback(this) }

    private fun invokeCallback(delayedAction: DelayedAction) { delayedAction.callback() }

    fun schedule(delayMillis: Long) {
        // Cancelling first means a new schedule replaces any earlier pending run.
        cancel()
        handler.postDelayed(runnable, delayMillis)
    }

    fun cancel() {
        handler.removeCallbacks(runnable)
    }
}
