/*
 * Runs one asynchronous task a single time and shares its outcome with every listener. The first
 * addListener call moves the state from idle to pending and calls start. Calls made while the task
 * is pending are queued. When the task reports, queued listeners are notified and removed, and any
 * listener added later gets the stored result at once. A lock guards the listener list so that
 * queuing and draining cannot interleave.
 */
package soldavan.multiplatform

import app.ads6.ResultCallback
import kotlinx.atomicfu.atomic
import java.util.concurrent.locks.ReentrantLock
import kotlin.concurrent.withLock

internal abstract class TaskCompletionCoordinator<S, F> {

    companion object {
        const val STATE_IDLE = 1
        const val STATE_PENDING = 2
        const val STATE_SUCCESS = 3
        const val STATE_FAILURE = 4
    }

    /**
     * Moves only forward: idle to pending, then pending to success or failure. Nothing resets it,
     * so the task runs once per coordinator.
     */
    private val state = atomic(STATE_IDLE)
    private val listeners = mutableListOf<ResultCallback<S, F>>()
    private val lock = ReentrantLock()
    private val successData = atomic<S?>(null)
    private val failureData = atomic<F?>(null)

    protected abstract fun start(listener: ResultCallback<S, F>)

    fun addListener(listener: ResultCallback<S, F>) {
        when (val currentState = state.value) {
            STATE_IDLE -> {
                if (state.compareAndSet(STATE_IDLE, STATE_PENDING)) {
                    lock.withLock {
                        listeners.add(listener)
                    }
                    start(object : ResultCallback<S, F> {
                        override fun onSuccess(it: S) {
                            // The data is stored before the state changes, so any caller that sees
                            // success also finds the data. A second report fails this check.
                            check(
                                successData.compareAndSet(
                                    expect = null,
                                    update = it
                                )
                            ) { "Success data is already set: ${successData.value}" }
                            val changeState =
                                state.compareAndSet(expect = STATE_PENDING, update = STATE_SUCCESS)
                            check(changeState) { "State is not pending when success: ${state.value}" }
                            // Draining happens under the lock. An addListener that saw pending has
                            // either queued before this point or sees the new state and retries.
                            lock.withLock {
                                listeners.iterator().apply {
                                    while (hasNext()) {
                                        next().onSuccess(it)
                                        remove()
                                    }
                                }
                            }
                        }

                        override fun onFailure(f: F) {
                            check(failureData.compareAndSet(null, f)) { "Failure data is already set: ${failureData.value}" }
                            val changeState =
                                state.compareAndSet(expect = STATE_PENDING, update = STATE_FAILURE)
                            check(changeState) { "State is not pending when failure: ${state.value}" }
                            lock.withLock {
                                listeners.iterator().apply {
                                    while (hasNext()) {
                                        next().onFailure(f)
                                        remove()
                                    }
                                }
                            }
                        }
                    })
                } else {
                    // Another caller won the race from idle to pending, so retrying sends this
                    // listener down the pending branch.
                    addListener(listener)
                }
            }

            STATE_PENDING -> {
                val queued = lock.withLock {
                    // The state is checked again under the lock because the task may have finished
                    // after the first read. In that case the result is false, and the call retries
                    // to reach the stored outcome.
                    if (state.value == STATE_PENDING) listeners.add(listener) else false
                }
                if (!queued) addListener(listener)
            }

            STATE_SUCCESS -> {
                val data = successData.value ?: error("Success data is null")
                listener.onSuccess(data)
            }

            STATE_FAILURE -> {
                val data = failureData.value ?: error("Failure data is null")
                listener.onFailure(data)
            }

            else -> error("Wrong state: $currentState")
        }
    }

    fun isSucceeded(): Boolean {
        return state.value == STATE_SUCCESS
    }

}
