package coroutines

import cw.n_2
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
    try {
        block()
    } catch (e: Throwable) {
        completion.resumeWithFailure(e)
    }
}

/**
 * Dispatches Unit through the interceptor; anything thrown while starting goes to completion.
 */
internal fun Continuation<Unit>.startCoroutineCancellable(
    completion: Continuation<*>
) = runSafelyCancellable(completion) {
    n_2.d(intercepted(), Result.success(Unit))
}

@InternalCoroutinesApi
internal fun <T> (suspend () -> T).startCoroutineCancellable(
    completion: Continuation<T>
) = runSafelyCancellable(completion) {
    n_2.d(createCoroutineUnintercepted(completion).intercepted(), Result.success(Unit))
}

internal fun <R, T> (suspend R.() -> T).startCoroutineCancellable(
    receiver: R,
    completion: Continuation<T>
) = runSafelyCancellable(completion) {
    n_2.d(createCoroutineUnintercepted(receiver, completion).intercepted(), Result.success(Unit))
}
