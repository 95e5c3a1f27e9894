/*
 * Waits the given time, then runs the block on the main dispatcher, discarding its result.
 */
package app.coroutine

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.withContext

suspend inline fun <T> delayDispatch(delayMillis: Long, crossinline block: suspend () -> T) {
    delay(delayMillis)
    withContext(Dispatchers.Main) {
        block()
    }
}
