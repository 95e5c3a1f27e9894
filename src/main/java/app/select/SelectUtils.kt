package app.select

import kotlinx.coroutines.CancellableContinuation
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.selects.SelectBuilder
import kotlin.coroutines.intrinsics.suspendCoroutineUninterceptedOrReturn
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException

/** Resumes with [value] through [resumeDispatched]. */
fun <T> CancellableContinuation<T>.resumeDirect(value: T) {
    // This has the same dispatcher check as resumeDispatched.
    resumeDispatched(value)
}

/** Resumes with [cause] through [resumeDispatchedWithException]. */
fun CancellableContinuation<*>.resumeDirectWithException(cause: Throwable) {
    resumeDispatchedWithException(cause)
}

/** Resumes undispatched on the context's dispatcher if there is one, otherwise resumes normally. */
fun <T> CancellableContinuation<T>.resumeDispatched(value: T) {
    // If the context has a dispatcher, resumeUndispatched may run the continuation at once in the
    // calling thread instead of dispatching it. Otherwise a plain resume is used.
    context[CoroutineDispatcher]?.let { dispatcher ->
        dispatcher.resumeUndispatched(value)
    } ?: resume(value)
}

/** Resumes undispatched on the context's dispatcher if there is one, otherwise resumes normally. */
fun CancellableContinuation<*>.resumeDispatchedWithException(cause: Throwable) {
    context[CoroutineDispatcher]?.let { dispatcher ->
        dispatcher.resumeUndispatchedWithException(cause)
    } ?: resumeWithException(cause)
}

/** Runs [builder] on a [SelectBuilderImpl] and returns its result, or suspends until there is one. */
@PublishedApi
internal suspend inline fun <R> select(crossinline builder: SelectBuilder<R>.() -> Unit) = suspendCoroutineUninterceptedOrReturn<R> { cont ->
    val select = SelectBuilderImpl<R>(cont)
    try {
        select.builder()
    } catch (e: Throwable) {
        // An exception thrown while clauses are registered is handed to handleException. It does
        // not escape the block.
        select.handleException(e)
    }
    // suspendCoroutineUninterceptedOrReturn needs either the ready value or COROUTINE_SUSPENDED
    // returned here.
    select.result
}

/**
 * Runs [builder] on an [UnbiasedSelectBuilderImpl] and returns its result, or suspends until there is one.
 */
@PublishedApi
internal suspend inline fun <R> selectUnbiased(crossinline builder: SelectBuilder<R>.() -> Unit): R = suspendCoroutineUninterceptedOrReturn { cont ->
    val select = UnbiasedSelectBuilderImpl<R>(cont)
    try {
        select.builder()
    } catch (e: Throwable) {
        select.completeWithException(e)
    }
    select.initSelectResult()
}
