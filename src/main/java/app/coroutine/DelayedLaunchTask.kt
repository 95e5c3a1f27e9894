package app.coroutine

import app.functions.Function1
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlin.coroutines.Continuation

/**
 * The coroutine body of CoroutineLaunchers.launchWithDelay: waits [delayMillis], then runs
 * [block]. Cancelling the job during the wait skips the block.
 */
class DelayedLaunchTask(
    private val delayMillis: Long,
    private val block: Function1<Any?, Any?>,
    @Suppress("UNUSED_PARAMETER") completion: Continuation<*>?,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        delay(delayMillis)
        runSuspendBlock(block)
    }
}
