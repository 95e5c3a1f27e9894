/*
 * Brings up one ad network as a task of TaskCompletionCoordinator. initialize wraps the caller's
 * callback as a coordinator listener. start calls the subclass's startNetwork, times it and tracks
 * an AdBeginEvent. That event carries the network id, an outcome text and the elapsed time. The
 * result is then passed to the coordinator's listener. isReady reflects whether that task
 * succeeded.
 */
package soldavan.multiplatform

import app.ads6.CallbackThread
import app.ads6.ResultCallback as TaskListener
import app.ads6.currentThreadName
import app.ads6.elapsedRealtime
import app.ads6.elapsedSince
import app.ads6.logInfo

internal abstract class NetworkInitializer : TaskCompletionCoordinator<Unit, String>() {

    fun initialize(callback: ResultCallback) {
        logInfo(TAG) { "initialize: callback=$callback, thread=${currentThreadName()}" }
        // The callback is not called here; it fires later through CallbackListener when the
        // coordinated task ends.
        addListener(CallbackListener(callback))
    }

    fun isReady(): Boolean {
        return this.isSucceeded()
    }

    final override fun start(listener: TaskListener<Unit, String>) {
        logInfo(TAG) { "execute: listener=$listener, thread=${currentThreadName()}" }
        // Captured before startNetwork so that both outcomes report time measured from this point.
        val startedAtMillis = elapsedRealtime()
        startNetwork(object : ResultCallback {
            override fun onFailure(message: String) {
                // On failure, the network's message becomes the event's outcome text. On success,
                // the outcome is the literal "success".
                val adBeginEvent = AdBeginEvent(
                    networkId,
                    message,
                    elapsedSince(startedAtMillis)
                )
                adBeginEvent.track()
                // Tracking happens first, so the event is recorded before the coordinator learns
                // the result.
                listener.onFailure(message)
            }

            override fun onSuccess() {
                val adBeginEvent = AdBeginEvent(
                    networkId,
                    "success",
                    elapsedSince(startedAtMillis)
                )
                adBeginEvent.track()
                listener.onSuccess(Unit)
            }
        })
    }

    @get:CallbackThread
    abstract val networkId: Int

    /**
     * Subclasses start their network here and report through the given callback, which feeds
     * start's timing and event logic.
     */
    protected abstract fun startNetwork(callback: ResultCallback)

    /**
     * Adapts coordinator results back to the simple callback, discarding the Unit success payload.
     */
    private class CallbackListener(private val callback: ResultCallback) : TaskListener<Unit, String> {
        override fun onFailure(data: String) {
            logInfo(TAG) {
                "initialize.onFailure: data=$data, thread=${currentThreadName()}"
            }
            callback.onFailure(data)
        }

        override fun onSuccess(data: Unit) {
            logInfo(TAG) {
                "initialize.onSuccess: thread=${currentThreadName()}"
            }
            callback.onSuccess()
        }
    }

    companion object {
        private const val TAG = "NetworkInitializer"
    }
}
