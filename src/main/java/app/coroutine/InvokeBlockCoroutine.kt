/*
 * Runs the block directly and returns its result, with no delay or context switch.
 */
package app.coroutine

suspend inline fun <T> invokeBlock(crossinline block: suspend () -> T): T {
    return block()
}
