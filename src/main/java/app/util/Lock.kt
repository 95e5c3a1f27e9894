/*
 * Runs a block while holding this Lock instance's monitor and returns the block's result.
 */
package app.util

class Lock {
    public inline fun <T> runLocked(block: () -> T): T = synchronized(this) { block() }
}
