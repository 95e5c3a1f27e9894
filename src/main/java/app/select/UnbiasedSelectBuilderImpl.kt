/*
 * Completes selectUnbiased: the builder's clauses are awaited in a coroutine launched on the
 * select's context. Their result or failure resumes a cancellable continuation wrapping the
 * caller, and that continuation's result is handed back to suspendCoroutineUninterceptedOrReturn.
 */
package app.select

import kotlinx.coroutines.CancellableContinuationImpl
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.launch
import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.intercepted
import kotlin.coroutines.resumeWithException

@PublishedApi
internal class UnbiasedSelectBuilderImpl<R>(delegate: Continuation<R>) : SelectBuilderBase<R>(delegate.context) {
    private val selectChannel = CancellableContinuationImpl<R>(delegate.intercepted(), resumeMode = 1)

    @PublishedApi
    internal fun completeWithException(e: Throwable) {
        selectChannel.resumeWithException(e)
    }

    @PublishedApi
    internal fun initSelectResult(): Any? {
        // This is already set when the builder threw and completeWithException ran, so nothing is
        // launched.
        if (selectChannel.isCompleted) {
            return selectChannel.getResult()
        }
        // UNDISPATCHED starts awaitSelect at once on this thread; exceptions are caught and routed
        // to the caller.
        CoroutineScope(context).launch(start = CoroutineStart.UNDISPATCHED) {
            val result = try {
                awaitSelect()
            } catch (e: Throwable) {
                selectChannel.resumeDirectWithException(e)
                return@launch
            }
            selectChannel.resumeDirect(result)
        }
        return selectChannel.getResult()
    }
}
