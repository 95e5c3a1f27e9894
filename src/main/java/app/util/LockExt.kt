/*
 * Extension form of runLocked that holds the same monitor around block.
 */
package app.util

public inline fun <T> Lock.withLock(block: () -> T): T {
    return runLocked { block() }
}
