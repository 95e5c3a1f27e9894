/*
 * Waits a fixed 100 ms, then runs the block and returns its result.
 */
package app.coroutine

import kotlinx.coroutines.delay

suspend inline fun <T> delayInvoke(crossinline block: suspend () -> T): T {
    delay(100L)
    return block()
}
