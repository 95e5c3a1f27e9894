/*
 * Starts coroutines so that their first step is dispatched through the continuation's interceptor
 * with cancellable resumption. Each start is guarded by runSafelyCancellable. The three entry
 * points differ only in what they start: an existing continuation, a suspend lambda, or a suspend
 * lambda with a receiver.
 */
package coroutines

import kotlinx.coroutines.internal.resumeCancellableWith
import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.createCoroutineUnintercepted
import kotlin.coroutines.intrinsics.intercepted
import kotlinx.coroutines.DispatchException
import kotlinx.coroutines.InternalCoroutinesApi

/**
 * A DispatchException is unwrapped to its cause. The failure is both delivered to the continuation and rethrown
 * to the caller.
 */
internal fun Continuation<*>.resumeWithFailure(e: Throwable) {
    val currentException = if (e is DispatchException) {
        e.cause
    } else {
        e
    }
    resumeWith(Result.failure(currentException))
    throw currentException
}

@Suppress("NOTHING_TO_INLINE")
internal inline fun runSafelyCancellable(completion: Continuation<*>, block: () -> Unit) {
    // Any throwable raised while starting goes to resumeWithFailure, so completion fails and the
    // caller also sees the exception.
    try {
        block()
    } catch (e: Throwable) {
        completion.resumeWithFailure(e)
    }
}

internal fun Continuation<Unit>.startCoroutineCancellable(
    completion: Continuation<*>
) = runSafelyCancellable(completion) {
    intercepted().resumeCancellableWith(Result.success(Unit))
}

@InternalCoroutinesApi
internal fun <T> (suspend () -> T).startCoroutineCancellable(
    completion: Continuation<T>
) = runSafelyCancellable(completion) {
    // The coroutine is created without running, and intercepted wraps it with the dispatcher
    // before the first resume.
    createCoroutineUnintercepted(completion).intercepted().resumeCancellableWith(Result.success(Unit))
}

internal fun <R, T> (suspend R.() -> T).startCoroutineCancellable(
    receiver: R,
    completion: Continuation<T>
) = runSafelyCancellable(completion) {
    createCoroutineUnintercepted(receiver, completion).intercepted().resumeCancellableWith(Result.success(Unit))
}
