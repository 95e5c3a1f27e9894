package app.coroutine

import app.functions.Function1
import kotlinx.coroutines.CoroutineScope
import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.suspendCoroutineUninterceptedOrReturn

/**
 * The coroutine body of CoroutineLaunchers.launchTask: runs [block], a compiled suspend block that
 * takes only its continuation, in the launched coroutine.
 */
class LaunchTask(
    private val block: Function1<Any?, Any?>,
    @Suppress("UNUSED_PARAMETER") completion: Continuation<*>?,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        runSuspendBlock(block)
    }
}

/** Calls the compiled suspend block with the caller's continuation, suspending while it does. */
internal suspend fun runSuspendBlock(block: Function1<Any?, Any?>): Any? =
    suspendCoroutineUninterceptedOrReturn { continuation -> block.invoke(continuation) }
