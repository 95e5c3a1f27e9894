/*
 * Runs the block on the main dispatcher, suspending until it finishes, and drops its result.
 */
package app.coroutine

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend inline fun <T> dispatchBlock(crossinline block: suspend () -> T) {
    withContext(Dispatchers.Main) {
        block()
    }
}
